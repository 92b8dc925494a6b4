/*
 * Draws passenger positions as a heat map on a Baidu map overlaid with a URL tile layer. onCreate
 * binds the views and calls init, which centres the map on a fixed point at zoom 16, hides points
 * of interest, sets the title from the intent and calls GetData. GetData shows a progress dialog,
 * queues a Volley GET tagged with this activity and adds the tile overlay. The response is parsed
 * with Gson and its list is posted to handler, which turns each record into a LatLng and adds one
 * HeatMap, while an error only closes the dialog. onDestroy cancels the tagged request and drops
 * queued messages before it tears down the map.
 */
package fensaro.xqsmanager.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.HeatMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.TileOverlay;
import com.baidu.mapapi.map.TileOverlayOptions;
import com.baidu.mapapi.map.TileProvider;
import com.baidu.mapapi.map.UrlTileProvider;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.google.gson.Gson;

import fensaro.xqsmanager.ActivityEx;
import fensaro.xqsmanager.ExitApplication;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.bean.HeatData;
import fensaro.xqsmanager.bean.HeatMapData;
import fensaro.xqsmanager.model.RequestManager;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 客流分布热力图
 * 
 * 
 */
public class PassengerFlowHeatMap extends ActivityEx implements View.OnClickListener,BaiduMap.OnMapLoadedCallback {
	@BindView(id = R.id.mapview) private MapView mMapView;//地图显示控件
	@BindView(id = R.id.btn_return) private ImageView Close; //返回按钮
	@BindView(id = R.id.tv_title) private TextView title; // 显示标题

	private BaiduMap mBaiduMap;
	private Activity act;
	private RequestQueue MyQueue;
	private HeatMap heatmap;
	private BitmapDescriptor ShowMap;
	/**
	 * Message codes of the handler.
	 */
	private final int Success = 0, Fail = 1, Error = 2;

