/*
 * Shows two line charts of daily totals fetched from the server, one for the 元旦 series and one for
 * the 国庆 series, with pull-to-refresh. onCreateView binds the views, shows a progress dialog and
 * starts MyRunnable on a worker thread, which either posts message 0 when offline or calls getData
 * to queue a Volley GET. The response is parsed with Gson and becomes handler message 1 with the
 * result, or message 2 with a string resource id to toast; a Volley error becomes message 0.
 * Message 1 stores the result in getDataResult and styles and fills both charts. setData and
 * initView share the label and value arrays to scale totals into a unit and draw bar charts into
 * the two LinearLayouts.
 */
package fensaro.xqsmanager.home.statistic;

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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;

import fensaro.xqsmanager.BaseFragment;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.base.ModuleChart;
import fensaro.xqsmanager.bean.GetData;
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

/**
 * Acts as the refresh listener of mRefreshableView, and as a chart selection listener whose two
 * callbacks are empty.
 */
public class GoldFragment extends BaseFragment implements RefreshableView.RefreshListener, OnChartValueSelectedListener {
    @BindView(id = R.id.refresh_gold)
    private RefreshableView mRefreshableView;
    @BindView(id = R.id.gold_chart1)
    private LineChart goldChart1;
    @BindView(id = R.id.gold_chart2)
    private LineChart goldChart2;
    @BindView(id = R.id.layout_gold_yuandan)
    private LinearLayout ll_yuandan;
    @BindView(id = R.id.layout_gold_guoqing)
    private LinearLayout ll_guoqing;
    @BindView(id = R.id.tv_unit05)
    private TextView tv_unit05;
    /**
     * Captured in onCreate and used as the Context for toasts, the progress dialog, the
     * connectivity check, the bar charts and the request tag.
     */
    private Activity mActivity;
    /**
     * Built in onCreateView, so setData must not run before the view is created.
     */
    private DecimalFormat format;
    private GraphicalView barChart01;
    private GraphicalView barChart02;
    StringRequest request;
    private GetData.DataResult getDataResult;
    /**
     * Labels and values for the 元旦 series. They stay null until setChartData or setData sees a
     * non-empty list, and initView treats null labels as "hide this layout".
     */
    private String[] xLabels01 = null;
    private double[] value01 = null;
    private String[] xLabels02 = null;
    private double[] value02 = null;
    private String[] type01 = {"元旦走势"};
    private String[] type02 = {"国庆走势"};
    private int[] colors = null;
    /**
     * Largest 元旦 value in the unit chosen by setData (for example 2500 people becomes 2.5), handed
     * to the bar renderer in initView; it stays 0.00 if setData never finds a positive maximum.
     */
    private double mMax01 = 0.00;
    private double mMax02 = 0.00;
    /**
     * Message code that only ends the pull-to-refresh animation; it is sent with a delay from
     * onRefresh.
     */
    public final static int Refresh = 5;
    private String responseMsg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gold,container,false);
        ViewGroup parent = (ViewGroup) view.getParent();
        if(parent!=null){
            parent.removeAllViewsInLayout();
        }
        // Fills the @BindView fields from the inflated view; it must run before mRefreshableView
        // or any chart or layout field is used below.
        AnnotateUtil.initBindView(this, view);
        //下拉刷新
        mRefreshableView.setRefreshListener(this);
        // Locale.US forces '.' as the decimal separator, so the strings this format produces can
        // be read back with Double.valueOf in setData; a locale that formats with ',' would make
        // that parse throw.
        format = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        //----------访问网络获取数据-------------------
        colors = new int[] { getResources().getColor(R.color.darkblue) };
        // Closed again by handler cases 0, 1 and 2 and by onDestroy.
        ProgressDlgUtil.showProgressDlg("正在加载中...", mActivity);
        // The fetch starts on a worker thread; results come back to the UI only through mHandler
        // messages.
        Thread workThread = new Thread(new MyRunnable());
        workThread.start();
        //---------------------------
        return view;
    }

    //设置图表的样式
    private void setChartStyle(LineChart lineChart){
        // Applies display settings only, with touch, drag and zoom turned off, so onValueSelected
        // is never reached through touch; data is added separately by setChartData or
        // setChartData2.
        lineChart.setBackgroundColor(Color.TRANSPARENT);
        lineChart.setDrawGridBackground(false);
        lineChart.setGridBackgroundColor(Color.argb(112, 255, 255, 255));

        lineChart.setTouchEnabled(false); // 设置是否可以触摸
        lineChart.setDragEnabled(false);// 是否可以拖拽
        lineChart.setScaleEnabled(false);// 是否可以缩放
        lineChart.setPinchZoom(false);

        lineChart.getDescription().setEnabled(false);

        lineChart.getLegend().setEnabled(true);
        lineChart.getLegend().setFormSize(20f);
        lineChart.getLegend().setFormLineWidth(1f);
        lineChart.getLegend().setForm(Legend.LegendForm.LINE);
        lineChart.setNoDataText("网络不好，请刷新数据显示!");

        XAxis xAxis = lineChart.getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(false);

        // X values are the parsed statis dates, and the formatter drops any fraction, so 3.7 is
        // shown as "3".
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "" + (int) value;
            }
        });
        // Adds 2 units of space after the last x value so the last point and its value label are
        // not drawn on the chart edge.
        xAxis.setSpaceMax(2f);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        //设置不显示右侧Y轴
        YAxis yAxisRight = lineChart.getAxisRight();
        yAxisRight.setEnabled(false);
        // The left axis starts at 0 however large the smallest total is.
        lineChart.getAxisLeft().setStartAtZero(true);
        lineChart.animateY(2500);
    }
    //设置图表的数据
    private void setChartData(LineChart lineChart){
        // Besides building the line data, this loop also fills xLabels01 and value01 with the raw
        // totals, which initView reads.
        List<GetData.DataResult.Yuandan> yuandan = getDataResult.getYuandan();
        ArrayList<Entry> yVal1 = new ArrayList<Entry>();
        if(yuandan.size() != 0){
            xLabels01 = new String[yuandan.size()];
            value01 = new double[yuandan.size()];
            for(int i=0;i<yuandan.size();i++) {
                //x轴显示的值
                String xname = yuandan.get(i).getStatisDate();
                xLabels01[i] = xname;
                //对应x轴的y值-后台数据值
                String groupsize = yuandan.get(i).getTotals();
                value01[i] = Double.valueOf(groupsize);
                // Both strings must be numeric: a statis date or total that does not parse throws
                // NumberFormatException here, and the chart receives no data.
                float x = Float.parseFloat(xname);
                float y = Float.parseFloat(groupsize);
                yVal1.add(new Entry(x, y));
            }
        }else{
            // With an empty list the data set below is built from no entries, and only the no-data
            // text is changed.
            lineChart.setNoDataText("暂无数据");
        }
            //y轴的数据
            LineDataSet set1 = new LineDataSet(yVal1, type01[0]);
            set1.setDrawCircleHole(true); // 拐点处是否显示成空心
            set1.setDrawValues(true);
            //设置数据值的一个大小
            set1.setValueTextSize(15);
            // create a data object with the datasets
            LineData data = new LineData(set1);
            // set data
            lineChart.setData(data);
            // Redraws with the new data; the y animation was already set up in setChartStyle.
            lineChart.invalidate();
    }
    //设置第二个图表的数据
    private void setChartData2(LineChart lineChart){
        // Same steps as setChartData, for the 国庆 series and its arrays xLabels02 and value02.
        List<GetData.DataResult.Guoqing> guoqing = getDataResult.getGuoqing();
        ArrayList<Entry> yVal2 = new ArrayList<Entry>();
        if(guoqing.size() != 0){
            xLabels02 = new String[guoqing.size()];
            value02 = new double[guoqing.size()];
            for(int i=0;i<guoqing.size();i++){
                String xname = guoqing.get(i).getStatisDate();
                xLabels02[i] = xname;
                String groupsize = guoqing.get(i).getTotals();
                value02[i] = Double.valueOf(groupsize);
                float x = Float.parseFloat(xname);
                float y = Float.parseFloat(groupsize);
                yVal2.add(new Entry(x, y));
            }
        }else{
            lineChart.setNoDataText("暂无数据");
        }
        //y轴的数据
        LineDataSet set2 = new LineDataSet(yVal2, type02[0]);
        set2.setDrawCircleHole(true); // 拐点处是否显示成空心
        set2.setDrawValues(true);
        //设置数据值的一个大小
        set2.setValueTextSize(15);
        // create a data object with the datasets
        LineData data2 = new LineData(set2);
        // set data
        lineChart.setData(data2);
        lineChart.invalidate();
    }
    /**
     * Each call adds a new bar chart view to each visible layout, so calling it twice stacks two
     * charts; it needs setData (or setChartData) to have run first so the arrays and maxima are
     * set.
     */
    private void initView(){
        //进行判断
        if(xLabels01!= null){
            ll_yuandan.setVisibility(View.VISIBLE);
            // Uses the scaled value01 and mMax01 when setData has run, or the raw totals when only
            // setChartData has filled the arrays.
            ModuleChart chart = new ModuleChart(mActivity, type01, xLabels01, value01, 5.5, colors);
            barChart01 = ChartFactory.getBarChartView(mActivity, chart.getBarDataset(),
                    chart.getBarRenderer(mMax01), BarChart.Type.DEFAULT);

            ll_yuandan.addView(barChart01);
            ll_yuandan.invalidate();
        }else{
            ll_yuandan.setVisibility(View.GONE);
        }

        if(xLabels02!= null){
            ll_guoqing.setVisibility(View.VISIBLE);
            ModuleChart chart = new ModuleChart(mActivity, type02, xLabels02, value02, 5.5, colors);
            barChart02 = ChartFactory.getBarChartView(mActivity, chart.getBarDataset(),
                    chart.getBarRenderer(mMax02), BarChart.Type.DEFAULT);

            ll_guoqing.addView(barChart02);
            ll_guoqing.invalidate();
        }else{
            ll_guoqing.setVisibility(View.GONE);
        }
    }

    /**
     * Picks one display unit per series from the series maximum and divides every total by it.
     * Example: totals 1500 and 2500 give a maximum of 2500, which is in (999, 9999], so the label
     * becomes 单位：千人, the values become 1.5 and 2.5 after formatting with two decimals, and mMax01
     * becomes 2.5.
     */
    private void setData(){
//        ---------------元旦-----------------
        List<GetData.DataResult.Yuandan> yuandan = getDataResult.getYuandan();
        if(yuandan.size() != 0) {
            xLabels01 = new String[yuandan.size()];
            value01 = new double[yuandan.size()];
            // Totals are parsed once here to find the maximum, then parsed again inside whichever
            // branch matches, with the same index.
            List<Double> chartlist = new ArrayList<>();
            for (int i = 0; i < yuandan.size(); i++) {
                //x轴显示的值
                String xname = yuandan.get(i).getStatisDate();
                xLabels01[i] = xname;
                //对应x轴的y值
                chartlist.add(Double.valueOf(yuandan.get(i).getTotals()));
            }
            // 比较大小,获取数据
            Double maxdata_01= Collections.max(chartlist);
            // If the maximum is 0 or negative, no branch matches: value01 stays all zeros and
            // mMax01 keeps its previous value.
            if (maxdata_01 > 0 && maxdata_01 <= 999) {
                tv_unit05.setText("单位：人");
                for (int i = 0; i < chartlist.size(); i++) {
                    double s = Double.valueOf(yuandan.get(i).getTotals());
                    // Formatting then reparsing rounds to two decimals; "#.00" prints 0.5 as
                    // ".50", which Double.valueOf still reads as 0.5.
                    value01[i] = Double.valueOf(format.format(s));
                }
                mMax01 = Double.valueOf(format.format(maxdata_01));

            } else if (maxdata_01 > 999 && maxdata_01 <= 9999) {
                tv_unit05.setText("单位：千人");
                for (int i = 0; i < chartlist.size(); i++) {
                    double s = Double.valueOf(yuandan.get(i).getTotals()) / 1000;
                    value01[i] = Double.valueOf(format.format(s));
                }
                mMax01 = Double.valueOf(format.format(maxdata_01 / 1000));

            } else if (maxdata_01 > 9999) {
                tv_unit05.setText("单位：万人");
                for (int i = 0; i < chartlist.size(); i++) {
                    double s = Double.valueOf(yuandan.get(i).getTotals()) / 10000;
                    value01[i] = Double.valueOf(format.format(s));
                }
                mMax01 = Double.valueOf(format.format(maxdata_01 / 10000));
            }
        }
//        ---------------国庆-----------------
        List<GetData.DataResult.Guoqing> guoqing = getDataResult.getGuoqing();
        // The 国庆 branches scale the same way but leave tv_unit05 unchanged, so the unit label
        // follows only the 元旦 maximum.
        if(guoqing.size() != 0) {
            xLabels02 = new String[guoqing.size()];
            value02 = new double[guoqing.size()];
            List<Double> chartlist = new ArrayList<>();
            for (int i = 0; i < guoqing.size(); i++) {
                //x轴显示的值
                String xname = guoqing.get(i).getStatisDate();
                xLabels02[i] = xname;
                //对应x轴的y值
                chartlist.add(Double.valueOf(guoqing.get(i).getTotals()));
            }
            // 比较大小,获取数据
            Double maxdata_02= Collections.max(chartlist);
            if (maxdata_02 > 0 && maxdata_02 <= 999) {
                for (int i = 0; i < chartlist.size(); i++) {
                    double s = Double.valueOf(guoqing.get(i).getTotals());
                    value02[i] = Double.valueOf(format.format(s));
                }
                mMax02 = Double.valueOf(format.format(maxdata_02));

            } else if (maxdata_02 > 999 && maxdata_02 <= 9999) {
                for (int i = 0; i < chartlist.size(); i++) {
                    double s = Double.valueOf(guoqing.get(i).getTotals()) / 1000;
                    value02[i] = Double.valueOf(format.format(s));
                }
                mMax02 = Double.valueOf(format.format(maxdata_02 / 1000));

            } else if (maxdata_02 > 9999) {
                for (int i = 0; i < chartlist.size(); i++) {
                    double s = Double.valueOf(guoqing.get(i).getTotals()) / 10000;
                    value02[i] = Double.valueOf(format.format(s));
                }
                mMax02 = Double.valueOf(format.format(maxdata_02 / 10000));
            }
        }
    }
    //----------------访问网络获取数据--------------------
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Runs on the thread that owns the handler's looper, so it is the place where views,
            // toasts and the progress dialog are changed.
            switch (msg.what){
                case 0:
                    //执行网络访问失败的一个提示
                    ProgressDlgUtil.stopProgressDlg();
                    goldChart1.setVisibility(View.GONE);
                    goldChart2.setVisibility(View.GONE);
                    Toast.makeText(mActivity, "网络加载失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    //执行显示操作
                    goldChart1.setVisibility(View.VISIBLE);
                    goldChart2.setVisibility(View.VISIBLE);
                    ProgressDlgUtil.stopProgressDlg();
                    // msg.obj is the same DataResult that onResponse already stored in the field,
                    // so the null check below only differs if the message came from elsewhere.
                    getDataResult = (GetData.DataResult) msg.obj;
                    if (getDataResult != null) {
                        setChartStyle(goldChart1);
                        setChartStyle(goldChart2);
                        setChartData(goldChart1);
                        setChartData2(goldChart2);
                    } else {
                        goldChart1.setNoDataText("暂无数据");
                        goldChart2.setNoDataText("暂无数据");
                    }
                    break;
                case 2:
                    goldChart1.setVisibility(View.GONE);
                    goldChart2.setVisibility(View.GONE);
                    ProgressDlgUtil.stopProgressDlg();
                    // For code 2, obj holds a string resource id, so the int overload of makeText
                    // shows that string.
                    int messageId = (Integer) msg.obj;
                    //提示没有数据
                    Toast.makeText(mActivity, messageId, Toast.LENGTH_SHORT).show();
                    break;
                // Ends the refresh animation on a fixed delay, whether or not the new data has
                // arrived.
                case Refresh:
                    mRefreshableView.finishRefresh();
                    break;
            }
        }
    };

    private class MyRunnable implements Runnable {
        @Override
        public void run() {
            // Runs on the worker thread; only the connectivity check and the request setup happen
            // here, and the response is delivered by Volley.
            if(NetworkUtils.isNetworkConnected(mActivity)) {
                getData();
            } else {
                mHandler.sendEmptyMessage(0);
            }
        }
    }
    /**
     * 请求数据
     */
    public void  getData(){
        RequestQueue mQueue = RequestManager.getRequestQueue();
        // Response and error callbacks come from Volley's delivery thread, which by default is the
        // main thread, and they reach the UI by posting messages to mHandler.
        request = new StringRequest(Request.Method.GET, Constants.SERVER_PATH + Constants.GetData,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.d("GoldFragment", s.toString());
                        Log.d("GoldFragment 黄金周走势url", Constants.SERVER_PATH + Constants.GetData);
                        Gson gson = new Gson();
                        // Malformed JSON makes Gson throw here, and then no message is posted, so
                        // the progress dialog stays open.
                        GetData yuandan_guoqingbean = gson.fromJson(s.toString(), GetData.class);
                        getDataResult = yuandan_guoqingbean.getGetDataResult();
                        if (getDataResult != null) {
                            //接口返回的数据处理
                            responseMsg = getDataResult.getResponseMsg();

                            // Only this exact success text leads to message 1; any other server
                            // message becomes code 2 with the nodataerror text.
                            if (responseMsg.equals("获取成功")) {
                                Message msg_success = new Message();
                                msg_success.what = 1;
                                msg_success.obj = getDataResult;
                                mHandler.sendMessage(msg_success);
                            } else {
                                Message msg_fail = mHandler.obtainMessage();
                                // Code 2 carries a string resource id, not text, which
                                // handleMessage passes straight to Toast.
                                msg_fail.obj = R.string.nodataerror;
                                msg_fail.what = 2;
                                mHandler.sendMessage(msg_fail);
                            }
                        } else {
                            // A body with no result object is reported with the DataError string.
                            Message msg_fail = mHandler.obtainMessage();
                            msg_fail.obj = R.string.DataError;
                            msg_fail.what = 2;
                            mHandler.sendMessage(msg_fail);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //错误
                mHandler.sendEmptyMessage(0);
            }
        });
        //设置超时 和 重连次数
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));//设置超时5s 重试一次
        mQueue.add(request);
        //-------------
        request.setTag(mActivity);

    }
    //----------------------------------------------
    @Override
    public void onDestroy() {
        ProgressDlgUtil.stopProgressDlg();
        // request holds only the most recently built request, so only that one is cancelled; once
        // cancelled, Volley does not deliver its response to the listeners.
        if (request != null) {
            request.cancel();//在volley中取消网络连接
        }
        super.onDestroy();
    }
    @Override
    public void onRefresh(RefreshableView view) {
        // Each pull starts a new fetch thread, and its result arrives through the same handler
        // messages as the first load.
        new Thread(new MyRunnable()).start();
        mHandler.sendEmptyMessageDelayed(Refresh, 2000);
    }
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }
    @Override
    public void onNothingSelected() {

    }
}
