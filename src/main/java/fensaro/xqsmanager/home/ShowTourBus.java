/*
 * Shows live positions of a fleet of sightseeing vehicles and their stations on a Baidu map. A
 * Timer polls every three seconds: until the station list has loaded it requests stations, and
 * after that it requests vehicle points. Volley responses are parsed with Gson and posted to a
 * Handler on the main thread. The Handler builds MyStation objects and hands them, with the
 * vehicle list, to MyStationUtil. OnScuess stores both lists and redraws vehicle markers, station
 * markers and text labels. Labels are offset by zoom level and redrawn when the zoom changes, and
 * tapping a marker opens a vehicle info window or a station detail screen.
 */
package fensaro.xqsmanager.home;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.FileTileProvider;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.map.Tile;
import com.baidu.mapapi.map.TileOverlay;
import com.baidu.mapapi.map.TileOverlayOptions;
import com.baidu.mapapi.map.TileProvider;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.google.gson.Gson;

import fensaro.xqsmanager.ActivityEx;
import fensaro.xqsmanager.Interface.IStationUtilListener;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.base.FindStationInfoByPhoneResultBean;
import fensaro.xqsmanager.base.GetAllStationInfoResult;
import fensaro.xqsmanager.base.GetAllStationInfoResultBean;
import fensaro.xqsmanager.base.MyStation;
import fensaro.xqsmanager.bean.FindListResultBean;
import fensaro.xqsmanager.bean.FindRealTimePointListBean;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.util.LogUtil;
import fensaro.xqsmanager.util.MyStationUtil;
import fensaro.xqsmanager.util.ShowMenuUtil;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 显示公司下所有班车位置和状态
 * 
 */
public class ShowTourBus extends ActivityEx implements View.OnClickListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener, IStationUtilListener, BaiduMap.OnMapLoadedCallback {
	/**
	 * The activity itself, used as the Context for views, toasts, intents and the request queue.
	 */
	private Activity act;
	private LinearLayout layout;
	private MapView mapView;
	private BaiduMap map;
	private Timer timer;
	/**
	 * Checked when a vehicle marker is tapped; while true, the marker icon is swapped and the map
	 * recentres on it.
	 */
	private boolean isChange = true;
	private UiSettings mUiSettings;
	/**
	 * Vehicle markers from the last redraw, removed as a group at the start of the next
	 * ShowCarPoint.
	 */
	private List<Marker> markeList;
	private RequestQueue MyQueue;
	private RelativeLayout title;
	/**
	 * Station markers from the last redraw, removed alongside the vehicle markers before each
	 * redraw.
	 */
	private List<Marker> StationMarkerList;
	private BitmapDescriptor car1;
	private BitmapDescriptor car2;
	private BitmapDescriptor car3;
	private BitmapDescriptor car4;
	private BitmapDescriptor car5;
	private BitmapDescriptor car6;
	private BitmapDescriptor car7;
	private BitmapDescriptor car8;
	private BitmapDescriptor stationIcon;
	/**
	 * Ground overlay image decoded on the first timer tick and recycled in onDestroy.
	 */
	private BitmapDescriptor ShowMap;

	private ShowMenuUtil ShowStation;
	/**
	 * True until the first vehicle result or failure arrives; that first message closes the
	 * loading dialog.
	 */
	private boolean OneShow = true;
	/**
	 * Set by StopTimer so that a tick already running skips its network requests.
	 */
	private boolean isDestory = false;
	/**
	 * Base label offset in degrees of latitude at zoom 16. Other zoom bands scale it, so at zoom
	 * 18 a vehicle label sits 0.002 / 4 = 0.0005 above the marker.
	 */
	private float modify = 0.002f;
	StringBuffer buffer = new StringBuffer();
	private FindListResultBean res;
	/**
	 * Position of the last tapped vehicle marker, read by ShowCarPop as the info window anchor.
	 */
	private LatLng ShowCarInfoPosition;
	private String markerTitle;
	/** 是否已经获取到所有的车站信息 **/
	private boolean getStationPoint;
	/** 所有车站的信息 **/
	private List<GetAllStationInfoResult> StationInfoList;
	/** 存放车站坐标点的表 */
	private ArrayList<MyStation> StationList; // 站点表
	/**
	 * Zoom range reported by the offline tile provider.
	 */
	private static final int MAX_LEVEL = 21;
	private static final int MIN_LEVEL = 3;
	MapStatusUpdate mMapStatusUpdate;
	private TileOverlay tileOverlay;
	private Tile offlineTile;
	private TileProvider tileProvider;
	/**
	 * Text overlays for both vehicle and station labels, removed on every redraw and on every zoom
	 * change.
	 */
	private ArrayList<Overlay> ovList;
	private MyStationUtil stationUtil;
	/**
	 * 记录放大缩小事件后的当前的缩放级别
	 **/
	private float LastZoom;
	/**
	 * 从服务器返回的所有车的信息
	 **/
	private List<FindListResultBean> ModifyResult;
	/**
	 * Periodic job created in StartTimer; each run triggers either the station request or the
	 * vehicle request.
	 */
	private TimerTask task;
	/**
	 * Format used only for the timestamp logged on each tick.
	 */
	private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Ground overlay added once on the first tick, drawn over the same bounds used by offlineTile.
	 */
	private Overlay picture;
	/* 显示班车返回码 */
	private final int ShowCarOk = 8;
	/* 显示班车失败返回码 */
	private final int ShowCarFail = 9;
	/* 显示班车信息成功返回码*/
	private final int ShowCarInfoOK = 11;
	/* 显示班车信息失败返回码*/
	private final int ShowCarInfoFail = 12;
	/* 获取车站信息成功返回码 */
	private final int GetStationOK = 13;
	/* 获取车站信息失败返回码 */
	private final int GetStationFail = 14;
	/** 图标资源只加载一次 **/
	private int LoadCount = 0;


