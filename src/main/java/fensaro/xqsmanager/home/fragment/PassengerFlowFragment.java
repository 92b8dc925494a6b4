/*
 * Shows visitor-flow statistics: a pie chart of ticket types with a custom legend list, total and
 * current head counts, reservation counts for the next two days, monthly and yearly totals, and a
 * four-slot indicator picked by a feeling value. getData sends two GET requests whose Volley
 * listeners parse the JSON with Gson, store the result in chartDataList or textViewData, and post
 * a code to mHandler. The handler then redraws the chart part or the text part, or on any error
 * from either request clears both through cleanData. Views are bound by annotation, and initView
 * must run before the first redraw because it fills the image and text lists that
 * updateSelectStatus indexes. Pull-to-refresh repeats getData and closes itself after a fixed
 * delay.
 */
package fensaro.xqsmanager.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import fensaro.xqsmanager.BaseFragment;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.bean.GetCustomersNum;
import fensaro.xqsmanager.bean.Getcustomernum;
import fensaro.xqsmanager.home.entry.EntryActivity;
import fensaro.xqsmanager.model.RequestManager;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.view.RefreshableView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 客流量统计
 */

public class PassengerFlowFragment extends BaseFragment implements OnChartValueSelectedListener, RefreshableView.RefreshListener {

    @BindView(id = R.id.PieChart)
    private PieChart mChart; //图表

    @BindView(id = R.id.ll_click)
    private FrameLayout llClick;
    @BindView(id = R.id.tv_flow01_peoples)
    private TextView tv_flow01_peoples;//总人数
    @BindView(id = R.id.tv_flow01_currpeoples)
    private TextView tv_flow01_currpeoples;//当前人数
    @BindView(id = R.id.TabList)
    private LinearLayout tabList;//饼图列表
    @BindView(id = R.id.tv_hint)
    private TextView tv_hint;
    @BindView(id = R.id.tv_monthly_cumulative_num)
    private TextView tv_monthly_cumulative_num;//当月累计流量
    @BindView(id = R.id.tv_year_cumulative_num)
    private TextView tv_year_cumulative_num;//年累计流量

    @BindView(id = R.id.tv_tomorrow_ticket_num)
    private TextView tv_tomorrow_ticket_num;//明天预约人数
    @BindView(id = R.id.tv_aftertomorrow_ticket_num)
    private TextView tv_aftertomorrow_ticket_num;//后天预约人数
    @BindView(id = R.id.refresh_root)
    private RefreshableView mRefreshableView;//下拉刷新控件
    @BindView(id = R.id.tv_flow01_com01)
    private TextView tv_flow01_com01;
    @BindView(id = R.id.tv_flow01_com02)
    private TextView tv_flow01_com02;
    @BindView(id = R.id.tv_flow01_com03)
    private TextView tv_flow01_com03;
    @BindView(id = R.id.tv_flow01_com04)
    private TextView tv_flow01_com04;

    @BindView(id = R.id.iv1)
    private ImageView iv1;
    @BindView(id = R.id.iv2)
    private ImageView iv2;
    @BindView(id = R.id.iv3)
    private ImageView iv3;
    @BindView(id = R.id.iv4)
    private ImageView iv4;
    @BindView(id = R.id.tv_monthly_cumulative_num_unit)
    private TextView tv_monthly_cumulative_num_unit;//单位
    @BindView(id = R.id.tv_year_cumulative_num_unit   )

    private TextView tv_year_cumulative_num_unit;//单位
    /**
     * Host activity, taken in onCreateView and used for toasts, legend inflation and starting
     * EntryActivity.
     */
    private Activity activity;
    /**
     * Pie slices built by setData, holding only ticket types with a non-zero sum; refreshChartView
     * uses its size as the first colour index for zero-sum legend rows.
     */
    private ArrayList<PieEntry> entries;
    /**
     * Filled by the counts request and drawn in refreshTextView.
     */
    private GetCustomersNum.CustomersNumResult textViewData;//textview的数据
    /**
     * Filled by the chart request and drawn in refreshChartView.
     */
    private List<Getcustomernum.Getcustomernumfortype.CustomerNum> chartDataList;
    /**
     * The four indicator images, in slot order 0 to 3, matching textViews position by position.
     */
    private ArrayList<ImageView> imageViews;//图片数组
    private ArrayList<TextView> textViews;//文字数组


