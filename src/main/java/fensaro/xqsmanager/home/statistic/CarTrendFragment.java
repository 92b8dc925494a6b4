/*
 * Fetches car-trip statistics from the server and draws them as four line charts: day, month, year
 * and multi-year. onCreateView binds the views and shows a progress dialog, then starts MyRunnable
 * on a worker thread, which checks the network and queues a Volley request. The response listener
 * parses the JSON with Gson and posts the result to mHandler. The handler then calls setData,
 * which scales each series into labels, values and a maximum in fields, followed by upDataUi,
 * which reads those fields to rebuild the charts. Pull-to-refresh repeats the same fetch and ends
 * the refresh animation after a fixed delay.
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
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Description:车次趋势图
 */

public class CarTrendFragment extends BaseFragment implements RefreshableView.RefreshListener {

    //当月走势图表
    private ModuleChart monthChart;

    //标题
    private String[] type_day = new String[]{"当天走势"};
    /**
     * Like type_day, each title array holds one entry, so each ModuleChart built in upDataUi gets
     * a single titled series.
     */
    private String[] type_month = new String[]{"当月走势"};
    private String[] type_year = new String[]{"当年走势"};
    private String[] type_year_slow = new String[]{"逐年走势"};

    /**
     * Holds only the most recent request queued by getData, because each refresh overwrites it.
     * onDestroy cancels whatever request this holds.
     */
    StringRequest request;
    @BindView(id = R.id.ll_guest)
    private LinearLayout ll_guest;
    //每条线的颜色
    private int[] colors_day = null;
    /**
     * Set by initView to one colour. All four charts in upDataUi use this array.
     */
    private int[] colors_month = null;
    private Activity mActivity;
    private LinearLayout lineChartContainer_day;
    private LinearLayout lineChartContainer_month;
    private LinearLayout lineChartContainer_year;
    private LinearLayout lineChartContainer_year_slow;
    private GraphicalView ll_day;
    private GraphicalView ll_month;
    private GraphicalView ll_year;
    private GraphicalView ll_year_slow;
    /**
     * X-axis labels for the day, month, year and multi-year series. Each stays null until setData
     * sees a non-empty list, and upDataUi hides the chart of any series whose labels are still
     * null.
     */
    private String[] mDay = null;
    private String[] mMonth01 = null;
    private String[] mYear = null;
    private String[] mYears = null;
    /**
     * Y values for the same four series, index-aligned with the label arrays and already divided
     * by the unit setData chose for that series.
     */
    private double[] value01 = null;
    private double[] value02 = null;
    private double[] value03 = null;
    private double[] value04 = null;
    //Y轴最大刻度
    private double mMax01 = 0;
    /**
     * Like mMax01, each holds its series maximum after the same division and rounding as the
     * values, and is passed to getLineRenderer. Each keeps its previous value when the series
     * maximum is not above zero.
     */
    private double mMax02 = 0;
    private double mMax03 = 0;
    private double mMax04 = 0;
    private DecimalFormat format;
    /**
     * Written both by the Volley listener and by the handler's success case, which receives the
     * same object through msg.obj.
     */
    private CarforRc.FindCarForRCStatis getDataResult;
    private String responseMsg;
    @BindView(id = R.id.tv_mMonth)
    private TextView tv_month;
    @BindView(id = R.id.refresh_trend)
    private RefreshableView mRefreshableView;//下拉刷新
    @BindView(id = R.id.tv_unit01)
    private TextView tv_unit01;
    @BindView(id = R.id.tv_unit02)
    private TextView tv_unit02;
    @BindView(id = R.id.tv_unit03)
    private TextView tv_unit03;
    @BindView(id = R.id.tv_unit04)
    private TextView tv_unit04;
    /**
     * Message code for ending pull-to-refresh, kept distinct from codes 0 (failure) and 1 (data
     * ready).
     */
    public static final int Refresh = 5;
    /**
     * Created without an explicit Looper, so it runs on the thread that constructs the fragment,
     * the main thread. Chart and TextView updates therefore happen here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Failure path, used for no network, an error response, or an unexpected
                    // responseMsg. Charts keep whatever they showed before.
                    ProgressDlgUtil.stopProgressDlg();
                    Toast.makeText(mActivity, "网络加载失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ProgressDlgUtil.stopProgressDlg();
                    getDataResult = (CarforRc.FindCarForRCStatis) msg.obj;
                    if (getDataResult != null) {
                        // setData must run before upDataUi, because upDataUi only reads the arrays
                        // and maxima that setData fills.
                        setData();
                        upDataUi();
                    }
                    break;

                case Refresh:
                    // Fires 2000 ms after onRefresh, whether or not the refresh request has
                    // returned.
                    mRefreshableView.finishRefresh();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached for the toast, the dialog, the chart contexts and the network check made from the
        // worker thread.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_trend, container, false);
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        // Two decimals with US symbols, so the formatted text always uses a dot and Double.valueOf
        // can parse it back on devices whose locale uses a comma.
        format = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        // Fills the @BindView fields from v. It must come before setRefreshListener, which
        // dereferences mRefreshableView.
        AnnotateUtil.initBindView(this, v);
        mRefreshableView.setRefreshListener(this);
        // Sets up the chart containers and colours before any data can arrive.
        initView(v);
        // The dialog is closed by handler case 0 or 1, or by onDestroy.
        ProgressDlgUtil.showProgressDlg("正在加载中...", mActivity);
        new Thread(new MyRunnable()).start();
        return v;
    }

    /**
     * Rebuilds each chart from scratch: a new ModuleChart supplies the dataset and a renderer
     * scaled to that series' maximum. ChartFactory turns them into a view that replaces the
     * container's contents.
     */
    protected void upDataUi() {

        //1.当天走势图view
        if (mDay != null) {
            lineChartContainer_day.setVisibility(View.VISIBLE);
            ModuleChart chart = new ModuleChart(mActivity, type_day, mDay, value01, 11.5, colors_month);
            XYMultipleSeriesDataset dataset_dialy = chart.getLineDataset();
            XYMultipleSeriesRenderer renderer_dialy = chart.getLineRenderer(mMax01);
            ll_day = ChartFactory.getLineChartView(mActivity, dataset_dialy, renderer_dialy);
            // Clears the old chart first, so a refresh replaces the chart instead of stacking a
            // second one below it.
            lineChartContainer_day.removeAllViews();
            lineChartContainer_day.addView(ll_day);
            lineChartContainer_day.invalidate();
        } else {
            // setData never resets the arrays to null. A series is hidden only if it has never had
            // data, and a later empty list leaves the old chart drawn.
            lineChartContainer_day.setVisibility(View.GONE);
        }

        //2.当月走势图view
        if (mMonth01 != null) {
            lineChartContainer_month.setVisibility(View.VISIBLE);
            // Unlike the other three charts, the month chart object is kept in a field.
            monthChart = new ModuleChart(mActivity, type_month, mMonth01, value02, 12.5, colors_month);
            XYMultipleSeriesDataset dataset_month = monthChart.getLineDataset();
            XYMultipleSeriesRenderer renderer_month = monthChart.getLineRenderer(mMax02);
            ll_month = ChartFactory.getLineChartView(mActivity, dataset_month, renderer_month);
            lineChartContainer_month.removeAllViews();
            lineChartContainer_month.addView(ll_month);
            lineChartContainer_month.invalidate();
        } else {
            lineChartContainer_month.setVisibility(View.GONE);
        }

        //3.当年走势图view
        if (mYear != null) {
            lineChartContainer_year.setVisibility(View.VISIBLE);
            ModuleChart chart = new ModuleChart(mActivity, type_year, mYear, value03, 12.5, colors_month);
            XYMultipleSeriesDataset dataset_year = chart.getLineDataset();
            XYMultipleSeriesRenderer renderer_year = chart.getLineRenderer(mMax03);
            ll_year = ChartFactory.getLineChartView(mActivity, dataset_year, renderer_year);
            lineChartContainer_year.removeAllViews();
            lineChartContainer_year.addView(ll_year);
            lineChartContainer_year.invalidate();
        } else {
            lineChartContainer_year.setVisibility(View.GONE);
        }

        //4.逐年走势图view
        if (mYears != null) {
            lineChartContainer_year_slow.setVisibility(View.VISIBLE);
            ModuleChart chart = new ModuleChart(mActivity, type_year_slow, mYears, value04, 12.5, colors_month);
            XYMultipleSeriesDataset dataset_year_slow = chart.getLineDataset();
            XYMultipleSeriesRenderer renderer_year_slow = chart.getLineRenderer(mMax04);
            ll_year_slow = ChartFactory.getLineChartView(mActivity, dataset_year_slow, renderer_year_slow);
            lineChartContainer_year_slow.removeAllViews();
            lineChartContainer_year_slow.addView(ll_year_slow);
            lineChartContainer_year_slow.invalidate();
        } else {
            lineChartContainer_year_slow.setVisibility(View.GONE);
        }
    }

