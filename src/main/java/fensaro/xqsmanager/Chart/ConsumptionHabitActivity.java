/*
 * Shows today's sales for four payment methods as a line chart over the day's time slots. onCreate
 * binds the annotated views, sets today's date and the number format, then POSTs that date with
 * Volley. A response whose code is "200" goes to setData, which trims the list to start at the
 * 09:00 slot, picks a unit from the largest amount, rounds every value to two decimals and adds an
 * AChartEngine line view to ll_look_month. The labels, scaled values and axis maximum pass from
 * setData to the chart through the activity's fields. No network, a request error or another code
 * only shows a toast.
 */
package fensaro.xqsmanager.Chart;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;

import fensaro.xqsmanager.ActivityEx;
import fensaro.xqsmanager.ExitApplication;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.base.ModuleChart01;
import fensaro.xqsmanager.bean.ConsumptionHabitBean;
import fensaro.xqsmanager.model.RequestManager;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.util.LineChartManager;
import fensaro.xqsmanager.util.LogUtil;
import fensaro.xqsmanager.util.NetworkUtils;
import fensaro.xqsmanager.util.StringUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsumptionHabitActivity extends ActivityEx implements View.OnClickListener {
    @BindView(id = R.id.btn_return)
    private ImageView btn_return;
    @BindView(id = R.id.tv_title)
    private TextView tv_title;
    Activity act;
    private DecimalFormat format;
    private float lastX;
    private String time;

    @BindView(id = R.id.ll_look_month)
    LinearLayout ll_look_month;
    @BindView(id = R.id.tv_unit01)
    TextView tv_unit01;
    @BindView(id = R.id.linechart)
    LineChart lineChart;
    private LineChartManager lineChartManager;

    /**
     * Time labels for the x axis, one per slot from the chosen start slot to the end of the list.
     */
    private String[] mDay = null;
    /**
     * Amounts indexed as [payment type][time slot], already divided into the display unit and
     * rounded to two decimals.
     */
    private double[][] value01 = null;
    /**
     * Y-axis maximum in the same unit as value01, handed to the chart renderer.
     */
    private double mMax01 = 0;
    /**
     * One color per series, taken from the first four entries of Constants.colors in type_day
     * order.
     */
    private int[] colors_day = null;


    /**
     * Series titles; setData fills value01 rows 0 to 3 with Alipay, cash, WeChat and UnionPay
     * amounts, so this order must stay the same.
     */
    private String[] type_day = {"支付宝", "现金", "微信", "银联"};
    private GraphicalView ll_day;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }

        setContentView(R.layout.activity_consumption_habit);
        ExitApplication.getInstance().addActivity(this);
        // The @BindView fields are filled only here, so this must run before initView, which sets
        // a listener and text on them.
        AnnotateUtil.initBindView(this);
        act = this;
        // initView sets time, format and colors_day, which loadData and setData read, so it must
        // come first.
        initView();
        loadData();
    }

    private void initView() {
        btn_return.setOnClickListener(this);
        tv_title.setText("消费习惯");
        time = StringUtils.dateFotmat(System.currentTimeMillis());
        // Locale.US keeps '.' as the decimal separator, so the Double.parseDouble calls in setData
        // can read back the formatted text on any device locale.
        format = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));

        colors_day = new int[]{Constants.colors[0], Constants.colors[1], Constants.colors[2], Constants.colors[3]};

        lineChartManager = new LineChartManager(lineChart);
    }

    /**
     * Requests the day's figures for the date in time. Without a network it shows a toast and
     * returns before any dialog opens.
     */
    private void loadData() {
        if (!NetworkUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "未连接到网络", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgressDialog("正在加载中...");
        String url = Constants.Base + Constants.GetDaySaleRatio;
        LogUtil.e("消费习惯url=" + url);
        JSONObject params = new JSONObject();
        try {
            params.put("Date", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil.e("消费习惯 返回数据=" + response.toString());
                        ConsumptionHabitBean consumptionHabitBean = new Gson().fromJson(response.toString(), ConsumptionHabitBean.class);
                        // Only code "200" reaches setData. Any other code shows the no-data
                        // message, and the progress dialog closes on both paths.
                        if (consumptionHabitBean.getCode().equals("200") && consumptionHabitBean != null) {
                            setData(consumptionHabitBean);
                        } else {
                            Toast.makeText(act, R.string.nodataerror, Toast.LENGTH_SHORT).show();
                        }
                        closeProgressDialog();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                closeProgressDialog();
                Toast.makeText(act, "网络加载失败", Toast.LENGTH_SHORT).show();
            }
        });
        RequestManager.getRequestQueue().add(jsonObjectRequest);
        jsonObjectRequest.setTag(act);
    }

    /**
     * Turns the response list into chart data and builds the chart, or hides the chart container
     * when there is nothing to draw.
     */
    private void setData(ConsumptionHabitBean consumptionHabitBean) {
        List<ConsumptionHabitBean.DataBean.ListBean> list = consumptionHabitBean.getData().getList();
        int start = 0;
        // Keeps the index of the last "09:00" entry, so later duplicates win. When no entry
        // matches, start stays 0 and the whole list is used. For times 08:00, 09:00 and 10:00,
        // start is 1, giving two slots.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTime().equals("09:00")) {
                start = i;
            }
        }
        // subList returns a view of list from start to its end, so mDay, value01 and the four
        // series lists all share its length.
        List<ConsumptionHabitBean.DataBean.ListBean> mList = list.subList(start, list.size());

        mDay = new String[mList.size()];
        value01 = new double[type_day.length][mList.size()];

        List<Double> mAlipay = new ArrayList<>();
        List<Double> mCash = new ArrayList<>();
        List<Double> mUnion = new ArrayList<>();
        List<Double> mWechat = new ArrayList<>();

        // Each slot adds one amount to each of the four lists, so index i means the same time slot
        // in every list and in mDay.
        for (int i = 0; i < mList.size(); i++) {
            mDay[i] = mList.get(i).getTime();
            mAlipay.add(Double.valueOf(mList.get(i).getAlipayFee()));
            mCash.add(Double.valueOf(mList.get(i).getCachFee()));
            mUnion.add(Double.valueOf(mList.get(i).getUnionpayFee()));
            mWechat.add(Double.valueOf(mList.get(i).getWeChatFee()));
        }
        Double mMax = null;
        try {
            // The axis maximum comes from the largest value of all four series, scaled by 1.5 for
            // headroom. On an empty list Collections.max throws, so mMax stays null.
            mMax = Math.max(Math.max(Collections.max(mAlipay), Collections.max(mCash)),
                    Math.max(Collections.max(mWechat), Collections.max(mUnion))) * 1.5d;
            LogUtil.e("最大数=" + mMax);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // No maximum means there is nothing to draw
        if (mMax == null) {
            ll_look_month.setVisibility(View.GONE);
            return;
        }

        // The largest value picks the unit. Up to 999 the values stay in yuan, up to 9999 they are
        // divided by 1000, and anything else, including zero, is divided by 10000. For example, a
        // top value of 5000 gives 7500, so the unit is thousands and the maximum is 7.5.
        if (mMax > 0 && mMax <= 999) {
            tv_unit01.setText("单位：元");
            //判断数值,进行单位转化
            for (int i = 0; i < mAlipay.size(); i++) {
                double alipay = mAlipay.get(i);
                double cash = mCash.get(i);
                double wechat = mWechat.get(i);
                double union = mUnion.get(i);
                // Formatting with "#.00" and parsing back rounds to two decimals. For example,
                // 1234.567 becomes 1234.57.
                value01[0][i] = Double.parseDouble(format.format(alipay));
                value01[1][i] = Double.parseDouble(format.format(cash));
                value01[2][i] = Double.parseDouble(format.format(wechat));
                value01[3][i] = Double.parseDouble(format.format(union));
            }
            mMax01 = Double.parseDouble(format.format(mMax));

        } else if (mMax > 999 && mMax <= 9999) {
            tv_unit01.setText("单位：千元");
            for (int i = 0; i < mAlipay.size(); i++) {
                double alipay = mAlipay.get(i) / 1000d;
                double cash = mCash.get(i) / 1000d;
                double wechat = mWechat.get(i) / 1000d;
                double union = mUnion.get(i) / 1000d;
                value01[0][i] = Double.parseDouble(format.format(alipay));
                value01[1][i] = Double.parseDouble(format.format(cash));
                value01[2][i] = Double.parseDouble(format.format(wechat));
                value01[3][i] = Double.parseDouble(format.format(union));
            }
            // The axis maximum is divided by the same factor as the series, so the top of the
            // chart stays 1.5 times the largest plotted value.
            mMax01 = Double.parseDouble(format.format(mMax / 1000d));
        } else {
            tv_unit01.setText("单位：万元");
            for (int i = 0; i < mAlipay.size(); i++) {
                double alipay = mAlipay.get(i) / 10000d;
                double cash = mCash.get(i) / 10000d;
                double wechat = mWechat.get(i) / 10000d;
                double union = mUnion.get(i) / 10000d;
                value01[0][i] = Double.parseDouble(format.format(alipay));
                value01[1][i] = Double.parseDouble(format.format(cash));
                value01[2][i] = Double.parseDouble(format.format(wechat));
                value01[3][i] = Double.parseDouble(format.format(union));
            }
            mMax01 = Double.parseDouble(format.format(mMax / 10000d));
        }

        // Needs at least two time slots. A single slot hides the container instead of drawing the
        // chart.
        if (mDay != null && mDay.length > 1) {

            ll_look_month.setVisibility(View.VISIBLE);
            // Passes the series titles, the x labels, the scaled values and the per-series colors.
            // The y maximum goes to the renderer on the next line.
            ModuleChart01 mChart = new ModuleChart01(act, type_day, mDay, value01, 7.5, colors_day);
            ll_day = ChartFactory.getLineChartView(act, mChart.getLineDataset(), mChart.getLineRenderer(mMax01));
            // Adds a new chart view to ll_look_month each time setData runs.
            ll_look_month.addView(ll_day);
            ll_look_month.invalidate();
        } else {
            ll_look_month.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
        }
    }

}
