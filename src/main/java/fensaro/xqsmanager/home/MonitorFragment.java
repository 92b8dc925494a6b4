/*
 * Shows a two-entry menu of monitoring screens and opens one only if the user's cached menu
 * permissions contain its URL. onCreateView binds the views, starts reading the cached permission
 * JSON into menuBeans, and fills the list through getList from the static titles, images and
 * rightimage arrays. onItemClick scans menuBeans for the matching menu URL, then starts
 * VideoLIstActivity or PassengerFlowHeatMap1 or shows a no-permission toast. menuBeans is filled
 * asynchronously, so a click that arrives before the cache answers does nothing.
 */
package fensaro.xqsmanager.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fensaro.xqsmanager.BaseFragment;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.base.MenuListBean;
import fensaro.xqsmanager.play.VideoLIstActivity;
import fensaro.xqsmanager.util.CacheHelper;
import fensaro.xqsmanager.view.PullRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 监控页面
 * 
 *
 */
public class MonitorFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	
	@BindView(id = R.id.lv_state) private PullRefreshListView prfListView;//监控列表
	@BindView(id = R.id.btn_return) private ImageView btn_return;
	@BindView(id = R.id.tv_statistic) private static List<Map<String, Object>> list;
	@BindView(id = R.id.tv_title) private TextView tv_title; // 显示标题
	/**
	 * titles, images and rightimage are read with the same index in getList, which loops over
	 * titles.length, so the three arrays must stay the same length.
	 */
	public static String[] titles = { "视频监控", "客流分布热力图"};
	private static int[] images = {R.mipmap.icon_video_monitor,R.mipmap.icon_passenger_flow_map };
	private static int[] rightimage = {R.mipmap.icon_video_monitor_right,R.mipmap.icon_video_monitor_right };
	private Activity mActivity;//上下文
	private List<MenuListBean> menuBeans;//菜单集合
	/**
	 * Set to true only during the scan in onItemClick and reset after the activity starts, so each
	 * click scans the permissions again.
	 */
	private boolean isAllow = false;//是否有权限

	public MonitorFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept for resource lookups in initView and for the toasts in onItemClick.
		mActivity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_statement, container,false);
		// 缓存的rootView需要判断是否已经被加过parent
		// 如果有就需要将它从parent中remove
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		// 通过注解获得View
		AnnotateUtil.initBindView(this, view);
		// Only starts the cache read; menuBeans is set later, when the handler receives the JSON.
		getListData();//请求权限集合
		initView();
		return view;
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		btn_return.setVisibility(View.GONE); // 隐藏左上角返回按钮
		tv_title.setText(R.string.map); // 设置标题
		Drawable divider = mActivity.getResources().getDrawable(
				R.color.transparent);
		prfListView.setDivider(divider);
		prfListView.setDividerHeight(1);
		prfListView.setBackgroundColor(0);
		// The keys title, image and rightimage fill, in that order, tv_statistic, iv_statistic and
		// iv_right in each item_camera row.
		SimpleAdapter adapter = new SimpleAdapter(getActivity(), getList(),
				R.layout.item_camera, new String[] { "title", "image", "rightimage" }, new int[] {
						R.id.tv_statistic, R.id.iv_statistic ,R.id.iv_right});
		prfListView.setAdapter(adapter);
		prfListView.setOnItemClickListener(this);
	}

	public static List<Map<String, Object>> getList() {
		// Every call replaces the static list with freshly built maps; onItemClick calls it again
		// just to read a title.
		list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < titles.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", titles[i]);
			map.put("image", images[i]);
			map.put("rightimage", rightimage[i]);
			list.add(map);
		}
		return list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); // 已存在的Activity移到前台
		// Handled positions sit one above the titles index: 1 opens the video list (titles[0]) and
		// 2 opens the heat map (titles[1]); any other position does nothing.
		switch (position) {
		case 1:// 视频监控
			// With no permission list yet, the click is ignored without a toast.
			if(menuBeans != null){
				for(int i = 0;i<menuBeans.size();i++){
					String url = menuBeans.get(i).getMenuUrl();
					// Only an exact URL match grants access; entries with a null or empty URL are
					// skipped.
					if (!TextUtils.isEmpty(url) && url.equals("monitored/video")) {
						isAllow = true;
						break;
					}
				}
				if(isAllow){
					intent.setClass(getActivity(), VideoLIstActivity.class);
					intent.putExtra("videotype", "first_order");
					startActivity(intent);
					isAllow = false;
				}else{
					Toast.makeText(mActivity, "暂无权限查看", Toast.LENGTH_LONG).show();
				}
			}
			break;
		case 2:// 客流分布热力图
			if(menuBeans != null){
				for(int i = 0;i<menuBeans.size();i++){
					String url = menuBeans.get(i).getMenuUrl();
					if (!TextUtils.isEmpty(url) && url.equals("monitored/passagers")) {
						isAllow = true;
						break;
					}
				}
				if(isAllow){
					intent.setClass(getActivity(), PassengerFlowHeatMap1.class);
					// For position 2 this reads getList().get(1), the title "客流分布热力图", which the
					// heat map screen shows in its title bar.
					intent.putExtra("title", "" + getList().get(position - 1).get("title"));
					startActivity(intent);
					isAllow = false;
				}else{
					Toast.makeText(mActivity, "暂无权限查看", Toast.LENGTH_LONG).show();
				}
			}
			break;
		}
	}
	/**
	 * 获取权限集合
	 */
	private void getListData() {
		// CacheHelper answers on this Handler with the JSON stored under "list" in msg.obj; a null
		// answer leaves menuBeans unchanged. The TypeToken gives Gson the element type
		// ArrayList<MenuListBean>, which erasure would otherwise lose.
		CacheHelper.init(mActivity).getJson("list", new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String json = (String) msg.obj;
				if(json != null){
					Gson gson = new Gson();
					menuBeans = gson.fromJson(json, new TypeToken<ArrayList<MenuListBean>>() {
					}.getType());
				}
			}
		});
	}
}
