/*
 * Shows a vehicle's recorded track for a chosen day and time window on a map, and plays it back
 * one segment at a time. onCreate centres the map and creates the Volley queue. init then wires
 * the views and requests the vehicle list, and loads points at once when the intent carries a
 * phone. Volley callbacks post results to the main-thread handler. On a successful point load,
 * refresh starts a Timer that feeds a growing list to drawHistoryPath, which draws lines, markers
 * and the addInfo speed window. Every reload must cancel the timer, reset index, clear the map and
 * call AddMap again, because map.clear also removes the ground image.
 */
package fensaro.xqsmanager.home;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.google.gson.Gson;

import fensaro.xqsmanager.ActivityEx;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.base.FindCarData;
import fensaro.xqsmanager.base.Result;
import fensaro.xqsmanager.bean.Cargps;
import fensaro.xqsmanager.bean.FindCarHistoryBean;
import fensaro.xqsmanager.bean.FindPointListNewResult;
import fensaro.xqsmanager.bean.NewGetHistoryPointResult;
import fensaro.xqsmanager.util.ClickUtils;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.util.LogUtil;
import fensaro.xqsmanager.util.ShowMenuUtil;
import fensaro.xqsmanager.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

// 行驶轨迹页面
public class RunningTrack extends ActivityEx implements View.OnClickListener {
	private MapView mapView;
	private BaiduMap map;
	private Activity act;
	private TextView text;
	/**
	 * One Volley queue serves both the vehicle-list and point requests. onDestroy stops it, so
	 * responses arriving after that are not delivered.
	 */
	private RequestQueue MyQueue;
	/**
	 * These codes, DATE/BEGIN/END and the public refresh code all go through the same handler
	 * switch, so their values must stay distinct.
	 */
	private final int getListOk = 6; // 加载车辆列表成功
	private final int getListFail = 7; // 加载车辆列表失败
	private final int getHistorySucc = 8;// 获取历史轨迹成功
	private final int getHistoryFail = 9; // 获取历史轨迹失败
	StringBuffer buffer = new StringBuffer();
	private List<Result> resultList;
	ShowMenuUtil util;
	/**
	 * Holds one false entry per vehicle in the full list. It is rebuilt each time ShowMenu builds
	 * the grid.
	 */
	private List<Boolean> checkList;
	private MenuGridViewAdapter adapter;
	private List<Result> data;
	private List<Result> selectList;
	String phone = "";
	List<FindCarHistoryBean.FindCarHistory> result;
	private RadioButton rb_fast, rb_slow;
	private TextView tv_track_date, tv_track_begin, tv_track_end;
	private TextView tv_track_look;
	/**
	 * Stored in flag when a picker opens, so that upDateDate knows which text view receives the
	 * picked value.
	 */
	private static final int DATE = 1111;
	private static final int BEGIN = 1112;
	private static final int END = 1113;
	// 车辆选择后刷新轨迹
	public static final int refresh = 10;
	private int flag = 0; // 用来判断点击的具体日期
	private static final String FAST = "fast";
	private static final String SLOW = "slow";
	/**
	 * Stays empty until a speed button is pressed. An empty value plays back at the same 1 s
	 * interval as FAST.
	 */
	private String RATE = "";
	private String date = ""; // 日期
	private String begin = ""; // 开始时间
	private String end = ""; // 结束时间
	/**
	 * Holds the latest point result. The getPoints response assigns it before posting, and the
	 * handler assigns it again from msg.obj.
	 */
	private List<FindPointListNewResult> list;
	/**
	 * mMarkerA shows the latest played-back position and mMarkerB the start. Each is created on
	 * the first playback tick and moved on later ticks.
	 */
	private Marker mMarkerA;
	private Marker mMarkerB;
	/**
	 * Created on the main thread, so every case here runs on the UI thread and may touch views and
	 * the map.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case getListOk:
				closeProgressDialog();
				try {
					// If the response has no vehicle list, size() throws, the catch logs it, and
					// AddMap is skipped for that case.
					FindCarData data = (FindCarData) msg.obj;
					resultList = data.getFindCarListResult();
					LogUtil.e("观光车集合的大小" + resultList.size());
					AddMap();
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("MyErrorLog", e.toString());
				}
				break;
			case getListFail:
				closeProgressDialog();
				Toast.makeText(act, "联网失败。", Toast.LENGTH_SHORT).show();
				// The ground image is still drawn on failure, so the map is not left bare.
				AddMap();
				break;
			case getHistorySucc:
				closeProgressDialog();
				// msg.obj is the list posted by getPoints only after it was checked to be
				// non-empty.
				list = (List<FindPointListNewResult>) msg.obj;
				refresh(list);
				break;
			case getHistoryFail:
				closeProgressDialog();
				Toast toast = Toast.makeText(act, "所选车辆暂时没有数据。",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				break;
			// Reloads the track for the first selected vehicle and ignores any others. An empty
			// selection or a blank phone returns after map.clear but before AddMap, which leaves
			// the map without its ground image.
			case refresh:
				if (adapter != null) {
					map.clear();
					index = 0;
					selectList = adapter.getSelect();
					if (selectList.size() == 0) {
						return;
					}
					phone = selectList.get(0).getPhone();
					if (TextUtils.isEmpty(phone)) {
						return;
					}
					// Uses date/begin/end as last read in init, in the look button handler or in
					// changeState, not the views' current text.
					getPoints(phone, date, begin, end);
					text.setText(selectList.get(0).getVehicleNumber());
					AddMap();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_track);
		act = this;
		// Fixed start view at zoom 16. The centre lies inside the bounds that AddMap covers with
		// the ground image.
		LatLng center = new LatLng(22.932417, 112.984168);
		MapStatus mMapStatus = new MapStatus.Builder().target(center).zoom(16)
				.build();
		mapView = findViewById(R.id.track_map);
		map = mapView.getMap();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		map.setMapStatus(mMapStatusUpdate);
		// Created before init, because init enqueues requests immediately.
		MyQueue = Volley.newRequestQueue(act);
		init();
	}

	/**
	 * Called on every playback tick with all segments played so far. It adds a polyline for each
	 * segment that has at least two usable fixes, then places or moves the two markers.
	 */
	protected void drawHistoryPath(List<FindPointListNewResult> list) {
		BitmapDescriptor iconOne = BitmapDescriptorFactory
				.fromResource(R.drawable.vehicle1);
		BitmapDescriptor iconTwo = BitmapDescriptorFactory
				.fromResource(R.drawable.vehicle2);
		BitmapDescriptor iconThree = BitmapDescriptorFactory
				.fromResource(R.drawable.vehicle3);
		BitmapDescriptor iconFour = BitmapDescriptorFactory
				.fromResource(R.drawable.vehicle4);
		BitmapDescriptor iconFive = BitmapDescriptorFactory
				.fromResource(R.drawable.vehicle5);
		BitmapDescriptor iconSix = BitmapDescriptorFactory
				.fromResource(R.drawable.vehicle6);
		BitmapDescriptor iconSeven = BitmapDescriptorFactory
				.fromResource(R.drawable.vehicle7);
		BitmapDescriptor iconEight = BitmapDescriptorFactory
				.fromResource(R.drawable.vehicle8);
		CoordinateConverter converter = new CoordinateConverter();
		converter.from(CoordinateConverter.CoordType.GPS);
		int listSize = list.size();
		for (int i = 0; i < listSize; i++) {
			List<Cargps> listGps = list.get(i).getCargps();
			int gpsSize = listGps.size();
			List<LatLng> latList = new ArrayList<LatLng>();
			for (int j = 0; j < gpsSize; j++) {
				Cargps cargps = listGps.get(j);
				// Entries with an empty latitude or longitude are skipped. Non-empty values must
				// parse as doubles, or Double.parseDouble throws.
				String extendField1 = cargps.getExtendField1(); // 得到纬度
				String extendField2 = cargps.getExtendField2(); // 得到经度
				if (!TextUtils.isEmpty(extendField1)
						&& !TextUtils.isEmpty(extendField2)) {
					double lat = Double.parseDouble(extendField1);
					double lng = Double.parseDouble(extendField2);
					latList.add(new LatLng(lat, lng));
				}
			}
			LogUtil.e("点位集合的大小" + latList.size());
			// A polyline needs two or more points, so a single-fix segment only contributes to the
			// markers.
			if (latList.size() > 1) {
				PolylineOptions lineOptions = new PolylineOptions().width(10)
						.color(0xAAFF0000).points(latList);
				map.addOverlay(lineOptions);
			}
			// Start marker (B). It is created only when a single segment is drawn, which is the
			// first playback tick. Later calls with more segments move the existing marker instead
			// of adding a new one. A segment without a usable fix places no marker.
			if (i == 0 && !latList.isEmpty()) {
				BitmapDescriptor startIcon = BitmapDescriptorFactory
						.fromResource(R.drawable.icon_start);
				if (list.size() > 1) {
					mMarkerB.setPosition(latList.get(latList.size() - 1));
				} else {
					MarkerOptions markerOptions = new MarkerOptions()
							.position(latList.get(latList.size() - 1))
							.icon(startIcon).draggable(false);
					mMarkerB = (Marker) map.addOverlay(markerOptions);
				}

			}
			// Only the newest segment drives the moving marker and the info window, so both follow
			// the playback.
			if (i == listSize - 1) {
				if (listGps != null) {
					if (!latList.isEmpty()) {
						Cargps firstFix = listGps.get(0);
						int direction = firstFix.getOrg();
						BitmapDescriptor mCurrentDirection;
						// Heading is split into 45° sectors: org 100 selects iconTwo and org 300
						// selects iconSix. Values from 0 to 45, negatives and values above 360
						// fall through to iconEight.
						if (direction > 45 && direction <= 90) {
							mCurrentDirection = iconOne;
						} else if (direction > 90 && direction <= 135) {
							mCurrentDirection = iconTwo;
						} else if (direction > 135 && direction <= 180) {
							mCurrentDirection = iconThree;
						} else if (direction > 180 && direction <= 225) {
							mCurrentDirection = iconFour;
						} else if (direction > 225 && direction <= 270) {
							mCurrentDirection = iconFive;
						} else if (direction > 270 && direction <= 315) {
							mCurrentDirection = iconSix;
						} else if (direction > 315 && direction <= 360) {
							mCurrentDirection = iconSeven;
						} else {
							mCurrentDirection = iconEight;
						}
						// Same single-segment rule as the start marker: create A on the first tick
						// (or when none was made yet) and move it afterwards.
						if (list.size() > 1 && mMarkerA != null) {
							mMarkerA.setPosition(latList.get(latList.size() - 1));
							mMarkerA.setIcon(mCurrentDirection);
							addInfo(latList.get(latList.size() - 1),
									listGps.get(listGps.size() - 1));
						} else {
							MarkerOptions markerOptions = new MarkerOptions()
									.position(latList.get(latList.size() - 1))
									.icon(mCurrentDirection).draggable(false);
							addInfo(latList.get(latList.size() - 1),
									listGps.get(listGps.size() - 1));
							mMarkerA = (Marker) map.addOverlay(markerOptions);
						}

					}
				}
			}
		}
		mapView.invalidate();
	}

