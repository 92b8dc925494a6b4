/*
 * Shows two views of store sales for a chosen date range: a bar chart of discount sales per shop,
 * and a pie chart with a ranked list of best-selling goods. Each view loads by POSTing a JSON body
 * with StartTime, EndTime, PageSize and Page through the shared Volley queue. The reply is parsed
 * with Gson, then either drawn or the view's container is hidden with a toast. beginDate and
 * endDate are shared by both loaders and are changed only by initView and the date dialog.
 * position records the visible tab, so a date change or a pull-to-refresh reloads only that tab.
 */
package fensaro.xqsmanager.Chart;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.fantasy.doubledatepicker.DoubleDateSelectDialog;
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
import fensaro.xqsmanager.base.ModuleChart;
import fensaro.xqsmanager.bean.ConsumptionBean;
import fensaro.xqsmanager.bean.ConsumptionLevelBean;
import fensaro.xqsmanager.model.RequestManager;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.util.LogUtil;
import fensaro.xqsmanager.util.NetworkUtils;
import fensaro.xqsmanager.util.PieChartStyleUtil;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消费水平
 */
public class ConsumptionLevelActivity extends ActivityEx implements View.OnClickListener, RefreshableView.RefreshListener {
    //联营扣点信息
    @BindView(id = R.id.ll_sales) private LinearLayout ll_sales;
    //图表
    private GraphicalView ll_day;
    /**
     * Filled by setConsumptionData and handed to ModuleChart: shop names as bar labels, and values
     * already divided into the unit shown in tv_unit01.
     */
    private String[] mDay = null;
    private double[] value01 = null;
    /**
     * Top of the bar chart's value axis: 1.5 times the largest raw value, in the same unit as
     * value01.
     */
    private double mMax01 = 0;
    private int[] colors_day = null;
    /**
     * Single series label, paired with the one color in colors_day.
     */
    private String[] type_day = {"联营扣点销售额"};
    @BindView(id = R.id.tv_sales_unit01) private TextView tv_unit01;
    @BindView(id = R.id.tv_sales_unit02) private TextView tv_unit02;
    @BindView(id = R.id.btn_return) private ImageView btn_return;
    @BindView(id = R.id.tv_title) private TextView tv_title;
    /**
     * Set in onCreate; used as the context for toasts and charts and as the tag of both requests.
     */
    Activity act;
    @BindView(id = R.id.tv_time) private TextView tv_time;
    @BindView(id = R.id.tv_select_time) TextView tv_select_time;
    /**
     * "#.00" with US symbols always writes '.' as the separator, which Double.parseDouble needs;
     * for example 1234.567 becomes "1234.57" and 0.5 becomes ".50", which still parses.
     */
    private DecimalFormat format;
    private DoubleDateSelectDialog mDoubleTimeSelectDialog;
    private String beginDate;
    private String endDate;
    /**
     * These three bounds are read only when the date dialog is first built.
     */
    private String allowedBiggestTime;
    private String allowedSmallestTime;
    private String defaultChooseDate;
    @BindView(id = R.id.rg_statistic) private RadioGroup rg;
    @BindView(id = R.id.rb_statistic_origin) private RadioButton rb_origin;
    @BindView(id = R.id.rb_statistic_golden) private RadioButton rb_golden;
    @BindView(id = R.id.rb_statistic_sales) private RadioButton rb_sales;
    @BindView(id = R.id.rb_statistic_channel) private RadioButton rb_channel;

    @BindView(id = R.id.hot_chart) PieChart hot_chart;              //热卖单品占比图
    @BindView(id = R.id.ll_hot) private LinearLayout ll_hot;                //热卖单品
    @BindView(id = R.id.refresh_trend) RefreshableView refreshableView;
    @BindView(id = R.id.ll_add) LinearLayout ll_add;               //指数标签

