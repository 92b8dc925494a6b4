/*
 * Shows two visitor statistics charts, switched by a radio group: a line chart of stay times and a
 * bar chart of second re-entry rates. onCreate binds the views, sets the default date range and
 * loads the stay-time chart. Changing tab, refreshing or picking dates calls getWifiData or
 * intoAgain. Each sends a Volley GET and, on a non-empty result, passes the parsed bean to
 * setWifiData or setTurnBack to rebuild the chart. Otherwise the matching clean method hides the
 * chart container. The field position records the visible tab so that onRefresh reloads the right
 * one.
 */
package fensaro.xqsmanager.Chart;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fantasy.doubledatepicker.DoubleDateSelectDialog;
import com.google.gson.Gson;

import fensaro.xqsmanager.ActivityEx;
import fensaro.xqsmanager.ExitApplication;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.base.ModuleChart;
import fensaro.xqsmanager.bean.BehaviorAnalysisBean;
import fensaro.xqsmanager.bean.TurnBackBean;
import fensaro.xqsmanager.model.RequestManager;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.util.LogUtil;
import fensaro.xqsmanager.util.NetworkUtils;
import fensaro.xqsmanager.util.StringUtils;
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
 * 行为分析界面
 */
public class BehaviorAnalysisActivity extends ActivityEx implements View.OnClickListener, RefreshableView.RefreshListener{
    @BindView(id = R.id.btn_return)
    private ImageView btn_return;
    @BindView(id = R.id.tv_title)
    private TextView tv_title;
    @BindView(id = R.id.ll_wifi)
    private LinearLayout llWifi;
    @BindView(id = R.id.refresh_trend)
    RefreshableView refreshableView;
    @BindView(id = R.id.rg_statistic)
    private RadioGroup rg;
    @BindView(id = R.id.tv_select_time)
    TextView tv_select_time;
    @BindView(id = R.id.tv_time)
    private TextView tv_time;
    @BindView(id = R.id.rb_statistic_origin)
    private RadioButton rb_origin;
    @BindView(id = R.id.rb_statistic_golden)
    private RadioButton rb_golden;
    @BindView(id = R.id.rb_statistic_sales)
    private RadioButton rb_sales;
    @BindView(id = R.id.rb_statistic_channel)
    private RadioButton rb_channel;
    @BindView(id = R.id.ll_back)
    private LinearLayout ll_back;
    @BindView(id = R.id.ll_two)
    LinearLayout ll_two;
    @BindView(id = R.id.tv_sales_unit01)
    private TextView tv_unit01;
    @BindView(id = R.id.tv_sales_unit02)
    private TextView tv_unit02;

    /**
     * Built once, on first open, so the date bounds passed to it are those current at that moment.
     */
    private DoubleDateSelectDialog mDoubleTimeSelectDialog;

    /**
     * Top of the stay-time Y axis, already divided into the unit chosen in setWifiData.
     */
    private double mMax01 = 0;
    private DecimalFormat format;
    /**
     * X-axis labels for the stay-time chart; mDay2 holds those for the turn-back chart.
     */
    private String[] mDay;
    private String[] mDay2;
    /**
     * Stay-time values after unit scaling; value02 holds the unrounded-unit turn-back rates.
     */
    private double[] value01;
    private double[] value02;
    /**
     * Series title for the stay-time line chart.
     */
    private String[] type_year = {"逗留时长"};
    private int[] colors_day = null;
    private int[] colors_month = null;
    /**
     * Top of the turn-back Y axis: 1.5 times the largest rate, rounded to two decimals.
     */
    private double mMax02 = 0;
    private String allowedSmallestTime;
    private String allowedBiggestTime;
    private String defaultChooseDate;
    StringRequest turnBackRequest;
    StringRequest stayTimeRequest;
    Activity act;
    /**
     * 0 while the stay-time tab is shown and 1 while the turn-back tab is shown; its starting
     * value 0 matches the chart that onCreate loads.
     */
    private int position;

    /**
     * Dates in the form StringUtils.dataOne produces, sent as query parameters by intoAgain;
     * tv_time shows the unconverted picker text instead.
     */
    private String beginDate;
    private String endDate;

    /**
     * Only Constants.refresh is handled; onRefresh posts it to stop the pull-to-refresh indicator.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == Constants.refresh) {
                refreshableView.finishRefresh();
            }
        }
    };

    /**
     * Current stay-time chart view, kept so the next load can remove it before adding a new one.
     */
    private GraphicalView ll_day;