	/**
	 * Inflates a fresh view on each call, so the window shows this fix's own time and speed. The
	 * window is anchored at the given map position.
	 */
	private void addInfo(LatLng latlng, Cargps cargps) {
		View location = LayoutInflater.from(act).inflate(
				R.layout.track_info, null);
		LinearLayout ll_track_info = (LinearLayout) location
				.findViewById(R.id.ll_track);
		TextView tv_track_time = (TextView) location
				.findViewById(R.id.tv_track_time);
		TextView tv_track_rate = (TextView) location
				.findViewById(R.id.tv_track_rate);
		// Speed is divided by 10 with integer division, so 355 becomes 35 km/h and counts as over
		// the limit, as 30 does. Zero or negative speeds reach the last branch and hide the
		// window.
		int carspeed = (cargps.getSpeed() / 10);
		String strDTime = cargps.getStrDTime();
		// For a value like "yyyy-MM-dd HH:mm:ss", only the part after the first space is shown.
		// With no space, indexOf returns -1, the start index becomes 0, and the whole string is
		// kept.
		tv_track_time.setText(strDTime.substring(strDTime.indexOf(" ") + 1));
		if (carspeed > 0 && carspeed < 30) {
			tv_track_rate.setText(carspeed + "km/h" + "\t" + "正常行驶");
			ll_track_info.setBackgroundResource(R.drawable.car_green);
			mInfoWindow = new InfoWindow(location, latlng, 0);
			map.showInfoWindow(mInfoWindow);
		} else if (carspeed >= 30) {
			tv_track_rate.setText(carspeed + "km/h" + "\t" + "超速");
			ll_track_info.setBackgroundResource(R.drawable.car_red);
			mInfoWindow = new InfoWindow(location, latlng, -15);
			map.showInfoWindow(mInfoWindow);
		} else {
			map.hideInfoWindow();
		}
	}

