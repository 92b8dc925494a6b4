/*
 * Shows a line chart of visitor counts per ticket type, fetched from the server. onCreate binds
 * the views, styles the chart, opens a loading dialog and calls initData, and pull-to-refresh
 * calls initData again. The Volley callbacks in getData parse the JSON and post a result code to
 * mHandler, which then either draws the chart through setChartData or shows a toast. chartDataList
 * is shared by the response listener, the x-axis formatter and setChartData, and each non-empty
 * successful response replaces it.
 */
package fensaro.xqsmanager.home.entry;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import fensaro.xqsmanager.ActivityEx;
import fensaro.xqsmanager.ExitApplication;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.bean.GetCustomersNum;
import fensaro.xqsmanager.bean.Getcustomernum;
import fensaro.xqsmanager.model.RequestManager;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.util.LineChartManager;
import fensaro.xqsmanager.util.NetworkUtils;
import fensaro.xqsmanager.view.RefreshableView;

import java.util.ArrayList;
import java.util.List;

public class VisitorsEnterParkActivity extends ActivityEx implements View.OnClickListener,
        RefreshableView.RefreshListener {

    @BindView(id = R.id.btn_return)
    private ImageView btn_return;
    @BindView(id = R.id.tv_title)
    private TextView tv_title;
    @BindView(id = R.id.enter_park_chart)
    private LineChart mChart;
    @BindView(id = R.id.ll_details)
    private LinearLayout llDetails;
    @BindView(id = R.id.refresh_visitors)
    private RefreshableView mRefreshableView;
    /**
     * Set only by the response listener, before it posts code 1, so setChartData and the axis
     * formatter read the newest list.
     */
    private List<Getcustomernum.Getcustomernumfortype.CustomerNum> chartDataList;
    private Activity mActivity;
    private GetCustomersNum.CustomersNumResult textViewData;
    public static final int Refresh = 0x0005;
    /**
     * Runs on the main thread. Every message ends the pull-to-refresh and the loading dialog first,
     * whatever its code.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //1.关闭下拉刷新
            mRefreshableView.finishRefresh();
            closeProgressDialog();
            switch (msg.what) {
                // data received
                case 1:
                    setChartData();
                    break;
                // network error
                case 0:
                    Toast.makeText(mActivity, R.string.NewError, Toast.LENGTH_SHORT).show();
                    break;
                // no data
                case 2:
                    Toast.makeText(mActivity, R.string.DataError, Toast.LENGTH_SHORT).show();
                    break;
                // unparsable response
                case 3:
                    Toast.makeText(mActivity, R.string.JsonError, Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    };
    /**
     * Kept so onDestroy can cancel it; each getData call overwrites it with the newest request.
     */
    StringRequest request = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used as the Context for toasts inside the anonymous handler and listeners.
        mActivity = this;
        setContentView(R.layout.activity_visitor_case);
        ExitApplication.getInstance().addActivity(this);
        // Binding must come before initView, which dereferences the bound view fields.
        AnnotateUtil.initBindView(this);
        initView();
        initData();
    }

    private void initView() {
        btn_return.setOnClickListener(this);
        tv_title.setText(R.string.spot);
        mRefreshableView.setRefreshListener(this);
        // The LineChartManager instance is not kept.
        new LineChartManager(mChart);
        // each point's x is its index in the loaded list, so the axis shows that ticket type
        mChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // With a list [A, B, C], x = 2.0 gives index 2 and label C; x = -1 or x = 3 falls
                // outside the list and gives an empty label.
                int i = (int) value;
                return i >= 0 && i < chartDataList.size() ? chartDataList.get(i).getType() : "";
            }
        });
        // Closed by the first message mHandler handles, whatever its code, including the offline
        // Refresh path.
        showProgressDialog(getString(R.string.loading));
    }

    private void initData() {
        // When offline, no request is sent; the Refresh message only ends the pull and the dialog.
        if (NetworkUtils.isNetworkConnected(mActivity)) {
            getData();
        } else {
            Toast.makeText(mActivity, "请检查网络", Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessage(Refresh);
        }
    }

    private void getData() {
        RequestQueue mQueue = RequestManager.getRequestQueue();
        request = new StringRequest(Request.Method.GET, Constants.SERVER_PATH
                + Constants.Getcustomernum,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        Log.e("test", "客流量 景点客流量详情=" + response);
                        try {
                            // Gson returns null for an empty response body, which is why bean is
                            // null-checked before use.
                            Getcustomernum bean = gson.fromJson(response,
                                    Getcustomernum.class);
                            Getcustomernum.Getcustomernumfortype result = bean == null ? null : bean.getGetcustomernumfortypeResult();
                            // A missing result or isResponse() false is treated the same as an
                            // empty list: code 2.
                            if (result != null && result.isResponse()) {
                                chartDataList = result.getCustomernum();
                                if (chartDataList.size() != 0) {
                                    // Runs on the main thread, because Volley delivers responses
                                    // there.
                                    mChart.setVisibility(View.VISIBLE);
                                    Message msg = new Message();
                                    msg.what = 1;
                                    mHandler.sendMessage(msg);
                                } else {
                                    mHandler.sendEmptyMessage(2);
                                }
                            } else {
                                mHandler.sendEmptyMessage(2);
                            }

                        } catch (JsonSyntaxException e) {
                            // Only JSON syntax errors are caught here and mapped to code 3.
                            e.printStackTrace();
                            mHandler.sendEmptyMessage(3);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any Volley failure (timeout, no connection, error HTTP status) becomes code 0.
                mHandler.sendEmptyMessage(0);
            }
        });
        mQueue.add(request);
    }

    //设置图表的数据: one point per ticket type, its sum at x = its index
    private void setChartData() {
        // For [A:120, B:45] this builds points (0,120) and (1,45), and the axis formatter labels
        // them A and B.
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < chartDataList.size(); i++) {
            yVals.add(new Entry(i, chartDataList.get(i).getSum()));
        }
        LineDataSet set = new LineDataSet(yVals, getString(R.string.spot));
        set.setDrawCircleHole(true); // 拐点处是否显示成空心
        set.setDrawValues(true);
        set.setValueTextSize(15);
        // Replaces any earlier data set; invalidate forces the redraw.
        mChart.setData(new LineData(set));
        mChart.invalidate();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(RefreshableView view) {
        // Reruns the full load, including the network check; the pull stays open until mHandler
        // receives a message.
        initData();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no request was ever sent, for example when the app was offline. Cancelling
        // stops Volley from delivering callbacks that would post to mHandler after the activity is
        // gone.
        if (request != null) {
            request.cancel();
        }
    }
}
