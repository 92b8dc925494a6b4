/*
 * Shows a drop-down menu under an anchor view and turns a tap on a menu row into a jump to another
 * screen. The constructor keeps the rows and the context, which it casts to Activity. showWindow
 * builds a ListView from the rows, wires the click handler and opens a PopupWindow. The click
 * handler picks the target screen from two numbers: the position of the screen that opened the
 * menu and the index of the tapped row. It then closes the window held in the shared popupWindow
 * field.
 */
package fensaro.xqsmanager.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import fensaro.xqsmanager.Chart.LookChartActivity;
import fensaro.xqsmanager.Chart.LookTouristFromWhereInfo;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.home.CarActivity;
import fensaro.xqsmanager.home.FootfallActivity;
import fensaro.xqsmanager.home.GuestActivity;
import fensaro.xqsmanager.home.RunbusDisbritued;

import java.util.List;
import java.util.Map;

public class PopUtils
{
	private Context mContext;
	private LayoutInflater mInflater;
	
	private Activity act;
	
	private PopupWindow popupWindow;
	/**
	 * Rows of the menu: each map supplies the "title" text and the "image" value bound by
	 * SimpleAdapter, and the click handler reads "title" from the row at the tapped index.
	 */
	private List<Map<String, Object>> list;
	
	public PopUtils(Context context, List<Map<String, Object>> list)
	{
		mContext = context;
		// The context must be an Activity or this cast throws ClassCastException; every
		// startActivity call below goes through this reference.
		act = (Activity) context;
		this.list = list;
		mInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * position names the calling screen in the switch below, on the same 0 to 5 scale as the row
	 * index; parent is the view the popup drops down from.
	 */
	public void showWindow(View parent , final int position)
	{

		 //当前View layout出来
		View view = mInflater.inflate(R.layout.pop_listview, null);
		//为listview添加数据
		ListView listview = view.findViewById(R.id.lv_pop);
		

		// Binds each row map's "title" to tv_menu and its "image" to iv_menu inside the pop_menu
		// row layout.
		SimpleAdapter mAdapter = new SimpleAdapter(mContext, list,
				R.layout.pop_menu, new String[] { "title", "image" }, new int[] { R.id.tv_menu, R.id.iv_menu });
		listview.setAdapter(mAdapter);
		
		listview.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,final int index, long id)
			{
				
				// Read before the switch so that each branch can pass it on as the "title" extra.
				String title = (String) list.get(index).get("title");
				Intent intent = new Intent();
				// Set once for every branch: with FLAG_ACTIVITY_REORDER_TO_FRONT, an instance of
				// the target already in the task is brought forward instead of a new one being
				// started.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				Log.e("test", "popuwindow点击得值="+index+"------"+position);
				// The row index picks the target: 0 GuestActivity, 1 FootfallActivity, 4
				// LookTouristFromWhereInfo, 5 RunbusDisbritued, and row 3 opens
				// LookTouristFromWhereInfo from position 0 and LookChartActivity from any other
				// position. Every intent carries the tapped index as its "index" extra.
				switch (position)
				{
				case 0:
					// Tapping the row of the current screen returns here, before the dismissal at
					// the end, so the popup stays open.
					if (position == index){
						return;
					}
					switch(index){
					case 1:
						intent.setClass(act, FootfallActivity.class);
						intent.putExtra("title", title);
						intent.putExtra("index", 1);
						act.startActivity(intent);
						break;
					case 2: 
						intent.setClass(act, LookTouristFromWhereInfo.class);
						intent.putExtra("title", title);
						intent.putExtra("index", 2);
						act.startActivity(intent);
						break;
					case 3: 
						// mContext and act are the same object, so setClass with either one names
						// the same component.
						intent.setClass(mContext, LookTouristFromWhereInfo.class);
						intent.putExtra("title", title);
						intent.putExtra("index", 3);
						act.startActivity(intent);
						break;
					case 4: 
						intent.setClass(act, LookTouristFromWhereInfo.class);
						intent.putExtra("title", title);
						intent.putExtra("index", 4);
						act.startActivity(intent);
						break;
					case 5: 
						intent.setClass(act, RunbusDisbritued.class);
						intent.putExtra("title",title);
						intent.putExtra("index",5);
						act.startActivity(intent);
						break;
					}
					break;
				case 1:
					if (position == index){
						return;
					}
					switch(index){
					case 0:
						intent.setClass(act, GuestActivity.class);
						intent.putExtra("title", title);
						intent.putExtra("index", 0);
						act.startActivity(intent); 
						break;
					case 2: 
						intent.setClass(mContext, LookTouristFromWhereInfo.class);
						intent.putExtra("title", title);
						intent.putExtra("index", 2);
						act.startActivity(intent);
						break;
					case 3: 
						intent.setClass(mContext, LookChartActivity.class);
						intent.putExtra("title", title);
						intent.putExtra("index", 3);
						act.startActivity(intent);
						break;
					case 4: 
						intent.setClass(act, LookTouristFromWhereInfo.class);
						intent.putExtra("title", title);
						intent.putExtra("index", 4);
						act.startActivity(intent);
						break;
					case 5: 
						intent.setClass(act, RunbusDisbritued.class);
						intent.putExtra("title",title);
						intent.putExtra("index",5);
						act.startActivity(intent);
						break;
					}
					break;
				case 2:
					if (position == index){
						return;
					}
					switch(index){
					case 0:
						intent.setClass(mContext, GuestActivity.class);
						intent.putExtra("title", title);
						intent.putExtra("index", 0);
						act.startActivity(intent); 
						break;
					case 1:
						intent.setClass(mContext, FootfallActivity.class);
						intent.putExtra("title", title);
						intent.putExtra("index", 1);
						act.startActivity(intent);
						break;
					case 3: 
						intent.setClass(mContext, LookChartActivity.class);
						intent.putExtra("title", title);
						intent.putExtra("index", 3);
						act.startActivity(intent);
						break;
					case 4: 
						intent.setClass(mContext, LookTouristFromWhereInfo.class);
						intent.putExtra("title", title);
						intent.putExtra("index", 4);
						act.startActivity(intent);
						break;
					case 5: 
						intent.setClass(act, RunbusDisbritued.class);
						intent.putExtra("title",title);
						intent.putExtra("index",5);
						act.startActivity(intent);
						break;
						
					}
					break;	
				case 3:
					if (position == index){
						return;
					}
					switch(index){
					case 0:
						intent.setClass(mContext, GuestActivity.class);
						intent.putExtra("title", title);
						intent.putExtra("index", 0);
						act.startActivity(intent);
						break;
					case 1:
						intent.setClass(mContext, FootfallActivity.class);
						intent.putExtra("title", title);
						intent.putExtra("index", 1);
						act.startActivity(intent);
						break;
					case 2: 
						// From positions 3 to 5, row 2 opens CarActivity; from positions 0 and 1
						// it opens LookTouristFromWhereInfo instead.
						intent.setClass(mContext, CarActivity.class);
						intent.putExtra("title", title);
						intent.putExtra("index", 2);
						act.startActivity(intent);
						break;
					case 4: 
						intent.setClass(mContext, LookTouristFromWhereInfo.class);
						intent.putExtra("title", title);
						intent.putExtra("index", 4);
						act.startActivity(intent);
						break;
					case 5: 
						intent.setClass(act, RunbusDisbritued.class);
						intent.putExtra("title",title);
						intent.putExtra("index",5);
						act.startActivity(intent);
						break;
						
					}
					break;	
				case 4:
					if (position == index){
						return;
					}
					switch(index){
					case 0:
						intent.setClass(act, GuestActivity.class);
						intent.putExtra("title", title);
						intent.putExtra("index", 0);
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						act.startActivity(intent);
						break;
					case 1:
						intent.setClass(act, FootfallActivity.class);
						intent.putExtra("title", title);
						intent.putExtra("index", 1);
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						act.startActivity(intent);
						break;
					case 2: 
						intent.setClass(mContext, CarActivity.class);
						intent.putExtra("title", title);
						intent.putExtra("index", 2);
						act.startActivity(intent);
						break;
					case 3: 
						intent.setClass(mContext, LookChartActivity.class);
						intent.putExtra("title", title);
						intent.putExtra("index", 3);
						act.startActivity(intent);
						break;
					case 5: 
						intent.setClass(act, RunbusDisbritued.class);
						intent.putExtra("title",title);
						intent.putExtra("index",5);
						act.startActivity(intent);
						break;
						
					}
					break;	
				case 5:
					if (position == index){
						return;
					}
					switch(index){
					case 0:
						intent.setClass(act, GuestActivity.class);
						intent.putExtra("title", title);
						intent.putExtra("index", 0);
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						act.startActivity(intent); 
						break;
					case 1:
						intent.setClass(act, FootfallActivity.class);
						intent.putExtra("title", title);
						intent.putExtra("index", 1);
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						act.startActivity(intent);
						break;
					case 2: 
						intent.setClass(mContext, CarActivity.class);
						intent.putExtra("title", title);
						intent.putExtra("index", 2);
						act.startActivity(intent);
						break;
					case 4: 
						intent.setClass(mContext, LookTouristFromWhereInfo.class);
						intent.putExtra("title", title);
						intent.putExtra("index", 4);
						act.startActivity(intent);
						break;
					case 3: 
						intent.setClass(mContext, LookChartActivity.class);
						intent.putExtra("title", title);
						intent.putExtra("index", 3);
						act.startActivity(intent);
						break;
						
					}
					break;	
				// A position outside 0 to 5 starts nothing but still reaches the dismissal below.
				default:
					break;
				}
				// popupWindow is assigned after this listener is built but before any tap can
				// happen, so it holds the open window here. Setting it to null drops the reference
				// once the window is closed.
				if (popupWindow != null)
				{
					popupWindow.dismiss();
					popupWindow = null;
				}
				
			} 
		});
		// 获取屏幕和PopupWindow的宽度和高度
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		// Half the screen width: on a display 1080 pixels wide the popup is 540 pixels wide, while
		// its height wraps the list.
		int popupWidth = wm.getDefaultDisplay().getWidth() / 2;
		int popupHeight = wm.getDefaultDisplay().getHeight() / 3;
		// The true argument makes the window focusable, so it receives touches and the back key.
		popupWindow = new PopupWindow(view, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		
		// 这里添加的背景色会改变外框的颜色
		popupWindow.setFocusable(true);
		// With outside touches enabled and a background drawable set, a tap outside the popup
		// dismisses it.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.nav_menu_down));
		// Anchored below the bottom-left corner of parent.
		popupWindow.showAsDropDown(parent);
		
	}
}
