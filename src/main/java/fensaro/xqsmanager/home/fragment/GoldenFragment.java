/*
 * Shows the current year's holiday visitor numbers as a pie chart and, below it, a numbered list
 * of every category with its percentage share. onCreateView binds the views, styles the chart and
 * calls loadData; pull-to-refresh calls loadData again. getData sends a GET carrying the year, and
 * its Volley listener either passes the facility list to setData, which builds the slices and
 * rows, or calls cleanData, which empties the chart and hides the list. The progress dialog is
 * opened in getData and stopped at the end of response handling, in the error callback and in
 * onDestroy. The pull is ended separately, by a delayed Refresh message to mHandler.
 */
package fensaro.xqsmanager.home.fragment;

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
import fensaro.xqsmanager.bean.GoldenResponse;
import fensaro.xqsmanager.home.FootfallActivity;
import fensaro.xqsmanager.home.entry.GetGolden;
import fensaro.xqsmanager.model.RequestManager;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.util.NetworkUtils;
import fensaro.xqsmanager.util.PieChartStyleUtil;
import fensaro.xqsmanager.util.ProgressDlgUtil;
import fensaro.xqsmanager.util.StringUtils;
import fensaro.xqsmanager.view.RefreshableView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 黄金周
 */
public class GoldenFragment extends BaseFragment implements RefreshableView.RefreshListener {