    private void initView(View v) {
        lineChartContainer_day = v.findViewById(R.id.layout_trend_day);
        lineChartContainer_month = v.findViewById(R.id.layout_trend_month);
        lineChartContainer_year = v.findViewById(R.id.layout_trend_year);
        lineChartContainer_year_slow = v.findViewById(R.id.layout_trend_year_slow);
        int color01 = getResources().getColor(R.color.darkblue);
        int color02 = getResources().getColor(R.color.green);
        int color3 = getResources().getColor(R.color.red);
        colors_day = new int[]{color01, color02, color3};
        colors_month = new int[]{color01};
    }

    /**
     * For each series, it copies statisDate into the labels and reads totals as doubles. It then
     * picks a unit from the largest total: up to 999 keeps vehicles, up to 9999 divides by 1000,
     * up to 99999 by 10000, and above that by 100000. The same divisor is applied to every value
     * and to the maximum, which are then rounded to two decimals.
     */
    private void setData() {
        //给X轴赋值
        List<CarforRc.FindCarForRCStatis.Days> day = getDataResult.getDay();
        // The size guard matters because Collections.max throws on an empty list. An empty series
        // leaves its previous arrays untouched.
        if (day.size() != 0) {
            mDay = new String[day.size()];
            value01 = new double[day.size()];
            List<Double> list = new ArrayList<>();
            for (int i = 0; i < day.size(); i++) {
                mDay[i] = day.get(i).getStatisDate();
                list.add(Double.valueOf(day.get(i).getTotals()));
            }

            //给Y轴赋值
            Double MaxValue01 = Collections.max(list);    //取集合中最大值
            if (MaxValue01 > 0 && MaxValue01 <= 999) {
                tv_unit01.setText("单位：辆");
                for (int i = 0; i < list.size(); i++) {
                    double m = Double.valueOf(day.get(i).getTotals());
                    // Formatting then parsing rounds to two places, e.g. 1.234 becomes "1.23" and
                    // then 1.23. The "#.00" pattern drops a leading zero (0.5 gives ".50"), which
                    // Double.valueOf still accepts.
                    value01[i] = Double.valueOf(format.format(m));
                }
                mMax01 = Double.valueOf(format.format(MaxValue01));
            } else if (MaxValue01 > 999 && MaxValue01 <= 9999) {
                tv_unit01.setText("单位：千辆");
                for (int i = 0; i < list.size(); i++) {
                    double m = Double.valueOf(day.get(i).getTotals());
                    // Example: a day total of 4520 with a maximum of 4520 falls in this band,
                    // giving 4.52 and mMax01 = 4.52.
                    value01[i] = Double.valueOf(format.format(m / 1000));
                }
                mMax01 = Double.valueOf(format.format(MaxValue01 / 1000));
            } else if (MaxValue01 > 9999 && MaxValue01 <= 99999) {
                tv_unit01.setText("单位：万辆");
                for (int i = 0; i < list.size(); i++) {
                    double m = Double.valueOf(day.get(i).getTotals());
                    value01[i] = Double.valueOf(format.format(m / 10000));
                }
                mMax01 = Double.valueOf(format.format(MaxValue01 / 10000));
            } else if (MaxValue01 > 99999) {
                // The label text here carries no vehicle unit, unlike the other bands. 250000 is
                // shown as 2.50.
                tv_unit01.setText("单位：十万");
                for (int i = 0; i < list.size(); i++) {
                    double m = Double.valueOf(day.get(i).getTotals());
                    value01[i] = Double.valueOf(format.format(m / 100000));
                }
                mMax01 = Double.valueOf(format.format(MaxValue01 / 100000));
            }
        }

        // Same scaling as the day series, writing to mMonth01, value02, mMax02 and tv_unit02.
        List<CarforRc.FindCarForRCStatis.Month> month = getDataResult.getMonth();
        if (month.size() != 0) {
            mMonth01 = new String[month.size()];
            value02 = new double[month.size()];
            List<Double> list = new ArrayList<>();
            for (int i = 0; i < month.size(); i++) {
                mMonth01[i] = month.get(i).getStatisDate();
                list.add(Double.valueOf(month.get(i).getTotals()));
            }
            //给Y轴赋值
            Double MaxValue02 = Collections.max(list);    //取集合中最大值
            if (MaxValue02 > 0 && MaxValue02 <= 999) {
                tv_unit02.setText("单位：辆");
                for (int i = 0; i < list.size(); i++) {
                    double m = Double.valueOf(month.get(i).getTotals());
                    value02[i] = Double.valueOf(format.format(m));
                }
                mMax02 = Double.valueOf(format.format(MaxValue02));
            } else if (MaxValue02 > 999 && MaxValue02 <= 9999) {
                tv_unit02.setText("单位：千辆");
                for (int i = 0; i < list.size(); i++) {
                    double m = Double.valueOf(month.get(i).getTotals());
                    value02[i] = Double.valueOf(format.format(m / 1000));
                }
                mMax02 = Double.valueOf(format.format(MaxValue02 / 1000));
            } else if (MaxValue02 > 9999 && MaxValue02 <= 99999) {
                tv_unit02.setText("单位：万辆");
                for (int i = 0; i < list.size(); i++) {
                    double m = Double.valueOf(month.get(i).getTotals());
                    value02[i] = Double.valueOf(format.format(m / 10000));
                }
                mMax02 = Double.valueOf(format.format(MaxValue02 / 10000));
            } else if (MaxValue02 > 99999) {
                tv_unit02.setText("单位：十万");
                for (int i = 0; i < list.size(); i++) {
                    double m = Double.valueOf(month.get(i).getTotals());
                    value02[i] = Double.valueOf(format.format(m / 100000));
                }
                mMax02 = Double.valueOf(format.format(MaxValue02 / 100000));
            }
        }

        // Same scaling again for the year series, into mYear, value03, mMax03 and tv_unit03.
        List<CarforRc.FindCarForRCStatis.Year> year = getDataResult.getYear();
        if (year.size() != 0) {
            mYear = new String[year.size()];
            value03 = new double[year.size()];
            List<Double> list = new ArrayList<>();
            for (int i = 0; i < year.size(); i++) {
                mYear[i] = year.get(i).getStatisDate();
                list.add(Double.valueOf(year.get(i).getTotals()));
            }

            //给Y轴赋值
            Double MaxValue03 = Collections.max(list);    //取集合中最大值
            if (MaxValue03 > 0 && MaxValue03 <= 999) {
                tv_unit03.setText("单位：辆");
                for (int i = 0; i < list.size(); i++) {
                    double m = Double.valueOf(year.get(i).getTotals());
                    value03[i] = Double.valueOf(format.format(m));
                }
                mMax03 = Double.valueOf(format.format(MaxValue03));
            } else if (MaxValue03 > 999 && MaxValue03 <= 9999) {
                tv_unit03.setText("单位：千辆");
                for (int i = 0; i < list.size(); i++) {
                    double m = Double.valueOf(year.get(i).getTotals());
                    value03[i] = Double.valueOf(format.format(m / 1000));
                }
                mMax03 = Double.valueOf(format.format(MaxValue03 / 1000));
            } else if (MaxValue03 > 9999 && MaxValue03 <= 99999) {
                tv_unit03.setText("单位：万辆");
                for (int i = 0; i < list.size(); i++) {
                    double m = Double.valueOf(year.get(i).getTotals());
                    value03[i] = Double.valueOf(format.format(m / 10000));
                }
                mMax03 = Double.valueOf(format.format(MaxValue03 / 10000));
            } else if (MaxValue03 > 99999) {
                tv_unit03.setText("单位：十万");
                for (int i = 0; i < list.size(); i++) {
                    double m = Double.valueOf(year.get(i).getTotals());
                    value03[i] = Double.valueOf(format.format(m / 100000));
                }
                mMax03 = Double.valueOf(format.format(MaxValue03 / 100000));
            }
        }

        // Same scaling for the multi-year series, into mYears, value04, mMax04 and tv_unit04.
        List<CarforRc.FindCarForRCStatis.Years> years = getDataResult.getYears();
        if (years.size() != 0) {
            mYears = new String[years.size()];
            value04 = new double[years.size()];
            List<Double> list = new ArrayList<>();
            for (int i = 0; i < years.size(); i++) {
                mYears[i] = years.get(i).getStatisDate();
                list.add(Double.valueOf(years.get(i).getTotals()));
            }

            //给Y轴赋值
            Double MaxValue04 = Collections.max(list);    //取集合中最大值
            if (MaxValue04 > 0 && MaxValue04 <= 999) {
                tv_unit04.setText("单位：辆");
                for (int i = 0; i < list.size(); i++) {
                    double m = Double.valueOf(years.get(i).getTotals());
                    value04[i] = Double.valueOf(format.format(m));
                }
                mMax04 = Double.valueOf(format.format(MaxValue04));
            } else if (MaxValue04 > 999 && MaxValue04 <= 9999) {
                tv_unit04.setText("单位：千辆");
                for (int i = 0; i < list.size(); i++) {
                    double m = Double.valueOf(years.get(i).getTotals());
                    value04[i] = Double.valueOf(format.format(m / 1000));
                }
                mMax04 = Double.valueOf(format.format(MaxValue04 / 1000));
            } else if (MaxValue04 > 9999 && MaxValue04 <= 99999) {
                tv_unit04.setText("单位：万辆");
                for (int i = 0; i < list.size(); i++) {
                    double m = Double.valueOf(years.get(i).getTotals());
                    value04[i] = Double.valueOf(format.format(m / 10000));
                }
                mMax04 = Double.valueOf(format.format(MaxValue04 / 10000));
            } else if (MaxValue04 > 99999) {
                tv_unit04.setText("单位：十万");
                for (int i = 0; i < list.size(); i++) {
                    double m = Double.valueOf(years.get(i).getTotals());
                    value04[i] = Double.valueOf(format.format(m / 100000));
                }
                mMax04 = Double.valueOf(format.format(MaxValue04 / 100000));
            }
        }
    }

