/*
 * Fetches ticket sales by source channel from the server and shows them as a pie chart plus a
 * numbered list of rows. onCreateView binds the views, shows a progress dialog and calls getData
 * when a network is available. getData's Volley callbacks parse the JSON with Gson and post a code
 * to mHandler, which stops the dialog, toasts errors or clears the view, while setData fills the
 * chart and the list. Pull-to-refresh reruns getData and ends the refresh animation on a fixed
 * two-second timer, whether or not the request has finished.
 */
package fensaro.xqsmanager.home.statistic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.gson.Gson;

import fensaro.xqsmanager.BaseFragment;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.bean.Getticketchannel;
import fensaro.xqsmanager.model.RequestManager;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.util.NetworkUtils;
import fensaro.xqsmanager.util.PieChartStyleUtil;
import fensaro.xqsmanager.util.ProgressDlgUtil;
import fensaro.xqsmanager.view.RefreshableView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.achartengine.GraphicalView;

public class OriginFragment extends BaseFragment implements RefreshableView.RefreshListener {

	/**
	 * Message code for mHandler that ends the pull-to-refresh animation, kept apart from the
	 * load-result codes 0, 1 and 2.
	 */
	public static final int Refresh = 5;

	@BindView(id = R.id.refresh_channel)
	private RefreshableView mRefreshableView;
	@BindView(id = R.id.ll_chart_item)
	private LinearLayout ll_chart_item;


	@BindView(id = R.id.ll_channel)
	private LinearLayout ll_channel;

	private Activity mActivity;
	StringRequest request;


	@BindView(id = R.id.piechart)
	private PieChart mChart;

	private int[] colors = null;
	private double[] values = null;
	private String[] types = null;
	private String[] YValue1;

	private GraphicalView pieChart;
	private GraphicalView pieChart01;