    @BindView(id = R.id.piechart)
    private PieChart mChart;
    @BindView(id = R.id.ll_chart_item)
    private LinearLayout ll_chart_item;
    @BindView(id = R.id.refresh_channel)
    private RefreshableView mRefreshableView;
    public static final int Refresh = 0x0005;
    private GetGolden.GetHolidayCustomerNumByConditionResult getHolidayCustomerNumByConditionResult;
    private FootfallActivity mActivity;
    private GetGolden getGolden;
    /**
     * Holds the name of the last category that setData processed.
     */
    private String type;
    /**
     * types and shares are rebuilt by each setData call with one entry per facility, at the same
     * index as in the response list.
     */
    private String[] types = null;
    private String[] shares;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a FootfallActivity; any other host throws
        // ClassCastException here.
        mActivity = (FootfallActivity) getActivity();
    }

    /**
     * Codes 0 and 1 close the dialogs and post Refresh only while the refresh view is on screen;
     * Refresh itself ends the pull.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // load failed
                case 0:
                    ProgressDlgUtil.stopProgressDlg();
                    mActivity.closeProgressDialog();
                    Toast.makeText(mActivity, "网络加载失败", Toast.LENGTH_SHORT)
                            .show();
                    if (mRefreshableView.isShown()) {
                        mHandler.sendEmptyMessage(Refresh);
                    }
                    break;
                // load succeeded
                case 1:
                    mActivity.closeProgressDialog();
                    if (mRefreshableView.isShown()) {
                        mHandler.sendEmptyMessage(Refresh);
                    }
                    break;
                case Refresh:
                    mRefreshableView.finishRefresh();
                    break;
            }
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_golden, container, false);
        //判断是否有UI容器，有的话移除重加载
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        // Views are bound from the inflated view here, before the listener and chart style below use them.
        AnnotateUtil.initBindView(this, view);
        // Set after binding, because mRefreshableView is null until initBindView runs.
        mRefreshableView.setRefreshListener(this);
        PieChartStyleUtil.UnifyStyle(mChart);
        loadData();
        return view;
    }

    private void loadData() {
        getChartData();
    }

    private void getChartData() {
        // When offline, the chart is cleared and no request is sent; a pull is still ended by the
        // delayed message from onRefresh.
        if (NetworkUtils.isNetworkConnected(mActivity)) {
            getData();
        } else {
            cleanData();
            Toast.makeText(mActivity, "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }
    StringRequest request;
    private void getData() {
        ProgressDlgUtil.showProgressDlg("正在加载中...", mActivity);
        RequestQueue queue = RequestManager.getRequestQueue();
        // getYear returns the year minus 1900, so adding 1900 gives the full year used in the Year
        // query parameter.
        int year = new Date().getYear() + 1900;
        String url = Constants.SERVER_PATH + "/SCENIC_HOST/TicketStatConfig.svc/rest/GetHolidayCustomerNumByCondition?Year=" + year;
        Log.d("wisely", "-----url:" + url);
        request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("wisely", "-------sssssssssssssssssssssssss:" + response);

                        //处理返回值
                        Gson gson = new Gson();
                        // Gson yields null for an empty body, so every level of the result is
                        // null-checked below.
                        GoldenResponse goldenResponse = gson.fromJson(response, GoldenResponse.class);
                        // A null at any level, or isResponse() false, clears the chart and shows
                        // the no-data toast instead of drawing.
                        if (goldenResponse!= null && goldenResponse.getGetHolidayCustomerNumByConditionResult()!= null && goldenResponse.getGetHolidayCustomerNumByConditionResult().isResponse() ) {
                            List<GoldenResponse.GetHolidayCustomerNumByConditionResultBean.FacilityBean> data = goldenResponse.getGetHolidayCustomerNumByConditionResult().getFacility();
                            setData(data);

                        } else {
                            cleanData();
                            Toast.makeText(mActivity, R.string.nodataerror, Toast.LENGTH_SHORT).show();
                        }
                        // Runs after either branch, so the dialog closes whether or not data was
                        // drawn.
                        ProgressDlgUtil.stopProgressDlg();
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                cleanData();
                ProgressDlgUtil.stopProgressDlg();
                Toast.makeText(mActivity, "网络加载失败", Toast.LENGTH_SHORT).show();
            }
        });
        // 5000 ms initial timeout, one retry, multiplier 1.0: Volley lets the retry wait 5000 +
        // 5000 × 1.0 = 10000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        queue.add(request);
        request.setTag(mActivity);
    }


    private void setData(List<GoldenResponse.GetHolidayCustomerNumByConditionResultBean.FacilityBean> data) {
        ll_chart_item.setVisibility(View.VISIBLE);
        // Cleared first so a reload replaces the rows instead of appending a second set.
        ll_chart_item.removeAllViews();
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<PieEntry> entries1 = new ArrayList<>();
        int count = data.size();
        int total = 0;
        if (count != 0) {
            for (int i = 0; i < count; i++) {
                // Each getPersonNums value must be an integer string; the sum is the denominator
                // for every percentage.
                total += Integer.parseInt(data.get(i).getPersonNums());
            }

            //add group members with percentage
            shares = new String[count];
            types= new String[count];
            float otherShare = 0;
            for (int i = 0; i < count; i++) {

                GoldenResponse.GetHolidayCustomerNumByConditionResultBean.FacilityBean facility = data.get(i);

                type = facility.getCatorgName();
                types[i]=type;
                // With counts 30, 50 and 20, total is 100 and the percentages are 30, 50 and 20
                // before StringUtils.floatFormat is applied.
                float percentage = (Float.parseFloat(facility.getPersonNums()) / (float) total) * 100;
                float share = StringUtils.floatFormat(percentage);
                shares[i] = share + "";

                // Only the first five categories get their own slice; later ones are summed into
                // otherShare, but every category still gets a list row through addDataItem.
                if (i < 5) {
                    entries.add(new PieEntry(share, type));
                    entries1.add(new PieEntry(share, type));
                } else {
                    otherShare += share;
                }
                addDataItem(i, type, shares[i]);
            }
            // With 7 categories and shares 4.2 and 3.1 at indexes 5 and 6, otherShare is 7.3,
            // formatted as "7.30", and becomes one extra slice.
            if (count > 5) {
                // Locale.US keeps '.' as the decimal separator so Float.parseFloat can read the
                // result. The pattern ".00" drops the leading zero, so 0.5 becomes ".50", which
                // parses back to 0.5.
                DecimalFormat decimalFormat=new DecimalFormat(".00", new DecimalFormatSymbols(Locale.US));
                String format = decimalFormat.format(otherShare);

                entries.add(new PieEntry(Float.parseFloat(format), "其他"));
            }

            if (entries.isEmpty()) {
                return;
            }
            PieDataSet dataSet = new PieDataSet(entries, "");

            dataSet.setSliceSpace(3f);
            dataSet.setSelectionShift(5f);

            //add a lot of colors
            ArrayList<Integer> colors = new ArrayList<Integer>();

            for (int c : Constants.colors)
                colors.add(c);

            // Colors are applied in slice order, so slice i gets Constants.colors[i], the same
            // color addDataItem gives row i's index badge.
            dataSet.setColors(colors);


            dataSet.setValueLinePart1OffsetPercentage(80f);
            dataSet.setValueLinePart1Length(0.2f);
            dataSet.setValueLinePart2Length(0.4f);
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

            PieData pieData = new PieData(dataSet);
            pieData.setValueFormatter(new PercentFormatter());
            pieData.setValueTextSize(18f);
            pieData.setValueTextColor(Color.BLACK);
            pieData.setDrawValues(false);
            // Receives the final entries, including the combined slice when there are more than
            // five categories.
            PieChartStyleUtil.updateLegendLable(mChart, entries);
            mChart.setData(pieData);
            mChart.invalidate();
        } else {
            cleanData();
        }


    }


    /**
     * Adds one row for the category at position; the badge shows position + 1, so the first
     * category reads "1". Positions 0 to 9 take Constants.colors at the same index, and later rows
     * use black.
     */
    private void addDataItem(int position, String name, String percent) {
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Inflated with a null root, so the inflated view gets no layout params from a parent;
        // they are set explicitly on the next line.
        View item = LayoutInflater.from(getActivity()).inflate(R.layout.tourist_from_info, null);
        item.setLayoutParams(mParams);
        item.setBackgroundColor(Color.TRANSPARENT);
        TextView tv_tourist_index = item.findViewById(R.id.tv_tourist_index);
        TextView tv_tourist_name = item.findViewById(R.id.tv_tourist_name);
        TextView tv_tourist_pecent = item.findViewById(R.id.tv_tourist_pecent);
        tv_tourist_name.setText(name);
        tv_tourist_pecent.setText(percent + "%");
        tv_tourist_index.setText((position + 1) + "");
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : Constants.colors)
            colors.add(c);
        if (position < 10) {
            tv_tourist_index.setBackgroundColor(colors.get(position));
        } else {
            tv_tourist_index.setBackgroundColor(Color.BLACK);
        }
        ll_chart_item.addView(item);
        ll_chart_item.setOrientation(LinearLayout.VERTICAL);

    }


    @Override
    public void onDestroy() {
        // The dialog is stopped before cancelling; cancelling stops Volley from delivering
        // callbacks that would touch this fragment's views after it is destroyed.
        ProgressDlgUtil.stopProgressDlg();
        if (request != null) {
            request.cancel();
        }
        super.onDestroy();
    }


    @Override
    public void onRefresh(RefreshableView view) {
        // The pull closes 2 seconds later whatever the request's outcome, while loadData starts at
        // once.
        mHandler.sendEmptyMessageDelayed(Refresh, 2000);
        loadData();
    }

    private void cleanData() {
        // Passing null removes the pie data; the list stays hidden until setData makes it visible
        // again.
        mChart.setData(null);
        mChart.invalidate();
        ll_chart_item.setVisibility(View.GONE);
    }

}