	/**
	 * Builds the MapView in code with an initial status: zoom 16 centred on a fixed point. The
	 * view has a custom pinch handler, and a vertical layout places the title bar above the map.
	 * init must run after setContentView because it reads the title bar views through initView.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = ShowTourBus.this;
		// The same centre and zoom are applied again in init through setMapStatus.
		LatLng lat = new LatLng(22.932417, 112.984168);
		MapStatus mapStatus = new MapStatus.Builder().target(lat).zoom(16).build();
		BaiduMapOptions mo = new BaiduMapOptions().mapStatus(mapStatus);
		mapView = new MapView(act, mo);
		// Replaces the map's own multi-touch zoom: the finger distance is sampled when the second
		// finger goes down and again when a finger lifts, and the map steps exactly one zoom
		// level.
		mapView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 获取触摸点的数目
				int count = event.getPointerCount();
				// 操作类型
				int type = event.getAction();
				// Only the moment a second pointer lands starts a pinch; a third finger gives a
				// count of 3 and is ignored.
				if ((type & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN && 2 == count) {// 多点触摸
					for (int i = 0; i < count; i++) {
						float x = event.getX(i);
						float y = event.getY(i);
						Point p = new Point((int) x, (int) y);
					}
					int xlen = Math.abs((int) event.getX(0) - (int) event.getX(1));
					int ylen = Math.abs((int) event.getY(0) - (int) event.getY(1));
					// Stores the starting finger distance in the nLenStart field, which lives
					// across touch events.
					nLenStart = Math.sqrt(xlen * xlen + ylen * ylen);

				} else if ((type & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP && 2 == count) {// 多点触摸
					for (int i = 0; i < count; i++) {
						float x = event.getX(i);
						float y = event.getY(i);
						Point p = new Point((int) x, (int) y);
					}
					int xlen = Math.abs((int) event.getX(0) - (int) event.getX(1));
					int ylen = Math.abs((int) event.getY(0) - (int) event.getY(1));
					// Example: a start distance of 100 px and an end distance of 180 px zooms from
					// 16 to 17. An equal or shorter distance zooms out by one level.
					double nowLen = Math.sqrt(xlen * xlen + ylen * ylen);
					if (nowLen > nLenStart) {
						MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(map.getMapStatus().zoom + 1);
						map.animateMapStatus(msu);
					} else {
						MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(map.getMapStatus().zoom - 1);
						map.animateMapStatus(msu);
					}
				}
				// Touches of two or more fingers are consumed, so zooming is only possible through
				// the pinch logic above. One finger reaches the map view, which pans the map.
				return count > 1;
			}
		});
		// Vertical LinearLayout: title bar on top, map filling the width below it.
		layout = new LinearLayout(act);
		layout.setOrientation(LinearLayout.VERTICAL);
		title = (RelativeLayout) View.inflate(act, R.layout.title_bar, null);
		RelativeLayout.LayoutParams mTitleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		title.setLayoutParams(mTitleLayoutParams);
		ViewGroup.LayoutParams mMapLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mapView.setLayoutParams(mMapLayoutParams);
		layout.addView(title);
		layout.addView(mapView);
		setContentView(layout);
		init();
	}
	
	/**
	 * Finger distance at the start of the current two-finger gesture, compared on pointer-up.
	 */
	private double nLenStart = 0;

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		// MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
		mapView.onResume();
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the Volley queue so pending responses are not delivered to the destroyed
		// activity's handler.
		this.MyQueue.stop();
		// Cancels the timer and sets isDestory, so a tick that is already running skips its
		// requests.
		StopTimer();
		if (ShowMap != null) {
			ShowMap.recycle();
			ShowMap = null;
		}
		// Clears markers and overlays before the MapView itself is destroyed.
		map.clear();
		// MapView的生命周期与Activity同步，当activity销毁时需调用MapView.destroy()
		mapView.onDestroy();
	}

	/**
	 * Set once the map reports it has loaded; nothing in this class reads it.
	 */
	private boolean mapLoaded = false;

	/**
	 * Wires the title bar: the return button finishes the activity, and the menu button opens
	 * BusListActivity. It then creates both marker lists before the timer starts, because the
	 * first redraw iterates them.
	 */
	private void initView() {
		TextView tv = title.findViewById(R.id.tv_title);
		tv.setText("观光车实时位置");
		ImageView Menu = title.findViewById(R.id.menu);
		Menu.setImageResource(R.drawable.icon_menu);
		Menu.setOnClickListener(this);
		ImageView img = title.findViewById(R.id.btn_return);
		img.setOnClickListener(this);
		markeList = new ArrayList<Marker>();
		StationMarkerList = new ArrayList<Marker>();
		// Polling begins here, so it always starts after the map, queue and listeners are set up
		// in init.
		StartTimer();
	}

	/**
	 * Prepares the map and shared objects in the order their consumers need them. The map is
	 * fetched before its listeners are registered, and the queue and stationUtil exist before
	 * initView starts the timer that uses them.
	 */
	private void init() {
		map = mapView.getMap();
		mUiSettings = map.getUiSettings();
		mUiSettings.setOverlookingGesturesEnabled(false); // 禁止俯瞰手势
		mUiSettings.setRotateGesturesEnabled(false); // 禁止旋转手势
		// One queue is shared by all requests in this activity and stopped in onDestroy.
		MyQueue = Volley.newRequestQueue(act);
		map.setOnMarkerClickListener(this);
		map.setOnMapStatusChangeListener(this);
		map.setOnMapLoadedCallback(this);
		// Sets LastZoom to 16 to match this status, so onMapStatusChange does nothing until the
		// zoom really differs.
		mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(16).target(new LatLng(22.932417, 112.984168)).build());
		map.setMapStatus(mMapStatusUpdate);
		ovList = new ArrayList<Overlay>();
		LastZoom = 16;
		stationUtil = new MyStationUtil(this);
		// Hides the base map's points of interest so only vehicle and station overlays show.
		map.showMapPoi(false);
		initView();
	}

	/**
	 * 设置离线地图相关
	 */
	private void offlineTile() {
		// Builds a tile layer from bundled asset images over a fixed rectangle. Any existing tile
		// layer is removed first, so repeated calls do not stack layers.
		if (tileOverlay != null && map != null) {
			tileOverlay.removeTileOverlay();
		}
		tileProvider = new FileTileProvider() {

			@Override
			public Tile getTile(int x, int y, int zoom) {
				// Tile path pattern: tiles/<zoom>/tile<x>_<y>.png. A missing asset returns null,
				// which leaves that tile empty.
				Bitmap bigmap = getFromAssets("tiles/" + zoom + "/tile" + x + "_" + y + ".png");
				if (bigmap == null) {
					return null;
				}
				// Tile expects raw pixel bytes, so the bitmap is converted, and it can be recycled
				// right after the copy.
				offlineTile = new Tile(bigmap.getWidth(), bigmap.getHeight(), toRawData(bigmap));
				bigmap.recycle();
				return offlineTile;
			}

			@Override
			public int getMaxDisLevel() {
				return MAX_LEVEL;
			}

			@Override
			public int getMinDisLevel() {
				return MIN_LEVEL;
			}
		};
		TileOverlayOptions tileOverlayOptions = new TileOverlayOptions();
		// The two corners define the area the offline tiles cover; the same corners bound the
		// ground overlay in StartTimer.
		LatLng lat = new LatLng(22.911702, 112.960767);
		LatLng lat2 = new LatLng(22.952641, 113.008269);
		LatLngBounds latlngb = new LatLngBounds.Builder().include(lat2).include(lat).build();
		tileOverlayOptions.tileProvider(tileProvider).setPositionFromBounds(latlngb);
		tileOverlay = map.addTileLayer(tileOverlayOptions);
	}

	private void setMapStatusLimits() {
		new LatLngBounds.Builder().include(new LatLng(39.94001804746338, 116.41224644234747)).include(new LatLng(39.90299859954822, 116.38359947963427));
		// Clamps zoom to the range 16 to 17 (maximum first, then minimum).
		map.setMaxAndMinZoomLevel(17, 16);
	}

	/*
	 * 获取Asset中的文件名,包括文件名后缀字符串
	 */
	public Bitmap getFromAssets(String fileName) {
		// Returns null when the asset cannot be opened or decoded; the exception is only printed.
		AssetManager am = getAssets();
		Bitmap bm = null;
		try {
			bm = BitmapFactory.decodeStream(am.open(fileName));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bm;
	}

	/**
	 * Copies the bitmap's pixels into a byte array sized for four bytes per pixel. For example, a
	 * 256×256 tile gives 256 × 256 × 4 = 262144 bytes.
	 */
	byte[] toRawData(Bitmap bitmap) {
		ByteBuffer dst = ByteBuffer.allocate(bitmap.getWidth() * bitmap.getHeight() * 4);
		bitmap.copyPixelsToBuffer(dst);
		byte[] data = dst.array();
		dst.clear();
		return data;
	}

	/**
	 * 获取实时点位置
	 */
	private void getPoint() {
		// The background thread only enqueues the request. Volley does the network work on its own
		// threads and delivers the listener callbacks on the main thread.
		new Thread() {
			public void run() {
				super.run();
				String basePath = "http://203.0.113.47:6868/RealtimeData/rest/";
				String url = basePath + "getcarrealtimedata";
				Log.e(debugLog, "获取所有车的位置的url:" + url);
				final Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						String json = response.toString();
						Gson gson = new Gson();
						// Parses the whole response into the bean; the vehicle list inside it may
						// be null, and ShowCarOk handles that case.
						FindRealTimePointListBean result = gson.fromJson(json, FindRealTimePointListBean.class);
						// The parsed bean goes through the handler as the message object, and
						// ShowCarOk casts it back.
						Message msg = handler.obtainMessage(ShowCarOk, result);
						handler.sendMessage(msg);
					}
				};
				Response.ErrorListener errorListener = new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("MyErrorLog", error.toString());
						handler.sendEmptyMessage(ShowCarFail);
					}
				};
				// A GET with no body; a failure only sends ShowCarFail, and the next tick tries
				// again.
				JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener);
				MyQueue.add(req);
			}
		}.start();
	}

	/**
	 * 获取车站坐标
	 */
	private void getStationPoint() {
		// The Runnable is invoked directly with run(), so the request is enqueued on the calling
		// thread, which is the timer thread.
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				String basePath = Constants.SERVER_PATH + "/CarDispatchConfig.svc/rest/";
				// 车站url
				String StationUrl = basePath + "GetAllStationInfo";
				Response.Listener<JSONObject> StListener = new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						String json = response.toString();
						Gson gson = new Gson();
						GetAllStationInfoResultBean resultBean = gson.fromJson(json, GetAllStationInfoResultBean.class);
						// The station list is passed on as-is; GetStationOK stores it, sets the
						// loaded flag and requests vehicles at once.
						List<GetAllStationInfoResult> result = resultBean.getGetAllStationInfoResult();
						Message msg = handler.obtainMessage(GetStationOK, result);
						handler.sendMessage(msg);
					}
				};
				Response.ErrorListener errorListener = new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("MyErrorLog", error.toString());
						Message msg = handler.obtainMessage(GetStationFail, error.toString());
						handler.sendMessage(msg);
					}
				};
				JsonObjectRequest req2 = new JsonObjectRequest(Request.Method.GET, StationUrl, null, StListener, errorListener);
				MyQueue.add(req2);
			}
		};
		// Runs synchronously; no new thread is created here.
		runnable.run();
	}

	/**
	 * 显示点到图上
	 */
	private void ShowCarPoint(List<FindListResultBean> list) {
		// 删除地图上之前添加的图标
		if (ovList != null) {
			// Every redraw starts by removing all labels and markers from the previous one, so
			// repeated polls do not accumulate overlays.
			int count = ovList.size();
			for (int i = 0; i < count; i++) {
				ovList.get(i).remove();
			}
			ovList.clear();
		}
		if (markeList != null) {
			int count = markeList.size();
			for (int i = 0; i < count; i++) {
				markeList.get(i).remove();
			}
			markeList.clear();
		}
		if (StationMarkerList != null) {
			int count = StationMarkerList.size();
			for (int i = 0; i < count; i++) {
				StationMarkerList.get(i).remove();
			}
			StationMarkerList.clear();
		}
		// The vehicle list passed in comes from OnScuess.
		int count = list.size();
		for (int i = 0; i < count; i++) {
			FindListResultBean res = list.get(i);
			// The icon is chosen from the heading value org in 45-degree bands. Example: 100 falls
			// in 91–135 and gets car2. Values from 0 to 45, and any value outside 1–360, get car8.
			LatLng lat = getLatlng(res.getBLat(), res.getBLon());
			int org = res.getOrg();
			Bundle bundle = new Bundle();
			bundle.putSerializable("result", res);
			bundle.putString("ClassInfo", "Car");
			String Phone = res.getPhone();
			// 画出图表
			MarkerOptions ooA = new MarkerOptions().position(lat).extraInfo(bundle).title(Phone);
			if (org > 45 && org <= 90) {
				ooA.icon(car1);
			} else if (org > 90 && org <= 135) {
				ooA.icon(car2);
			} else if (org > 135 && org <= 180) {
				ooA.icon(car3);
			} else if (org > 180 && org <= 225) {
				ooA.icon(car4);
			} else if (org > 225 && org <= 270) {
				ooA.icon(car5);
			} else if (org > 270 && org <= 315) {
				ooA.icon(car6);
			} else if (org > 315 && org <= 360) {
				ooA.icon(car7);
			} else {
				ooA.icon(car8);
			}
			// Each marker carries the bean and the tag "Car" in its extra bundle, which
			// onMarkerClick uses to tell vehicles from stations.
			Marker mMarkerA = (Marker) (map.addOverlay(ooA));
			markeList.add(mMarkerA);
			// 画出文字表
			double lat1 = lat.latitude;
			// The label is lifted north by an amount that shrinks as the zoom grows, so it stays
			// just above the icon on screen. Example: at zoom 16.5 it is +0.002, at 19.2 it is
			// +0.002 / 6.5 ≈ 0.00031. Below zoom 15 there is no offset.
			float zoom = map.getMapStatus().zoom;
			if (zoom >= 21) {
				lat1 = lat1 + modify / 24.5;
			}
			if (zoom >= 20 && zoom < 21) {
				lat1 = lat1 + modify / 12.5;
			}
			if (zoom >= 19 && zoom < 20) {
				lat1 = lat1 + modify / 6.5;
			}
			if (zoom >= 18 && zoom < 19) {
				lat1 = lat1 + modify / 4;
			}
			if (zoom >= 17 && zoom < 18) {
				lat1 = lat1 + modify / 2;
			}
			if (zoom >= 16 && zoom < 17) {
				lat1 = lat1 + modify;
			}
			if (zoom >= 15 && zoom < 16) {
				lat1 = lat1 + 2 * modify;
			}

			// Integer division: a raw 295 shows as 29 and a raw 300 as 30, which moves the
			// background from green to red.
			int speed = res.getSpeed() / 10;
			LatLng lat2 = getLatlng(lat1, lat.longitude);
			TextOptions mTextOptions = new TextOptions();
			mTextOptions.fontColor(Color.WHITE);
			mTextOptions.fontSize(30).position(lat2);
			// The label is aligned horizontally centred and vertically at its bottom edge; the
			// same settings apply to station labels here.
			mTextOptions.align(4, 32);
			// Offline vehicles always get a grey label with the offline text; otherwise the colour
			// follows speed. From 1 to 29 the label is green, at 30 or more red, and at 0 purple.
			// A negative speed sets no background.
			if (!res.getStatus().equals("离线")) {
				mTextOptions.text(res.getVehicleNumber() + "┆" + speed);
				if (speed > 0 && speed < 30) {
					mTextOptions.bgColor(0xFF329C12);
				} else if (speed >= 30) {
					mTextOptions.bgColor(0xFFEC3C3C);
				} else if (speed == 0) {
					mTextOptions.bgColor(0xFFA463CE);
				}
			} else {
				mTextOptions.text(res.getVehicleNumber() + "┆" + "离线");
				mTextOptions.bgColor(0xFF666666);
			}
			Overlay textOverlay = map.addOverlay(mTextOptions);
			ovList.add(textOverlay);
		}
		// Needs StationList, which OnScuess assigns just before calling this method.
		int size2 = StationList.size();
		for (int i = 0; i < size2; i++) {
			MyStation station = StationList.get(i);
			double lat1 = station.getLat();
			double lon1 = station.getLon();
			String StationName = station.getName();
			// Stations whose names contain "上行" are moved 0.0003 north and those containing "下行"
			// 0.0003 south, which separates opposite-direction stops at the same place.
			if (StationName.contains("上行")) {
				lat1 = lat1 + 0.0003;
			} else if (StationName.contains("下行")) {
				lat1 = lat1 - 0.0003;
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("result", station);
			bundle.putString("ClassInfo", "Station");
			// The station marker carries the tag "Station", which onMarkerClick uses to open
			// StationDetail.
			MarkerOptions mMaker = new MarkerOptions().position(getLatlng(lat1, lon1)).icon(stationIcon).extraInfo(bundle);
			Marker stationMarker = (Marker) map.addOverlay(mMaker);
			StationMarkerList.add(stationMarker);
			// 画出车站站点
			LatLng latlng = getLatlng(lat1, lon1);
			double lat2 = latlng.latitude;
			float zoom = map.getMapStatus().zoom;
			double lon2 = latlng.longitude;
			// Station label offsets are banded by zoom like the vehicle labels. Labels for "下行"
			// names go south by a slightly smaller step, while others go north. Names containing
			// "下行A" or "下行B" also shift east or west. Example at zoom 16.5: a "下行A" label moves
			// -0.001 in latitude and +0.002 in longitude.
			if (zoom >= 21) {
				if (StationName.contains("下行")) {
					lat2 = lat2 - modify / 26.5;
				} else {
					lat2 = lat2 + modify / 24.5;
				}
				if (StationName.contains("下行A")) {
					lon2 = lon2 + modify / 24.5;
				}
				if (StationName.contains("下行B")) {
					lon2 = lon2 - modify / 24.5;
				}
			}
			if (zoom >= 20 && zoom < 21) {
				if (StationName.contains("下行")) {
					lat2 = lat2 - modify / 14.5;
				} else {
					lat2 = lat2 + modify / 12.5;
				}
				if (StationName.contains("下行A")) {
					lon2 = lon2 + modify / 12.5;
				}
				if (StationName.contains("下行B")) {
					lon2 = lon2 - modify / 12.5;
				}
			}
			if (zoom >= 19 && zoom < 20) {
				if (StationName.contains("下行")) {
					lat2 = lat2 - modify / 8.5;
				} else {
					lat2 = lat2 + modify / 6.5;
				}
				if (StationName.contains("下行A")) {
					lon2 = lon2 + modify / 6.5;
				}
				if (StationName.contains("下行B")) {
					lon2 = lon2 - modify / 6.5;
				}
			}
			if (zoom >= 18 && zoom < 19) {
				if (StationName.contains("下行")) {
					lat2 = lat2 - modify / 6;
				} else {
					lat2 = lat2 + modify / 4;
				}
				if (StationName.contains("下行A")) {
					lon2 = lon2 + modify / 4;
				}
				if (StationName.contains("下行B")) {
					lon2 = lon2 - modify / 4;
				}
			}
			if (zoom >= 17 && zoom < 18) {
				if (StationName.contains("下行")) {
					lat2 = lat2 - modify / 4;
				} else {
					lat2 = lat2 + modify / 2;
				}
				if (StationName.contains("下行A")) {
					lon2 = lon2 + modify / 2;
				}
				if (StationName.contains("下行B")) {
					lon2 = lon2 - modify / 2;
				}
			}
			if (zoom >= 16 && zoom < 17) {
				if (StationName.contains("下行")) {
					lat2 = lat2 - modify / 2;
				} else {
					lat2 = lat2 + modify;
				}
				if (StationName.contains("下行A")) {
					lon2 = lon2 + modify;
				}
				if (StationName.contains("下行B")) {
					lon2 = lon2 - modify;
				}
			}
			if (zoom >= 15 && zoom < 16) {
				if (StationName.contains("下行")) {
					lat2 = lat2 - modify;
				} else {
					lat2 = lat2 + 2 * modify;
				}
				if (StationName.contains("下行A")) {
					lon2 = lon2 + 2 * modify;
				}
				if (StationName.contains("下行B")) {
					lon2 = lon2 - 2 * modify;
				}
			}
			// Label text shows the station name and the length of its car list.
			LatLng latlng3 = getLatlng(lat2, lon2);
			TextOptions mTextOptions = new TextOptions();
			mTextOptions.text(station.getName() + "┆" + station.getCarList().size() + "辆");
			mTextOptions.fontColor(Color.WHITE);
			mTextOptions.align(4, 32);
			mTextOptions.fontSize(30).bgColor(0xFF2775D6).position(latlng3);
			Overlay textOverlay = map.addOverlay(mTextOptions);
			ovList.add(textOverlay);
		}

	}

	/**
	 * Just wraps the pair into a LatLng; every coordinate in this class goes through it.
	 */
	private LatLng getLatlng(double lat, double lon) {
		return new LatLng(lat, lon);
	}

	/**
	 * Handles the two title bar buttons that initView wires to this listener.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_return:
			finish();
			break;

		case R.id.menu:
			// Opens BusListActivity through the base class helper.
			skipActivity(ShowTourBus.this, BusListActivity.class);
			break;
		}
	}

	/**
	 * 启动定时器
	 */
	private void StartTimer() {
		// The dialog stays until the first ShowCarOk or ShowCarFail message closes it.
		showProgressDialog("正在加载观光车实时位置");
		timer = new Timer();
		// Each tick picks exactly one request: stations until getStationPoint is true, then
		// vehicle points. The flag is set in GetStationOK and cleared in GetStationFail.
		task = new TimerTask() {

			@Override
			public void run() {
				if (!isDestory) {
					if (!getStationPoint) {
						getStationPoint();
					} else {
						getPoint();
					}
				}

				// 图标和底图只在第一次执行时加载
				// They are loaded on the main thread, which draws the map and uses the icons.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// LoadCount makes the icon and ground overlay setup happen once. It runs
						// on the UI thread because it adds an overlay to the map and fills the
						// icon fields that ShowCarPoint reads there.
						if (LoadCount == 0) {
							car1 = BitmapDescriptorFactory.fromResource(R.drawable.vehicle1);
							car2 = BitmapDescriptorFactory.fromResource(R.drawable.vehicle2);
							car3 = BitmapDescriptorFactory.fromResource(R.drawable.vehicle3);
							car4 = BitmapDescriptorFactory.fromResource(R.drawable.vehicle4);
							car5 = BitmapDescriptorFactory.fromResource(R.drawable.vehicle5);
							car6 = BitmapDescriptorFactory.fromResource(R.drawable.vehicle6);
							car7 = BitmapDescriptorFactory.fromResource(R.drawable.vehicle7);
							car8 = BitmapDescriptorFactory.fromResource(R.drawable.vehicle8);
							ShowMap = BitmapDescriptorFactory.fromResource(R.drawable.mymap);
							stationIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_station);
							LatLng latlngA = new LatLng(22.911702, 112.960767);
							LatLng latlngB = new LatLng(22.952641, 113.008269);
							LatLngBounds bounds = new LatLngBounds.Builder().include(latlngB).include(latlngA).build();
							if (ShowMap != null) {
								// The ground image is drawn at 0.8 transparency over the same
								// bounds as the offline tile area.
								GroundOverlayOptions ooGround = new GroundOverlayOptions().positionFromBounds(bounds).image(ShowMap).transparency(0.8f);
								picture = map.addOverlay(ooGround);
							}
							LoadCount++;
						}
					}
				});
				Log.e("MyErrorLog", df.format(new Date()));

			}
		};
		// First run after 3 seconds, then every 3 seconds until StopTimer cancels it.
		timer.schedule(task, 3000, 3000);
	}

	/**
	 * 停止定时器
	 */
	private void StopTimer() {
		// The flag is set before cancelling, so a run that has already started still skips its
		// requests.
		isDestory = true;
		if (timer != null) {
			timer.cancel();
		}

	}

	/**
	 * Receives all network results on the main thread; Handler() binds to the thread that creates
	 * the activity. Each message code below matches one success or failure path.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case ShowCarOk:
				// Only the first vehicle result closes the loading dialog; later polls redraw
				// silently.
				if (OneShow) {
					closeProgressDialog();
					OneShow = false;
				}
				FindRealTimePointListBean ResultList = (FindRealTimePointListBean) msg.obj;
				List<FindListResultBean> list = ResultList.getGetCarRealtimeDataResult();
				if (list == null) {
					Toast.makeText(act, "数据为空", Toast.LENGTH_SHORT).show();
				} else {
					// The station list is rebuilt from StationInfoList on every poll, so each
					// station starts with an empty car list. This relies on GetStationOK having
					// run first, which the tick order guarantees.
					ArrayList<MyStation> StationList = new ArrayList<MyStation>();
					int size = StationInfoList.size();
					// A starting value that the first name is unlikely to contain. After each
					// station, SameStation becomes the first two characters of that station's
					// name, so each station is compared with the one before it.
					String SameStation = "阿里巴巴";
					int Count = 0;
					for (int i = 0; i < size; i++) {
						GetAllStationInfoResult StationBean = StationInfoList.get(i);
						MyStation mStation = new MyStation();
						String StationName = StationBean.getStationName();
						// Names must be at least two characters long, or substring throws.
						boolean stationIsSame = StationName.contains(SameStation);
						mStation.setName(StationName);
						// For example, after a station named "AB1", a following "AB2" counts as
						// the same station.
						SameStation = StationName.substring(0, 2);
						double StationLat = Double.parseDouble(StationBean.getStationLat());
						double StationLon = Double.parseDouble(StationBean.getStationLon());
						mStation.setNotHaveMore(true);
						mStation.setLat(StationLat);
						mStation.setLon(StationLon);
						mStation.setRemainLat(StationLat);
						mStation.setRemainLon(StationLon);
						// 解决车站重叠问题
						if (stationIsSame) {
							mStation.setNotHaveMore(false);
							// The first repeat moves 0.0001 north. Count is only raised once, so
							// every later repeat in the same run gets the same +0.00005 latitude
							// and +0.0003 longitude shift. A non-matching name resets Count to 0.
							if (Count == 0) {
								StationLat = StationLat + 0.0001;
								mStation.setLat(StationLat);
								Count++;
							} else {
								StationLat = StationLat + 0.00005;
								StationLon = StationLon + 0.0003;
								mStation.setLat(StationLat);
								mStation.setLon(StationLon);
							}
						} else {
							// The remain coordinates set above keep the unshifted position
							// whichever branch runs.
							Count = 0;
						}
						mStation.setCarList(new ArrayList<FindListResultBean>());
						mStation.setNextStationName(StationBean.getNextStationName());
						mStation.setDepartureTime(StationBean.getDepartureTime());
						mStation.setStationPhone(StationBean.getStationPhone());
						mStation.setDirection(StationBean.getDirection());
						StationList.add(mStation);
					}
					// The lists go to MyStationUtil; OnScuess, the listener this activity
					// registered, stores them and triggers the redraw.
					stationUtil.GetParkCarNum(list, StationList);
				}
				break;
			case ShowCarFail:
				if (OneShow) {
					closeProgressDialog();
					Toast.makeText(act, "获取观光车实时位置失败。", Toast.LENGTH_SHORT).show();
					OneShow = false;
				}
				break;
			// Marks the stations as loaded and starts the first vehicle request straight away
			// instead of waiting for the next tick.
			case GetStationOK:
				StationInfoList = (List<GetAllStationInfoResult>) msg.obj;
				getStationPoint = true;
				getPoint();
				break;
			case GetStationFail:
				// Clearing the flag makes the next tick request stations again rather than
				// vehicles.
				getStationPoint = false;
				String res = (String) msg.obj;
				showToast("获取车站信息失败");
				break;
				// 显示班车信息Tips，相关信息弹框
			case ShowCarInfoOK:
				// ShowCarInfoOK carries the next station's name for the info window;
				// ShowCarInfoFail carries the error text.
				closeProgressDialog();
				String NextOneStationName = (String) msg.obj;
				ShowCarPop(NextOneStationName);
				break;
			case ShowCarInfoFail:
				closeProgressDialog();
				String Err = (String) msg.obj;
				showErrMsg(Err);
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onMapStatusChangeStart(MapStatus status) {

	}

	/**
	 * Redraws only the text labels when the zoom level changes, because their offsets depend on
	 * zoom; markers keep their positions. Pans leave the zoom unchanged and return at the first
	 * check.
	 */
	@Override
	public void onMapStatusChange(MapStatus status) {
		float zoom = map.getMapStatus().zoom;
		if (LastZoom == zoom) {
			return;
		}
		// Labels are removed even when there is no data yet. In that case the method returns
		// before updating LastZoom, so the next status change redraws again.
		if (ovList != null) {
			int count = ovList.size();
			for (int i = 0; i < count; i++) {
				ovList.get(i).remove();
			}
			ovList.clear();
		}
		if (ModifyResult == null) {
			return;
		}
		int count = ModifyResult.size();
		for (int i = 0; i < count; i++) {
			FindListResultBean res = ModifyResult.get(i);
			LatLng lat = getLatlng(res.getBLat(), res.getBLon());
			double lat1 = lat.latitude;
			if (zoom >= 21) {
				lat1 = lat1 + modify / 24.5;
			}
			if (zoom >= 20 && zoom < 21) {
				lat1 = lat1 + modify / 12.5;
			}
			if (zoom >= 19 && zoom < 20) {
				lat1 = lat1 + modify / 6.5;
			}
			if (zoom >= 18 && zoom < 19) {
				lat1 = lat1 + modify / 4;
			}
			if (zoom >= 17 && zoom < 18) {
				lat1 = lat1 + modify / 2;
			}
			if (zoom >= 16 && zoom < 17) {
				lat1 = lat1 + modify;
			}
			if (zoom >= 15 && zoom < 16) {
				lat1 = lat1 + 2 * modify;
			}

			// Same speed scaling and colour rules as ShowCarPoint; labels here are positioned
			// without the alignment call.
			int speed = res.getSpeed() / 10;
			LatLng lat2 = getLatlng(lat1, lat.longitude);
			TextOptions mTextOptions = new TextOptions();
			mTextOptions.fontColor(Color.WHITE);
			mTextOptions.fontSize(30).position(lat2);
			if (!res.getStatus().equals("离线")) {
				mTextOptions.text(res.getVehicleNumber() + "┆" + speed);
				if (speed > 0 && speed < 30) {
					mTextOptions.bgColor(0xFF329C12);
				} else if (speed >= 30) {
					mTextOptions.bgColor(0xFFEC3C3C);
				} else if (speed == 0) {
					mTextOptions.bgColor(0xFFA463CE);
				}
			} else {
				mTextOptions.text(res.getVehicleNumber() + "┆" + "离线");
				mTextOptions.bgColor(0xFF666666);
			}
			Overlay textOverlay = map.addOverlay(mTextOptions);
			ovList.add(textOverlay);
		}
		// Uses the StationList field stored by OnScuess, with the same up/down and zoom-band
		// offsets as ShowCarPoint.
		int size2 = StationList.size();
		for (int i = 0; i < size2; i++) {
			MyStation station = StationList.get(i);
			double lat1 = station.getLat();
			double lon1 = station.getLon();
			String StationName = station.getName();
			if (StationName.contains("上行")) {
				lat1 = lat1 + 0.0003;
			} else if (StationName.contains("下行")) {
				lat1 = lat1 - 0.0003;
			}
			// 画出车站站点
			LatLng latlng = getLatlng(lat1, lon1);
			double lat2 = latlng.latitude;
			double lon2 = latlng.longitude;
			if (zoom >= 21) {
				if (StationName.contains("下行")) {
					lat2 = lat2 - modify / 26.5;
				} else {
					lat2 = lat2 + modify / 24.5;
				}
				if (StationName.contains("下行A")) {
					lon2 = lon2 + modify / 24.5;
				}
				if (StationName.contains("下行B")) {
					lon2 = lon2 - modify / 24.5;
				}
			}
			if (zoom >= 20 && zoom < 21) {
				if (StationName.contains("下行")) {
					lat2 = lat2 - modify / 14.5;
				} else {
					lat2 = lat2 + modify / 12.5;
				}
				if (StationName.contains("下行A")) {
					lon2 = lon2 + modify / 12.5;
				}
				if (StationName.contains("下行B")) {
					lon2 = lon2 - modify / 12.5;
				}
			}
			if (zoom >= 19 && zoom < 20) {
				if (StationName.contains("下行")) {
					lat2 = lat2 - modify / 8.5;
				} else {
					lat2 = lat2 + modify / 6.5;
				}
				if (StationName.contains("下行A")) {
					lon2 = lon2 + modify / 6.5;
				}
				if (StationName.contains("下行B")) {
					lon2 = lon2 - modify / 6.5;
				}
			}
			if (zoom >= 18 && zoom < 19) {
				if (StationName.contains("下行")) {
					lat2 = lat2 - modify / 6;
				} else {
					lat2 = lat2 + modify / 4;
				}
				if (StationName.contains("下行A")) {
					lon2 = lon2 + modify / 4;
				}
				if (StationName.contains("下行B")) {
					lon2 = lon2 - modify / 4;
				}
			}
			if (zoom >= 17 && zoom < 18) {
				if (StationName.contains("下行")) {
					lat2 = lat2 - modify / 4;
				} else {
					lat2 = lat2 + modify / 2;
				}
				if (StationName.contains("下行A")) {
					lon2 = lon2 + modify / 2;
				}
				if (StationName.contains("下行B")) {
					lon2 = lon2 - modify / 2;
				}
			}
			if (zoom >= 16 && zoom < 17) {
				if (StationName.contains("下行")) {
					lat2 = lat2 - modify / 2;
				} else {
					lat2 = lat2 + modify;
				}
				if (StationName.contains("下行A")) {
					lon2 = lon2 + modify;
				}
				if (StationName.contains("下行B")) {
					lon2 = lon2 - modify;
				}
			}
			if (zoom >= 15 && zoom < 16) {
				if (StationName.contains("下行")) {
					lat2 = lat2 - modify;
				} else {
					lat2 = lat2 + 2 * modify;
				}
				if (StationName.contains("下行A")) {
					lon2 = lon2 + 2 * modify;
				}
				if (StationName.contains("下行B")) {
					lon2 = lon2 - 2 * modify;
				}
			}
			LatLng latlng3 = getLatlng(lat2, lon2);
			TextOptions mTextOptions = new TextOptions();
			mTextOptions.text(station.getName() + "┆" + station.getCarList().size() + "辆");
			mTextOptions.fontColor(Color.WHITE);
			mTextOptions.fontSize(30).bgColor(0xFF2775D6).position(latlng3);
			Overlay textOverlay = map.addOverlay(mTextOptions);
			ovList.add(textOverlay);
		}
		// Recorded last, so the next call compares against the zoom these labels were drawn for.
		LastZoom = zoom;
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus status) {

	}

	/**
	 * Tells station markers from vehicle markers by the "ClassInfo" string put into each marker's
	 * bundle. Returning true consumes the click so the map does not handle it as well.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		Bundle extraInfo = marker.getExtraInfo();
		LatLng position = marker.getPosition();
		// Every marker added by ShowCarPoint has this key; a marker without a bundle would fail
		// here.
		String ClassInfo = extraInfo.getString("ClassInfo");
		markerTitle = marker.getTitle();
		// 判断是车站还是动态点
		if (ClassInfo.equals("Station")) {
			MyStation station = (MyStation) extraInfo.getSerializable("result");
			ShowStationPop(station);
		} else {
			FindListResultBean res = (FindListResultBean) extraInfo.getSerializable("result");
			this.res = res;
			// 缓存车点位置
			ShowCarInfoPosition = position;
			// The bean and position are stored before ShowCarPop runs, because it reads both
			// fields.
			ShowCarPop(res.getNextStationName());
			if (isChange) {
				marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.vehicle_bg));
				setCenter(position);
			}
		}
		return true;
	}

	private void setCenter(LatLng mMarkerLatLng) {
		// Recentres at zoom 18; the zoom change then triggers onMapStatusChange, which redraws the
		// labels with the zoom-18 offsets.
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(mMarkerLatLng).zoom(18).build());
		map.setMapStatus(mMapStatusUpdate);
	}

	/**
	 * Callback from MyStationUtil: stores both lists for onMapStatusChange and redraws. Any
	 * exception during drawing is printed and the previous overlays stay removed.
	 */
	@Override
	public void OnScuess(ArrayList<MyStation> StationList, List<FindListResultBean> ModifyResult) {
		this.ModifyResult = ModifyResult;
		this.StationList = StationList;
		try {
			ShowCarPoint(ModifyResult);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Failure callback from MyStationUtil; nothing is shown or retried here, and the timer keeps
	 * polling.
	 */
	@Override
	public void OnFail() {

	}

	/**
	 * 显示车的详细信息
	 **/
	private void ShowCarPop(String NextOneStationName) {
		// Builds the info window above ShowCarInfoPosition, 15 pixels up, using the bean held in
		// res. Both fields must already be set, either by onMarkerClick or before the
		// ShowCarInfoOK message arrives.
		InfoWindow mInfoWindow;
		View view = View.inflate(act, R.layout.info_window, null);
		mInfoWindow = new InfoWindow(view, ShowCarInfoPosition, -15);
		TextView BusName = view.findViewById(R.id.BusName);
		TextView mBusSpeed = view.findViewById(R.id.mBusSpeed);
		TextView BusStatus = view.findViewById(R.id.BusStatus);
		TextView BusHistory = view.findViewById(R.id.BusHistory);
		TextView WindosClose = view.findViewById(R.id.WindosClose);
		TextView NextOneStation = view.findViewById(R.id.NextOneStation);

		// Speed is shown as the raw value divided by 10, the same scaling as the map labels.
		BusName.setText(res.getVehicleNumber());
		mBusSpeed.setText(res.getSpeed() / 10 + "km/h");
		final String phone = res.getPhone();
		String status = res.getStatus();
		// The status colour is chosen by exact text match; any other status keeps the layout's
		// default colour.
		if (status.equals("停泊")) {
			BusStatus.setTextColor(getResources().getColor(R.color.black));
		}
		if (status.equals("正常")) {
			BusStatus.setTextColor(getResources().getColor(R.color.blue02));
		}
		if (status.equals("超速")) {
			BusStatus.setTextColor(getResources().getColor(R.color.red));
		}
		if (status.equals("离线")) {
			BusStatus.setTextColor(getResources().getColor(R.color.black));
		}
		
		BusStatus.setText(status);
		NextOneStation.setText(NextOneStationName);
		// Opens RunningTrack for this vehicle's phone number. REORDER_TO_FRONT brings an existing
		// RunningTrack to the front instead of stacking another one.
		BusHistory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				map.hideInfoWindow();
				Intent intent = new Intent(act, RunningTrack.class);
				intent.putExtra("phone", phone);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}
		});
		WindosClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				map.hideInfoWindow();

			}
		});
		map.showInfoWindow(mInfoWindow);

	}

	/**
	 * Asks the realtime service for the next station of the vehicle in res, identified by its
	 * phone and direction. The result arrives as ShowCarInfoOK or ShowCarInfoFail, and either one
	 * closes the dialog opened here.
	 */
	private void ShowCarPopPrePare() {
		showProgressDialog("正在查询数据请稍等");
		Runnable run = new Runnable() {

			@Override
			public void run() {
				String GetUrl = "http://203.0.113.47:6868/RealtimeData/rest/" + "GetStationRealtimeData";
				// 正常的请求,listener回调
				Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						String json = response.toString();
						Gson gson = new Gson();
						FindStationInfoByPhoneResultBean res = gson.fromJson(json, FindStationInfoByPhoneResultBean.class);
						String PointName = res.getFindStationInfoByPhoneResult().getPointName();
						Message msg = handler.obtainMessage(ShowCarInfoOK, PointName);
						handler.sendMessage(msg);
					}
				};
				// 异常的请求,后台报错
				Response.ErrorListener errorListener = new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtil.e("获取车辆下一站信息时接口错误" + error.toString());
						Message msg = handler.obtainMessage(ShowCarInfoFail, error.toString());
						handler.sendMessage(msg);

					}
				};
				String CarPhone = res.getPhone();
				String UpDownLink = String.valueOf(res.getUpDownLink());
				// Phone and direction go into the query string as plain concatenation, without URL
				// encoding.
				String subUrl = "?phone=" + CarPhone + "&direction=" + UpDownLink;
				JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(GetUrl + subUrl, null, listener, errorListener);
				MyQueue.add(mJsonObjectRequest);

			}
		};
		// Called directly, so the request is enqueued on the caller's thread.
		run.run();
	}

	/**
	 * Passes the MyStation object, which must be serializable, to StationDetail.
	 */
	private void ShowStationPop(MyStation station) {
		Intent intent = new Intent(act, StationDetail.class);
		intent.putExtra("StationInfo", station);
		startActivity(intent);
	}

	/**
	 * Back dismisses the ShowStation menu when it is showing and otherwise finishes the activity.
	 * Returning true consumes every key, including those other than back.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (ShowStation != null) {
				if (ShowStation.isShow()) {
					ShowStation.dismiss();
				} else {
					finish();
				}
			} else {
				finish();
			}
		}
		return true;
	}

	@Override
	public void onMapLoaded() {
		// Recorded only; no other code in this class reads mapLoaded.
		mapLoaded = true;
	}

}
