/*
 * Fetches visitor-count trend data from the server and draws it as up to four line charts: hourly,
 * current month, current year and year by year. Loading starts in onCreateView or onRefresh. Each
 * starts a MyRunnable thread that checks connectivity and then calls getData, which queues a
 * Volley GET, parses the reply with Gson and posts a Message to mHandler. On message 1 the handler
 * runs setData and then upDataUi. setData fills the shared label, value, maximum and unit fields,
 * and upDataUi turns those fields into charts. Every failure path hides all four chart containers.
 */
package fensaro.xqsmanager.home.statistic;

import android.app.Activity;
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

/**
 * Receives pull-to-refresh callbacks from the bound RefreshableView through RefreshListener.
 */
public class TrendFragment extends BaseFragment implements RefreshableView.RefreshListener {

    /**
     * Captured in onCreate and used as the Context for toasts, charts, the progress dialog and the
     * detail screen.
     */
    private Activity mActivity;
    /**网络请求对象 */
    StringRequest request;
    /**
     * Filled by AnnotateUtil.initBindView, so it is null until onCreateView has run.
     */
    @BindView(id = R.id.refresh_trend)
    private RefreshableView mRefreshableView;
    // 每小时
    private LinearLayout lineChartContainer_day;

    private GraphicalView ll_day;
    /**
     * One-element arrays of series titles; element 0 is also passed as the title of the detail
     * screen.
     */
    private String[] type_day = {"实时客讯"};
    private int[] colors_day = null;

    // 当月走势
    private LinearLayout lineChartContainer_month;

    private GraphicalView ll_month;
    private String[] type_month = {"当月走势"};
    private int[] colors_month = null;
    private @BindView(id = R.id.tv_mMonth)
    TextView tv_month;
    // 当年走势
    private LinearLayout lineChartContainer_year;
    private GraphicalView ll_year;
    private String[] type_year = {"当年走势"};
    // 逐年走势
    private LinearLayout lineChartContainer_year_slow;

    private GraphicalView ll_year_slow;

    private String[] type_year_slow = {"逐年走势"};

    /**
     * X-axis labels, one array per chart; a null array makes upDataUi hide that chart. They are
     * only replaced when a later response has entries for that series.
     */
    private String[] mDay = null;
    private String[] mMonth01 = null;
    private String[] mYear = null;
    private String[] mYears = null;
    @BindView(id = R.id.tv_unit01)
    private TextView tv_unit01;
    @BindView(id = R.id.tv_unit02)
    private TextView tv_unit02;
    @BindView(id = R.id.tv_unit03)
    private TextView tv_unit03;
    @BindView(id = R.id.tv_unit04)
    private TextView tv_unit04;

    /**
     * Y values parallel to the label arrays above, already divided by the chosen unit and rounded
     * to two decimals.
     */
    private double[] value01 = null;
    private double[] value02 = null;
    private double[] value03 = null;
    private double[] value04 = null;

    private ModuleChart monthChart;
    @BindView(id = R.id.ll_guest)
    private LinearLayout ll_guest;
    private DecimalFormat format;
    private GetData.DataResult getDataResult;
    private String responseMsg;
    /**
     * Upper Y bounds passed to getLineRenderer, each 1.5 times the scaled maximum so the highest
     * point sits below the top edge.
     */
    private double mMax01 = 0;
    private double mMax02 = 0;
    private double mMax03 = 0;

    private double mMax04 = 0;