    private GraphicalView ll_turn_back;

    @Override
    public void onCreate(Bundle savedInstanceState) {       // 不恢复已保存的Fragment状态
        // Clearing the saved fragment state stops the support library from restoring old fragments
        // when the activity is recreated.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_behavior_analysis);
        // 添加Activity到堆栈
        ExitApplication.getInstance().addActivity(this);
        // Must run before initView, which dereferences the bound fields.
        AnnotateUtil.initBindView(this);
        // 初始化界面
        initView();
        // 加载数据
        getWifiData();
        // Assigned after the first request is sent; the response callbacks that use act run later,
        // once onCreate has returned.
        act = this;
    }

    private void initView() {
        refreshableView.setRefreshListener(this);
        btn_return.setOnClickListener(this);
        tv_select_time.setOnClickListener(this);
        tv_title.setText("行为分析");
        // Only two of the four shared tab buttons are used here, so the other two are hidden and
        // the rest relabelled.
        rb_origin.setVisibility(View.GONE);
        rb_golden.setVisibility(View.GONE);
        rb_sales.setText("逗留时长");
        rb_channel.setText("二次返园率");
        // 数据保留两位小数 (fixed symbols: the text is parsed back as a number)
        format = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        // The picker range and the initial statistics range both end at today's formatted date.
        String endtime = StringUtils.dateFotmat(System.currentTimeMillis());
        String agotime = StringUtils.getOldDate(-7);
        beginDate = StringUtils.dataOne(agotime);
        endDate = StringUtils.dataOne(endtime);
        LogUtil.e("开始 日期=" + endDate + "-----结束日期=" + beginDate);
        tv_time.setText("统计日期：" + agotime + "至" + endtime);
        // The earliest date the picker allows is fixed, and the latest is today.
        allowedSmallestTime = "2015-01-01";
        allowedBiggestTime = endtime;
        defaultChooseDate = endtime;
        colors_day = new int[] { getResources().getColor(R.color.darkblue) };
        // The bar chart uses the shared palette from Constants.
        colors_month = Constants.colors;
        addListener();
    }

    private void addListener() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // 二次返园率
                    case R.id.rb_statistic_channel:
                        // Switching tabs swaps which container is visible and reloads that tab's
                        // data from the server each time.
                        ll_two.setVisibility(View.VISIBLE);
                        llWifi.setVisibility(View.GONE);
                        position = 1;
                        intoAgain();

                        break;
                    // 逗留时长
                    case R.id.rb_statistic_sales:
                        llWifi.setVisibility(View.VISIBLE);
                        ll_two.setVisibility(View.GONE);
                        position = 0;
                        getWifiData();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.btn_return:
                finish();
                break;
            // 统计日期
            case R.id.tv_select_time:
                showCustomTimePicker();
                break;

