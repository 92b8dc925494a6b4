/*
 * Shows each Result's vehicle number as a borderless CheckBox cell in a grid and keeps exactly one
 * cell checked. checkList holds one check flag per position, parallel to resultList, and getView
 * renders each cell from it. A click calls select, which rewrites every flag, stores the picked
 * Result in showCarList and refreshes the grid. The click then dismisses the ShowMenuUtil window
 * given to closeWindow and sends empty message 10 to the caller's handler, which can read the
 * choice through getSelect. closeWindow must therefore be called before any cell can be clicked.
 */
package fensaro.xqsmanager.home;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import fensaro.xqsmanager.R;
import fensaro.xqsmanager.base.Result;
import fensaro.xqsmanager.util.ShowMenuUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 单选GridView适配器
 * 
 *
 */
public class MenuGridViewAdapter extends BaseAdapter {
	/**
	 * Indexed in parallel with resultList; getView reads checkList.get(position) for every row, so
	 * it must be at least as long as resultList.
	 */
	private List<Boolean> checkList;// 判断是否选中
	private List<Result> resultList;// 查询到的车牌号的集合
	/**
	 * Rebuilt by every select call and holds at most one Result; getSelect hands out this same
	 * list, so a later select changes what the caller already holds.
	 */
	private List<Result> showCarList;// 被选中的车牌信息集合
	private Activity act;
	private int cellWidth;
	private Handler handler;
	private ShowMenuUtil util;
	private int flag;

	/**
	 * 构造函数
	 */
	public MenuGridViewAdapter(List<Result> resultList,
			List<Boolean> checkList, Activity act, int cellWidth,
			Handler handler) {
		this.resultList = resultList;
		this.checkList = checkList;
		this.act = act;
		// Each CheckBox is cellWidth wide and half as tall, e.g. 200 gives 200 x 100.
		this.cellWidth = cellWidth;
		this.handler = handler;
		showCarList = new ArrayList<Result>();
	}

	@Override
	public int getCount() {
		if (resultList == null) {
			return 0;
		} else {
			return resultList.size();
		}
	}

	public void setFlag(int flag){
		this.flag = flag;
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the vehicle number string, not the Result itself.
		return resultList.get(position).getVehicleNumber();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取被选中的车牌信息集合
	 * @return
	 */
	public List<Result> getSelect() {

		return showCarList;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CheckBox ch;
		// A recycled cell keeps its styling, so only the text, check state and click listener are
		// set again below.
		if (convertView == null) {
			ch = new CheckBox(act);
			ch.setBackgroundResource(R.drawable.check_select);
			ch.setTextColor(act.getResources().getColorStateList(
					R.color.menu_select));
			ch.setTextSize(10);
			ch.setGravity(Gravity.CENTER);
			// A transparent button drawable hides the check mark, so the checked state shows only
			// through the check_select background and the menu_select text colours.
			ch.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
			ch.setWidth(cellWidth);
			ch.setHeight(cellWidth/2);
		} else {
			ch = (CheckBox) convertView;

		}
		ch.setText(resultList.get(position).getVehicleNumber());
		ch.setChecked(checkList.get(position));
		Log.e("MyErrorLog", "是否选中" + ch.isChecked() + "下标" + position);
		/**
		 * 对于每个单独的CheckBox设置点击事件，选中对应的CheckBox，
		 */
		ch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is replaced on every bind, so a recycled cell reports its current
				// position and not the one it was first created for.
				select(position);
				util.dismiss();
				handler.sendEmptyMessage(10);
			}
		});
		return ch;
	}

	private void Check(int i,int j){
		
	}
	
	/**
	 * 通过传入布尔值集合的下标判断哪个被选中
	 * 
	 * 只有传入下标对应的值为true，其他全部变为false。这里传入的i为下标和CheckBox中的text一一对应
	 */
	public void select(int i) {
		showCarList.clear();// 每次选中不同的车牌先清除选中的车牌的信息
		// For example, with three flags and i = 1 the flags become false, true, false and
		// showCarList holds resultList.get(1); an i outside the range clears every flag and leaves
		// showCarList empty.
		for (int m = 0; m < checkList.size(); m++) {
			if (m == i) {
				// 对选中的车牌信息的加入到成员变量中List中去
				checkList.set(m, true);
				Result result = resultList.get(m);
				showCarList.add(result);
			} else {
				checkList.set(m, false);
			}
		}
		Log.e("MyErrorLog", "选中集合的大小->" + showCarList.size() + "list:"
				+ showCarList.toString());
		// Rebinds the visible cells so the previously checked one now shows unchecked.
		notifyDataSetChanged();
	}

	/**
	 * 保存弹出窗口，点击选项时用来关闭窗口
	 * 
	 * @param menuUtil
	 */
	public void closeWindow(ShowMenuUtil menuUtil) {
		// The stored window is dismissed on every cell click in getView.
		util = menuUtil;
	}
}
