/*
 * Shows ticket sales trends as line charts inside a pull-to-refresh view. onCreateView binds the
 * views and starts MyRunnable on a new thread, which checks connectivity and either calls getData
 * or posts code 0 to mHandler. getData's GET response is parsed with Gson and posted as code 1
 * with the result, or as code 2 when the result is missing or its message is not the success text.
 * mHandler runs on the main thread, dismisses the progress dialog and then either calls setData,
 * which scales each series into one money unit and then calls upDateUI to rebuild the charts, or
 * hides the charts through cleanData.
 */
package fensaro.xqsmanager.home.statistic;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import fensaro.xqsmanager.BaseFragment;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.base.ModuleChart;
import fensaro.xqsmanager.bean.Getticketsaletrend;
import fensaro.xqsmanager.bean.Getticketsaletrend.TicketsaletrendResult;
import fensaro.xqsmanager.bean.Getticketsaletrend.TicketsaletrendResult.SevenDays;
import fensaro.xqsmanager.bean.Getticketsaletrend.TicketsaletrendResult.SevenWeeks;
import fensaro.xqsmanager.bean.Getticketsaletrend.TicketsaletrendResult.Year;
import fensaro.xqsmanager.bean.Getticketsaletrend.TicketsaletrendResult.Years;
import fensaro.xqsmanager.model.RequestManager;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.util.NetworkUtils;
import fensaro.xqsmanager.util.ProgressDlgUtil;
import fensaro.xqsmanager.view.RefreshableView;
import fensaro.xqsmanager.view.RefreshableView.RefreshListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;

public class SalesFragment extends BaseFragment implements RefreshListener {
	/**
	 * Message code that ends the pull-to-refresh animation; it is kept apart from the load result
	 * codes 0, 1 and 2 that mHandler also handles.
	 */
	public static final int Refresh = 5;
	/**
	 * Filled by AnnotateUtil.initBindView in onCreateView, so it and the other bound views stay
	 * null until then.
	 */
	@BindView(id=R.id.refresh_sales)
	private RefreshableView mRefreshableView;
	private Activity mActivity;
	private DecimalFormat format;
	/**
	 * Last parsed result; onResponse writes it, and handler case 1 writes it again from the
	 * message.
	 */
	private Getticketsaletrend.TicketsaletrendResult ticketsaletrendResult;
	/**
	 * Kept so onDestroy can cancel it; each getData call replaces it, so only the latest request
	 * can be canceled.
	 */
	StringRequest request;
	
	/**
	 * Unit labels, one per series; setData sets each to "单位：" plus the chosen unit, and the chart
	 * click handlers read back the part after the full-width colon.
	 */
	@BindView(id=R.id.tv_sales_unit01)
	private TextView tv_unit01;
	@BindView(id=R.id.tv_sales_unit02)
	private TextView tv_unit02;
	@BindView(id=R.id.tv_sales_unit03)
	private TextView tv_unit03;
	@BindView(id=R.id.tv_sales_unit04)
	private TextView tv_unit04;
	/**
	 * One-element title arrays passed to ModuleChart, one title for each chart's single line.
	 */
	private String[] type_day = new String[] { "七天走势" };
	private String[] type_month = new String[] { "七周走势" };
	private String[] type_year = new String[] { "当年走势" };
	private String[] type_year_slow = new String[] { "逐年走势" };
	
	// 线的颜色
	private int[] colors_day = null;
	private int[] colors_month = null;
	// 近期交易日期
	private String[] mDay = null;
	/**
	 * X-axis labels taken from getStatisDate, in the same order as the matching value array.
	 */
	private String[] mMonth01 = null;
	private String[] mYear = null;
	private String[] mYear_slow = null;
	/**
	 * Y values after scaling to the unit chosen in setData and rounding to two decimals; index i
	 * belongs to label i.
	 */
	private double[] value01 = null;
	private double[] value02 = null;
	private double[] value03 = null;
	private double[] value04 = null;
	private GraphicalView ll_day, ll_year, ll_month, ll_year_slow;
	private ModuleChart monthChart;
	private LinearLayout lineChartContainer_day, lineChartContainer_year,
			lineChartContainer_month, lineChartContainer_year_slow;

