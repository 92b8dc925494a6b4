/*
 * Shows car-source statistics as two pie charts for one date range: in-province counts by city and
 * out-of-province counts by province, each with a ranked list of rows beneath. Two Volley GET
 * requests, built from beginDate and endDate, are parsed with Gson in their listeners and posted
 * to mHandler as message codes (1 and 2 carry the lists, 3 means empty, 0 means a request failed).
 * The handler then builds the charts through showInProvinceData and showOutOfProvinceData.
 * Pull-to-refresh and the date-range dialog both change state and call loadData again, so the two
 * request fields only ever hold the latest pair.
 */
package fensaro.xqsmanager.Chart;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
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
import fensaro.xqsmanager.bean.FindcarforArea;
import fensaro.xqsmanager.bean.FindcaroutforArea;
import fensaro.xqsmanager.home.StatisticsFragment;
import fensaro.xqsmanager.model.RequestManager;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.util.LogUtil;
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
 * 车源地统计图表
 */
public class LookChartActivity extends ActivityEx implements View.OnClickListener,RefreshableView.RefreshListener {
    @BindView(id = R.id.btn_return)
    private ImageView btn_return;
    @BindView(id = R.id.btn_set)
    private ImageView btn_set;
    @BindView(id = R.id.refresh_look)
    private RefreshableView mRefreshableView;
    @BindView(id = R.id.car_chart)
    private PieChart car_chart;
    @BindView(id = R.id.ll_in_data)
    private LinearLayout ll_in_data;
    @BindView(id = R.id.ll_look_month)
    private LinearLayout ll_look_month;
    @BindView(id = R.id.ll_look_year)
    private LinearLayout ll_look_year;
    @BindView(id = R.id.ll_out_data)
    private LinearLayout ll_out_data;
    @BindView(id = R.id.car_chart_year)
    private PieChart car_chart_no;
    @BindView(id = R.id.tv_title)
    private TextView tv_title;

    private Activity act;
    StringRequest inProvinceRequest;
    StringRequest outOfProvinceRequest;
    /**
     * The "index" intent extra, default 0. Only used as the selected position when the btn_set
     * popup opens.
     */
    private int position;
    /**
     * Last computed percentage in each chart's row loop. It is never reset, so it carries over
     * between rows and between loads; a row whose calculation throws shows the previous row's
     * value.
     */
    float mInProvincePercent = 0f;
    float mOutOfProvincePercent = 0f;
    /**
     * Message code that ends the pull-to-refresh animation. It must stay distinct from the
     * handler's other codes 0, 1, 2, 3 and 110.
     */
    public static final int Refresh = 0x05;
    @BindView(id = R.id.tv_time)
    private TextView tv_time;
    @BindView(id = R.id.tv_select_time)
    TextView tv_select_time;