    /**
     * Runs on the thread that created the fragment and turns the message codes from getData and
     * onRefresh into UI updates: 0 is a request or connection failure, 1 carries a parsed result,
     * 2 means the server answered without usable data, and Refresh ends the pull-to-refresh
     * animation.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Sent by MyRunnable when there is no connection and by Volley's error listener;
                // hides the charts, closes the dialog and shows a toast.
                case 0:
                    cleanData();
                    ProgressDlgUtil.stopProgressDlg();
                    Toast.makeText(mActivity, "网络加载失败", Toast.LENGTH_SHORT).show();

                    break;
                // msg.obj holds the DataResult from getData; setData must run before upDataUi,
                // because upDataUi only reads the fields that setData fills.
                case 1:
                    ProgressDlgUtil.stopProgressDlg();
                    getDataResult = (GetData.DataResult) msg.obj;
                    if (getDataResult != null) {
                        setData();
                        upDataUi();
                    } else
                        cleanData();
                    break;
                // Sent when the result is null or its response message is not the expected success
                // text.
                case 2:
                    cleanData();
                    ProgressDlgUtil.stopProgressDlg();
                    Toast.makeText(mActivity, R.string.nodataerror, Toast.LENGTH_SHORT).show();
                    break;
                // Sent 2000 ms after a refresh starts, whether or not the load has finished;
                // falling into default has no further effect.
                case Refresh:
                    mRefreshableView.finishRefresh();
                default:
                    break;
            }
        }

        ;
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is inflated with attachToRoot false, so it is not added to the container here.
        View view = inflater.inflate(R.layout.fragment_trend, container, false);

        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null)
            parent.removeAllViewsInLayout();
        // A fixed US locale keeps '.' as the decimal separator, which Double.valueOf needs when it
        // parses the formatted strings back. With "#.00", 12.345 becomes "12.35" and 0.5 becomes
        // ".50", which parses to 0.5.
        format = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        // Binding has to happen before the next line, which dereferences mRefreshableView.
        AnnotateUtil.initBindView(this, view);
        mRefreshableView.setRefreshListener(this);
        initView(view);
        // The dialog is closed by whichever handler message arrives first (0, 1 or 2), or in
        // onDestroy.
        ProgressDlgUtil.showProgressDlg("正在加载中...", mActivity);
        new Thread(new MyRunnable()).start();

        return view;
    }

    /**
     * Builds each chart only when setData produced its labels. For each chart it replaces the
     * container's child with a new achartengine view and sets a click listener that opens the
     * detail list.
     */
    protected void upDataUi() {

        // 每小时
        if (mDay != null) {
            lineChartContainer_day.setVisibility(View.VISIBLE);
            // The day chart uses colors_day; the month, year and year-by-year charts all use
            // colors_month.
            ModuleChart modulChart_day = new ModuleChart(mActivity, type_day, mDay, value01, 12.5, colors_day);
            ll_day = ChartFactory.getLineChartView(mActivity,
                    modulChart_day.getLineDataset(),
                    modulChart_day.getLineRenderer(mMax01));
            LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            l1.setMargins(0, 10, 0, 0);
            ll_day.setLayoutParams(l1);
            lineChartContainer_day.removeAllViews();
            lineChartContainer_day.addView(ll_day);
            lineChartContainer_day.invalidate();
            // Passes the chart's data to the detail screen through static fields of
            // CharDetailForListActivty and then opens it, so the fields must be set before openMe.
            lineChartContainer_day.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CharDetailForListActivty.title = type_day[0];
                    CharDetailForListActivty.YValue = value01;
                    CharDetailForListActivty.XLable = mDay;
                    // Takes the text after the full-width colon of the unit label, so "单位：千人"
                    // yields "千人".
                    CharDetailForListActivty.unit = tv_unit01.getText().toString().split("：")[1];
                    CharDetailForListActivty.openMe(mActivity);
                }
            });
        } else
            lineChartContainer_day.setVisibility(View.GONE);
        // 当月
        if (mMonth01 != null) {
            // Unlike the day chart, the month chart view gets no explicit layout parameters or top
            // margin.
            lineChartContainer_month.setVisibility(View.VISIBLE);
            monthChart = new ModuleChart(mActivity, type_month, mMonth01, value02, 12.5, colors_month);
            ll_month = ChartFactory.getLineChartView(mActivity,
                    monthChart.getLineDataset(),
                    monthChart.getLineRenderer(mMax02));

            lineChartContainer_month.removeAllViews();
            lineChartContainer_month.addView(ll_month);
            lineChartContainer_month.invalidate();

            lineChartContainer_month.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CharDetailForListActivty.title = type_month[0];
                    CharDetailForListActivty.YValue = value02;
                    CharDetailForListActivty.XLable = mMonth01;
                    CharDetailForListActivty.unit = tv_unit02.getText().toString().split("：")[1];
                    CharDetailForListActivty.openMe(mActivity);
                }
            });
        } else
            lineChartContainer_month.setVisibility(View.GONE);
        // 当年
        if (mYear != null) {
            lineChartContainer_year.setVisibility(View.VISIBLE);

            // monthChart is kept in a field, while the year and year-by-year charts use local
            // ModuleChart instances.
            ModuleChart yearChart = new ModuleChart(mActivity, type_year, mYear, value03, 12.5, colors_month);
            ll_year = ChartFactory.getLineChartView(mActivity,
                    yearChart.getLineDataset(),
                    yearChart.getLineRenderer(mMax03));
            lineChartContainer_year.removeAllViews();
            lineChartContainer_year.addView(ll_year);
            lineChartContainer_year.invalidate();
            lineChartContainer_year.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CharDetailForListActivty.title = type_year[0];
                    CharDetailForListActivty.YValue = value03;
                    CharDetailForListActivty.XLable = mYear;
                    CharDetailForListActivty.unit = tv_unit03.getText().toString().split("：")[1];
                    CharDetailForListActivty.openMe(mActivity);
                }
            });
        } else
            lineChartContainer_year.setVisibility(View.GONE);

        // 逐年走势
        if (mYears != null) {
            lineChartContainer_year_slow.setVisibility(View.VISIBLE);
            ModuleChart slowChart = new ModuleChart(mActivity, type_year_slow, mYears, value04, 12.5, colors_month);
            ll_year_slow = ChartFactory.getLineChartView(mActivity,
                    slowChart.getLineDataset(),
                    slowChart.getLineRenderer(mMax04));
            lineChartContainer_year_slow.removeAllViews();
            lineChartContainer_year_slow.addView(ll_year_slow);
            lineChartContainer_year_slow.invalidate();

            lineChartContainer_year_slow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CharDetailForListActivty.title = type_year_slow[0];
                    CharDetailForListActivty.YValue = value04;
                    CharDetailForListActivty.XLable = mYears;
                    CharDetailForListActivty.unit = tv_unit04.getText().toString().split("：")[1];
                    CharDetailForListActivty.openMe(mActivity);
                }
            });

        } else
            lineChartContainer_year_slow.setVisibility(View.GONE);

    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        // The four chart containers are looked up by id here rather than through @BindView, so
        // this must run before cleanData or upDataUi touch them.
        lineChartContainer_day = view.findViewById(R.id.layout_trend_day);
        lineChartContainer_month = view.findViewById(R.id.layout_trend_month);
        lineChartContainer_year = view.findViewById(R.id.layout_trend_year);
        lineChartContainer_year_slow = view.findViewById(R.id.layout_trend_year_slow);

        int blue = getResources().getColor(R.color.darkblue);
        int green = getResources().getColor(R.color.green);
        int red = getResources().getColor(R.color.red1);
        // Both colour arrays hold a single red entry, matching the single series each chart draws.
        colors_day = new int[]{red};
        colors_month = new int[]{red};
    }

    /**
     * 清除图形
     */
    private void cleanData() {
        // Hides the containers but leaves the label and value fields unchanged, so a later
        // successful load redraws from fresh data.
        lineChartContainer_day.setVisibility(View.GONE);
        lineChartContainer_month.setVisibility(View.GONE);
        lineChartContainer_year.setVisibility(View.GONE);
        lineChartContainer_year_slow.setVisibility(View.GONE);
    }

    /**
     * 解析数据并给UI赋值
     */
    private void setData() {
        // Each non-empty list from the result becomes a label array and a value array of the same
        // length. An empty list leaves that chart's earlier fields as they were.
        List<GetData.DataResult.Days> day = getDataResult.getDay();
        if (day.size() != 0) {
            mDay = new String[day.size()];
            value01 = new double[day.size()];
            List<Double> dayValueList = new ArrayList<>();
            for (int i = 0; i < day.size(); i++) {
                // Only the first element of each day's current list is read, for both the date
                // label and the total.
                mDay[i] = day.get(i).getCurrent().get(0).getStatisDate();
                dayValueList.add(Double.valueOf((day.get(i).getCurrent().get(0).getTotals())));
            }
            tv_unit01.setText("单位：人");
            // The hourly axis maximum comes from getMax of the first day entry, not from the
            // totals. With a max of 40 it becomes "40.00", giving 40.0 × 1.5 = 60.0.
            int Maxint = day.get(0).getMax();
            for (int i = 0; i < dayValueList.size(); i++) {
                double dayValue = Double.valueOf((day.get(i).getCurrent().get(0).getTotals()));
                value01[i] = Double.valueOf((format.format(dayValue)));
            }
            // Hourly values are never rescaled, so the unit label is always plain persons.
            mMax01 = Double.valueOf(format.format(Maxint)) * 1.5;
        }
        List<GetData.DataResult.Month> month = getDataResult.getMonth();
        if (month.size() != 0) {
            mMonth01 = new String[month.size()];
            value02 = new double[month.size()];

            List<Double> monthValueList = new ArrayList<>();
            for (int i = 0; i < month.size(); i++) {
                mMonth01[i] = month.get(i).getStatisDate();
                monthValueList.add(Double.valueOf(month.get(i).getTotals()));
            }
            // The largest total picks the scale. Up to 999 keeps raw counts, up to 9999 divides by
            // 1000, and above that divides by 10000. A maximum of 0 or below matches no branch, so
            // the values stay 0 and mMax02 keeps its earlier value.
            Double maxValue = Collections.max(monthValueList);
            if (maxValue > 0.0 && maxValue <= 999.00) {
                tv_unit02.setText("单位：人");

                for (int i = 0; i < monthValueList.size(); i++) {
                    double monthValue = Double.valueOf(month.get(i).getTotals());
                    value02[i] = Double.valueOf((format.format(monthValue)));
                }
                mMax02 = Double.valueOf(format.format(maxValue)) * 1.5;
            } else if ((maxValue > 999.00 && maxValue <= 9999.00)) {
                // Example: totals of 2500 and 4321 have a maximum of 4321, giving 2.5 and 4.32
                // plus an axis bound of 4.32 × 1.5 ≈ 6.48.
                tv_unit02.setText("单位：千人");
                for (int i = 0; i < monthValueList.size(); i++) {
                    double monthValue = Double.valueOf(month.get(i).getTotals()) / 1000;
                    value02[i] = Double.valueOf((format.format(monthValue)));
                }

                // The maximum is scaled and rounded before the 1.5 factor, the same computation as
                // getMaxValue(maxValue, 1000).
                mMax02 = Double.valueOf(format.format(maxValue / 1000)) * 1.5;
            } else if (maxValue > 9999.00) {
                // Example: a maximum of 12345 becomes 1.2345, is formatted as "1.23", and gives an
                // axis bound of 1.23 × 1.5 ≈ 1.85.
                tv_unit02.setText("单位：万人");
                for (int i = 0; i < monthValueList.size(); i++) {
                    double monthValue = Double.valueOf(month.get(i).getTotals()) / 10000;
                    value02[i] = Double.valueOf((format.format(monthValue)));
                }

                mMax02 = Double.valueOf(format.format(maxValue / 10000)) * 1.5;
            }

        }
        List<GetData.DataResult.Year> year01 = getDataResult.getYear();
        if (year01.size() != 0) {
            mYear = new String[year01.size()];
            value03 = new double[year01.size()];
            List<Double> yearValueList = new ArrayList<>();
            for (int i = 0; i < year01.size(); i++) {
                mYear[i] = year01.get(i).getStatisDate();
                yearValueList.add(Double.valueOf(year01.get(i).getTotals()));
            }
            Double maxValue = Collections.max(yearValueList);
            if (maxValue > 0.0 && maxValue <= 999.00) {
                tv_unit03.setText("单位：人");

                for (int i = 0; i < yearValueList.size(); i++) {
                    double yearValue = Double.valueOf(year01.get(i).getTotals());
                    value03[i] = Double.valueOf((format.format(yearValue)));
                }
                mMax03 = Double.valueOf(format.format(maxValue)) * 1.5;
            } else if ((maxValue > 999.00 && maxValue <= 9999.00)) {
                tv_unit03.setText("单位：千人");
                for (int i = 0; i < yearValueList.size(); i++) {
                    double yearValue = Double.valueOf(year01.get(i).getTotals()) / 1000;
                    value03[i] = Double.valueOf((format.format(yearValue)));
                }

                // getMaxValue divides and rounds in one step, like the inline form in the month
                // section.
                mMax03 = getMaxValue(maxValue, 1000) * 1.5;
            } else if (maxValue > 9999.00) {
                tv_unit03.setText("单位：万人");
                for (int i = 0; i < yearValueList.size(); i++) {
                    double yearValue = Double.valueOf(year01.get(i).getTotals()) / 10000;
                    value03[i] = Double.valueOf((format.format(yearValue)));
                }

                mMax03 = getMaxValue(maxValue, 10000) * 1.5;
            }

        }
        List<GetData.DataResult.Years> years = getDataResult.getYears();
        if (years.size() != 0) {
            mYears = new String[years.size()];
            value04 = new double[years.size()];
            List<Double> yearValueList = new ArrayList<>();
            for (int i = 0; i < years.size(); i++) {
                mYears[i] = years.get(i).getStatisDate();
                yearValueList.add(Double.valueOf(years.get(i).getTotals()));
            }

            // Same three-tier scaling as the month and year sections. A unit of 0 tells
            // getMaxValue not to divide.
            Double maxValue = Collections.max(yearValueList);
            if (maxValue > 0.0 && maxValue <= 999.00) {
                tv_unit04.setText("单位：人");
                for (int i = 0; i < yearValueList.size(); i++) {
                    double yearValue = Double.valueOf(years.get(i).getTotals());
                    value04[i] = Double.valueOf((format.format(yearValue)));
                }
                mMax04 = getMaxValue(maxValue, 0) * 1.5;
            } else if ((maxValue > 999.00 && maxValue <= 9999.00)) {
                tv_unit04.setText("单位：千人");
                for (int i = 0; i < yearValueList.size(); i++) {
                    double yearValue = Double.valueOf(years.get(i).getTotals()) / 1000;
                    value04[i] = Double.valueOf((format.format(yearValue)));
                }
                mMax04 = getMaxValue(maxValue, 1000) * 1.5;
            } else if (maxValue > 9999.00) {
                tv_unit04.setText("单位：万人");
                for (int i = 0; i < yearValueList.size(); i++) {
                    double yearValue = Double.valueOf(years.get(i).getTotals()) / 10000;
                    value04[i] = Double.valueOf((format.format(yearValue)));
                }
                mMax04 = getMaxValue(maxValue, 10000) * 1.5;
            }
        }
    }


    /**
     * 请求数据
     */
    public void getData() {
        RequestQueue mQueue = RequestManager.getRequestQueue();
        // Volley calls these listeners back on the main thread, so they post to mHandler instead
        // of touching chart views themselves.
        request = new StringRequest(Request.Method.GET, Constants.SERVER_PATH + Constants.GetData, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("test", "客流量 走势 数据 " + "=" + s.toString());
                // Only the exact success text in responseMsg leads to message 1; any other text,
                // or a missing result, leads to message 2.
                GetData getData = new Gson().fromJson(s.toString(), GetData.class);
                getDataResult = getData.getGetDataResult();
                if (getDataResult != null) {
                    responseMsg = getDataResult.getResponseMsg();
                    if (responseMsg.equals("获取成功")) {
                        Message getDataMsg = new Message();
                        getDataMsg.what = 1;
                        getDataMsg.obj = getDataResult;
                        mHandler.sendMessage(getDataMsg);
                    } else
                        mHandler.sendEmptyMessage(2);
                } else {
                    mHandler.sendEmptyMessage(2);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mHandler.sendEmptyMessage(0);
            }
        });
        // Allows a 5000 ms timeout, one retry and a backoff multiplier of 1.0, so the retry also
        // waits 5000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                1.0f));
        mQueue.add(request);
        request.setTag(mActivity);
    }

    @Override
    public void onDestroy() {
        ProgressDlgUtil.stopProgressDlg();
        // Only the latest request is cancelled; getData overwrites this field on every call.
        if (request != null)
            request.cancel();
        super.onDestroy();
    }

    /**
     * Runs off the main thread and only decides whether to queue the request. All UI work happens
     * later through mHandler.
     */
    private class MyRunnable implements Runnable {
        @Override
        public void run() {
            if (NetworkUtils.isNetworkConnected(mActivity))
                getData();
            else
                mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Kept apart from codes 0, 1 and 2 so the handler can tell the end of a refresh from a load
     * result.
     */
    public static final int Refresh = 5;

    @Override
    public void onRefresh(RefreshableView view) {
        new Thread(new MyRunnable()).start();
        // The refresh indicator closes after a fixed two seconds, independent of the network
        // result.
        mHandler.sendEmptyMessageDelayed(Refresh, 2000);
    }

    /**
     * 计算大坐标
     */
    private double getMaxValue(double max, double unit) {
        // Example: max 15000 with unit 10000 gives "1.50", which parses to 1.5; with unit 0 the
        // value is only rounded to two decimals.
        if (unit == 0)
            return Double.valueOf(format.format(max));
        return Double.valueOf(format.format(max / unit));
    }
}