	/**
	 * Only the end field is filled from the clock here. The begin text comes from the layout as it
	 * stands.
	 */
	private void init() {
		text = findViewById(R.id.tv_title);
		text.setText("观光车行驶轨迹");
		ImageView menu = findViewById(R.id.menu);
		menu.setImageResource(R.drawable.icon_menu);
		menu.setOnClickListener(this);
		ImageView imageView = findViewById(R.id.btn_return);
		imageView.setOnClickListener(this);
		rb_fast = findViewById(R.id.rb_track_fast);
		rb_fast.setOnClickListener(this);
		rb_slow = findViewById(R.id.rb_track_slow);
		rb_slow.setOnClickListener(this);
		tv_track_date = findViewById(R.id.tv_track_date);
		long dateTime = System.currentTimeMillis();
		String format = StringUtils.dateFotmat(dateTime);
		tv_track_date.setText(format);
		tv_track_begin = findViewById(R.id.tv_track_begin);
		tv_track_end = findViewById(R.id.tv_track_end);
		long endTime = System.currentTimeMillis();
		String end = StringUtils.dateFotmat05(endTime);
		tv_track_end.setText(end);
		tv_track_look = findViewById(R.id.tv_track_look);
		tv_track_date.setOnClickListener(this);
		tv_track_begin.setOnClickListener(this);
		tv_track_end.setOnClickListener(this);
		tv_track_look.setOnClickListener(this);
		Runnable mRun = new Runnable() {
			public void run() {
				Net();
			}
		};
		// run() executes on the calling main thread and starts no thread. The network work happens
		// inside Volley once the request is queued.
		mRun.run();
		// Without a phone extra, no track loads until the user picks a vehicle from the menu.
		phone = getIntent().getStringExtra("phone");
		date = tv_track_date.getText().toString().trim();
		begin = tv_track_begin.getText().toString().trim();
		// this.end is needed because the local variable end declared above shadows the field.
		this.end = tv_track_end.getText().toString().trim();
		if (!TextUtils.isEmpty(phone)) {
			getPoints(phone, date, begin, this.end);
		}
	}

