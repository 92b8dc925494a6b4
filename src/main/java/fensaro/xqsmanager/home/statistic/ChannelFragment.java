/*
 * Shows how ticket sales split across sales channels, as a pie chart plus one numbered row per
 * channel. onCreateView binds the views, shows a progress dialog and starts a MyRunnable thread,
 * and pull-to-refresh starts another. The thread checks connectivity and then getData queues a GET
 * request whose JSON Gson parses. Results reach mHandler as message codes: 0 for a network
 * failure, 1 for success, 2 for no data and 5 to collapse the refresh header. On success
 * setChartData draws the first five channels plus an aggregated "其他" slice and lists every
 * channel.
 */
package fensaro.xqsmanager.home.statistic;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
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

/**
 * @ Function 统计-门票售额统计，渠道（Fragment）
 */
public class ChannelFragment extends BaseFragment implements RefreshableView.RefreshListener {
    private int[] colors = null;
    private double[] values = null;
    /**
     * Filled by setChartData in channel order with the raw percent texts, such as "12.34%"; types
     * holds the matching channel names.
     */
    private String[] YValue1;
    private String[] types = null;
    @BindView(id = R.id.ll_chart_item)
    private LinearLayout ll_chart_item;
    @BindView(id = R.id.piechart)
    private PieChart mChart;
    @BindView(id = R.id.refresh_channel)
    private RefreshableView mRefreshableView;
    private GraphicalView barChart;
    private GraphicalView pieChart;
    @BindView(id = R.id.ll_channel)
    private LinearLayout ll_channel;

