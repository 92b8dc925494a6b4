/*
 * Shows booking counts as a single achartengine line chart, loaded once when the screen opens.
 * `onCreate` calls `initView` first, which sets the line color and number format, and then
 * `getData` if the device is connected. A successful response goes to `updateUi`. That method
 * parses the string values, sets the y-axis maximum to 1.5 times the largest value, and adds the
 * chart built by `ModuleChart` to the layout. There is no refresh, so each data load happens only
 * when the activity is created.
 */
package fensaro.xqsmanager.Chart;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import fensaro.xqsmanager.ActivityEx;
import fensaro.xqsmanager.ExitApplication;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.base.ModuleChart;
import fensaro.xqsmanager.bean.GettouristBook;
import fensaro.xqsmanager.model.RequestManager;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.util.NetworkUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;

/**
 * 游客预订分析
 */
public class TouristsBookActivity extends ActivityEx implements View.OnClickListener {

    Activity act;

    @BindView(id = R.id.btn_return)
    private ImageView btn_return;           //返回按钮

    @BindView(id = R.id.btn_set)
    private ImageView btn_set;

    @BindView(id = R.id.tv_title)
    private TextView tv_title;

    @BindView(id = R.id.layout_chart_book)
    private LinearLayout layout_chart_book;

    //x轴坐标值
    private String[] mDay = null;//月份
    //游客预定折线图
    private double[] value01 = null;//游客预订

    //游客预定数据点的颜色值
    private int[] colors_book = null;

    //折线图
    private GraphicalView ll_day;
    //用来表示最大值
    private double mMax01 = 0;

    /**
     * Rounds the y-axis maximum; it is created in `initView` and read in `updateUi`.
     */
    private DecimalFormat format;
    //折线名称
    private String[] type_day = {"游客预定"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // `initView` must run before `getData`, because `updateUi` uses `format` and `colors_book`
        // from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tourist_book);
        ExitApplication.getInstance().addActivity(this);
        AnnotateUtil.initBindView(this);
        act = this;
        initView();
        if (NetworkUtils.isNetworkConnected(mContext))
            getData();
        else
            Toast.makeText(act, "未连接到网络", Toast.LENGTH_SHORT).show();
    }

    //获取数据
    private void getData() {
        RequestQueue queue = RequestManager.getRequestQueue();
        String url = Constants.GettouristBook;
        // The server's code decides the path: 0 draws the chart, and anything else only shows a
        // toast.
        StringRequest request = new StringRequest(StringRequest.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("test", "游客U预订分析数据返回=" + response);
                GettouristBook bean = new Gson().fromJson(response, GettouristBook.class);
                if (bean.getCode() == 0) {
                    // 正常请求获取数据
                    updateUi(bean.getResult());
                } else {
                    Toast.makeText(act, R.string.nodataerror, Toast.LENGTH_SHORT).show();
                }
                // Runs for both code branches, but not when the request fails.
                closeProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only shows a toast; nothing on screen is cleared.
                Toast.makeText(act, "网络加载失败", Toast.LENGTH_SHORT).show();
            }
        });
        queue.add(request);
        request.setTag(act);
    }

    /**
     * A null result or empty data list leaves the layout untouched. `getData()` must be non-null
     * when `result` is.
     */
    private void updateUi(GettouristBook.ResultBean result) {
        //游客预定 (an empty data list is handled like no result)
        if (result != null && !result.getData().isEmpty()) {
            List<Double> values = new ArrayList<>();
            List<String> data = result.getData();
            List<String> xAxis = result.getXAxis();
            mDay = new String[xAxis.size()];
            // The values array and the label array are sized separately from their own lists, and
            // both are passed to `ModuleChart` as they are.
            value01 = new double[data.size()];
            for (int i = 0; i < data.size(); i++) {
                // Each entry must be a numeric string; otherwise `parseDouble` throws inside the
                // response callback.
                double value = Double.parseDouble(data.get(i));//String转Double
                values.add(value);
                value01[i] = value;
            }
            for (int i = 0; i < xAxis.size(); i++) {
                mDay[i] = xAxis.get(i);//月份
            }
            //获取List中的最大值
            double max = Collections.max(values);
            // The 1.5 factor leaves headroom above the highest point. For example, a maximum of 40
            // becomes 60, formatted as "60.00" and parsed back to 60.0.
            max = max * 1.5;
            mMax01 = Double.parseDouble(format.format(max));
            //添加游客预订折线图
            if (mDay != null) {
                layout_chart_book.setVisibility(View.VISIBLE);
                ModuleChart moduleChart = new ModuleChart(act, type_day, mDay, value01, 7.5, colors_book);
                ll_day = ChartFactory.getLineChartView(act, moduleChart.getLineDataset(), moduleChart.getLineRenderer(mMax01));
                // Each call appends another chart view, and this runs once per activity creation.
                layout_chart_book.addView(ll_day);

                layout_chart_book.invalidate();
            } else {
                layout_chart_book.setVisibility(View.GONE);
            }
        }
    }

    private void initView() {
        btn_return.setOnClickListener(this);
        btn_set.setOnClickListener(this);
        tv_title.setText("游客预订分析");

        //线条显示颜色
        colors_book = new int[]{getResources().getColor(R.color.darkblue)};
        // "#.00" always writes two decimals, and values under 1 have no leading zero, such as
        // ".50". Fixed symbols keep the text readable by Double.parseDouble in any locale.
        format = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
    }


    @Override
    public void onClick(View v) {
        // Only the return button is handled; `btn_set` has this listener but no case here.
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
        }
    }



}