            default:
                break;
        }
    }

    /**
     * 自定义显示时间选择器
     */
    @SuppressWarnings("deprecation")
    private void showCustomTimePicker() {
        // Created lazily and reused; a later opening keeps the bounds from the first one.
        if (mDoubleTimeSelectDialog == null) {
            mDoubleTimeSelectDialog = new DoubleDateSelectDialog(this, allowedSmallestTime, allowedBiggestTime, defaultChooseDate);
            mDoubleTimeSelectDialog.setOnDateSelectFinished(new DoubleDateSelectDialog.OnDateSelectFinished() {
                @Override
                public void onSelectFinished(String beginText, String endText) {
                    // 显示统计日期
                    beginDate = StringUtils.dataOne(beginText);
                    endDate = StringUtils.dataOne(endText);
                    tv_time.setText("统计日期：" + beginText + "至" + endText);
                    intoAgain();
                }
            });

            mDoubleTimeSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        }
        if (!mDoubleTimeSelectDialog.isShowing()) {
            mDoubleTimeSelectDialog.show();
        }
    }

    /**
     * wifi采集的数据
     */
    public void getWifiData() {
        // When offline, the chart is hidden instead of keeping stale data, and no request is sent.
        if (!NetworkUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "未连接到网络", Toast.LENGTH_SHORT).show();
            cleanWifiData();

        } else {
            showProgressDialog("正在加载中...");
            // Each load goes through the app's one request queue.
            RequestQueue requestQueue = RequestManager.getRequestQueue();
            // The stay-time endpoint takes no date parameters, so the selected range does not
            // affect it.
            String url = Constants.SERVER_PATH + Constants.getStayTime;
            LogUtil.e("逗留时长url="+url);
            stayTimeRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    //将json转bean
                    BehaviorAnalysisBean wifibean = new Gson().fromJson(response, BehaviorAnalysisBean.class);
                    if (wifibean != null) {
                        setWifiData(wifibean);
                    } else {
                        Toast.makeText(act, R.string.nodataerror, Toast.LENGTH_SHORT).show();
                        cleanWifiData();
                    }
                    // The progress dialog is closed on both the data and the no-data path, as well
                    // as in the error listener.
                    closeProgressDialog();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    cleanWifiData();
                    closeProgressDialog();
                    Toast.makeText(act, "网络加载失败", Toast.LENGTH_SHORT).show();
                }
            });
            requestQueue.add(stayTimeRequest);
            // The activity is used as the tag to identify this request within the queue.
            stayTimeRequest.setTag(act);
        }
    }

    /**
     * 设置逗留时长数据
     * @param wifibean bean
     */
    private void setWifiData(BehaviorAnalysisBean wifibean) {
        List<BehaviorAnalysisBean.GetWifiStayTime90ReportResultBean> getWifiStayTime90ReportResult = wifibean.getGetWifiStayTime90ReportResult();
        // An empty result hides the container, so the previous chart is not left showing.
        if (getWifiStayTime90ReportResult==null||getWifiStayTime90ReportResult.size()==0) {
            cleanWifiData();
        }else {
            llWifi.setVisibility(View.VISIBLE);
            mDay = new String[getWifiStayTime90ReportResult.size()];
            value01 = new double[getWifiStayTime90ReportResult.size()];
            double value = 0.0;
            List<Double> list = new ArrayList<Double>();
            for (int i = 0; i < getWifiStayTime90ReportResult.size(); i++) {
                mDay[i] = getWifiStayTime90ReportResult.get(i).getCategory();
                // Values are first collected only to find the maximum; the unit branch below
                // parses them again.
                value = Double.parseDouble(getWifiStayTime90ReportResult.get(i).getDataValue());
                list.add(value);
            }
            // 1.5 times the largest value leaves headroom above the highest point, and this padded
            // maximum, not the raw one, picks the unit. For example, a maximum of 700 gives 1050,
            // so the chart switches to thousands (0.7, axis 1.05).
            double axisMax = Collections.max(list) * 1.5;

            // A padded maximum of 0 or less, for example when all values are zero, fails both
            // range tests and falls into the ten-thousands branch.
            if (axisMax > 0 && axisMax <= 999) {
                tv_unit01.setText("单位：人");
                for (int i = 0; i < list.size(); i++) {
                    double visitors = Double.parseDouble(getWifiStayTime90ReportResult.get(i).getDataValue());
                    // Rounds to two decimals through the formatter, e.g. 3.14159 becomes "3.14"
                    // and then 3.14; "#.00" prints 0.5 as ".50", which still parses.
                    value01[i] = Double.parseDouble(format.format(visitors));
                }
                mMax01 = Double.parseDouble(format.format(axisMax));

            } else if (axisMax > 999 && axisMax <= 9999) {
                tv_unit01.setText("单位：千人");
                for (int i = 0; i < list.size(); i++) {
                    double visitors = Double.parseDouble(getWifiStayTime90ReportResult.get(i).getDataValue()) / 1000;
                    value01[i] = Double.parseDouble(format.format(visitors));
                }
                // Example: a maximum of 5000 gives a padded 7500, so the values are shown as 5.0
                // and the axis top as 7.5.
                mMax01 = Double.parseDouble(format.format(axisMax / 1000));
            } else {
                tv_unit01.setText("单位：万人");
                for (int i = 0; i < list.size(); i++) {
                    double visitors = Double.parseDouble(getWifiStayTime90ReportResult.get(i).getDataValue()) / 10000;
                    value01[i] = Double.parseDouble(format.format(visitors));
                }
                // Example: a maximum of 7000 gives 10500, above 9999, so the values are shown as
                // 0.7 and the axis top as 1.05.
                mMax01 = Double.parseDouble(format.format(axisMax / 10000));
            }

            ModuleChart mChart = new ModuleChart(act, type_year, mDay, value01, 7.5, colors_day);

            // 刷新时先移除旧图表 (the unit label above it stays)
            llWifi.removeView(ll_day);
            // The axis top mMax01 is in the same unit as value01, so the line fits under it.
            ll_day = ChartFactory.getLineChartView(act, mChart.getLineDataset(), mChart.getLineRenderer(mMax01));
            llWifi.addView(ll_day);
            llWifi.invalidate();
        }
    }

    /**
     * 第二次进园率
     */
    public void intoAgain() {
        if (!NetworkUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "未连接到网络", Toast.LENGTH_SHORT).show();
            cleanAgainData();

        } else {
            showProgressDialog("正在加载中...");
            RequestQueue requestQueue = RequestManager.getRequestQueue();
            // 统计日期
            String url = Constants.SERVER_PATH + Constants.getTurnBack+"?beginDate="+beginDate+"&endDate="+endDate;
            LogUtil.e("二次入园率url="+url);
            turnBackRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    //将json转bean
                    TurnBackBean bean = new Gson().fromJson(response, TurnBackBean.class);
                    // A null bean or a missing or empty list hides the chart and suggests a longer
                    // date range.
                    List<TurnBackBean.GetUserTurnBackPercentageReportResultBean> percentageBean = bean == null ? null : bean.getGetUserTurnBackPercentageReportResult();
                    if (percentageBean!=null&&percentageBean.size()!=0) {
                        setTurnBack(bean);
                    }else{
                        cleanAgainData();
                        Toast.makeText(act, "当前时间范围内没有统计到数据，请拉长时间范围", Toast.LENGTH_SHORT).show();
                    }
                    closeProgressDialog();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    closeProgressDialog();
                    cleanAgainData();
                    Toast.makeText(act, "网络加载失败", Toast.LENGTH_SHORT).show();
                }
            });
            requestQueue.add(turnBackRequest);
            turnBackRequest.setTag(act);
        }
    }

    /**
     * 设置二次返园率数据
     * @param bean 返回bean
     */
    private void setTurnBack(TurnBackBean bean) {
        List<TurnBackBean.GetUserTurnBackPercentageReportResultBean> percentageBean = bean.getGetUserTurnBackPercentageReportResult();
        // Repeats the caller's check, so the method also handles a bean passed with no rows.
        if (percentageBean==null||percentageBean.size()==0) {
            cleanAgainData();
        }else {
            // The container holds only the chart, so removing all its views replaces the previous
            // bar chart.
            ll_back.removeAllViews();
            ll_back.setVisibility(View.VISIBLE);
            mDay2= new String[percentageBean.size()];
            value02= new double[percentageBean.size()];
            double value = 0.0;
            List<Double> list = new ArrayList<Double>();
            for (int i = 0; i < percentageBean.size(); i++) {
                mDay2[i] = percentageBean.get(i).getCategory();
                value = Double.parseDouble(percentageBean.get(i).getDataValue());
                list.add(value);
            }
            // Rates get the same 1.5 times headroom, but no unit scaling; e.g. a maximum rate of
            // 0.4 gives an axis top of 0.6.
            double axisMax = Collections.max(list)*1.5;
            tv_unit02.setText("比率值");
            for (int i = 0; i < list.size(); i++) {
                double rate = Double.parseDouble(percentageBean.get(i).getDataValue());
                value02[i] = Double.parseDouble(format.format(rate));
            }
            mMax02 = Double.parseDouble(format.format(axisMax));
            // The bar chart gets the shared palette and its own series title, unlike the
            // single-colour line chart.
            ModuleChart mChart = new ModuleChart(act, new String[] { "二次返园率" }, mDay2, value02, 7.5, colors_month);
            ll_turn_back = ChartFactory.getBarChartView(act, mChart.getBarDataset(), mChart.getBarRenderer(mMax02), BarChart.Type.DEFAULT);
            ll_back.addView(ll_turn_back);
            ll_back.invalidate();
        }

    }

    /**
     * 二次返园率，清空数据
     */
    private void cleanAgainData() {
        // Only hides the container; the arrays and chart view stay until the next successful load
        // replaces them.
        ll_back.setVisibility(View.GONE);
    }

    /**
     * 逗留时长，清空数据
     */
    private void cleanWifiData() {
        llWifi.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh(RefreshableView view) {
        // Reloads only the tab that is showing.
        if (position==0) {
            getWifiData();
        }else if (position==1) {
            intoAgain();
        }

        // The indicator is stopped after a fixed two seconds, whether or not the request has
        // finished.
        handler.sendEmptyMessageDelayed(Constants.refresh, 2000);
    }

}