    /**
     * Sent 2000 ms after onRefresh starts, so the refresh header collapses after that fixed delay
     * whether or not the request has finished.
     */
    public static final int Refresh = 5;
    StringRequest request;


    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, so the
     * worker thread and request callbacks post codes here to close the dialog, show toasts and
     * clear the chart on that thread.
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
                    // 结束本次下拉刷新，收起头部
                    mRefreshableView.finishRefresh();
                    break;
                default:
                    break;
            }
        }

        ;
    };
    /**
     * Cached in onCreate and used later by the worker thread, the toasts and the request tag.
     */
    private Activity mActivity;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }


    /**
     * 获取该Fragment实例
     *
     * @return
     */
    public static Fragment getInstance(int[] colors) {

        ChannelFragment fragment = new ChannelFragment();

        //add data
        Bundle bundle = new Bundle();
        // Kept in the arguments under the key "color"; chart and row colours are read from
        // Constants.colors.
        bundle.putIntArray("color", colors);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 设置UI显示界面为R.layout.fragment_channel
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channel, container, false);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        // Must run before the following lines: it fills the @BindView fields from view, and
        // mRefreshableView and mChart are null until then.
        AnnotateUtil.initBindView(this, view);
        mRefreshableView.setRefreshListener(this);
        PieChartStyleUtil.UnifyStyle(mChart);
        // Closed by mHandler on codes 0, 1 and 2, which covers offline, failure, no data and
        // success.
        ProgressDlgUtil.showProgressDlg("加载中...", mActivity);
        Thread thread = new Thread(new MyRunnable());
        thread.start();
        return view;
    }

    /**
     * 线程
     */
    private class MyRunnable implements Runnable {
        public void run() {
            // Offline sends code 0, which clears the chart and shows the network toast without
            // sending a request.
            if (NetworkUtils.isNetworkConnected(mActivity)) {
                //有网就执行的代码
                getData();
            } else {
                //没网就提示的代码
                mHandler.sendEmptyMessage(0);
            }
        }
    }


    /**
     * 获取门票销售渠道数据
     */
    public void getData() {
        /**
         *发送Get请求
         */
        request = new StringRequest(Request.Method.GET, Constants.SERVER_PATH + Constants.Getticketchannel,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("test", "门票售额统计，渠道占比=" + response);
                        Gson gson = new Gson();
                        Getticketchannel getticket = gson.fromJson(response.toString(), Getticketchannel.class);
                        Getticketchannel.TicketchannelResult resultBean = getticket.getGetticketchannelResult();
                        if (resultBean != null) {
                            // Success requires ResponseMsg to equal "获取成功" exactly. Any other
                            // message, or a missing result object, sends code 2, which clears the
                            // chart and shows the no-data toast.
                            if (resultBean.getResponseMsg().equals("获取成功")) {
                                // Code 1 only closes the dialog; the chart is filled directly by
                                // the next call inside this callback.
                                mHandler.sendEmptyMessage(1);
                                setChartData(resultBean);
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
                // Any Volley error is treated like being offline: code 0 clears the chart and
                // shows the network toast.
                mHandler.sendEmptyMessage(0);

            }
        });
        RequestManager.getRequestQueue().add(request);
        request.setTag(mActivity);

    }

    private void setChartData(Getticketchannel.TicketchannelResult resultBean) {
        // Removing old rows first keeps repeated refreshes from stacking duplicate rows.
        ll_chart_item.removeAllViews();
        ll_chart_item.setVisibility(View.VISIBLE);

        List<Getticketchannel.TicketchannelResult.Channel> categories = resultBean.getChannel();//渠道列表
        int num = categories.size();
        //扇形图
        List<PieEntry> yVals1 = new ArrayList<PieEntry>();
        List<PieEntry> pieLegend = new ArrayList<PieEntry>();
        float others = 0;
        if (num != 0) {
            YValue1 = new String[num];
            types = new String[num];
            for (int i = 0; i < num; i++) {
                //渠道名称
                String category = categories.get(i).getType();
                types[i] = category;

                //渠道占比，如"12.34%"
                String percentText = categories.get(i).getPercent();
                YValue1[i] = percentText;
                // Cuts the text at the first "%", so "12.34%" becomes "12.34". Text without "%"
                // makes indexOf return -1, and substring then throws.
                String percent = percentText.substring(0, percentText.indexOf("%"));

                // Only entries 0 to 4 get slices and legend entries, and the rest are summed. For
                // example, with seven channels where the last two are 9.5 and 7.5, the list gets
                // seven rows, the chart gets five slices and "其他" gets 17.0.
                if (i < 5) {
                    yVals1.add(new PieEntry(Float.parseFloat(percent), category));
                    pieLegend.add(new PieEntry(Float.parseFloat(percent), category));
                } else {
                    others += Float.parseFloat(percent);
                }
                addDateItem(i, category, percent);
            }

            //只取前5项的占比，其他都放到“其他”这一项
            if (num > 5) {
                // Locale.US keeps the decimal separator as "." so that parseFloat accepts the
                // result. The ".00" pattern rounds to two decimals, so 17.499998 becomes "17.50"
                // and then 17.5.
                DecimalFormat df = new DecimalFormat(".00", new DecimalFormatSymbols(Locale.US));//设置保留位数
                others = Float.parseFloat(df.format(others));
                yVals1.add(new PieEntry(others, "其他"));
            }

            PieDataSet set1 = new PieDataSet(yVals1, "");
            set1.setSliceSpace(3f);
            set1.setSelectionShift(5f);

            List<Integer> colorList = new ArrayList<Integer>();
            // Slices take colours from Constants.colors in order, so the list badges at 290 match
            // the slice colours for the first five channels.
            for (int i : Constants.colors) {
                colorList.add(i);
            }
            set1.setColors(colorList);
            set1.setValueLinePart1OffsetPercentage(80.f);
            set1.setValueLinePart1Length(0.2f);
            set1.setValueLinePart2Length(0.4f);
            set1.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

            PieData data = new PieData(set1);
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(18f);
            data.setValueTextColor(Color.BLACK);
            // The legend is built from pieLegend, which holds only the first five channels, so
            // "其他" has a slice but no legend entry.
            PieChartStyleUtil.updateLegendLable(mChart, pieLegend);

            mChart.setData(data);
            // Set after setData, so the outside-slice percent labels configured above are not
            // drawn; the list rows show the percents instead.
            data.setDrawValues(false);
            mChart.invalidate();

        } else {
            // An empty channel list hides the list and empties the chart; code 1 has already
            // closed the dialog.
            cleanData();
        }
    }

    /**
     * Builds one list row per channel: index is 0-based, and index 0 is shown as "1".
     */
    private void addDateItem(int index, String type, String percent) {

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Inflated without a parent, so the row gets no layout params from the parent, and they
        // are set explicitly on the next line.
        View mView = LayoutInflater.from(getActivity()).inflate(
                R.layout.tourist_from_info, null);
        mView.setLayoutParams(lp);

        mView.setBackgroundColor(Color.TRANSPARENT);// 默认透明背景

        TextView mTVOrder, tvName, tvPecent;
        mTVOrder = mView.findViewById(R.id.tv_tourist_index);
        tvName = mView.findViewById(R.id.tv_tourist_name);
        tvPecent = mView.findViewById(R.id.tv_tourist_pecent);


        tvName.setText(type);
        tvPecent.setText(percent + "%");
        mTVOrder.setText(index + 1 + "");

        // 序号背景着色，前10项用图表颜色，其余为黑色
        List<Integer> colorList = new ArrayList<Integer>();
        for (int i : Constants.colors) {
            colorList.add(i);
        }
        // Rows 1 to 10 take the chart colour at the same index, and later rows use a black badge.
        if (index < 10) {
            mTVOrder.setBackgroundColor(colorList.get(index));
        } else {
            mTVOrder.setBackgroundColor(Color.BLACK);
        }
        ll_chart_item.addView(mView);
        ll_chart_item.setOrientation(LinearLayout.VERTICAL);

    }

    @Override
    public void onDestroy() {
        // Cancelling the pending request keeps its listener from touching this fragment's views
        // after destruction.
        ProgressDlgUtil.stopProgressDlg();
        if (request != null) {
            request.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh(RefreshableView view) {
        // A refresh shows no dialog; its result still goes through the same handler codes, so a
        // failure clears the chart as on first load.
        Thread thread = new Thread(new MyRunnable());
        thread.start();
        mHandler.sendEmptyMessageDelayed(Refresh, 2000);
    }

    /**
     * Used for codes 0 and 2 and for an empty channel list: it empties the chart and hides the
     * rows.
     */
    private void cleanData() {
        mChart.setData(null);
        mChart.invalidate();
        ll_chart_item.setVisibility(View.GONE);
    }

}