	/**
	 * Code 0 means no connection or a Volley error, 1 a successful reply, and 2 a reply without a
	 * result object or with any other message; codes 0 and 2 also clear the chart and list.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
				case 0:
					cleanData();
					ProgressDlgUtil.stopProgressDlg();
					Toast.makeText(mActivity, "网络加载失败", Toast.LENGTH_SHORT).show();
					break;
				case 1:
					ProgressDlgUtil.stopProgressDlg();
					break;
				case 2:
					cleanData();
					ProgressDlgUtil.stopProgressDlg();
					Toast.makeText(mActivity, R.string.nodataerror, Toast.LENGTH_SHORT).show();
					break;
				case Refresh:
					mRefreshableView.finishRefresh();
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_channel, container, false);
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		// The @BindView fields are used right after this call, so it has to come before
		// setRefreshListener and UnifyStyle.
		AnnotateUtil.initBindView(this, view);
		mRefreshableView.setRefreshListener(this);
		ProgressDlgUtil.showProgressDlg("加载中...", mActivity);
		PieChartStyleUtil.UnifyStyle(mChart);
		if (NetworkUtils.isNetworkConnected(mActivity)) {
			getData();
		} else {
			mHandler.sendEmptyMessage(0);
		}

		return view;
	}

	/**
	 * Each call replaces the request field, so onDestroy can cancel only the most recent request.
	 */
	public void getData() {
		RequestQueue requestQueue = RequestManager.getRequestQueue();
		 request = new StringRequest(Request.Method.GET,
				Constants.SERVER_PATH + Constants.Getticketchannel, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						// 处理返回结果
						Log.e("test", "门票售额统计，来源占比=" + response);
						Gson gson = new Gson();
						Getticketchannel post = gson.fromJson(response.toString(), Getticketchannel.class);
						Getticketchannel.TicketchannelResult channelResult = post.getGetticketchannelResult();
						if (channelResult != null) {

							// Success needs the message to equal "获取成功" exactly; any other text
							// takes the code 2 path.
							if (channelResult.getResponseMsg().equals("获取成功")) {
								mHandler.sendEmptyMessage(1);
								setData(channelResult);
							} else {
								mHandler.sendEmptyMessage(2);
							}
						} else {
							mHandler.sendEmptyMessage(2);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mHandler.sendEmptyMessage(0);
					}
				});
		requestQueue.add(request);
		request.setTag(mActivity);
	}

	/**
	 * Old rows are removed first so that a refresh does not append a second copy of the list. Each
	 * percent string must contain "%", because it is cut at the first one, e.g. "12.5%" becomes
	 * "12.5".
	 */
	protected void setData(Getticketchannel.TicketchannelResult channelResult) {
		ll_chart_item.removeAllViews();
		ll_chart_item.setVisibility(View.VISIBLE);

		List<Getticketchannel.TicketchannelResult.Source> sourceList = channelResult.getSource();
		int size = sourceList.size();
		ArrayList<PieEntry> entrieList = new ArrayList<PieEntry>();//5个饼图的数据
		ArrayList<PieEntry> entrieList02 = new ArrayList<PieEntry>();
		if (size != 0) {
			YValue1 = new String[size];
			types = new String[size];
			// Running total of the percentages of the sixth and later sources.
			float others = 0;
			for (int i = 0; i < size; i++) {
				String type = sourceList.get(i).getType();
				types[i] = type;
				String value = sourceList.get(i).getPercent();
				YValue1[i] = value;
				String percent = value.substring(0, value.indexOf("%"));
				// Only the first five sources get their own slice. Every later source is added
				// into others for a single "其他" slice.
				if(i<5){
					entrieList.add(new PieEntry(Float.parseFloat(percent), type));
					entrieList02.add(new PieEntry(Float.parseFloat(percent), type));
				}else{
					others = others+Float.parseFloat(percent);

				}
				// Every source gets a list row, including those folded into "其他", so the list can
				// be longer than the slice count.
				addDateItem(i, type, percent);
			}

			if(size>5){//如果超过五个,最后一个显示 占比=其余各项之和. 用于需要展示各项来源的饼图
				// This rounds the summed remainder to two decimals, e.g. 3.456 + 1.2 = 4.656 gives
				// "4.66". Values below 1 have no leading zero (".50"), which Float.parseFloat still
				// reads as 0.5.
				DecimalFormat    df   = new DecimalFormat(".00", new DecimalFormatSymbols(Locale.US));
				// With seven sources, those at indices 5 and 6 are summed into this one slice, so
				// the chart has six slices while the list has seven rows.
				entrieList.add(new PieEntry(Float.parseFloat(df.format(others)), "其他"));
			}

			PieDataSet pieDataSet = new PieDataSet(entrieList, "");
			pieDataSet.setSliceSpace(3f);//获得或设置不同的pieentry的空间
			pieDataSet.setSelectionShift(5f);

			// Slices take colors from Constants.colors in entry order, the same palette
			// addDateItem uses for row indexes, so rows 1 to 5 match slices 1 to 5.
			ArrayList<Integer> colors = new ArrayList<Integer>();
			for (int co : Constants.colors) {
				colors.add(co);
			}

			pieDataSet.setColors(colors);
			pieDataSet.setValueLinePart1OffsetPercentage(80.f);
			pieDataSet.setValueLinePart1Length(0.2f);
			pieDataSet.setValueLinePart2Length(0.4f);
			pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);


			PieData pieData =  new PieData(pieDataSet);
			pieData.setValueFormatter(new PercentFormatter());
			pieData.setValueTextSize(18f);
			pieData.setValueTextColor(Color.BLACK);
			// Slice values are switched off, so the formatter, text size, color and outside-slice
			// value lines set above are not drawn while this stays false.
			pieData.setDrawValues(false);

			PieChartStyleUtil.updateLegendLable(mChart,entrieList);
			mChart.setData(pieData);
			mChart.invalidate();

		} else {
			cleanData();
		}

	}

	@SuppressWarnings("deprecation")
	private void addDateItem(int i, String type, String value) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LayoutInflater mInflater = LayoutInflater.from(this.getActivity());
		// Inflated with no parent, so the layout params are set explicitly on the next line.
		View mView = mInflater.inflate(R.layout.tourist_from_info, null);
		mView.setLayoutParams(layoutParams);
		mView.setBackgroundColor(Color.TRANSPARENT);

		TextView tv_tourist_index = mView.findViewById(R.id.tv_tourist_index);
		TextView tv_tourist_name = mView.findViewById(R.id.tv_tourist_name);
		TextView tv_tourist_pecent = mView.findViewById(R.id.tv_tourist_pecent);
		tv_tourist_name.setText(type);
		tv_tourist_pecent.setText(value + "%");
		tv_tourist_index.setText((i + 1) + "");
		List<Integer> listcolors =new ArrayList<Integer>();
		for (int co : Constants.colors) {
			listcolors.add(co);
		}
		if(i<10){
			tv_tourist_index.setBackgroundColor(listcolors.get(i));
		}else{
			tv_tourist_index.setBackgroundColor(Color.BLACK);
		}


		ll_chart_item.addView(mView);
		ll_chart_item.setOrientation(LinearLayout.VERTICAL);

	}


	@Override
	public void onDestroy() {
		ProgressDlgUtil.stopProgressDlg();
		if(request!=null){
			request.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onRefresh(RefreshableView view) {
		getData();
		mHandler.sendEmptyMessageDelayed(Refresh, 2000);

	}

	/**
	 * Used for network errors, non-success replies and an empty source list: hides the rows and
	 * removes the chart's data so nothing stale stays drawn.
	 */
	private void cleanData() {
		ll_chart_item.setVisibility(View.GONE);
		mChart.setData(null);
		mChart.invalidate();
	}

}
