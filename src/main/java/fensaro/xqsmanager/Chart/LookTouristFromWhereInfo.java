/*
 * Loads tourist counts by home province and shows them as a pie chart with a ranked list beneath
 * it. Loading starts on a worker thread (`MyRunnable`), which checks connectivity and then queues
 * a Volley GET. Every outcome reaches `mHandler` as a message code: 0 for a network failure, 1
 * with the province list, 2 for no data, and `Refresh` to end a pull refresh. Only the handler
 * touches views. `initPieChart` fills the chart and calls `addDateItem` once per province, with
 * the shared `province` and `percent` fields carrying each row's text. A pull refresh reruns the
 * same load, and `onDestroy` cancels the last request.
 */
package fensaro.xqsmanager.Chart;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import fensaro.xqsmanager.ActivityEx;
import fensaro.xqsmanager.ExitApplication;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.bean.Gettouristsource;
import fensaro.xqsmanager.home.StatisticsFragment;
import fensaro.xqsmanager.model.RequestManager;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.util.NetworkUtils;
import fensaro.xqsmanager.util.PieChartStyleUtil;
import fensaro.xqsmanager.util.PopUtils;
import fensaro.xqsmanager.util.StringUtils;
import fensaro.xqsmanager.view.RefreshableView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 客源地统计
 */

public class LookTouristFromWhereInfo extends ActivityEx implements View.OnClickListener, RefreshableView.RefreshListener {

    @BindView(id = R.id.btn_return)
    private ImageView btn_return;                  //返回按钮
    @BindView(id = R.id.btn_set)
    private ImageView btn_set;                      //设置按钮
    @BindView(id = R.id.refresh_look)
    private RefreshableView mRefreshableView;
    private Activity act;
    @BindView(id = R.id.tv_title)
    private TextView tv_title;
    @BindView(id = R.id.tourists_chart)
    private PieChart mChart;
    private int position;
    @BindView(id = R.id.ll_look_month)
    private LinearLayout ll_look_month;             //月
    @BindView(id = R.id.ll_look_year)
    private LinearLayout ll_look_year;              //年
    @BindView(id = R.id.tv_month)
    private TextView tv_month;                      //月
    @BindView(id = R.id.tv_year)
    private TextView tv_year;                      //年