    /**
     * Volley calls both listeners on the main thread, so they can use mHandler and the fragment's
     * fields. Every call uses the app's one request queue.
     */
    public void getData() {
        // Called from MyRunnable's worker thread. It only queues the request and returns at once.
        RequestQueue queue = RequestManager.getRequestQueue();
        String url = Constants.SERVER_PATH + Constants.FindCarForRCStatis;
        queue.add(request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("TrendFragment", response.toString());
                Gson gson = new Gson();
                // The statistics sit under a wrapper object in the JSON, so only
                // getFindCarForRCStatisResult is used.
                CarforRc carforRc = gson.fromJson(response.toString(), CarforRc.class);
                getDataResult = carforRc.getFindCarForRCStatisResult();
                // When the result is null, no message is sent, so the dialog stays open until a
                // later message or onDestroy closes it.
                if (getDataResult != null) {
                    responseMsg = getDataResult.getResponseMsg();
                    // Only this exact message counts as success. Any other text is treated like a
                    // network failure.
                    if (responseMsg.equals("获取成功")) {
                        Message m = new Message();
                        m.what = 1;
                        m.obj = getDataResult;
                        mHandler.sendMessage(m);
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
        }));
        // Tags the request with the host activity, so the queue can cancel it together with other
        // requests carrying the same tag.
        request.setTag(mActivity);
    }

    /**
     * Keeps the network check off the main thread. Offline goes straight to failure code 0 without
     * queuing a request.
     */
    private class MyRunnable implements Runnable {

        @Override
        public void run() {
            if (NetworkUtils.isNetworkConnected(mActivity)) {
                getData();
            } else {
                mHandler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Closes the dialog if loading is still running. Cancelling the request means Volley will
        // not deliver its response to the listeners after the fragment is gone.
        ProgressDlgUtil.stopProgressDlg();
        if (request != null) {
            request.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh(RefreshableView view) {
        new Thread(new MyRunnable()).start();
        mHandler.sendEmptyMessageDelayed(Refresh, 2000);
    }
}