	/**
	 * Returned by the tile provider as its minimum and maximum display levels, so the tile layer
	 * is shown only between zoom levels 3 and 21.
	 */
	private static final int MIN_LEVEL = 3;
	private static final int MAX_LEVEL = 21;
	private TileOverlay tileOverlay;
	private TileProvider tileProvider;
	private boolean mapLoaded = false;
	/**
	 * The map SDK fills {z}, {x} and {y} with the zoom level and tile coordinates of each tile it
	 * requests.
	 */
	private final String tileUrl = "http://203.0.113.10:8001/xihuimap/Content/map_xh/tiles/{z}/tile-{x}_{y}.png";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_passenger_flow_heat_map);
		act = this;
		ExitApplication.getInstance().addActivity(this);
		AnnotateUtil.initBindView(this);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The MapView lifecycle calls follow the activity's own, so the map pauses and resumes
		// with it.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		Log.e(debugLog, "执行销毁");
		// A pending heat data request and its queued message are dropped, so no answer draws on
		// the destroyed map or closes a dialog after it. Overlays are cleared while the MapView
		// still exists. MapView.onDestroy then runs before super.onDestroy.
		MyQueue.cancelAll(act);
		handler.removeCallbacksAndMessages(null);
		mBaiduMap.clear();
		mMapView.onDestroy();
		super.onDestroy();
	}

	/**
	 * 初始化界面控件和地图资源
	 */
	private void init() {
		// The request added in GetData is tagged with act, which is what lets cancelAll(act) in
		// onDestroy find it.
		MyQueue = RequestManager.getRequestQueue();
		mBaiduMap = mMapView.getMap();
		LatLng SiEr = new LatLng(31.585641, 120.275017);
		MapStatusUpdate SiErMap = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(SiEr).zoom(16)
						.build());
		// The map opens on this fixed point at zoom 16 before any heat data arrives.
		mBaiduMap.setMapStatus(SiErMap);
		// Hides the base map's points of interest so only the tiles and the heat layer stand out.
		mBaiduMap.showMapPoi(false);
		String Title = getIntent().getStringExtra("title");// 标题
		title.setText(Title);
		// 页面关闭
		Close.setOnClickListener(this);
		GetData();
	}
	private void offlineTile() {
		// 移除地图上已有的瓦片图层
		if (tileOverlay != null && mBaiduMap != null) {
			tileOverlay.removeTileOverlay();
		}
		tileProvider = new UrlTileProvider() {

			@Override
			public String getTileUrl() {
				return tileUrl;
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

		TileOverlayOptions options = new TileOverlayOptions();
		// Bounds of ±80 latitude and ±180 longitude place the overlay over nearly the whole world,
		// so tiles are not clipped to a region.
		LatLng northeast = new LatLng(80, 180);
		LatLng southwest = new LatLng(-80, -180);
		LatLngBounds bounds = new LatLngBounds.Builder()
				.include(northeast)
				.include(southwest)
				.build();
		options.tileProvider(tileProvider).setPositionFromBounds(bounds);
		tileOverlay = mBaiduMap.addTileLayer(options);
	}
	private void GetData() {
		// The dialog is closed by handler in the Success and Error cases.
		showProgressDialog("正在加载热力图数据");

		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				String url = Constants.SERVER_PATH + Constants.FindAreasByHeat;
				LogUtil.e("获取热力图数据的url:" + url);
				// 正确返回数据，调用该方法
				Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Gson gson = new Gson();

						// Gson maps the whole response onto HeatMapData, whose
						// getFindAreasByHotResult list carries one record per point.
						HeatMapData dataBean = gson.fromJson(response.toString(),
								HeatMapData.class);

						List<HeatData> HeatDataList = dataBean
								.getFindAreasByHotResult();

						LogUtil.e("返回数据成功");
						Log.e("test", "热力图数据=" + response.toString());
						// what is Success (0) and obj is the parsed list, which case Success casts
						// back to ArrayList<HeatData>.
						Message msg = handler.obtainMessage(Success,
								HeatDataList);
						handler.sendMessage(msg);
					}
				};

				// 访问连接异常的时候调用该方法
				Response.ErrorListener errorListener = new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtil.e("连接异常" + error.toString());
						Log.e("test", "地图连接错误原因=" + error.toString());
						// On a connection error only the dialog closes; the map keeps its tiles
						// without a heat layer and nothing retries.
						handler.sendEmptyMessage(Error);
					}
				};
				JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
						url, null, listener, errorListener);
				request.setTag(act);
				MyQueue.add(request);
				
				offlineTile();
				
			}

		};
		// run() is called directly, so no thread is started: the request is only queued, and the
		// method returns once the tile overlay is added.
		runnable.run();
		
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Success:
				closeProgressDialog();
				// The cast holds for the Gson-built list, since Gson creates a List field as an
				// ArrayList.
				ArrayList<HeatData> HeatDataList = (ArrayList<HeatData>) msg.obj;
				
				int size = HeatDataList.size();
				List<LatLng> data = new ArrayList<LatLng>();
				for (int i = 0; i < size; i++) {
					HeatData mHeatData = HeatDataList.get(i);
					String extendField1 = mHeatData.getExtendField1();
					String extendField2 = mHeatData.getExtendField2();
					
					// extendField1 is read as longitude and extendField2 as latitude. An empty
					// field becomes 0.0, so that point falls at 0, 0. Any other non-numeric text
					// makes Double.parseDouble throw.
					if(extendField1.equals("")){
						extendField1 = "0.0";
					}
					if(extendField2.equals("")){
						extendField2 = "0.0";
					}
					
					double longitude = Double.parseDouble(extendField1);
					double latitude = Double.parseDouble(extendField2);
					
					// LatLng takes latitude first, so the second field is passed first; for
					// example, fields "120.5" and "31.5" give LatLng(31.5, 120.5).
					LatLng latlng = new LatLng(latitude, longitude);
					
					data.add(latlng);
				}
					// Each Success adds another HeatMap; mBaiduMap.clear in onDestroy removes them
					// with the other overlays.
					heatmap = new HeatMap.Builder().data(data).build();
					mBaiduMap.addHeatMap(heatmap);

				break;
			// 失败处理
			case Fail:break;
			case Error:
				closeProgressDialog();
				break;

			default:
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			// finish leads to onDestroy, where the request and the map are released.
			this.finish();
			break;

		default:
			break;
		}

	}
	@Override
	public void onMapLoaded() {
		mapLoaded = true;
		
	}

}