	/**
	 * Upper y-axis bound for each series, 1.5 times its largest raw total, in the same unit as its
	 * values.
	 */
	private double mMax01 = 0;
	private double mMax02 = 0;
	private double mMax03 = 0;
	private double mMax04 = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cached for the progress dialog, toasts, chart creation, the request tag and
		// runOnUiThread.
		mActivity = this.getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sales, container, false);
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		// Must run before setRefreshListener, since mRefreshableView is only assigned by this
		// binding.
		AnnotateUtil.initBindView(SalesFragment.this, view);
		// 设置刷新监听
		mRefreshableView.setRefreshListener(this);
		// Locale.US keeps '.' as the decimal separator, so Double.valueOf can parse what format
		// produces; for example 1234.567 formats as "1234.57".
		format = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));

		// The containers must be found before the background load can reach upDateUI or cleanData.
		initView(view);

		ProgressDlgUtil.showProgressDlg("正在加载中...", mActivity);

		// The connectivity check and request start off the main thread; results come back only
		// through mHandler.
		new Thread(new MyRunnable()).start();
		return view;
	}

	private void initView(View view) {
		// Every chart uses this one color.
		int mcolor = getResources().getColor(R.color.darkblue);
		colors_day = new int[] { mcolor };
		colors_month = new int[] { mcolor };

		/* 获取图表容器 */
		lineChartContainer_day = (LinearLayout) view
				.findViewById(R.id.layout_chart_day);
		lineChartContainer_month = (LinearLayout) view
				.findViewById(R.id.layout_chart_month);
		lineChartContainer_year = (LinearLayout) view
				.findViewById(R.id.layout_chart_year);
		lineChartContainer_year_slow = (LinearLayout) view
				.findViewById(R.id.layout_chart_year_slow);
	}

	// 请求销售走势数据，结果通过mHandler传回
	public void getData() {
		// Every call uses the app's one request queue. Volley delivers onResponse and
		// onErrorResponse on the main thread.
		RequestQueue mQueue = RequestManager.getRequestQueue();
		request = new StringRequest(Method.GET, Constants.SERVER_PATH
				+ Constants.Getticketsaletrend, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.e("test", "门票售额统计，销售走势数据=" + response);
				Getticketsaletrend mGetticketsaletrend = new Gson().fromJson(
						response.toString(), Getticketsaletrend.class);
				ticketsaletrendResult = mGetticketsaletrend
						.getGetticketsaletrendResult();
				// Only a non-null result whose message equals the success text posts code 1; every
				// other response posts code 2, which hides the charts and shows the no-data toast.
				if (ticketsaletrendResult != null) {
					if (ticketsaletrendResult.getResponseMsg().equals("获取成功")) {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = ticketsaletrendResult;
						mHandler.sendMessage(msg);
					} else {
						mHandler.sendEmptyMessage(2);
					}
				} else {
					mHandler.sendEmptyMessage(2);
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Same handling as no connection: charts hidden, dialog closed, failure toast.
				mHandler.sendEmptyMessage(0);
			}
		});
		request.setTag(mActivity);
		mQueue.add(request);
	}

	/**
	 * For each non-empty list, copies the labels, takes the largest total, multiplies it by 1.5
	 * and picks the unit from that bound: up to 999 stays in yuan, up to 9999 divides by 1000,
	 * anything else by 10000. For example, a largest total of 2000 gives a bound of 3000, so the
	 * unit is 千元, that value becomes 2.00 and mMax01 becomes 3.00. An empty list leaves that
	 * series' arrays, bound and label as they were.
	 */
	protected void setData(TicketsaletrendResult ticketsaletrengResult) {
		List<SevenDays> mSevenDays = ticketsaletrengResult.getSevenDays();
		if (mSevenDays.size() != 0) {
			mDay = new String[mSevenDays.size()];
			value01 = new double[mSevenDays.size()];
			List<Double> mlist = new ArrayList<Double>();
			for (int i = 0; i < mSevenDays.size(); i++) {
				mDay[i] = mSevenDays.get(i).getStatisDate();
				mlist.add(Double.valueOf(mSevenDays.get(i).getTotals()));
			}
			// The list cannot be empty here because of the size check, so Collections.max always
			// has an element to return.
			Double max = Collections.max(mlist);
			max = max * 1.5;
			if (max > 0 && max <= 999) {
				tv_unit01.setText("单位：元");// 元
				for (int i = 0; i < mlist.size(); i++) {
					double total = Double.valueOf(mSevenDays.get(i).getTotals());
					value01[i] = Double.valueOf(format.format(total));
				}
				// The bound is rounded the same way as the values, by formatting and parsing back.
				mMax01 = Double.valueOf(format.format(max));
			} else if (max > 999 && max <= 9999) {
				tv_unit01.setText("单位：千元");// 千元
				for (int i = 0; i < mlist.size(); i++) {
					double total = Double.valueOf(mSevenDays.get(i).getTotals()) / 1000;
					value01[i] = Double.valueOf(format.format(total));
				}
				mMax01 = Double.valueOf(format.format(max / 1000));
			} else {
				tv_unit01.setText("单位：万元");// 万元
				for (int i = 0; i < mlist.size(); i++) {
					double total = Double.valueOf(mSevenDays.get(i).getTotals()) / 10000;
					value01[i] = Double.valueOf(format.format(total));
				}
				mMax01 = Double.valueOf(format.format(max / 10000));
			}
		}
		// Weekly series, scaled by the same rules into mMonth01, value02, mMax02 and tv_unit02.
		List<SevenWeeks> mSevenWeeks = ticketsaletrengResult.getSevenWeeks();
		if (mSevenWeeks.size() != 0) {
			mMonth01 = new String[mSevenWeeks.size()];
			value02 = new double[mSevenWeeks.size()];
			List<Double> mlist = new ArrayList<Double>();
			for (int i = 0; i < mSevenWeeks.size(); i++) {
				mMonth01[i] = mSevenWeeks.get(i).getStatisDate();
				mlist.add(Double.valueOf(mSevenWeeks.get(i).getTotals()));
			}
			Double max = Collections.max(mlist);
			max = max * 1.5;
			if (max > 0 && max <= 999) {
				tv_unit02.setText("单位：元");// 元
				for (int i = 0; i < mlist.size(); i++) {
					double total = Double.valueOf(mSevenWeeks.get(i).getTotals());
					value02[i] = Double.valueOf(format.format(total));
				}
				mMax02 = Double.valueOf(format.format(max));
			} else if (max > 999 && max <= 9999) {
				tv_unit02.setText("单位：千元");// 千元
				for (int i = 0; i < mlist.size(); i++) {
					double total = Double.valueOf(mSevenWeeks.get(i).getTotals()) / 1000;
					value02[i] = Double.valueOf(format.format(total));
				}
				mMax02 = Double.valueOf(format.format(max / 1000));
			} else {
				tv_unit02.setText("单位：万元");// 万元
				for (int i = 0; i < mlist.size(); i++) {
					double total = Double.valueOf(mSevenWeeks.get(i).getTotals()) / 10000;
					value02[i] = Double.valueOf(format.format(total));
				}
				mMax02 = Double.valueOf(format.format(max / 10000));
			}
		}
		// Current-year series, scaled by the same rules into mYear, value03, mMax03 and tv_unit03.
		List<Year> mYears = ticketsaletrengResult.getYear();
		if (mYears.size() != 0) {
			mYear = new String[mYears.size()];
			value03 = new double[mYears.size()];
			List<Double> mlist = new ArrayList<Double>();
			for (int i = 0; i < mYears.size(); i++) {
				mYear[i] = mYears.get(i).getStatisDate();
				mlist.add(Double.valueOf(mYears.get(i).getTotals()));
			}
			Double max = Collections.max(mlist);
			max = max * 1.5;
			if (max > 0 && max <= 999) {
				tv_unit03.setText("单位：元");// 元
				for (int i = 0; i < mlist.size(); i++) {
					double total = Double.valueOf(mYears.get(i).getTotals());
					value03[i] = Double.valueOf(format.format(total));
				}
				mMax03 = Double.valueOf(format.format(max));
			} else if (max > 999 && max <= 9999) {
				tv_unit03.setText("单位：千元");// 千元
				for (int i = 0; i < mlist.size(); i++) {
					double total = Double.valueOf(mYears.get(i).getTotals()) / 1000;
					value03[i] = Double.valueOf(format.format(total));
				}
				mMax03 = Double.valueOf(format.format(max / 1000));
			} else {
				tv_unit03.setText("单位：万元");// 万元
				for (int i = 0; i < mlist.size(); i++) {
					double total = Double.valueOf(mYears.get(i).getTotals()) / 10000;
					value03[i] = Double.valueOf(format.format(total));
				}
				mMax03 = Double.valueOf(format.format(max / 10000));
			}
		}
		// Year-by-year series, scaled by the same rules into mYear_slow, value04, mMax04 and
		// tv_unit04.
		List<Years> mYears_slow = ticketsaletrengResult.getYears();
		if (mYears_slow.size() != 0) {
			mYear_slow = new String[mYears_slow.size()];
			value04 = new double[mYears_slow.size()];
			List<Double> mlist = new ArrayList<Double>();
			for (int i = 0; i < mYears_slow.size(); i++) {
				mYear_slow[i] = mYears_slow.get(i).getStatisDate();
				mlist.add(Double.valueOf(mYears_slow.get(i).getTotals()));
			}
			Double max = Collections.max(mlist);
			max = max * 1.5;
			if (max > 0 && max <= 999) {
				tv_unit04.setText("单位：元");// 元
				for (int i = 0; i < mlist.size(); i++) {
					double total = Double.valueOf(mYears_slow.get(i).getTotals());
					value04[i] = Double.valueOf(format.format(total));
				}
				mMax04 = Double.valueOf(format.format(max));
			} else if (max > 999 && max <= 9999) {
				tv_unit04.setText("单位：千元");// 千元
				for (int i = 0; i < mlist.size(); i++) {
					double total = Double.valueOf(mYears_slow.get(i).getTotals()) / 1000;
					value04[i] = Double.valueOf(format.format(total));
				}
				mMax04 = Double.valueOf(format.format(max / 1000));
			} else {
				tv_unit04.setText("单位：万元");// 万元
				for (int i = 0; i < mlist.size(); i++) {
					double total = Double.valueOf(mYears_slow.get(i).getTotals()) / 10000;
					value04[i] = Double.valueOf(format.format(total));
				}
				mMax04 = Double.valueOf(format.format(max / 10000));
			}
		}
		// Chart views are built and attached on the UI thread after all four series are scaled.
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				upDateUI();
			}
		});
	}

	/**
	 * Rebuilds the seven-day, current-year and year-by-year charts from the arrays setData filled.
	 * A null label array, meaning that series has never been loaded, hides its container. Each
	 * pass creates a new chart view, so the container is cleared before the new view is added.
	 */
	private void upDateUI() {
		if (mDay != null) {
			lineChartContainer_day.setVisibility(View.VISIBLE);
			ModuleChart chart = new ModuleChart(mActivity, type_day, mDay, value01,
					7.5, colors_day);
			ll_day = ChartFactory.getLineChartView(mActivity,
					chart.getLineDataset(), chart.getLineRenderer(mMax01));
			// 刷新时先移除旧图表
			lineChartContainer_day.removeAllViews();
			lineChartContainer_day.addView(ll_day);
			lineChartContainer_day.invalidate();
			lineChartContainer_day.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The detail screen gets its title, values, labels and unit through static
					// fields, so all of them are assigned before openMe is called.
					CharDetailForListActivty.title = "七天走势";
					CharDetailForListActivty.YValue = SalesFragment.this.value01;
					CharDetailForListActivty.XLable = SalesFragment.this.mDay;
					// Takes the text after the full-width colon, so "单位：千元" yields "千元"; this
					// relies on setData having set the label.
					CharDetailForListActivty.unit = tv_unit01.getText().toString().split("：")[1];
					CharDetailForListActivty.openMe(mActivity);
				}
			});
		} else {
			lineChartContainer_day.setVisibility(View.GONE);
		}
		
		if (mYear != null) {
			lineChartContainer_year.setVisibility(View.VISIBLE);
			ModuleChart chart = new ModuleChart(mActivity, type_year, mYear, value03,
					12.5, colors_month);
			ll_year = ChartFactory.getLineChartView(mActivity,
					chart.getLineDataset(), chart.getLineRenderer(mMax03));
			lineChartContainer_year.removeAllViews();
			lineChartContainer_year.addView(ll_year);
			lineChartContainer_year.invalidate();
			lineChartContainer_year.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					CharDetailForListActivty.title = "当年走势";
					CharDetailForListActivty.YValue = SalesFragment.this.value03;
					CharDetailForListActivty.XLable = SalesFragment.this.mYear;
					CharDetailForListActivty.unit = tv_unit03.getText().toString().split("：")[1];
					CharDetailForListActivty.openMe(mActivity);
				}
			});
		} else {
			lineChartContainer_year.setVisibility(View.GONE);
		}
		
		if (mYear_slow != null) {
			lineChartContainer_year_slow.setVisibility(View.VISIBLE);
			ModuleChart chart = new ModuleChart(mActivity, type_year_slow,
					mYear_slow, value04, 5.5, colors_month);
			ll_year_slow = ChartFactory.getLineChartView(mActivity,
					chart.getLineDataset(), chart.getLineRenderer(mMax04));
			lineChartContainer_year_slow.removeAllViews();
			lineChartContainer_year_slow.addView(ll_year_slow);
			lineChartContainer_year_slow.invalidate();
			lineChartContainer_year_slow.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					CharDetailForListActivty.title = "逐年走势";
					CharDetailForListActivty.YValue = SalesFragment.this.value04;
					CharDetailForListActivty.XLable = SalesFragment.this.mYear_slow;
					CharDetailForListActivty.unit = tv_unit04.getText().toString().split("：")[1];
					CharDetailForListActivty.openMe(mActivity);
				}
			});
		} else {
			lineChartContainer_year_slow.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		ProgressDlgUtil.stopProgressDlg();
		if (request != null) {
			// A canceled Volley request delivers neither callback, so no result reaches mHandler
			// after the fragment is destroyed.
			request.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Message codes: 0 means no network or a request error, 1 carries a result to draw, 2 means no
	 * usable data, and Refresh closes the pull-to-refresh indicator.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case Refresh:
				mRefreshableView.finishRefresh();
				break;
			case 1:
				ProgressDlgUtil.stopProgressDlg();
				ticketsaletrendResult = (TicketsaletrendResult) msg.obj;
				// onResponse only sends code 1 with a non-null result; the else branch covers a
				// code 1 sent without one.
				if (ticketsaletrendResult != null) {
					setData(ticketsaletrendResult);
				} else {
					cleanData();
				}
				break;
			case 0:
				cleanData();
				ProgressDlgUtil.stopProgressDlg();
				Toast.makeText(mActivity, "网络加载失败", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				cleanData();
				ProgressDlgUtil.stopProgressDlg();
				Toast.makeText(mActivity, R.string.nodataerror,
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	public void onRefresh(RefreshableView view) {
		new Thread(new MyRunnable()).start();
		// The refresh indicator closes after a fixed 2 seconds, whether or not the reload has
		// finished.
		mHandler.sendEmptyMessageDelayed(Refresh, 2000);
	}

	/**
	 * Hides the seven-day, current-year and year-by-year containers; upDateUI shows them again on
	 * the next successful load.
	 */
	private void cleanData() {
		try {
			lineChartContainer_day.setVisibility(View.GONE);
			lineChartContainer_year.setVisibility(View.GONE);
			lineChartContainer_year_slow.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class MyRunnable implements Runnable {

		@Override
		public void run() {
			// Without a connection no request is made; code 0 hides the charts and shows the
			// failure toast.
			if (NetworkUtils.isNetworkConnected(mActivity)) {
				getData();
			} else {
				mHandler.sendEmptyMessage(0);
			}
		}
	}
}