    private ArrayList<Integer> colors;
    private String goodsName;
    private String goodsPercent;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Removes any fragment state saved under the support library's key before super.onCreate
        // reads the bundle, so that state is not restored.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumption_level);
        ExitApplication.getInstance().addActivity(this);
        // Must run before initView and PieChartStyleUtil, because the @BindView fields stay null
        // until it does.
        AnnotateUtil.initBindView(this);
        act = this;
        initView();
        PieChartStyleUtil.UnifyStyle(hot_chart);
        // The first load is the sales tab, matching position's starting value of 0.
        loadData();
    }

    private void initView(){
        refreshableView.setRefreshListener(this);
        tv_title.setText("消费水平");
        btn_return.setOnClickListener(this);
        tv_select_time.setOnClickListener(this);
        // Only two of the four statistic buttons are used; they are relabelled for this screen's
        // two tabs.
        rb_origin.setVisibility(View.GONE);
        rb_golden.setVisibility(View.GONE);
        rb_sales.setText("联营扣点销售额");
        rb_channel.setText("热卖单品");
        colors_day = new int[]{getResources().getColor(R.color.darkblue)};
        format = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        addListener();
        // The default range ends today, and its start comes from StringUtils.getOldDate(-7).
        endDate = StringUtils.dateFotmat(System.currentTimeMillis());
        beginDate = StringUtils.getOldDate(-7);
        LogUtil.e("开始 日期="+endDate+"-----结束日期="+beginDate);
        tv_time.setText("统计日期："+beginDate + "至" + endDate);
        allowedSmallestTime = "2015-01-01";
        // The latest selectable date and the preselected date are both the initial end date.
        defaultChooseDate = allowedBiggestTime = endDate;
    }

    private void loadData() {
        // Offline, the tab is hidden and no request is queued.
        if (!NetworkUtils.isNetworkConnected(ConsumptionLevelActivity.this)) {
            Toast.makeText(ConsumptionLevelActivity.this, "未连接到网络", Toast.LENGTH_SHORT).show();
            cleanOneTabData();
            return;
        }
        // Both the success listener and the error listener close this dialog.
        showProgressDialog("正在加载中...");
        String url = Constants.Base + Constants.GetStoreDiscount;
        LogUtil.e("联营扣点销售额url="+url);
        JSONObject object=new JSONObject();
        try {
            object.put("StartTime",beginDate);
            object.put("EndTime",endDate);
            // Only page 1, with a page size of 20, is requested, so the chart holds at most what
            // that one page returns.
            object.put("PageSize","20");
            object.put("Page","1");
            LogUtil.e("扣点参数object---="+object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtil.e("联营 销售额返回数据="+response.toString());
                ConsumptionBean consumptionBean = new Gson().fromJson(response.toString(),ConsumptionBean.class);
                // Only the string code "200" counts as success. Any other code hides the sales
                // tab.
                if(consumptionBean != null && consumptionBean.getCode().equals("200")){
                    ConsumptionBean.DataBean dataBean = consumptionBean.getData();
                    setConsumptionData(dataBean);
                }else{
                    Toast.makeText(act,"当前时间范围内没有信息，请加长时间范围",Toast.LENGTH_SHORT).show();
                    cleanOneTabData();
                }
                closeProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                cleanOneTabData();
                closeProgressDialog();
                Toast.makeText(act,"网络加载失败",Toast.LENGTH_SHORT).show();
            }
        });
        // 20 s timeout, one retry and a backoff multiplier of 1.0. Only this request sets a
        // policy; loadHotData keeps the queue default.
        request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1,1.0f));
        RequestManager.getRequestQueue().add(request);
        request.setTag(act);
    }

    private void setConsumptionData(ConsumptionBean.DataBean data) {
        List<ConsumptionBean.DataBean.ListBean> list = data.getList();
        if (list.size() != 0) {
            mDay = new String[list.size()];
            value01 = new double[list.size()];
            List<Double> valueList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                mDay[i] = list.get(i).getShopName();
                // Raw amounts are collected first, so the maximum and the unit can be chosen
                // before any scaling.
                valueList.add(Double.valueOf(list.get(i).getDiscountFee()));
            }

            tv_unit01.setText("单位：元");
            for(int i=0;i< valueList.size();i++){
                value01[i] = Double.parseDouble(format.format(valueList.get(i)));     //double保留两位小数
            }
            // The unit is chosen from 1.5 × the largest amount, which also becomes the axis top
            // and leaves headroom above the tallest bar. Example: largest 800 gives 1200, which
            // falls in the thousands branch, so 800 is drawn as 0.8 and the axis top is 1.2.
            double max = Collections.max(valueList);     //获取最大值
            max = max * 1.5;
            if(max > 0 && max <= 999){
                tv_unit01.setText("单位：元");
                for(int i=0;i< valueList.size();i++){
                    value01[i] = Double.parseDouble(format.format(valueList.get(i)));     //double保留两位小数
                }
                mMax01 = Double.parseDouble(format.format(max));     //double保留两位小数
            }else if(max > 999 && max <= 9999){
                tv_unit01.setText("单位：千元");
                for(int i=0;i< valueList.size();i++){
                    value01[i] = Double.parseDouble(format.format(valueList.get(i) / 1000));     //double保留两位小数
                }
                mMax01 = Double.parseDouble(format.format(max / 1000));     //double保留两位小数
            }else{
                tv_unit01.setText("单位：万元");
                for(int i=0;i< valueList.size();i++){
                    value01[i] = Double.parseDouble(format.format(valueList.get(i) / 10000));     //double保留两位小数
                }
                mMax01 = Double.parseDouble(format.format(max / 10000));     //double保留两位小数
            }
        }

        // An empty list hides the sales tab instead of drawing an empty chart or the previous
        // range's chart, which mDay and value01 still hold.
        if (list.size() == 0) {
            cleanOneTabData();
        } else {
            ll_sales.setVisibility(View.VISIBLE);
            // Drops the previous chart so a reload replaces it instead of stacking a second one.
            ll_sales.removeAllViews();
            double mMargin_sales = 7.5;
            ModuleChart chartDb1 = new ModuleChart(act, type_day, mDay, value01, mMargin_sales, colors_day);
            // A new achartengine bar view is built on each load, from ModuleChart's dataset and a
            // renderer capped at mMax01.
            ll_day = ChartFactory.getBarChartView(act, chartDb1.getBarDataset(),
                    chartDb1.getBarRenderer(mMax01), BarChart.Type.DEFAULT);
            ll_sales.addView(ll_day);
            ll_sales.invalidate();
        }
    }

    /**
     * Mirrors loadData for the hot-goods tab, but uses the GetGoodsSale endpoint and the queue's
     * default retry policy.
     */
    private void loadHotData(){
        if (!NetworkUtils.isNetworkConnected(ConsumptionLevelActivity.this)) {
            Toast.makeText(ConsumptionLevelActivity.this, "未连接到网络", Toast.LENGTH_SHORT).show();
            cleanHotTabData();
            return;
        }
        showProgressDialog("正在加载中...");
        String url = Constants.Base + Constants.GetGoodsSale;
        LogUtil.e("热卖单品url="+url);
        JSONObject object=new JSONObject();
        try {
            object.put("StartTime",beginDate);
            object.put("EndTime",endDate);
            object.put("PageSize","20");
            object.put("Page","1");
            LogUtil.e("扣点参数object---="+object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtil.e("热卖单品返回数据="+response.toString());
                ConsumptionLevelBean consumptionLevelBean = new Gson().fromJson(response.toString(),ConsumptionLevelBean.class);
                // A missing bean or any code other than "200" clears the pie chart and the ranked
                // list.
                if(consumptionLevelBean != null && consumptionLevelBean.getCode().equals("200")){
                    ConsumptionLevelBean.DataBean dataBean = consumptionLevelBean.getData();
                    setHotData(dataBean);
                }else{
                    Toast.makeText(act,"当前时间范围内没有信息，请加长时间范围",Toast.LENGTH_SHORT).show();
                    cleanHotTabData();
                }
                closeProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                closeProgressDialog();
                cleanHotTabData();
                Toast.makeText(act,"网络加载失败",Toast.LENGTH_SHORT).show();
            }
        });
        RequestManager.getRequestQueue().add(request);
        request.setTag(act);
    }

    private void setHotData(ConsumptionLevelBean.DataBean dataBean){
        List<ConsumptionLevelBean.DataBean.ListBean> listBean = dataBean.getList();
        int totalCount = listBean.size();        //商品种类总数
        ArrayList<PieEntry> entries = new ArrayList<>();
        if(totalCount != 0){
            // Clears the old ranked rows so a reload does not append to the previous range's rows.
            ll_add.removeAllViews();
            ll_hot.setVisibility(View.VISIBLE);
            // Sum of all sold counts, used as the denominator for each item's share.
            int totalSold = 0;
            for(int i = 0;i < totalCount;i++){
                totalSold = totalSold +listBean.get(i).getSalesNum();
            }
            float otherPercent = 0.0f;
            for(int i = 0;i < totalCount;i++){
                float percent=0;
                // goodsName and goodsPercent are fields because addDateItem(i) reads them. Both must
                // be set for row i before that call.
                goodsName = listBean.get(i).getGoodsName();
                int salesnum = listBean.get(i).getSalesNum();       //销售的数量
                try {
                    float sales = salesnum;
                    // Float division: counts 30 and 10 give a total of 40, so the shares are 75.0
                    // and 25.0. A total of 0 does not throw here; it yields NaN.
                    percent = (sales / totalSold) * 100.0f;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                goodsPercent = StringUtils.doubleFormat(percent);
                // The first five items each get a slice, and later items are summed into
                // otherPercent. Seven items give five slices plus an "其他" slice holding items 6
                // and 7. Every item still gets a ranked row.
                if(i < 5){
                    entries.add(new PieEntry(Float.parseFloat(goodsPercent),goodsName));
                }else{
                    otherPercent += Float.parseFloat(goodsPercent);
                }
                addDateItem(i);
            }
            if(totalCount > 5){
                // Pattern ".00" with US symbols; 12.345 becomes "12.35" and a share under 1 is
                // written as ".50", which Float.parseFloat accepts.
                DecimalFormat decimalFormat = new DecimalFormat(".00", new DecimalFormatSymbols(Locale.US));
                entries.add(new PieEntry(Float.parseFloat(decimalFormat.format(otherPercent)),"其他"));
            }
            PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setSliceSpace(3f);
            dataSet.setSelectionShift(5f);
            colors = new ArrayList<>();
            // Slices take Constants.colors in order, so slice i and the badge on row i share a
            // color for the first five.
            for (int c : Constants.colors) {
                colors.add(c);
            }
            dataSet.setColors(colors);
            dataSet.setValueLinePart1OffsetPercentage(80.f);
            dataSet.setValueLinePart1Length(0.2f);
            dataSet.setValueLinePart2Length(0.4f);
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

            PieData data = new PieData(dataSet);
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(8f);
            data.setValueTextColor(Color.BLACK);
            // Slice values are not drawn on the chart; the percentages are shown in the ranked
            // rows.
            data.setDrawValues(false);
            // The legend is built from the same entries list as the slices, before the data is
            // set.
            PieChartStyleUtil.updateLegendLable(hot_chart, entries);
            hot_chart.setData(data);
            hot_chart.invalidate();
        }else{
            // An empty list hides the tab, as a failed request does.
            cleanHotTabData();
            Toast.makeText(act,"当前时间范围内没有信息，请加长时间范围",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds one ranked row from the goodsName and goodsPercent fields set by the setHotData loop.
     * The badge shows the 1-based rank.
     */
    private void addDateItem(int i){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.tourist_from_info,null);
        view.setLayoutParams(params);
        // 0 is fully transparent, so the row shows its container's background.
        view.setBackgroundColor(0);
        TextView tv_index = view.findViewById(R.id.tv_tourist_index);
        TextView tv_name = view.findViewById(R.id.tv_tourist_name);
        TextView tv_percent = view.findViewById(R.id.tv_tourist_pecent);
        tv_name.setText(goodsName);
        tv_percent.setText(goodsPercent + "%");
        // Turns the 0-based index into a 1-based rank string; i = 0 shows "1".
        tv_index.setText(i+1+"");
        ArrayList<Integer> color_list = new ArrayList<>();
        for (int c : Constants.colors) {
            color_list.add(c);
        }
        // Only the first ten rows get a colored badge, which needs Constants.colors to hold at
        // least ten entries or get(i) throws. Later rows get a transparent badge.
        if(i < 10){
            tv_index.setBackgroundColor(color_list.get(i));
        }else{
            tv_index.setBackgroundColor(0);
        }
        tv_index.setTextColor(Color.BLACK);
        ll_add.addView(view);
        // Rows stack top to bottom in call order, so the list follows the server's order.
        ll_add.setOrientation(LinearLayout.VERTICAL);
    }

    private void addListener() {
        // A tab switch shows one container, hides the other and reloads the chosen tab, so a tab
        // always shows data for the current range.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_statistic_channel:     //热卖单品
                        position = 1;
                        ll_hot.setVisibility(View.VISIBLE);
                        ll_sales.setVisibility(View.GONE);
                        loadHotData();
                        break;
                    case R.id.rb_statistic_sales:       //联营扣点销售额
                        position = 0;
                        ll_sales.setVisibility(View.VISIBLE);
                        ll_hot.setVisibility(View.GONE);
                        loadData();
                        break;
                }
            }
        });
    }
    /**
     * 0 means the sales tab and 1 means the hot-goods tab; read by the date callback and by
     * onRefresh.
     */
    private int position = 0;

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_return:
                finish();
                break;
            case R.id.tv_select_time:
                showCustomTimePicker();
                break;
        }
    }

    private void showCustomTimePicker() {
        // The dialog is built once and reused, so its bounds and preselected date stay as they
        // were on first open.
        if (mDoubleTimeSelectDialog == null) {
            mDoubleTimeSelectDialog = new DoubleDateSelectDialog(this, allowedSmallestTime,
                    allowedBiggestTime, defaultChooseDate);
            mDoubleTimeSelectDialog.setOnDateSelectFinished(new DoubleDateSelectDialog.OnDateSelectFinished() {
                @Override
                public void onSelectFinished(String startStr, String endStr) {
                    // Storing the new range in the shared fields means a later tab switch or
                    // refresh also uses it.
                    beginDate = startStr;
                    endDate = endStr;
                    tv_time.setText("统计日期："+startStr + "至" + endStr);
                    if(position == 0) {
                        loadData();
                    }else{
                        loadHotData();
                    }
                }
            });
            mDoubleTimeSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        }
        // Prevents a second show() while the dialog is already open.
        if (!mDoubleTimeSelectDialog.isShowing()) {
            mDoubleTimeSelectDialog.show();
        }
    }

    /**
     * Only hides the container; mDay and value01 keep the last drawn values.
     */
    private void cleanOneTabData(){
        ll_sales.setVisibility(View.GONE);
    }

    private void cleanHotTabData(){
        // Null data empties the pie chart; the redraw and removeAllViews clear both the chart and
        // the list.
        hot_chart.setData(null);
        hot_chart.invalidate();
        ll_add.removeAllViews();
        ll_hot.setVisibility(View.GONE);
    }
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * finishRefresh runs there.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Constants.refresh is the message sent by onRefresh to end the pull-to-refresh animation.
            switch(msg.what){
                case Constants.refresh:
                    refreshableView.finishRefresh();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onRefresh(RefreshableView refreshableView) {
        // Reloads only the visible tab; the refresh animation ends after a fixed 2000 ms whether
        // or not the request has finished.
        if(position == 0){
            loadData();
        }else{
            loadHotData();
        }
        handler.sendEmptyMessageDelayed(Constants.refresh, 2000);
    }
}