    /**
     * All result handling runs here. 0 means network error, 2 means bad or empty data and 3 means
     * unparseable JSON, and each of these clears both parts. 1 redraws the chart, 6 redraws the
     * counts, and 4 closes pull-to-refresh.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    // Either request failing wipes both parts, even if the other request already
                    // succeeded.
                    cleanData();
                    Toast.makeText(activity, R.string.NewError, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    refreshChartView();
                    break;
                case 6:
                    refreshTextView();

                    break;
                case 2:
                    cleanData();
                    Toast.makeText(activity, R.string.DataError, Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    cleanData();
                    Toast.makeText(activity, R.string.JsonError, Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    // Posted with a delay from onRefresh, so the spinner closes on a timer and not
                    // when the data arrives.
                    mRefreshableView.finishRefresh();
                    break;

            }
        }
    };

    protected String[] mParties = new String[]{
            "儿童票", "老人票（60-70）", "伤残人员", "门票", "免费门票", "Party F", "Party G", "Party H",
            "Party I", "Party J", "Party K", "Party L", "Party M", "Party N", "Party O", "Party P",
            "Party Q", "Party R", "Party S", "Party T", "Party U", "Party V", "Party W", "Party X",
            "Party Y", "Party Z"
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's XML layout_* attributes are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.fragment_passenger_flow1, null);
        // Must come before initView, which dereferences the bound views.
        AnnotateUtil.initBindView(this, view);
        activity = getActivity();
        initView();
        // The first load starts as soon as the view exists. Results arrive later through mHandler.
        getData();
        return view;
    }

    private void initView() {
        mRefreshableView.setRefreshListener(this);
        // Percentages are computed by hand in setData, so the chart itself shows raw values.
        mChart.setUsePercentValues(false);//是否以百分比的形式展示
        mChart.getDescription().setEnabled(false);//是否隐藏右下角描述
        mChart.setExtraOffsets(0, 0, 0, 0);//饼图的四个角的和 所在View的四个角的距离
        mChart.setDrawEntryLabels(false);//是否在饼图内部绘制内容文字 true:绘制 false:不绘制
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setDrawHoleEnabled(true);//设置是否在饼图中间显示圆
        mChart.setHoleColor(Color.WHITE);//设置饼图中心的颜色
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);

        // Hole and transparent ring radii are percentages of the pie radius, with the ring 3
        // points wider than the hole.
        mChart.setHoleRadius(58f);//设置饼图中心的半径(原饼图所占的半径比例)
        mChart.setTransparentCircleRadius(61f);

        mChart.setDrawCenterText(true);//中心文字的开关

        mChart.setRotationAngle(0);//设置饼图开始计算角度(0度为时钟三点钟方向)
        mChart.setRotationEnabled(false);//true: 扇形可旋转 false:不可旋转
        mChart.setHighlightPerTapEnabled(true);
        // Tap highlighting stays on, but both listener callbacks below do nothing.
        mChart.setOnChartValueSelectedListener(this);
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = mChart.getLegend();
        // The built-in legend is off because tabList shows a custom one.
        l.setEnabled(false);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        // Tapping the top frame opens EntryActivity.
        llClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity, EntryActivity.class);
                startActivity(intent);
            }
        });
        // Index i in both lists is slot i of the feeling indicator, so the adds must keep this
        // order.
        imageViews = new ArrayList<>();
        imageViews.add(iv1);
        imageViews.add(iv2);
        imageViews.add(iv3);
        imageViews.add(iv4);
        textViews=new ArrayList<>();
        textViews.add(tv_flow01_com01);
        textViews.add(tv_flow01_com02);
        textViews.add(tv_flow01_com03);
        textViews.add(tv_flow01_com04);
    }

    /**
     * Builds the pie from chartDataList. It must run before the legend loops in refreshChartView,
     * because they read entries.size().
     */
    private void setData() {

        // Reset on every call, so an empty list also leaves entries empty.
        entries = new ArrayList<>();

        // With no data the chart is hidden and the hint text takes its place.
        if(chartDataList == null||chartDataList.size()==0){
            mChart.setVisibility(View.GONE);
            tv_hint.setVisibility(View.VISIBLE);
            return;
        }else {
            tv_hint.setVisibility(View.GONE);
            mChart.setVisibility(View.VISIBLE);
        }

        int size = chartDataList.size();

        float total=0f;
        for (int i = 0; i < size; i++) {
            total=total+(float) chartDataList.get(i).getSum();
        }

        for (int i = 0; i < size; i++) {
            Getcustomernum.Getcustomernumfortype.CustomerNum tickets = chartDataList.get(i);
            // Share of the total as a fraction, for example sums 5 and 3 give 5/8 = 0.625, which
            // is stored as 62.5.
            float value=tickets.getSum()/total;
            // Zero sums get no slice. Their legend rows are still added by refreshChartView.
            if(tickets.getSum()!=0)
            entries.add(new PieEntry(value * 100, tickets.getType()));
        }

         // The label belongs to the built-in legend, which is disabled in initView.
         PieDataSet dataSet = new PieDataSet(entries, "Election Results");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        ArrayList<Integer> colors =  new ArrayList<>();
        // A slice at position k in entries takes colour k, and addLegend indexes Constants.colors
        // the same way so each legend row matches its slice.
        for (int c : Constants.colors)
            colors.add(c);
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        // PercentFormatter adds a percent sign to the already scaled value, for example 62.5 is
        // shown as a percentage.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        mChart.setData(data);
        // Clears any highlight left over from the previous data before redrawing.
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    /**
     * Inflates one legend row with a colour swatch, the type name and "<sum>人". A negative index
     * appends the row, and any other index inserts it at that position in tabList.
     */
    private void addLegend(Getcustomernum.Getcustomernumfortype.CustomerNum customerNum, int colorIndex, int index) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_ticket_legend, null);
        View colorView = view.findViewById(R.id.TheOne);
        TextView ticketName = view.findViewById(R.id.TicketName);
        TextView tv_value = view.findViewById(R.id.peopleNum);
        colorView.setBackgroundColor(Constants.colors[colorIndex]);
        ticketName.setText(customerNum.getType());
        SpannableString s = new SpannableString(customerNum.getSum() + "人");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#00AAFF"));
        // The span ends one character early, so for "12人" only "12" turns blue and the unit keeps
        // the default colour.
        s.setSpan(span, 0, s.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_value.setText(s);
        if (index < 0) {
            tabList.addView(view);
        } else {
            tabList.addView(view, index);
        }

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    StringRequest request = null;

    /**
     * Called on first creation and on every pull-to-refresh. Each call builds new requests and
     * replaces the request field.
     */
    private void getData() {
        // Each call sends two independent requests on the app's one queue. The chart request posts
        // code 1 and the counts request posts code 6, so either part can finish first.
        RequestQueue queue = RequestManager.getRequestQueue();
        Log.e("test", "客流量饼图数据url=" + Constants.SERVER_PATH + Constants.Getcustomernum);
        request = new StringRequest(Request.Method.GET, Constants.SERVER_PATH + Constants.Getcustomernum, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                Log.e("test", "客流量饼图数据response=" + response);
                try {
                    Getcustomernum getcustomernum = gson.fromJson(response, Getcustomernum.class);
                    // Either level of the parsed object can be missing. A missing level, or a
                    // false response flag, is reported as code 2.
                    Getcustomernum.Getcustomernumfortype numfortype = getcustomernum == null ? null : getcustomernum.getGetcustomernumfortypeResult();
                    if (numfortype != null && numfortype.isResponse()) {
                        chartDataList = numfortype.getCustomernum();
                        // An empty list counts as a data error, which also clears the text part
                        // through cleanData.
                        if (chartDataList.size() == 0) {
                            mHandler.sendEmptyMessage(2);
                        } else {
                            Log.e("test", "票型 饼图数据 ChartDataList=" +chartDataList.toString());
                            Message msg = new Message();
                            msg.what = 1;
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        mHandler.sendEmptyMessage(2);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(3);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley failures such as timeouts or HTTP errors end up here as code 0.
                mHandler.sendEmptyMessage(0);
            }
        });

        Response.Listener<String> successListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("test", "客流量结果response=" + response);
                Gson gson = new Gson();
                try {
                    GetCustomersNum getCustomersNum = gson.fromJson(response, GetCustomersNum.class);
                    // Gson returns null for an empty body. In that case no message is posted and
                    // the screen keeps its previous state.
                    if (getCustomersNum != null) {
                        GetCustomersNum.CustomersNumResult customersNumResult = getCustomersNum.getGetCustomersNumResult();
                        // Only a result with its response flag set is stored. Anything else is
                        // code 2.
                        if (customersNumResult != null && customersNumResult.isResponse()) {
                            textViewData = customersNumResult;
                            mHandler.sendEmptyMessage(6);
                        } else {
                            mHandler.sendEmptyMessage(2);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    Log.e("test", "json解析异常=" + e);
                    mHandler.sendEmptyMessage(3);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("test", "客流量请求异常=" + error);
                mHandler.sendEmptyMessage(0);
            }
        };

        StringRequest countsRequest = new StringRequest(Request.Method.GET, Constants.SERVER_PATH + Constants.GetCustomersNum, successListener, errorListener);
        Log.e("test", "客流量数据 url=" + Constants.SERVER_PATH + Constants.GetCustomersNum);
        queue.add(request);
        queue.add(countsRequest);
        // The two requests carry different tags, so a Volley cancelAll on one tag leaves the other
        // request running.
        request.setTag(activity);
        countsRequest.setTag(PassengerFlowFragment.class);

    }

    /**
     * Redraws the pie, then rebuilds the legend so sold types come first and zero-sum types are
     * put back at their list positions.
     */
    private void refreshChartView() {
        setData();
        // Clears old rows, because both loops only add rows and a refresh would otherwise
        // duplicate them.
        tabList.removeAllViews();
        int size = chartDataList.size();
        int removeNum=0;
        float total=0f;
        for (int i = 0; i < size; i++) {
        total=total+(float) chartDataList.get(i).getSum();
        }
        // Non-zero entries first, colored in the same order as the pie slices
        for (int i = 0; i < size; i++) {
            Getcustomernum.Getcustomernumfortype.CustomerNum tickets = chartDataList.get(i);
            // With a positive total, this is true exactly when the type's sum is zero. Colour i
            // minus removeNum is then the row's position among the non-zero entries.
            if(tickets.getSum()/total==0f){
                removeNum++;
            }else
            addLegend(tickets, i-removeNum, -1);
        }
        // Zero entries are inserted back at their original positions, taking the colours after the sold ones
        removeNum=0;
        // Example: sums [5,0,3,0]. The first loop appends A with colour 0 and C with colour 1.
        // This loop inserts B at index 1 with colour 2 and D at index 3 with colour 3, giving
        // A,B,C,D. Ascending i keeps every insert index valid.
        for (int i = 0; i < size; i++) {
            Getcustomernum.Getcustomernumfortype.CustomerNum tickets = chartDataList.get(i);
            if(tickets.getSum()/total==0f){
                addLegend(tickets, entries.size()+removeNum++, i);
            }
        }
    }

    /**
     * Writes the counts from textViewData onto the screen. Only the first element of the prepare
     * and totals lists is read.
     */
    private void refreshTextView() {
        tv_flow01_peoples.setText(textViewData.getAllnum());
        tv_flow01_currpeoples.setText(textViewData.getCurrnum());

        // Without reservation data, both reservation fields are blanked instead of showing old
        // values.
        if (textViewData.getPrepare() == null || textViewData.getPrepare().size() == 0) {
            tv_tomorrow_ticket_num.setText("");
            tv_aftertomorrow_ticket_num.setText("");
        } else {
            tv_tomorrow_ticket_num.setText(textViewData.getPrepare().get(0).getTorrow());
            tv_aftertomorrow_ticket_num.setText(textViewData.getPrepare().get(0).getHoutian());
        }
        int month = 0;
        int year = 0;
        // Missing totals leave month and year at 0, which is shown as "0 人次".
        if (textViewData.getTotals() == null || textViewData.getTotals().size() == 0) {

        } else {
            month = textViewData.getTotals().get(0).getMonth();
            year = textViewData.getTotals().get(0).getYear();
        }
        // Above 10000 the value is shown in units of ten thousand with two decimals
        if (month > 10000) {
            // Example: 123456 gives a=12 and b=34, shown as "12.34" in 万人次. 120500 gives b=5,
            // padded to "12.05". Digits below the hundreds are cut off, not rounded, and exactly
            // 10000 stays in 人次.
            int a = month / 10000;
            int b = (month % 10000) / 100;
            tv_monthly_cumulative_num.setText(a + "." + (b < 10 ? "0" + b : b));
            tv_monthly_cumulative_num_unit.setText("万人次");
        } else {
            tv_monthly_cumulative_num.setText(month + "");
            tv_monthly_cumulative_num_unit.setText("人次");
        }
        if (year> 10000) {
            int a = year / 10000;
            int b = (year % 10000) / 100;
            tv_year_cumulative_num.setText(a + "." + (b < 10 ? "0" + b : b));
            tv_year_cumulative_num_unit.setText("万人次");
        } else {
            tv_year_cumulative_num.setText(year + "");
            tv_year_cumulative_num_unit.setText("人次");
        }
        // Values 0 to 3 pick the matching slot. Any other value leaves all four slots grey at
        // equal weight.
        int feeling = textViewData.getFeeling();
        switch (feeling) {
            case 0:
                // updateSelectStatus sets the colours again, so the final colour of each slot
                // comes from that method.
                tv_flow01_com01.setTextColor(getResources().getColor(R.color.blue3));
                updateSelectStatus(0);
                break;
            case 1:
                tv_flow01_com02.setTextColor(getResources().getColor(R.color.blue3));
                updateSelectStatus(1);
                break;
            case 2:
                tv_flow01_com03.setTextColor(getResources().getColor(R.color.blue3));
                updateSelectStatus(2);
                break;
            case 3:
                tv_flow01_com04.setTextColor(getResources().getColor(R.color.blue3));
                updateSelectStatus(3);
                break;
            default:
                updateSelectStatus(-1);
                tv_flow01_com01.setTextColor(getResources().getColor(R.color.grey));
                tv_flow01_com02.setTextColor(getResources().getColor(R.color.grey));
                tv_flow01_com03.setTextColor(getResources().getColor(R.color.grey));
                tv_flow01_com04.setTextColor(getResources().getColor(R.color.grey));
                break;
        }
    }

    @Override
    public void onRefresh(RefreshableView refreshableView) {
        // Queued before getData so the spinner closes after 2000 ms whether or not the requests
        // have answered.
        mHandler.sendEmptyMessageDelayed(4, 2000);
        getData();
    }

    /**
     * Every slot first goes back to weight 1 and grey, then the chosen one gets weight 1.5, a height of
     * 30dp and blue. index must be -1 or a valid position in the four-item lists.
     */
    private void updateSelectStatus(int index) {
        for (int i = 0; i < imageViews.size(); i++) {
            ImageView imageView = imageViews.get(i);
            TextView textView = textViews.get(i);
            // Width 0 lets the weight decide the share of a horizontal LinearLayout parent. A
            // chosen slot at 1.5 against three at 1 gets 1.5/4.5, a third of the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT,1f);
            imageView.setLayoutParams(params);
            textView.setLayoutParams(params);
            textView.setTextColor(getResources().getColor(R.color.grey));
        }
        if (index == -1) {
            return;
        }
        // Indexes the four-element lists directly, so any index other than -1 outside 0 to 3 would
        // throw.
        ImageView imageView = imageViews.get(index);
        TextView textView = textViews.get(index);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, UIUtil.dip2px(getContext(), 30d),1.5f);
        imageView.setLayoutParams(params);
        textView.setLayoutParams(params);
        textView.setTextColor(getResources().getColor(R.color.blue3));
    }


    /**
     * Error path for codes 0, 2 and 3. It replaces the text data with the result held by a new
     * GetCustomersNum, empties the chart list and redraws both parts, so the chart is hidden and
     * the hint shows.
     */
    private void cleanData() {
        textViewData = new GetCustomersNum().getGetCustomersNumResult();

        chartDataList = new ArrayList<>();
        refreshChartView();
        refreshTextView();
    }
}