    private String province, percent;
    @BindView(id = R.id.ll_chart_item)
    private LinearLayout ll_chart_item;                     //添加布局
    StringRequest request;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before `initBindView`, because binding looks up each annotated
        // field's view by id in this content.
        setContentView(R.layout.activity_look);
        ExitApplication.getInstance().addActivity(this);
        AnnotateUtil.initBindView(this);
        act = this;
        //饼状图样式
        PieChartStyleUtil.UnifyStyle(mChart);
        initView();
        super.onCreate(savedInstanceState);
    }

    /**
     * 饼状图数据解析
     */
    private void initPieChart(List<Gettouristsource.ResultBean.ProvinceBean> data) {
        ll_chart_item.setVisibility(View.VISIBLE);
        // `data` must be non-null; the empty case is sent to `cleanData` below.
        int length = data.size();                                                                      //获得传递过来的数据长度
        ArrayList<PieEntry> entries = new ArrayList<>();
        int total = 0;                                                                                  //总人数;
        float share = 0;                                                                               //占比;
        // province and percent are fields, not locals, because addDateItem reads them for the current
        // row. They must be set before each addDateItem call.
        int count = 0;
        // Summed counts of every province from index 5 on, which become the single "其他" slice.
        int rest = 0;                                                                                   //前5项之外的人数
        // The first five provinces get their own slice, so the pie has at most six slices.
        int namedSlices = 5;
        if (length != 0) {
            //清空条目
            ll_chart_item.removeAllViews();
            // The total is summed first so that each share below is a percentage of the whole
            // list.
            for (int i = 0; i < length; i++) {
                total += data.get(i).getNum();
            }
            for (int j = 0; j < length; j++) {
                province = data.get(j).getName();
                count = data.get(j).getNum();
                //计算每个子集的占比
                try {
                    // The cast makes this a float division, so 30 of 200 gives 15.0 rather than 0.
                    share = ((float) count / total) * 100;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The same formatted text feeds both the pie entry, parsed back to float, and the
                // row label.
                percent = StringUtils.doubleFormat(share);
                //分为6份
                if (j < namedSlices) {
                    entries.add(new PieEntry(Float.parseFloat(percent), province));
                } else {
                    //其余子集的人数累加
                    rest += count;
                }

                // Every province gets a row, including those merged into "其他" on the chart.
                addDateItem(j);   //添加条目
            }

            // With exactly five provinces, `rest` is 0, so a zero-sized "其他" entry is still added.
            if (length >= namedSlices) {
                //总数不少于5
                DecimalFormat decimalFormat = new DecimalFormat(".00", new DecimalFormatSymbols(Locale.US));
                // For counts 50, 40, 30, 20, 10, 6 and 4, the total is 160 and `rest` is 10,
                // giving 6.25.
                float otherShare = ((float) rest / total) * 100;
                //返回集合添加进去一个类别
                entries.add(new PieEntry(Float.parseFloat(decimalFormat.format(otherShare)), "其他"));
            }

            PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setSliceSpace(3f);
            dataSet.setSelectionShift(5f);
            // 添加颜色
            ArrayList<Integer> colors = new ArrayList<>();

            // Slices take `Constants.colors` in the same order as the row badges, so slice i and
            // row i share a color for the first five.
            for (int c : Constants.colors) {
                colors.add(c);
            }
            dataSet.setColors(colors);
            // These offsets place value labels on lines outside the slices, but value drawing is
            // turned off further down.
            dataSet.setValueLinePart1OffsetPercentage(80.f);
            dataSet.setValueLinePart1Length(0.2f);
            dataSet.setValueLinePart2Length(0.4f);
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            PieData pieData = new PieData(dataSet);
            pieData.setValueFormatter(new PercentFormatter());
            pieData.setValueTextSize(18f);
            pieData.setValueTextColor(Color.BLACK);
            //关闭数字在饼状图上显示
            pieData.setDrawValues(false);
            // The legend is rebuilt from the same entries before the data is set, so labels match
            // the slices.
            PieChartStyleUtil.updateLegendLable(mChart, entries);
            mChart.setData(pieData);
            // The chart only redraws with the new data after `invalidate`.
            mChart.invalidate();
        } else {
            cleanData();
        }
    }


    /**
     * Reads the `province` and `percent` fields, so they must hold row `i` when this is called.
     * `i` is zero-based and is shown as i + 1.
     */
    private void addDateItem(int i) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Inflated with no parent, so the layout parameters are set explicitly on the next line.
        View view = LayoutInflater.from(mContext).inflate(R.layout.tourist_from_info, null);
        view.setLayoutParams(params);
        view.setBackgroundColor(Color.TRANSPARENT);

        TextView tv_order = view.findViewById(R.id.tv_tourist_index);
        TextView tv_from = view.findViewById(R.id.tv_tourist_name);
        TextView tv_percent = view.findViewById(R.id.tv_tourist_pecent);

        tv_from.setText(province);
        tv_percent.setText(percent + "%");
        tv_order.setText((i + 1) + "");

        ArrayList<Integer> colors = new ArrayList<>();
        for (int n : Constants.colors) {
            colors.add(n);
        }
        // Assumes `Constants.colors` holds at least ten values; rows 11 and beyond get a black
        // badge.
        if (i < 10)
            tv_order.setBackgroundColor(colors.get(i));
        else
            tv_order.setBackgroundColor(Color.BLACK);

        ll_chart_item.addView(view);
        /**
         * 设置布局方向
         */
        ll_chart_item.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // The "index" extra defaults to 0 and is only passed to the popup opened by the settings
        // button.
        position = getIntent().getIntExtra("index", 0);
        btn_set.setVisibility(View.VISIBLE);
        btn_return.setOnClickListener(this);
        btn_set.setOnClickListener(this);
        mRefreshableView.setRefreshListener(this);
        tv_title.setText("客源地统计");
        // The dialog is closed by handler codes 0 and 2, or in `onResponse` once data arrives.
        showProgressDialog("正在加载中...");
        new Thread(new MyRunnable()).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_set:
                //设置
                new PopUtils(act, StatisticsFragment.getList()).showWindow(v, position);
                break;
            default:
                break;
        }
    }

    /**
     * 客源地统计
     */
    public void getData() {
        // Runs on the worker thread started by `MyRunnable`; only the Volley listeners below react
        // to the result.
        RequestQueue queue = RequestManager.getRequestQueue();
        String url = Constants.Gettouristsource;
        Log.e("test", "客源地统计url=" + url);
        request = new StringRequest(StringRequest.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("test", "客源地统计数据返回=" + response);
                // When the code is 0, `getResult()` must be non-null, since its province list is
                // read directly.
                Gettouristsource bean = new Gson().fromJson(response, Gettouristsource.class);
                if (bean.getCode() == 0) {
                    List<Gettouristsource.ResultBean.ProvinceBean> provinces = bean.getResult().getProvince();
                    // Both a null and an empty province list are reported as "no data" (code 2).
                    if (provinces == null || provinces.size() == 0) {
                        mHandler.sendEmptyMessage(2);
                    } else {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = provinces;
                        mHandler.sendMessage(message);
                    }
                    closeProgressDialog();
                } else {
                    // Any nonzero server code is treated the same as an empty result.
                    mHandler.sendEmptyMessage(2);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley failures share code 0 with the no-connection case.
                mHandler.sendEmptyMessage(0);
            }
        });
        queue.add(request);
        request.setTag(act);
    }


    @Override
    public void onRefresh(RefreshableView view) {
        // Reloads exactly as on first open, but without the progress dialog.
        new Thread(new MyRunnable()).start();
        // The refresh indicator always stops after 2 seconds, whatever happens to the load.
        mHandler.sendEmptyMessageDelayed(Refresh, 2000);
    }


    /**
     * Checks connectivity off the UI thread before making any request; with no connection it posts
     * code 0 straight away.
     */
    private class MyRunnable implements Runnable {

        @Override
        public void run() {
            if (NetworkUtils.isNetworkConnected(LookTouristFromWhereInfo.this)) {
                getData();
            } else {
                mHandler.sendEmptyMessage(0);
            }
        }
    }


    /**
     * Built during activity construction, so it runs on the main thread's looper and may update
     * views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    closeProgressDialog();
                    cleanData();//没网络的时候处理
                    Toast.makeText(LookTouristFromWhereInfo.this, "网络加载失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // Code 1 always carries the non-empty province list set in `onResponse`.
                    List<Gettouristsource.ResultBean.ProvinceBean> provinces = (List<Gettouristsource.ResultBean.ProvinceBean>) msg.obj;
                    initPieChart(provinces);
                    break;
                case 2:
                    closeProgressDialog();
                    cleanData();//没有数据的时候处理
                    Toast.makeText(LookTouristFromWhereInfo.this, R.string.nodataerror, Toast.LENGTH_SHORT).show();
                    break;
                // The value 5 keeps this code apart from the load codes 0, 1 and 2.
                case Refresh:
                    mRefreshableView.finishRefresh();
                    showToast(getString(R.string.finishrefresh));
                    break;
            }
        }
    };

    /**
     * 取消网络请求
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the most recent request is kept, so only that one is cancelled; cancelling stops
        // Volley from delivering its listeners to a destroyed activity.
        if (request != null) {
            request.cancel();
        }
    }

    /**
     * Empties the chart and hides the row list. Any exception is printed and swallowed, so a
     * failed clear never interrupts message handling.
     */
    private void cleanData() {
        try {
            mChart.setData(null);
            mChart.invalidate();
            ll_chart_item.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Message code for ending a pull refresh.
     */
    public static final int Refresh = 5;

}
