/*
 * Fetches car statistics for two holiday periods from the server and draws each period as a bar
 * chart. onCreateView shows a progress dialog and starts MyRunnable on a new thread. MyRunnable
 * checks connectivity, then either queues a Volley GET through getData or posts message 0. A
 * successful response posts message 1 with the parsed result to mHandler, which runs setData to
 * scale the totals and then initView to add the charts; message 0 closes the dialog and shows a
 * failure toast. Pull-to-refresh only ends the refresh animation after two seconds and does not
 * reload data.
 */
package fensaro.xqsmanager.home.statistic;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import fensaro.xqsmanager.BaseFragment;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.base.ModuleChart;
import fensaro.xqsmanager.bean.CarforRc;
import fensaro.xqsmanager.model.RequestManager;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.util.NetworkUtils;
import fensaro.xqsmanager.util.ProgressDlgUtil;
import fensaro.xqsmanager.view.RefreshableView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;

public class CarGoldFragment extends BaseFragment implements
		RefreshableView.RefreshListener {
/*-------------------------------------
 * 		  	数据定义
 -------------------------------------*/
	public static final int Refresh = 5; 
	/**
	 * Captured in onCreate and used as the Context for charts, toasts, the progress dialog and the
	 * connectivity check.
	 */
	private Activity mActivity;
	StringRequest request;
	private String responseMsg;//json中获取到的相应信息
	private CarforRc.FindCarForRCStatis getDataResult;//网络请求成功后获取到的数据结果
	/**
	 * Created in onCreateView before any data arrives, so setData can rely on it being set.
	 */
	private DecimalFormat format;
	/** 元旦 数据定义*/
	private String[] xLabels01 = null;
	/**
	 * Holds the scaled totals. Each slot stays 0 if no unit branch in setData matches.
	 */
	private double[] value01 = null;
	private String[] type01 = { "元旦走势" };
	/** 国庆 数据定义*/
	private String[] xLabels02 = null;
	private double[] value02 = null;
	private String[] type02 = { "国庆走势" };
	/**
	 * One colour for the single series; built in onCreateView because it needs getResources().
	 */
	private int[] colors = null;
	/**
	 * The largest scaled value, passed to the bar renderer. It stays 0.0 until setData finds a
	 * positive maximum.
	 */
	private double mMax01 = 0.0;
	private double mMax02 = 0.0;
	/*-------------------------------------
	 * 		  	组件定义
	 -------------------------------------*/
	@BindView(id = R.id.refresh_gold)
	private RefreshableView mRefreshableView;
	@BindView(id = R.id.layout_gold_yuandan)
	private LinearLayout ll_yuandan;
	@BindView(id = R.id.layout_gold_guoqing)
	private LinearLayout ll_guoqing;
	@BindView(id = R.id.tv_unit05)//元旦单位
	private TextView tv_unit05;
	
	/*-------------------------------------
	 * 		  	生命周期
	-------------------------------------*/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_gold, container, false);
		ViewGroup parent = (ViewGroup) view.getParent();  
		if (parent != null){
			parent.removeAllViewsInLayout();
		}
		
		// Binding has to come first, because the next line and later chart code dereference the
		// annotated view fields.
		AnnotateUtil.initBindView(this, view);
		mRefreshableView.setRefreshListener(this);
		// The US locale forces a dot as the decimal separator, so Double.valueOf can parse the
		// formatted text back. This gives two-decimal rounding.
		format = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
		colors = new int[] {getResources().getColor(R.color.darkblue) };
		ProgressDlgUtil.showProgressDlg("正在加载中...", mActivity);
		// The connectivity check and request start run off the UI thread; every outcome comes back
		// through mHandler.
		new Thread(new MyRunnable()).start();
		return view;
	}
	
	/**创建View*/
	private GraphicalView barChart01;
	private GraphicalView barChart02;
	/**
	 * A null label array means setData found an empty list, so that section is hidden. Each call
	 * adds a new chart view to its layout and does not replace an earlier one.
	 */
	private void initView() {
			if (xLabels01 != null) {
				ll_yuandan.setVisibility(View.VISIBLE);
				ModuleChart chart = new ModuleChart(mActivity, this.type01, this.xLabels01, this.value01, 5.5, this.colors);
				this.barChart01 = ChartFactory.getBarChartView(mActivity, chart.getBarDataset(), chart.getBarRenderer(mMax01), BarChart.Type.DEFAULT);
				ll_yuandan.addView(barChart01);
				ll_yuandan.invalidate();
			}else{
				ll_yuandan.setVisibility(View.GONE);
			}
			
			if (xLabels02 != null) {
				ll_guoqing.setVisibility(View.VISIBLE);
				ModuleChart chart = new ModuleChart(mActivity, this.type02, this.xLabels02, this.value02, 5.5, this.colors);
				this.barChart02 = ChartFactory.getBarChartView(mActivity, chart.getBarDataset(), chart.getBarRenderer(mMax02), BarChart.Type.DEFAULT);
				ll_guoqing.addView(barChart02);
				ll_guoqing.invalidate();
			}else{
				ll_guoqing.setVisibility(View.GONE);
			}
	}
	
	/**整理数据----按最大值选择单位并换算*/
	private void setData() {
		//查询数据统计—元旦
		List<CarforRc.FindCarForRCStatis.Yuandan> mYuandan = getDataResult.getYuandan();
		// An empty list leaves xLabels01 at its current value, which is null on first load, so
		// initView hides this chart.
		if(mYuandan.size() != 0){
		xLabels01 = new String[mYuandan.size()];
		value01 = new double[mYuandan.size()];
		List<Double> list = new ArrayList<>();
		for (int i = 0; i < mYuandan.size(); i++) {
			xLabels01[i] = mYuandan.get(i).getStatisDate();
			list.add(Double.valueOf(mYuandan.get(i).getTotals()));
		}
		// The list is non-empty here, so Collections.max has an element to return. The maximum
		// alone picks one divisor for every bar. Example: totals 1500 and 800 give a max in (999,
		// 9999], which selects thousands, so the bars become 1.5 and 0.8 and mMax01 becomes 1.5.
		Double max = Collections.max(list);	
		if (max > 0 && max <= 999) {
			tv_unit05.setText("单位：辆");
			for (int i = 0; i < list.size(); i++) {
				double temp = Double.valueOf(mYuandan.get(i).getTotals());
				// Formatting to text and parsing it back rounds each value to two decimals, for
				// example 1.234 becomes 1.23.
				value01[i] = Double.valueOf(format.format(temp));
			}
			mMax01 = Double.valueOf(format.format(max));
		} else if (max > 999 && max <= 9999) {
			tv_unit05.setText("单位：千辆");
			for (int i = 0; i < list.size(); i++) {
				double temp = Double.valueOf(mYuandan.get(i).getTotals()) / 1000;
				value01[i] = Double.valueOf(format.format(temp));
			}
			mMax01 = Double.valueOf(format.format(max / 1000));
		} else if (max > 9999 && max <= 99999) {
			tv_unit05.setText("单位：万辆");
			for (int i = 0; i < list.size(); i++) {
				double temp = Double.valueOf(mYuandan.get(i).getTotals()) / 10000;
				value01[i] = Double.valueOf(format.format(temp));
			}
			mMax01 = Double.valueOf(format.format(max/ 10000));
		} else if (max > 99999) {
			tv_unit05.setText("单位：十万");
			for (int i = 0; i < list.size(); i++) {
				double temp = Double.valueOf(mYuandan.get(i).getTotals()) / 100000;
				value01[i] = Double.valueOf(format.format(temp));
			}
			mMax01 = Double.valueOf(format.format(max / 100000));
		}
	}
		//查询数据统计—国庆
		List<CarforRc.FindCarForRCStatis.Guoqing> mGuoqing = getDataResult.getGuoqing();
		// Repeats the same scaling for the second period, but it never writes a unit label.
		if(mGuoqing.size() != 0){
			xLabels02 = new String[mGuoqing.size()];
			value02 = new double[mGuoqing.size()];
			List<Double> list = new ArrayList<>();
			for (int i = 0; i < mGuoqing.size(); i++) {
				xLabels02[i] = mGuoqing.get(i).getStatisDate();
				list.add(Double.valueOf(mGuoqing.get(i).getTotals()));
			}
			// A max of 0 or below matches no branch, so value02 keeps its zeros and mMax02 keeps
			// its previous value.
			Double max = Collections.max(list);	
			if (max > 0 && max <= 999) {
				for (int i = 0; i < list.size(); i++) {
					double temp = Double.valueOf(mGuoqing.get(i).getTotals());
					value02[i] = Double.valueOf(format.format(temp));
				}
				mMax02 = Double.valueOf(format.format(max));
			} else if (max > 999 && max <= 9999) {
				for (int i = 0; i < list.size(); i++) {
					double temp = Double.valueOf(mGuoqing.get(i).getTotals()) / 1000;
					value02[i] = Double.valueOf(format.format(temp));
				}
				mMax02 = Double.valueOf(format.format(max / 1000));
			} else if (max > 9999 && max <= 99999) {
				for (int i = 0; i < list.size(); i++) {
					double temp = Double.valueOf(mGuoqing.get(i).getTotals()) / 10000;
					value02[i] = Double.valueOf(format.format(temp));
				}
				mMax02 = Double.valueOf(format.format(max/ 10000));
			} else if (max > 99999) {
				for (int i = 0; i < list.size(); i++) {
					double temp = Double.valueOf(mGuoqing.get(i).getTotals()) / 100000;
					value02[i] = Double.valueOf(format.format(temp));
				}
				mMax02 = Double.valueOf(format.format(max / 100000));
			}
	}
}

	/**查询数据----网络请求*/
	public void getData() {
		RequestQueue mQueue = RequestManager.getRequestQueue();
		// The URL is the server base path joined with the statistics endpoint constant.
		request = new StringRequest(Request.Method.GET,Constants.SERVER_PATH + Constants.FindCarForRCStatis,new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
			Gson mGson = new Gson();
			// The body is parsed straight into CarforRc. Messages are posted only when the inner
			// result object is non-null.
			CarforRc mCarforRc = mGson.fromJson(response.toString(),CarforRc.class);
			getDataResult = mCarforRc.getFindCarForRCStatisResult();
			if (null != getDataResult) { 
				responseMsg = getDataResult.getResponseMsg();
				//判断返回的信息
				if (responseMsg.equals("获取成功")) {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = getDataResult;
					// The parsed result travels in msg.obj, so the handler works on the same
					// object.
					mHandler.sendMessage(msg);
				} else {
					mHandler.sendEmptyMessage(0);
				}
			}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mHandler.sendEmptyMessage(0);
			}
		});
		
		mQueue.add(request);
		// Tagging with the activity lets the request be cancelled by tag through the queue.
		request.setTag(mActivity);
	}

	@Override
	public void onDestroy() {
		// Closes the dialog if it is still showing. Cancelling the pending request stops its
		// callbacks from posting to mHandler after the fragment is gone.
		ProgressDlgUtil.stopProgressDlg();
		if (request != null) {
			request.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Message codes: 1 carries a successful result, 0 reports a failure, and Refresh ends the
	 * pull-to-refresh animation.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ProgressDlgUtil.stopProgressDlg();
				// setData reads getDataResult, so the field is reassigned from the message before
				// the call. The charts are built only after the values have been scaled.
				getDataResult = (CarforRc.FindCarForRCStatis) msg.obj;
				if (null != getDataResult) {
					//数据赋值
					setData();
					// 初始化Charts
					initView();
				}
				break;
			case Refresh:
				mRefreshableView.finishRefresh();
				break;
			case 0:
				ProgressDlgUtil.stopProgressDlg();
				// The same toast covers no connectivity, request errors and unexpected server
				// messages.
				Toast.makeText(mActivity, "网络加载失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	
	private class MyRunnable implements Runnable {
		@Override
		public void run() {
			// Runs on the worker thread from onCreateView. When offline, no request is made and
			// message 0 is posted.
			boolean isNetworkConnected = NetworkUtils.isNetworkConnected(mActivity);
			if (isNetworkConnected) {
				getData();
			} else {
				mHandler.sendEmptyMessage(0);
			}
		}
	};
	
	@Override
	public void onRefresh(RefreshableView view) {
		// The delayed message only finishes the refresh animation after 2000 ms. No new request is
		// issued.
		mHandler.sendEmptyMessageDelayed(Refresh, 2000);
	}
	
}