    /**
     * Built while the activity is constructed, so it is bound to the main thread's looper. Volley
     * listeners only post messages here, and all view changes happen inside handleMessage.
     */
    private Handler mHandler = new Handler(){
      public void handleMessage(Message msg) {
          switch (msg.what){
              case 0:
                  refreshNullData();
                  closeProgressDialog();
                  Toast.makeText(LookChartActivity.this,"网络加载失败",Toast.LENGTH_SHORT).show();
                  break;
              case 1:
                  closeProgressDialog();
                  // The cast matches what getInProvinceData puts in msg.obj. Code 1 must only ever
                  // be sent with that list type, and likewise code 2 with the out-of-province
                  // list.
                  List<FindcarforArea.GetCarInProvinceReportResultBean> inProvince = (List<FindcarforArea.GetCarInProvinceReportResultBean>) msg.obj;
                  showInProvinceData(inProvince);
                  break;
              case 2:
                  closeProgressDialog();
                  List<FindcaroutforArea.GetCarOutProvinceReportResultBean> outOfProvince = (List<FindcaroutforArea.GetCarOutProvinceReportResultBean>) msg.obj;
                  showOutOfProvinceData(outOfProvince);
                  break;
              case 3:
                  Toast.makeText(LookChartActivity.this, "当前时间范围内没有车辆信息，请拉长时间范围", Toast.LENGTH_SHORT).show();
                  refreshNullData();
                  closeProgressDialog();
                  break;
              case Refresh:
                  mRefreshableView.finishRefresh();
                  break;
              // Code 110 runs a full reload, including the progress dialog and both requests.
              case 110:
                  loadData();
                  break;

          }
      }
    };
    /**
     * Kept in the converted form from StringUtils.dataOne and put directly into both query
     * strings. tv_time shows the unconverted dates instead.
     */
    private String beginDate;
    private String endDate;
    /**
     * Hold the name from the row last processed in the chart loops. They are only read inside
     * those loops.
     */
    private String province;
    private String city;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before AnnotateUtil.initBindView, so the @BindView ids resolve
        // against inflated views. initView and the chart styling then dereference the bound
        // fields, so they must run after binding.
        setContentView(R.layout.activity_car_source);
        ExitApplication.getInstance().addActivity(this);
        AnnotateUtil.initBindView(this);
        act=this;
        initView();
        PieChartStyleUtil.UnifyStyle(car_chart);
        PieChartStyleUtil.UnifyStyle(car_chart_no);
        // Starts the first load before super.onCreate returns, using the default range that
        // initView just stored.
        loadData();
        super.onCreate(savedInstanceState);
    }

    private void initView() {
        Intent intent=getIntent();
        position=intent.getIntExtra("index",0);
        btn_return.setOnClickListener(this);
        btn_set.setOnClickListener(this);
        tv_select_time.setOnClickListener(this);
        mRefreshableView.setRefreshListener(this);
        tv_title.setText("车源地统计");
        // Default range runs from StringUtils.getOldDate(-5) to today. Both ends go through
        // dataOne for the queries, while the label shows the raw strings.
        String today= StringUtils.dateFotmat(System.currentTimeMillis());
        String oldDate = StringUtils.getOldDate(-5);
        beginDate= StringUtils.dataOne(oldDate);
        endDate= StringUtils.dataOne(today);
        LogUtil.e("开始 日期="+endDate+"-----结束日期="+beginDate+"oldDate ="+oldDate+"startTime="+today);

        tv_time.setText("统计日期："+ oldDate +"至"+
                today);

        // These bounds and the default are read only when the date dialog is first built. They
        // must be set here, before any click on tv_select_time.
        allowedSmallestTime = "2015-01-01";
        allowedBiggestTime = today;
        defaultChooseDate = today;
    }

    /**
     * Fires both reports at once, through the app's one queue. Whichever response arrives first
     * closes the progress dialog, and an empty result from either one hides both charts.
     */
    private void loadData() {
        showProgressDialog("正在加载中...");
        // With no connection, no request is sent: both charts are hidden and the dialog closes at
        // once.
        if (NetworkUtils.isNetworkConnected(this)) {
            getInProvinceData();
            getOutOfProvinceData();

        }else {
            refreshNullData();
            closeProgressDialog();
            Toast.makeText(act,"未连接网络，请确认！",Toast.LENGTH_SHORT).show();
        }

    }

    private void getOutOfProvinceData() {
        RequestQueue mQueue = RequestManager.getRequestQueue();
        // Query parameters are read when the request is built. Changing the dates later does not
        // affect a request already in the queue.
        String url = Constants.SERVER_PATH + Constants.FindCaroutForArea+"?beginDate="+ beginDate+"&endDate="+endDate;
        LogUtil.e("车源地 省外url="+url);
        // The field is overwritten on every load, so onDestroy can only cancel the most recent
        // out-of-province request.
        outOfProvinceRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The list is checked for null and for size 0 before code 2 is sent. That
                        // is why code 2 always carries a non-empty list.
                        FindcaroutforArea findcaroutforArea = new Gson().fromJson(response, FindcaroutforArea.class);
                        List<FindcaroutforArea.GetCarOutProvinceReportResultBean> outOfProvince = findcaroutforArea.getGetCarOutProvinceReportResult();
                        if(outOfProvince!=null&&outOfProvince.size()!=0){
                            Message message=new Message();
                            message.what=2;
                            message.obj=outOfProvince;
                            mHandler.sendMessage(message);
                        }else{
                            mHandler.sendEmptyMessage(3);
                        }
                        // The progress dialog is closed here and again by the handler. Closing it
                        // twice is expected on every successful response.
                        closeProgressDialog();
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failure goes through code 0: it hides both charts, closes the dialog and shows
                // a network toast.
                mHandler.sendEmptyMessage(0);
            }
        });
        // Tags the request with this activity, so queue-wide cancellation by tag can reach it.
        outOfProvinceRequest.setTag(act);
        mQueue.add(outOfProvinceRequest);
    }

    /**
     * Builds the out-of-province chart in two passes: the first sums all quantities into total,
     * and the second turns each quantity into a percentage of that total. Example: quantities 6,
     * 3, 1 give total 10 and slices 60.0, 30.0, 10.0, with no "其他" slice because there are fewer
     * than five rows.
     */
    private void showOutOfProvinceData(List<FindcaroutforArea.GetCarOutProvinceReportResultBean> outOfProvince) {
        if(outOfProvince.size()!=0&&outOfProvince!=null){
            ll_look_year.setVisibility(View.VISIBLE);
            List<PieEntry>entries = new ArrayList<>();
            if(outOfProvince.size()!=0){
                car_chart_no.setVisibility(View.VISIBLE);
                // Clears the previous ranked rows, so a reload replaces the list instead of
                // appending to it.
                ll_out_data.removeAllViews();
                int total = 0;
                for (int j = 0; j < outOfProvince.size(); j++) {
                    int quantity = outOfProvince.get(j).getQuantity();
                    total = total + quantity;
                }
                int otherQuantity=0;
                for (int i = 0; i<outOfProvince.size();i++){
                    province = outOfProvince.get(i).getProvince();
                    int quantity = outOfProvince.get(i).getQuantity();
                    // A US symbol set forces '.' as the decimal separator, so Float.parseFloat can
                    // read the output on any device locale. The ".00" pattern drops the leading
                    // zero: 0.5 becomes ".50", which still parses to 0.5. Two of three cars gives
                    // 66.666…, which formats as "66.67".
                    DecimalFormat decimalFormat = new DecimalFormat(".00", new DecimalFormatSymbols(Locale.US));
                    // If formatting or parsing throws, the exception is only logged, and this row
                    // reuses the percentage left in mOutOfProvincePercent by the previous row.
                    try{
                        float percent = (float) quantity/total;
                        mOutOfProvincePercent = Float.parseFloat(decimalFormat.format(percent*100));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Only the first five rows get their own slice. Quantities from index 5 onward
                    // are summed into otherQuantity for a single "其他" slice. Every row still gets a
                    // list item below the chart.
                    if(i<5) {
                        entries.add(new PieEntry(mOutOfProvincePercent, province));
                    }else {
                        otherQuantity=otherQuantity+quantity;

                    }
                    addDateItem(i,ll_out_data,province,mOutOfProvincePercent);
                }
                // Example with seven rows of quantities 30, 20, 15, 10, 10, 8, 7 (total 100): five
                // named slices plus "其他" = 8 + 7 = 15.0. With exactly five rows, "其他" is added
                // with 0.0.
                if(outOfProvince.size()>=5){
                    DecimalFormat decimalFormat = new DecimalFormat(".00", new DecimalFormatSymbols(Locale.US));
                    float otherShare = (float) otherQuantity/total;
                    entries.add(new PieEntry(Float.parseFloat(decimalFormat.format(otherShare*100)), "其他"));
                }
                PieDataSet mDataSet = new PieDataSet(entries,"");
                mDataSet.setSliceSpace(3f);
                mDataSet.setSelectionShift(5f);
                // Slices take colors from Constants.colors in entry order. MPAndroidChart cycles
                // the list when there are more entries than colors.
                List<Integer>colors = new ArrayList<>();
                for (int c:Constants.colors){
                    colors.add(c);
                }
                mDataSet.setColors(colors);
                mDataSet.setValueLinePart1OffsetPercentage(90f);
                mDataSet.setValueLinePart1Length(0.8f);//偏移半径和偏离量
                mDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                mDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                PieData mPieData = new PieData(mDataSet);
                // Values are hidden, so the formatter, text size, color and value-line settings
                // only matter if drawing is turned back on.
                mPieData.setDrawValues(false);//不显示数值
                mPieData.setValueFormatter(new PercentFormatter());
                mPieData.setValueTextSize(8f);
                mPieData.setValueTextColor(Color.TRANSPARENT);
                // Receives the same entries as the chart, so the legend labels follow the slices,
                // "其他" included.
                PieChartStyleUtil.updateLegendLable(car_chart_no,entries);
                car_chart_no.setData(mPieData);
                car_chart_no.invalidate();
            }else{
                Toast.makeText(this,"数据显示出错",Toast.LENGTH_SHORT).show();
            }

        }else{
            ll_look_year.setVisibility(View.GONE);
            refreshNullData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_return:
                this.finish();
                break;
            case R.id.btn_set:
                // Builds the popup from StatisticsFragment's list and highlights the entry at
                // position, anchored to the tapped button.
                PopUtils popUtils = new PopUtils(act,StatisticsFragment.getList());
                popUtils.showWindow(v,position);
                break;
            case R.id.tv_select_time:
                showCustomTimePicker();
                break;

        }

    }

    private String defaultChooseDate, allowedBiggestTime, allowedSmallestTime;
    private void showCustomTimePicker() {
        // The dialog is created once and reused. Its date bounds and default are fixed at first
        // open, even if the activity stays open past midnight.
        if (mDoubleTimeSelectDialog == null) {
            mDoubleTimeSelectDialog = new DoubleDateSelectDialog(LookChartActivity.this, allowedSmallestTime, allowedBiggestTime, defaultChooseDate);
            mDoubleTimeSelectDialog.setOnDateSelectFinished(new DoubleDateSelectDialog.OnDateSelectFinished() {
                @Override
                public void onSelectFinished(String begin, String end) {
                    // A finished selection replaces both query dates and reloads immediately;
                    // there is no separate confirm step.
                    beginDate= StringUtils.dataOne(begin);
                    endDate=StringUtils.dataOne(end);
                    tv_time.setText("统计日期："+begin+"至"+ end);
                    loadData();
                }
            });
            mDoubleTimeSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        }
        // Guards against stacking a second show when the view is tapped again while the dialog is
        // already open.
        if (!mDoubleTimeSelectDialog.isShowing()) {
            mDoubleTimeSelectDialog.show();
        }
    }

    private DoubleDateSelectDialog mDoubleTimeSelectDialog;
    public void getInProvinceData(){
        RequestQueue mQueue = RequestManager.getRequestQueue();
        // Same date parameters as the out-of-province request. The two requests differ only in
        // endpoint, response type and message code.
        String url = Constants.SERVER_PATH + Constants.FindCarForArea+"?beginDate="+ beginDate+"&endDate="+endDate;
        LogUtil.e("车源地 省内url="+url);
        inProvinceRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Runs on the main thread, as Volley delivers responses there. Parsing is
                        // done inline before the handler is notified.
                        FindcarforArea findcarforArea = new Gson().fromJson(response, FindcarforArea.class);
                        List<FindcarforArea.GetCarInProvinceReportResultBean> inProvince = findcarforArea.getGetCarInProvinceReportResult();
                        if(inProvince!=null&&inProvince.size()!=0){
                            Message message=new Message();
                            message.what=1;
                            message.obj=inProvince;
                            mHandler.sendMessage(message);
                        }else{
                            // An empty in-province result also sends code 3, which hides the
                            // out-of-province chart even when that chart has data.
                            mHandler.sendEmptyMessage(3);
                        }
                        closeProgressDialog();

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mHandler.sendEmptyMessage(0);
            }
        });
        inProvinceRequest.setTag(act);
        mQueue.add(inProvinceRequest);
    }
    /**
     * Mirrors showOutOfProvinceData, using cities, car_chart and ll_in_data. Example: quantities 5
     * and 15 give total 20, so the slices are 25.0 and 75.0 with no "其他".
     */
    private void showInProvinceData(List<FindcarforArea.GetCarInProvinceReportResultBean> inProvince) {
        if(inProvince.size()!=0&&inProvince!=null){
        ll_look_month.setVisibility(View.VISIBLE);
        List<PieEntry>entries = new ArrayList<>();
        if(inProvince.size()==0||inProvince==null){

        }else{
            car_chart.setVisibility(View.VISIBLE);
            // Removing the old rows first keeps the ranking numbered from 1 after each reload.
            ll_in_data.removeAllViews();
            int total=0;
            for (int j = 0; j < inProvince.size(); j++) {
                int quantity = inProvince.get(j).getQuantity();
                total=total+quantity;
            }
            int otherQuantity = 0;
            for (int i = 0; i<inProvince.size(); i++) {
                city = inProvince.get(i).getCity();
                int quantity = inProvince.get(i).getQuantity();
                DecimalFormat decimalFormat = new DecimalFormat(".00", new DecimalFormatSymbols(Locale.US));
                try{
                    // Percentage of the in-province total, rounded to two decimals. Parse failures
                    // are swallowed, and the row keeps the previous mInProvincePercent.
                    float percent = (float) quantity/total;
                    mInProvincePercent = Float.parseFloat(decimalFormat.format(percent*100));
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Same grouping as the out-of-province chart: five named slices, and the rest is
                // summed into otherQuantity for "其他".
                if(i<5) {
                    entries.add(new PieEntry(mInProvincePercent, city));
                }else {
                    otherQuantity=otherQuantity+quantity;
                }

                addDateItem(i,ll_in_data,city,mInProvincePercent);
            }
            // Adds an "其他" slice whenever there are at least five rows, even when otherQuantity is 0.
            if(inProvince.size()>=5){
                DecimalFormat decimalFormat = new DecimalFormat(".00", new DecimalFormatSymbols(Locale.US));
                float otherShare = (float) otherQuantity/total;
                entries.add(new PieEntry(Float.parseFloat(decimalFormat.format(otherShare*100)), "其他"));
            }
            PieDataSet mDataSet = new PieDataSet(entries,"");
            mDataSet.setSliceSpace(3f);//设置饼块之间的间隔
            mDataSet.setSelectionShift(5f);
            List<Integer>colors = new ArrayList<>();
            for (int c:Constants.colors){
                colors.add(c);
            }
            mDataSet.setColors(colors);//设置颜色
            // The value-line geometry here differs from the out-of-province chart. It is only
            // visible if value drawing is enabled.
            mDataSet.setValueLinePart1OffsetPercentage(80f);
            mDataSet.setValueLinePart1Length(0.2f);//偏移半径和偏离量
            mDataSet.setValueLinePart2Length(0.4f);
            mDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            PieData mPieData = new PieData(mDataSet);
            mPieData.setValueFormatter(new PercentFormatter());
            mPieData.setValueTextSize(8f);
            mPieData.setValueTextColor(Color.BLACK);
            mPieData.setDrawValues(false);//不显示数值
            PieChartStyleUtil.updateLegendLable(car_chart,entries);
            car_chart.setData(mPieData);
            car_chart.invalidate();
        }
        }else{
            ll_look_month.setVisibility(View.GONE);
            refreshNullData();
        }

    }
    /**
     * Adds one ranked row showing the name and its percentage to container. index is zero-based, and
     * the label shows it plus one.
     */
    private void addDateItem(int index, LinearLayout container, String name, float percent) {
        // Each row fills the container's width and wraps its content height. It is inflated
        // without a parent, so these params are set explicitly.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.tourist_from_info,null);
        view.setLayoutParams(params);
        view.setBackgroundColor(Color.TRANSPARENT);
        TextView indexView = view.findViewById(R.id.tv_tourist_index);
        TextView nameView = view.findViewById(R.id.tv_tourist_name);
        TextView percentView = view.findViewById(R.id.tv_tourist_pecent);
        nameView.setText(name);
        // Float concatenation prints the parsed value as-is: 60.0f shows as "60.0%" and 66.67f as
        // "66.67%".
        percentView.setText(percent+"%");
        // Example: index 0 shows "1" with the first color, matching the largest slice when the
        // server returns rows in descending order.
        indexView.setText((index+1)+"");
        List<Integer> colors = new ArrayList<>();
        for (int c: Constants.colors){
            colors.add(c);
        }
        // Rows 0–9 get a colored badge, so Constants.colors must hold at least ten entries. Row 5
        // shares its color with the "其他" slice, which is the sixth entry.
        if (index<10){
            indexView.setBackgroundColor(colors.get(index));
        }else{
            indexView.setBackgroundColor(Color.TRANSPARENT);
        }
        indexView.setTextColor(Color.BLACK);
        container.addView(view);
        // Setting the orientation on every call has no further effect after the first; it keeps
        // the rows stacked vertically.
        container.setOrientation(LinearLayout.VERTICAL);
    }
    @Override
    public void onRefresh(RefreshableView view) {
        // The refresh spinner stops after a fixed 2000 ms through the Refresh code, whether or not
        // the responses have arrived.
        loadData();
        mHandler.sendEmptyMessageDelayed(Refresh, 2000);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the pending requests stops Volley from delivering their responses. The
        // handler then gets no messages that would touch this activity's views after it is
        // destroyed.
        if(inProvinceRequest!=null){
            inProvinceRequest.cancel();
        }
        if(outOfProvinceRequest!=null){
            outOfProvinceRequest.cancel();
        }
    }
    /**
     * Hides both wrappers and both charts together. The ranked rows are left in their containers
     * and stay hidden inside the wrappers.
     */
    private void refreshNullData() {
        try {
            ll_look_month.setVisibility(View.GONE);
            ll_look_year.setVisibility(View.GONE);
            car_chart.setVisibility(View.GONE);
            car_chart_no.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