	/**
	 * Requests the vehicle list with a GET, parses it with Gson in the callback, and hands the
	 * result to the handler as getListOk, or getListFail on a Volley error.
	 */
	private void Net() {
		// 观光车集合
		String address = Constants.SERVER_PATH
				+ "/CarDispatchConfig.svc/rest/";
		String addressList = address + "FindCarList";
		// 获取观光车列表
		Response.Listener<JSONObject> ListSuccess = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				FindCarData data = new Gson().fromJson(response.toString(),
						FindCarData.class);
				Log.e("MyErrorLog", data.toString());
				Message msg = handler.obtainMessage(getListOk, data);
				handler.sendMessage(msg);
			}
		};
		Response.ErrorListener ListFail = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("MyErrorLog", error.toString());
				handler.sendEmptyMessage(getListFail);
			}
		};
		JsonObjectRequest FindList = new JsonObjectRequest(Method.GET,
				addressList, null, ListSuccess, ListFail);
		MyQueue.add(FindList);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onClick(View v) {
		if (ClickUtils.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.menu:
			if (resultList != null) {
				if (util != null) {
					if (util.isShow()) {
						util.dismiss();
					} else {
						util.ShowAsDropDown();
						if (timer != null) {
							timer.cancel();
						}
					}
				} else {
					ShowMenu(v);
					if (timer != null) {
						timer.cancel();
					}
				}
			}
			break;
		// If the menu is open, the first press only closes it and discards util, so the next menu
		// press rebuilds the grid with fresh checks. The back key handler closes the menu but
		// keeps util.
		case R.id.btn_return:
			if (util != null) {
				if (util.isShow()) {
					util.dismiss();
					util = null;
				} else {
					finish();
					if (timer != null) {
						timer.cancel();
					}
				}
			} else {
				finish();
				if (timer != null) {
					timer.cancel();
				}
			}
			break;
		// The timer interval is fixed when refresh schedules it. So a speed change cancels the
		// running timer and reloads the points, which restarts playback at the new rate.
		case R.id.rb_track_fast:
			if (timer != null) {
				timer.cancel();
			}
			RATE = FAST;
			rb_fast.setChecked(true);
			rb_slow.setChecked(false);
			changeState();
			break;
		case R.id.rb_track_slow:
			if (timer != null) {
				timer.cancel();
			}
			RATE = SLOW;
			rb_fast.setChecked(false);
			rb_slow.setChecked(true);
			changeState();
			break;
		case R.id.tv_track_date:
			flag = DATE;
			selectDate();
			break;
		case R.id.tv_track_begin:
			flag = BEGIN;
			selectTime();
			break;
		case R.id.tv_track_end:
			flag = END;
			selectTime();
			break;
		// Follows the same steps as changeState. It re-reads date and times from the views, so
		// pickers take effect only when this or a speed button is pressed.
		case R.id.tv_track_look:
			if (timer != null) {
				timer.cancel();
			}
			index = 0;
			map.clear();
			AddMap();
			date = tv_track_date.getText().toString().trim();
			begin = tv_track_begin.getText().toString().trim();
			end = tv_track_end.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				return;
			}
			getPoints(phone, date, begin, end);
			break;
		default:
			break;

		}
	}

	private void getPoints(final String phone, final String date,
			final String begin, final String end) {
		showProgressDialog("数据加载中...");
		Runnable mRunnable = new Runnable() {
			public void run() {
				String address = Constants.SERVER_PATH
						+ "/CarDispatchConfig.svc/rest/";
				String addressList = address + "FindPointListNew";
				// With begin "08:00" and end "17:30", the query becomes dtbefore=<date>
				// 08:00:00&dtend=<date> 17:30:00 with spaces, before the replace below.
				String findTime = "?dtbefore=" + date + " " + begin + ":00"
						+ "&dtend=" + date + " " + end + ":00" + "&phone="
						+ phone;
				String url = addressList + findTime;
				// Only spaces are escaped, as %20. Every other character is sent as it is.
				url = url.replace(" ", "%20");
				Log.e("MyErrorLog", "url---->" + url);
				StringRequest request = new StringRequest(Method.GET, url,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								// Volley delivers this callback on the main thread, so parsing
								// happens there before the result is posted to the handler.
								NewGetHistoryPointResult result = new Gson()
										.fromJson(response.toString(),
												NewGetHistoryPointResult.class);
								list = result.getFindPointListNewResult();
								// A missing or empty list is reported the same way as a network
								// error, with the "no data" toast.
								if (list == null || list.size() <= 0) {
									handler.sendEmptyMessage(getHistoryFail);
									return;
								}
								Message msg = new Message();
								msg.what = getHistorySucc;
								msg.obj = list;
								handler.sendMessage(msg);
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								handler.sendEmptyMessage(getHistoryFail);
								Log.e("MyErrorLog", "" + error);
							}
						});
				MyQueue.add(request);
			}
		};
		mRunnable.run();
	}

	/**
	 * The grid has 4 columns and each text cell gets a fifth of the screen width. The popup is 100
	 * pixels shorter than the screen. The adapter receives the activity handler, through which
	 * vehicle selection can reach the refresh case.
	 */
	private void ShowMenu(View v) {
		DisplayMetrics display = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(display);
		int width = display.widthPixels;
		int text_width = width / 5;
		int height = display.heightPixels;
		GridView view = new GridView(act);
		view.setColumnWidth(200);
		view.setHorizontalSpacing(10);
		view.setNumColumns(4);
		view.setVerticalSpacing(10);
		view.setBackgroundColor(Color.WHITE);
		checkList = new ArrayList<Boolean>();
		int resultSize = resultList.size();
		for (int i = 0; i < resultSize; i++) {
			checkList.add(false);
		}
		adapter = new MenuGridViewAdapter(ModifyData(resultList), checkList,
				act, text_width, handler);
		view.setAdapter(adapter);
		util = new ShowMenuUtil(view, Gravity.BOTTOM, v, act);
		int menuHeight = height - 100;
		util.setHeightAndWidth(menuHeight, width);
		adapter.closeWindow(util);
		util.ShowAsDropDown();
	}

	/**
	 * Removes vehicles whose phone appears in the filterData string array. All others keep their
	 * order, duplicates included. The result is also stored in the data field.
	 */
	private List<Result> ModifyData(List<Result> list) {
		String[] filterData = getResources().getStringArray(R.array.filterData);
		List<String> filterList = new ArrayList<String>();
		Collections.addAll(filterList, filterData);
		data = new ArrayList<Result>();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			Result result = list.get(i);
			if (!filterList.contains(result.getPhone())) {
				data.add(result);
			}
		}
		return data;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (util != null) {
				if (util.isShow()) {
					util.dismiss();
				} else {
					finish();
					if (timer != null) {
						timer.cancel();
					}
				}
			} else {
				finish();
				if (timer != null) {
					timer.cancel();
				}
			}
		}
		return true;
	}

	BitmapDescriptor ShowMap;

	/**
	 * Stretches the mymap image over fixed south-west/north-east bounds at transparency 0.8. Each
	 * map.clear removes it, which is why every clearing path calls this again. Each call loads a
	 * new descriptor into ShowMap, and onDestroy recycles only the last one.
	 */
	private void AddMap() {
		ShowMap = BitmapDescriptorFactory.fromResource(R.drawable.mymap); // 获取资源图片
		LatLng southwest = new LatLng(22.911702, 112.960767);
		LatLng northeast = new LatLng(22.952641, 113.008269);
		LatLngBounds bounds = new LatLngBounds.Builder().include(northeast)
				.include(southwest).build();
		if (ShowMap != null) { // 将自定义图片绘制在地图上
			OverlayOptions ooGround = new GroundOverlayOptions()
					.positionFromBounds(bounds).image(ShowMap)
					.transparency(0.8f);
			map.addOverlay(ooGround);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	/**
	 * Stops the queue and cancels the timer so that no response or tick reaches the map after
	 * clear and mapView.onDestroy.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyQueue.stop();
		if (ShowMap != null) {
			ShowMap.recycle();
			ShowMap = null;
		}
		if (timer != null) {
			timer.cancel();
		}
		map.clear();
		mapView.onDestroy();
	}

	private List<FindPointListNewResult> points;
	private InfoWindow mInfoWindow;
	private Timer timer;

	/**
	 * Starts playback. The first tick fires at once, and each later tick appends list[index] to
	 * points and redraws. With 3 segments at fast speed, drawing happens at 0 s, 1 s and 2 s.
	 * Later ticks only increment index until the timer is cancelled.
	 */
	private void refresh(final List<FindPointListNewResult> list) {
		points = new ArrayList<FindPointListNewResult>();
		// This local handler, created on the main thread, shadows the field handler. The timer
		// thread posts to it so that drawing runs on the UI thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					if (index < list.size()) {
						points.add(list.get(index));
						drawHistoryPath(points);
					}
					index++;
					break;
				}
			}
		};
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		// The daemon timer thread does not keep the process alive. A timer stored here from an
		// earlier playback is replaced without being cancelled at this point.
		timer = new Timer(true);
		if (RATE.equals(FAST)) {
			timer.schedule(task, 0, 1000);
		} else if (RATE.equals(SLOW)) {
			timer.schedule(task, 0, 5000);
		} else {
			timer.schedule(task, 0, 1000);
		}
	}

	/**
	 * Position in the current playback. look, changeState and the refresh message reset it to 0
	 * before reloading.
	 */
	private int index = 0;

	/**
	 * Reloads with the views' current values. The RATE just set takes effect when refresh
	 * schedules the new timer.
	 */
	private void changeState() {
		index = 0;
		map.clear();
		AddMap();
		date = tv_track_date.getText().toString().trim();
		begin = tv_track_begin.getText().toString().trim();
		end = tv_track_end.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			return;
		}
		getPoints(phone, date, begin, end);
	}

	/**
	 * fmtDate produces the yyyy-MM-dd text that getPoints puts into the query. time produces the
	 * 24-hour HH:mm begin and end values.
	 */
	SimpleDateFormat fmtDate = new SimpleDateFormat("yyyy-MM-dd");
	SimpleDateFormat time = new SimpleDateFormat("HH:mm");
	/**
	 * One Calendar is shared by the date picker and both time pickers. Each picker therefore opens
	 * at the last value picked, so the end picker starts at the begin time if that was picked
	 * last.
	 */
	Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);

	private void selectDate() {
		DatePickerDialog dialog = new DatePickerDialog(act, dateSetListener,
				dateAndTime.get(Calendar.YEAR),
				dateAndTime.get(Calendar.MONTH),
				dateAndTime.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker v, int year, int month, int day) {
			dateAndTime.set(Calendar.YEAR, year);
			dateAndTime.set(Calendar.MONTH, month);
			dateAndTime.set(Calendar.DAY_OF_MONTH, day);
			upDateDate();
		}
	};

	TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			dateAndTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
			dateAndTime.set(Calendar.MINUTE, minute);
			upDateDate();
		}
	};

	/**
	 * Writes only to the text view chosen by flag. It does not reload the track.
	 */
	private void upDateDate() {
		switch (flag) {
		case DATE:
			tv_track_date.setText(fmtDate.format(dateAndTime.getTime()));
			break;
		case BEGIN:
			tv_track_begin.setText(time.format(dateAndTime.getTime()));
			break;
		case END:
			tv_track_end.setText(time.format(dateAndTime.getTime()));
			break;
		default:
			break;
		}
	}

	/**
	 * The final true selects a 24-hour picker, matching the HH:mm format.
	 */
	private void selectTime() {
		new TimePickerDialog(act, timeSetListener,
				dateAndTime.get(Calendar.HOUR_OF_DAY),
				dateAndTime.get(Calendar.MINUTE), true).show();
	}
}
