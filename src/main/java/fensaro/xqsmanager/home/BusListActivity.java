/*
 * Shows the sightseeing cars in four tabs: speeding, normal, parked and offline. On creation it
 * builds one BusListFragment per tab, shows a progress dialog and asks the server for every car's
 * position through the shared Volley queue. The response is parsed with Gson and passed to a
 * main-thread Handler. The Handler sorts the cars into four fresh lists by status and speed and
 * pushes each list to its fragment. Pull-to-refresh repeats the request and ends the refresh
 * indicator two seconds later, the radio group and the pager keep each other in step, and the map
 * button opens ShowTourBus.
 */
package fensaro.xqsmanager.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import fensaro.xqsmanager.ActivityEx;
import fensaro.xqsmanager.ExitApplication;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.base.BaseFragmentAdapter;
import fensaro.xqsmanager.base.FindCarPointList;
import fensaro.xqsmanager.base.PointResult;
import fensaro.xqsmanager.base.Result;
import fensaro.xqsmanager.model.RequestManager;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.view.CustomViewpager;
import fensaro.xqsmanager.view.RefreshableView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class BusListActivity extends ActivityEx implements View.OnClickListener,
		ViewPager.OnPageChangeListener, RefreshableView.RefreshListener {
	// 头部标题
	@BindView(id = R.id.tv_title)
	private TextView tv_title;
	// 返回按钮
	@BindView(id = R.id.btn_return)
	private ImageView btn_return;
	// 设置按钮(地图按钮)
	@BindView(id = R.id.btn_set)
	private ImageView btn_set;
	// 头部标题
	private String title;
	// viewpager
	@BindView(id = R.id.viewpager_footfall)
	private CustomViewpager mViewpager;
	// 四个fragment
	private BusListFragment overspeedFragment, ordinaryFragment, stopCarFragment,offLineFragment;
	private int position;
	// fragments
	private ArrayList<Fragment> fragments;
	/**
	 * Activity reference used inside the inner listener classes for the map Intent and the failure
	 * Toast, where this would mean the listener object.
	 */
	private Activity act;
	//用户下拉刷新
	private RefreshableView mRefreshableView;
	/**
	 * Handler message code that ends the pull-to-refresh animation; it differs from ShowCarOk (8)
	 * and ShowCarFail (9), so the handler's switch can tell the three apart.
	 */
	public static final int Refresh = 5;
	/** 顶部标签 */
	@BindView(id = R.id.rg_statistic)
	private RadioGroup rg;
	@BindView(id = R.id.rb_statistic_sales)
	private RadioButton rb_sales;
	@BindView(id = R.id.rb_statistic_channel)
	private RadioButton rb_channel;
	@BindView(id = R.id.rb_statistic_origin)
	private RadioButton rb_origin;
	@BindView(id = R.id.rb_statistic_golden)
	private RadioButton rb_golden;
	/**
	 * Shared queue from RequestManager, set in initView just before the first getPoint call, which
	 * relies on it being non-null.
	 */
	private RequestQueue MyQueue;
	// 筛选后的数据
	private List<PointResult> stopCarList;
	// 筛选后的数据
	private List<PointResult> overspeedList;
	// 筛选后的数据
	private List<PointResult> ordinaryList;
	// 筛选后的数据
	private List<PointResult> OffLineList;
	/**
	 * Message code sent with the parsed FindCarPointList as its obj once the request succeeds.
	 */
	private final int ShowCarOk = 8;
	/**
	 * Message code sent with no payload when the request still fails after its retry.
	 */
	private final int ShowCarFail = 9;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Dropping the saved fragment state makes the support FragmentManager skip restoring old
		// fragments. Then the four tab fragments below are the instances the pager actually shows,
		// and ShowList reaches visible views.
		if (savedInstanceState != null) {
			savedInstanceState.putParcelable("android:support:fragments", null);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buslist);
		act = this;
		ExitApplication.getInstance().addActivity(this);
		// Binding must follow setContentView and precede initView, which uses every bound field.
		AnnotateUtil.initBindView(this);
		initView();
		addListener();
	}

	private void initView() {
		btn_set.setVisibility(View.VISIBLE);
		btn_set.setImageResource(R.drawable.icon_map);
		title = this.getIntent().getStringExtra("title");
		position = this.getIntent().getIntExtra("index", 0);
		rb_sales.setText("超速中");
		rb_channel.setText("正常行驶");
		rb_origin.setText("停泊中");
		rb_golden.setText("离线");

		// 监听
		btn_return.setOnClickListener(this);
		btn_set.setOnClickListener(this);

		mRefreshableView = findViewById(R.id.refresh_bus);
		mRefreshableView.setRefreshListener(this);

		tv_title.setText("观光车列表");
		fragments = new ArrayList<Fragment>();
		// Fragments are added in the same order as the radio buttons, so page indexes 0 to 3 mean
		// speeding, normal, parked and offline.
		overspeedFragment = (BusListFragment) BusListFragment.getInstance("1");
		ordinaryFragment = (BusListFragment) BusListFragment.getInstance("2");
		stopCarFragment = (BusListFragment) BusListFragment.getInstance("3");
		offLineFragment = (BusListFragment) BusListFragment.getInstance("4");
		fragments.add(overspeedFragment);
		fragments.add(ordinaryFragment);
		fragments.add(stopCarFragment);
		fragments.add(offLineFragment);
		mViewpager.setOnPageChangeListener(this);
		BaseFragmentAdapter adapter = new BaseFragmentAdapter(
				getSupportFragmentManager(), fragments);
		mViewpager.setAdapter(adapter);
		// A limit of 4 covers all four pages, so no tab's fragment view is torn down while off
		// screen, and ShowList can fill tabs the user has not opened yet.
		mViewpager.setOffscreenPageLimit(4);
		
		
		MyQueue = RequestManager.getRequestQueue();
		// The handler closes this dialog on both ShowCarOk and ShowCarFail.
		showProgressDialog("正在努力加载中");
		getPoint();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			this.finish();
			break;
		case R.id.btn_set:
			Intent intent = new Intent(act, ShowTourBus.class);
			// REORDER_TO_FRONT brings an existing ShowTourBus instance forward instead of stacking
			// a second one.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			rb_sales.setChecked(true);
			break;
		case 1:
			rb_channel.setChecked(true);
			break;
		case 2:
			rb_origin.setChecked(true);
			break;
		case 3:
			rb_golden.setChecked(true);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (outState != null) {
			// Counterpart of the step in onCreate: the fragment state is also left out of the
			// outgoing bundle, so a recreated activity starts with only its four new fragments.
			outState.remove("android:support:fragments");
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * 添加监听
	 */
	private void addListener() {
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps each radio id to its page index; any other id leaves the pager where it is.
				switch (checkedId) {
				case R.id.rb_statistic_sales:
					mViewpager.setCurrentItem(0);
					break;
				case R.id.rb_statistic_channel:
					mViewpager.setCurrentItem(1);
					break;
				case R.id.rb_statistic_origin:
					mViewpager.setCurrentItem(2);
					break;
				case R.id.rb_statistic_golden:
					mViewpager.setCurrentItem(3);
					break;

				default:
					break;
				}
			}
		});

	}

	/**
	 * 过滤掉号码在 filterData 中的数据
	 * 
	 * @param datas
	 * @return
	 */
	private ArrayList<Result> ModifyData(List<Result> datas) {
		String[] filterData = getResources().getStringArray(R.array.filterData);
		ArrayList<String> list = new ArrayList<String>();
		Collections.addAll(list, filterData);

		// Keeps the input order and drops each result whose phone equals an entry of the
		// filterData array; an empty input gives an empty list.
		ArrayList<Result> newList = new ArrayList<Result>();
		Log.e(debugLog, list.toString());
		int count = datas.size();
		for (int i = 0; i < count; i++) {
			Result result = datas.get(i);
			// List.contains compares with equals, so only exact matches are dropped, and a null
			// phone never matches a string entry and is kept.
			if (!list.contains(result.getPhone())) {
				newList.add(result);
			}
		}
		return newList;
	}
	
	/**
	 * 获取所有车的经纬度
	 */
	private void getPoint() {
		// The Runnable is called with run() rather than started on a new thread, so this code runs
		// on the caller's thread. Volley performs the request in the background, and both
		// listeners report back through handler messages.
		new Runnable() {
			@Override
			public void run() {
				// 请求地址
				String path = Constants.SERVER_PATH
						+ "/CarDispatchConfig.svc/rest/";
				final String url = path + "FindCarPointList2";
				Log.e(debugLog, "获取所有车的位置的url:" + url);
				Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						String result = response.toString();
						Log.e("MyErrorLog", result);
						// 解析json数据
						Gson gson = new Gson();
						// Gson maps the JSON text onto FindCarPointList; the handler later reads
						// getFindCarPointList2Result from it.
						FindCarPointList mapinfo = gson.fromJson(result,
								FindCarPointList.class);
						Message msg = handler.obtainMessage(ShowCarOk, mapinfo);
						handler.sendMessage(msg);
					}
				};
				Response.ErrorListener errorlistener = new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("MyErrorLog", error.toString());
						handler.sendEmptyMessage(ShowCarFail);
					}
				};
				JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
						Request.Method.GET, url, null, listener, errorlistener);
				// Timeout of 5000 ms, one retry and backoff multiplier 1.0, so the retry also
				// waits 5000 ms and an unreachable server fails after about 10 s.
				jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
						1, 1.0f));
				MyQueue.add(jsonObjectRequest);
			}
		}.run();
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs there and may update
	 * the fragments' views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case ShowCarOk:
				List<PointResult> results = ((FindCarPointList) msg.obj)
						.getFindCarPointList2Result();
				// Fresh lists on every successful load mean a refresh replaces the earlier results
				// instead of appending to them; Filter needs these lists created first.
				stopCarList = new ArrayList<>();
				overspeedList = new ArrayList<>();
				ordinaryList = new ArrayList<>();
				OffLineList= new ArrayList<>();
				Filter(results);
				// Each fragment receives only its own category; an empty category shows that
				// fragment's empty label.
				overspeedFragment.ShowList(overspeedList);
				ordinaryFragment.ShowList(ordinaryList);
				stopCarFragment.ShowList(stopCarList);
				offLineFragment.ShowList(OffLineList);
				closeProgressDialog();
				break;
			case ShowCarFail:
				closeProgressDialog();
				Toast.makeText(act, "加载失败。", Toast.LENGTH_SHORT).show();
				break;
			// Sent 2000 ms after a pull-to-refresh, whether or not the request has finished by
			// then.
			case Refresh:
				mRefreshableView.finishRefresh();
			default:
				break;
			}
		};
	};
	StringBuffer buffer = new StringBuffer();

	/**
	 * 状态 判断车辆所属的状态进行筛选
	 */
	private void Filter(List<PointResult> results) {
		// A car lands in at most one list: status 1 cars are split by speed band, status 0 cars go
		// to offline, and any other status goes nowhere. Example: status "0" with speed 300 is
		// offline, not speeding.
		int length = results.size();
		for (int i = 0; i < length; i++) {
			final PointResult result = results.get(i);
			// 修改车辆名称
			if (result.getVehicleNumber().contains("观光车01")) {
				// Any name containing 观光车01 is reduced to exactly that text before the fragments
				// display it.
				result.setVehicleNumber("观光车01");
			}
			int speed = result.getSpeed();
			// Integer division: a raw speed of 95 gives 9 (normal), 0 to 9 gives 0 (parked), and
			// 300 gives 30 (speeding, as the list row colours it).
			speed = speed / 10;
			// Status must be a numeric string; otherwise parseInt throws NumberFormatException. A
			// raw speed of -5 gives band 0 (parked), while -15 gives -1 and matches no band.
			if (Integer.parseInt(result.getStatus()) == 1) {
				// 停止的
				if (speed == 0) {
					// 显示所有停止的车
					stopCarList.add(result);
				}
				// 正常行驶
				if (speed > 0 && speed < 30) {
					// 显示所有正常行驶的车
					ordinaryList.add(result);
				}
				// 超速的
				if (speed >= 30) {
					// 显示所有超速行驶的车
					overspeedList.add(result);
				}
			}
			//离线
			if(Integer.parseInt(result.getStatus())==0){
				OffLineList.add(result);
			}
		}

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(KeyEvent.KEYCODE_BACK == keyCode){
			finish();
		}
		// Back finishes the activity; returning true consumes every key event, so other keys get
		// no default handling here.
		return true;
	}
	@Override
	public void onRefresh(RefreshableView view) {
		// No progress dialog is shown on refresh; the delayed Refresh message below stops the pull
		// indicator independently of the response.
		getPoint();
		handler.sendEmptyMessageDelayed(Refresh, 2000);
	}
}
