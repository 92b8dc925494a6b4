/*
 * Shows one of three dashboard pages, picked by the int type passed to getInstance: visitor flow
 * for 1, ticket sales for 2 and car flow for 3. onCreateView inflates the layout for that type and
 * binds the annotated fields. initView then starts MyRunnable on a new thread. MyRunnable checks
 * the network, sends the main GET through getData, and also calls getChannelRanking for type 2 or
 * getCarResult for type 1. Every reply is parsed with Gson into a result field and posted to
 * mHandler with a what code. mHandler renders it through setData01/02/03, rebuilds the channel
 * rows, or clears the page through cleanData.
 */
package fensaro.xqsmanager.home;

import android.content.Intent;
import android.content.res.AssetManager;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import fensaro.xqsmanager.BaseFragment;
import fensaro.xqsmanager.HomeActiivty;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.bean.CarforDay;
import fensaro.xqsmanager.bean.GetCustomersNum;
import fensaro.xqsmanager.bean.GetTicketNum;
import fensaro.xqsmanager.bean.GetTicketSale;
import fensaro.xqsmanager.bean.GetTodayCar;
import fensaro.xqsmanager.bean.GetTodayCarPassenger;
import fensaro.xqsmanager.bean.SalesTestBean;
import fensaro.xqsmanager.home.entry.EntryActivity;
import fensaro.xqsmanager.home.entry.EntryDetailActivity;
import fensaro.xqsmanager.model.RequestManager;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.util.HttpUtils;
import fensaro.xqsmanager.util.LogUtil;
import fensaro.xqsmanager.util.NetworkUtils;
import fensaro.xqsmanager.util.SharedPreferencesUtils;
import fensaro.xqsmanager.view.ListViewForScrollView;
import fensaro.xqsmanager.view.RefreshableView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：流量页面
 */
public class FlowFragment extends BaseFragment implements RefreshableView.RefreshListener, View.OnClickListener {

    /**
     * Fields marked with BindView are set by AnnotateUtil.initBindView in onCreateView from the
     * layout inflated for the current type, so nothing here may touch them before onCreateView has
     * run.
     */
    @BindView(id = R.id.refresh_root)
    private RefreshableView mRefreshableView;
    @BindView(id = R.id.lv_flow01_bus)
    private ListViewForScrollView lv_flow01_bus;
    @BindView(id = R.id.ll_entry)
    private RelativeLayout ll_entry;
    @BindView(id = R.id.rl_runbus)
    private RelativeLayout rl_runbus;
    @BindView(id = R.id.ll_comfortable)
    private RelativeLayout ll_comfortable;
    @BindView(id = R.id.tv_flow01_com01)
    private TextView tv_flow01_com01;
    @BindView(id = R.id.tv_flow01_com02)
    private TextView tv_flow01_com02;
    @BindView(id = R.id.tv_flow01_com03)
    private TextView tv_flow01_com03;
    @BindView(id = R.id.tv_flow01_com04)
    private TextView tv_flow01_com04;
    @BindView(id = R.id.tv_flow01_peoples)//流量的总人数
    private TextView tv_flow01_peoples;
    @BindView(id = R.id.tv_flow01_currpeoples)//总人数中当前人数
    private TextView tv_flow01_currpeoples;
    @BindView(id = R.id.tv_flow01_month)//月人流量
    private TextView tv_flow01_month;
    @BindView(id = R.id.tv_flow01_year)//年人流量
    private TextView tv_flow01_year;
    @BindView(id = R.id.tv_flow01_month_unit)//月人流量单位
    private TextView tv_flow01_month_unit;
    @BindView(id = R.id.tv_flow01_year_unit)//年人流量单位
    private TextView tv_flow01_year_unit;
    @BindView(id = R.id.tv_flow01_pre01)//预计后两天的人流量
    private TextView tv_flow01_pre01;
    @BindView(id = R.id.tv_flow01_pre02)
    private TextView tv_flow01_pre02;

    @BindView(id = R.id.tv_flow02_sales)//销售额
    TextView tv_flow02_sales;
    @BindView(id = R.id.tv_flow02_teamsales)//团队销售额
    TextView tv_flow02_teamsales;
    @BindView(id = R.id.tv_flow02_teamsum)//团队销售票
    TextView tv_flow02_teamsum;
    @BindView(id = R.id.tv_flow02_month_sale)//月销售额
    TextView tv_flow02_month_sale;
    @BindView(id = R.id.tv_flow02_year_sale)//年销售额
    TextView tv_flow02_year_sale;
    @BindView(id = R.id.tv_flow02_month_sale_unit)//月销售额单位
    TextView tv_flow02_month_sale_unit;
    @BindView(id = R.id.tv_flow02_year_sale_unit)//年销售额单位
    TextView tv_flow02_year_sale_unit;
    @BindView(id = R.id.tv_flow03_cars)//入园车辆
    private TextView tv_flow03_cars;
    @BindView(id = R.id.tv_flow03_currrest)
    private TextView tv_flow03_currrest;
    @BindView(id = R.id.tv_flow03_sum)//流量总数
    private TextView tv_flow03_sum;
    @BindView(id = R.id.tv_flow03_paring01)//停车场名称
    private TextView tv_flow03_paring01;
    @BindView(id = R.id.tv_flow03_parking02)
    private TextView tv_flow03_parking02;
    @BindView(id = R.id.tv_flow03_rest01)//停车场剩余车位
    private TextView tv_flow03_rest01;
    @BindView(id = R.id.tv_flow03_rest02)
    private TextView tv_flow03_rest02;
    @BindView(id = R.id.tv_flow03_sum01)//停车场总车位
    private TextView tv_flow03_sum01;
    @BindView(id = R.id.tv_flow03_sum02)
    private TextView tv_flow03_sum02;
    @BindView(id = R.id.ll_flow_park01)//停车场1布局
    private LinearLayout ll_park01;
    @BindView(id = R.id.ll_flow_park02)//停车场2布局
    private LinearLayout ll_park02;
    @BindView(id = R.id.v_flow_park01)//停车场1的View
    private View v_park01;
    @BindView(id = R.id.v_flow_park02)//停车场2的View
    private View v_park02;
    @BindView(id = R.id.scroll_view_root)
    private ScrollView scrollView;

    /**
     * Read from the arguments in onCreate. It selects the layout in onCreateView, the bean class
     * parsed in getData, the branch taken in mHandler case 1 and which extra request MyRunnable
     * sends.
     */
    private int type;//视图页面索引值
    /**
     * Endpoint of the main GET in getData; the channel-ranking and car requests build their own
     * URLs from Constants.
     */
    private String url;//请求地址

    /**
     * Filtered copy of the car-passenger list that backs the bus adapter; case 6 of mHandler
     * clears and refills it on every reply.
     */
    private List<GetTodayCarPassenger> passengers = new ArrayList<GetTodayCarPassenger>();
    /**
     * These result fields are written twice, once in the Volley listeners and again from msg.obj
     * in mHandler, so both writes hold the same object.
     */
    private GetCustomersNum.CustomersNumResult getCustomersNumResult;
    private GetTicketSale.TicketSaleResult getTicketSaleResult;
    private GetTicketNum.GetTicketNumForChannel ticketNumForChannelResult;
    private CarforDay.FindCarForRCDay findCarForRCDayResult;
    private HomeActiivty mActivity;
    //当前景区的游船车辆信息
    List<GetTodayCarPassenger> getTodayCarPassengerResult;

    /**
     * Kept so onDestroy can cancel it; each getData call replaces it, so only the latest main
     * request can be cancelled this way.
     */
    StringRequest request;
    //销售渠道列表
    @BindView(id = R.id.ll_sales_channel)
    LinearLayout ll_sales_channel;
    /**
     * Latest channel-ranking request, also cancelled in onDestroy.
     */
    StringRequest channelRequest;

    /**
     * Message code handled by mHandler to stop the pull-to-refresh indicator. onRefresh sends it
     * after a fixed delay.
     */
    public static final int Refresh = 5;//刷新完毕

    /**
     * Stores type and url in the fragment arguments under the keys that onCreate reads back.
     * Creating the fragment any other way leaves getArguments null and onCreate fails.
     */
    public static Fragment getInstance(int type, String url) {
        FlowFragment fragment = new FlowFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the host to HomeActiivty; any other host activity throws ClassCastException here.
        // mActivity is used afterwards for toasts, assets, preferences and closing the progress
        // dialog.
        mActivity = (HomeActiivty) getActivity();
        type = getArguments().getInt("type");
        url = getArguments().getString("url");
    }

    private View view = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // type must be 1, 2 or 3. Any other value leaves view without a newly inflated layout, and
        // on first creation view is still null when getParent is called below.
        switch (type) {
            case 1:
                view = inflater.inflate(R.layout.fragment_flow01, container, false);
                break;
            case 2:
                view = inflater.inflate(R.layout.fragment_flow02, container, false);
                break;
            case 3:
                view = inflater.inflate(R.layout.fragment_flow03, container, false);
                break;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        // Binding has to come before initView, which dereferences mRefreshableView and, for type
        // 1, the tile layouts.
        AnnotateUtil.initBindView(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mRefreshableView.setRefreshListener(this);
        // Only the visitor page (type 1) scrolls near the top and routes its three tiles to
        // onClick; other types never touch these fields here.
        if (type == 1) {
            scrollView.smoothScrollTo(0, 20);
            ll_entry.setFocusable(true);
            ll_comfortable.setOnClickListener(this);
            ll_entry.setOnClickListener(this);
            rl_runbus.setOnClickListener(this);
        }
        // Loading starts on a new thread every time the view is created. The thread only queues
        // requests or schedules a delayed read, so results come back through Volley listeners or
        // mHandler and not on this thread.
        new Thread(new MyRunnable()).start();
    }

    /**
     * 测试销售渠道数据
     */
    private void getJson() {
        // Loads channel rows from the bundled asset salesJson.txt instead of the server. It reads
        // the whole file, parses it as SalesTestBean and replaces the channel list with one row
        // per entry through the SalesTestBean overload of addChannelItem.
        AssetManager assetManager = mActivity.getAssets();
        InputStream inputStream = null;
        InputStreamReader isr = null;
        BufferedReader bufferedReader = null;
        StringBuffer stringBuffer = new StringBuffer();
        String line;
        try {
            inputStream = assetManager.open("salesJson.txt");
            isr = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(isr);
            // Lines are joined without separators, which keeps valid JSON valid because JSON does
            // not depend on line breaks.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
            Gson gson = new Gson();
            SalesTestBean salesTestBean = gson.fromJson(String.valueOf(stringBuffer), SalesTestBean.class);
            List<SalesTestBean.DataBean> data = salesTestBean.getData();
            // A null or empty data list leaves any rows already in ll_sales_channel in place.
            if (data != null && data.size() != 0) {
                ll_sales_channel.setOrientation(LinearLayout.VERTICAL);
                ll_sales_channel.removeAllViews();
                for (int i = 0; i < data.size(); i++) {
                    ll_sales_channel.addView(addChannelItem(data.get(i), i));
                }
            }
        } catch (IOException e) {
            // Only IOException is caught here; a JsonSyntaxException from Gson goes back to the
            // caller.
            e.printStackTrace();
        }
    }

    /**
     * Work started by initView and onRefresh. getData always runs. Type 2 adds the channel
     * ranking, type 1 adds the car list, and type 3 sends only the main request.
     */
    private class MyRunnable implements Runnable {

        @Override
        public void run() {
            if (NetworkUtils.isNetworkConnected(mActivity)) {
                getData();
                if (type == 2) {
                    getChannelRanking();
                } else if (type == 1) {
                    getCarResult();
                }
            } else {
                // Without a connection no request is sent; code 7 clears the sales views, closes
                // the progress dialog and shows the network-error toast.
                mHandler.sendEmptyMessage(7);
            }
        }

    }

    /**
     * Sends a Volley GET to url. The listener parses the body into the bean for the current type
     * and posts code 1 with the non-null result, or code 2 when the wrapper holds no result. Any
     * Volley error posts code 0.
     */
    public void getData() {
        RequestQueue mQueue = RequestManager.getRequestQueue();
        request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        // The parsed class has to match type, because mHandler case 1 casts
                        // msg.obj using the same type.
                        switch (type) {
                            case 1:
                                GetCustomersNum getCustomersNum = gson.fromJson(
                                        response, GetCustomersNum.class);
                                getCustomersNumResult = getCustomersNum
                                        .getGetCustomersNumResult();
                                if (getCustomersNumResult != null) {
                                    Message message = new Message();
                                    message.what = 1;
                                    message.obj = getCustomersNumResult;
                                    mHandler.sendMessage(message);
                                } else {
                                    mHandler.sendEmptyMessage(2);
                                }
                                break;
                            case 2:
                                Log.e("test", "销售额 数据response=" + response);
                                //销售信息
                                GetTicketSale getTicketSale = gson.fromJson(response, GetTicketSale.class);
                                getTicketSaleResult = getTicketSale.getGetTicketSaleResult();
                                if (getTicketSaleResult != null) {
                                    Message message = new Message();
                                    message.what = 1;
                                    message.obj = getTicketSaleResult;
                                    mHandler.sendMessage(message);
                                } else {
                                    mHandler.sendEmptyMessage(2);
                                }
                                break;
                            case 3:
                                CarforDay carforDay = gson.fromJson(response, CarforDay.class);
                                findCarForRCDayResult = carforDay.getFindCarForRCDayResult();
                                if (findCarForRCDayResult != null) {
                                    Message message = new Message();
                                    message.what = 1;
                                    message.obj = findCarForRCDayResult;
                                    mHandler.sendMessage(message);
                                } else {
                                    mHandler.sendEmptyMessage(2);
                                }
                                break;
                        }

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mHandler.sendEmptyMessage(0);
            }
        });
        // Tagging with the host activity allows all of this fragment's requests to be cancelled at
        // once through the queue's cancelAll(tag).
        request.setTag(mActivity);
        mQueue.add(request);
    }

    /**
     * 获取流量页面当前景区的游船车辆信息
     */
    public void getCarResult() {
        // Unlike the other requests, this one goes through the shared HttpUtils instance. Its
        // reply is not awaited: getData is read once, 5000 ms later, on mHandler's thread.
        String carUrl = Constants.SERVER_PATH + Constants.GetToday;
        LogUtil.d("请求路径=" + carUrl);
        HttpUtils.getInstance().setData(carUrl);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String result = HttpUtils.getInstance().getData();
                if (result != null) {
                    // The exact string "网络错误" returned by HttpUtils is treated as a transport
                    // failure and maps to code 0, the same as a Volley error.
                    if (result.equals("网络错误")) {
                        mHandler.sendEmptyMessage(0);
                    } else {
                        Gson gson = new Gson();
                        GetTodayCar getTodayCar = gson.fromJson(result, GetTodayCar.class);
                        // When Gson yields null for the result, no message is sent at all, so
                        // neither the data nor the progress dialog is touched.
                        if (getTodayCar != null) {
                            getTodayCarPassengerResult = getTodayCar.getGetTodayCarPassengerResult();
                            // A null or empty list posts code 2. That clears the sales views
                            // through cleanData even though this request belongs to the type 1
                            // page.
                            if (getTodayCarPassengerResult != null && getTodayCarPassengerResult.size() != 0) {
                                Message message = new Message();
                                message.what = 6;
                                message.obj = getTodayCarPassengerResult;
                                mHandler.sendMessage(message);
                            } else mHandler.sendEmptyMessage(2);
                        }
                    }
                }
                else mHandler.sendEmptyMessage(2);

            }
        }, 5000);
    }

    /**
     * 获取销售渠道排名
     */
    public void getChannelRanking() {
        // Sends a Volley GET for the channel ranking. A non-null result posts code 3, which
        // rebuilds the channel rows. An empty result or malformed JSON posts code 2, and a
        // transport error posts code 0.
        RequestQueue mQueue = RequestManager.getRequestQueue();
        channelRequest = new StringRequest(Request.Method.GET, Constants.SERVER_PATH + Constants.GetTicketNumForChannel,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        Log.e("test", "销售渠道排名response=" + response);
                        // The try catches JsonSyntaxException, so a bad body clears the page
                        // through code 2 and does not throw out of the listener.
                        try {
                            GetTicketNum getTicketNum = gson.fromJson(response, GetTicketNum.class);
                            ticketNumForChannelResult = getTicketNum.getGetTicketNumForChannelResult();
                            if (ticketNumForChannelResult != null) {
                                Message message = new Message();
                                message.what = 3;
                                message.obj = ticketNumForChannelResult;
                                mHandler.sendMessage(message);
                            } else {
                                mHandler.sendEmptyMessage(2);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            Log.e(Constants.LogTag, FlowFragment.class.getSimpleName() + e);
                            mHandler.sendEmptyMessage(2);
                        }

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mHandler.sendEmptyMessage(0);
            }
        });
        channelRequest.setTag(mActivity);
        mQueue.add(channelRequest);
    }

    /**
     * Created when the fragment object is constructed, so it runs on that thread's looper. Codes:
     * 0 network error, 1 main result, 2 no data, 3 channel ranking, 5 refresh finished, 6 car
     * list, 7 no connection.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 0 shows the error toast and clears the sales views. For type 3 it also
                // stores empty strings under inCount and outCount, replacing the counts saved by
                // setData03.
                case 0:
                    Toast.makeText(mActivity, R.string.NewError, Toast.LENGTH_SHORT)
                            .show();
                    cleanData();
                    if (type == 3) {
                        SharedPreferencesUtils.setParam(mActivity, "inCount", "");//入园车辆
                        SharedPreferencesUtils.setParam(mActivity, "outCount", "");
                    }
                    break;
                // msg.obj was parsed for the same type in getData, so each cast matches the branch
                // that handles it.
                case 1://更新UI视图
                    if (type == 1) {//第一个页面，当前人流量
                        getCustomersNumResult = (GetCustomersNum.CustomersNumResult) msg.obj;
                        if (getCustomersNumResult != null) {
                            setData01(getCustomersNumResult);
                        }
                    } else if (type == 2) {//第二个页面，销售额
                        getTicketSaleResult = (GetTicketSale.TicketSaleResult) msg.obj;
                        if (getTicketSaleResult != null) {
                            setData02(getTicketSaleResult);
                        }
                    } else if (type == 3) {//第三个页面，车流量
                        findCarForRCDayResult = (CarforDay.FindCarForRCDay) msg.obj;
                        if (findCarForRCDayResult != null) {
                            setData03(findCarForRCDayResult);
                        }

                    }
                    break;
                // Code 2 clears the sales views and channel rows whatever the type is, then closes
                // the progress dialog.
                case 2:
                    cleanData();
                    mActivity.closeProgressDialog();
                    break;

                // Each reply replaces the channel list; rows are numbered in server order. A null
                // rank list shows the error toast, while an empty list simply leaves the list
                // empty.
                case 3://销售渠道排名
                    ticketNumForChannelResult = (GetTicketNum.GetTicketNumForChannel) msg.obj;
                    List<GetTicketNum.GetTicketNumForChannel.RankBean> ranks = ticketNumForChannelResult.getRank();
                    if (ranks != null) {
                        ll_sales_channel.setOrientation(LinearLayout.VERTICAL);
                        ll_sales_channel.removeAllViews();
                        for (int i = 0; i < ranks.size(); i++) {
                            ll_sales_channel.addView(addChannelItem(ranks.get(i), i));
                        }
                    } else {
                        Toast.makeText(mActivity, R.string.NewError, Toast.LENGTH_SHORT)
                                .show();
                    }
                    mActivity.closeProgressDialog();
                    break;
                // Code 5 arrives 2000 ms after onRefresh and only stops the refresh indicator; it
                // does not wait for any request to finish.
                case Refresh://刷新完毕
                    mRefreshableView.finishRefresh();
                    break;

                // Rebuilds the bus list from the car reply, leaving out every entry whose project
                // name is exactly "上山乘客". Each entry must have a non-null project name, because
                // equals is called on it.
                case 6:
                    //当前景区的游船车辆信息
                    passengers.clear();
                    getTodayCarPassengerResult = (List<GetTodayCarPassenger>) msg.obj;
                    LogUtil.e("客流量返回的结果" + getTodayCarPassengerResult.toString());
                    for (int i = 0; i < getTodayCarPassengerResult.size(); i++) {
                        GetTodayCarPassenger passenger = getTodayCarPassengerResult.get(i);
                        if (!passenger.getProjectJsonName().equals("上山乘客")) {
                            passengers.add(passenger);
                        }

                    }
                    Log.e("test", "passengers=" + passengers.size());
                    // A new adapter is created on every reply rather than updating an existing
                    // one, so the list always shows exactly the filtered entries.
                    BusDistributedAdapter adapter = new BusDistributedAdapter(mActivity, passengers);
                    lv_flow01_bus.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    mRefreshableView.postInvalidate();
                    mActivity.closeProgressDialog();

                    break;
                case 7:
                    cleanData();
                    mActivity.closeProgressDialog();
                    Toast.makeText(mActivity, R.string.NewError, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    };


    /**
     * 设置人流量页面数据 type=1
     */
    protected void setData01(final GetCustomersNum.CustomersNumResult getCustomersNumResult) {
        // feeling 0 to 3 highlights the matching tile (com01 to com04) in white bold and greys the
        // other three; any other value leaves all four tiles as they were. Because this is called
        // from mHandler, runOnUiThread runs the block at once when that is the UI thread.
        final int feeling = getCustomersNumResult.getFeeling();
        final List<GetCustomersNum.CustomersNumResult.Prepare> prepares = getCustomersNumResult.getPrepare();
        final List<GetCustomersNum.CustomersNumResult.Totals> totals = getCustomersNumResult.getTotals();
        // 显示文本
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                switch (feeling) {
                    case 0:
                        tv_flow01_com01.setTextColor(getActivity().getResources().getColor(R.color.white));
                        tv_flow01_com01.setBackgroundResource(R.drawable.icon_popup2);
                        tv_flow01_com01.getPaint().setFakeBoldText(true);
                        tv_flow01_com02.setTextColor(getActivity().getResources().getColor(R.color.grey));
                        tv_flow01_com02.getPaint().setFakeBoldText(false);
                        tv_flow01_com03.setTextColor(getActivity().getResources().getColor(R.color.grey));
                        tv_flow01_com03.getPaint().setFakeBoldText(false);
                        tv_flow01_com04.setTextColor(getActivity().getResources().getColor(R.color.grey));
                        tv_flow01_com04.getPaint().setFakeBoldText(false);
                        break;
                    case 1:
                        tv_flow01_com02.setTextColor(getActivity().getResources().getColor(R.color.white));
                        tv_flow01_com02.setBackgroundResource(R.drawable.icon_popup2);
                        tv_flow01_com02.getPaint().setFakeBoldText(true);
                        tv_flow01_com01.setTextColor(getActivity().getResources().getColor(R.color.grey));
                        tv_flow01_com01.getPaint().setFakeBoldText(false);
                        tv_flow01_com03.setTextColor(getActivity().getResources().getColor(R.color.grey));
                        tv_flow01_com03.getPaint().setFakeBoldText(false);
                        tv_flow01_com04.setTextColor(getActivity().getResources().getColor(R.color.grey));
                        tv_flow01_com04.getPaint().setFakeBoldText(false);
                        break;
                    case 2:
                        tv_flow01_com03.setTextColor(getActivity().getResources().getColor(R.color.white));
                        tv_flow01_com03.setBackgroundResource(R.drawable.icon_popup2);
                        tv_flow01_com03.getPaint().setFakeBoldText(true);
                        tv_flow01_com01.setTextColor(getActivity().getResources().getColor(R.color.grey));
                        tv_flow01_com01.getPaint().setFakeBoldText(false);
                        tv_flow01_com02.setTextColor(getActivity().getResources().getColor(R.color.grey));
                        tv_flow01_com02.getPaint().setFakeBoldText(false);
                        tv_flow01_com04.setTextColor(getActivity().getResources().getColor(R.color.grey));
                        tv_flow01_com04.getPaint().setFakeBoldText(false);
                        break;
                    case 3:
                        tv_flow01_com04.setTextColor(getActivity().getResources().getColor(R.color.white));
                        tv_flow01_com04.setBackgroundResource(R.drawable.icon_popup2);
                        tv_flow01_com04.getPaint().setFakeBoldText(true);
                        tv_flow01_com01.setTextColor(getActivity().getResources().getColor(R.color.grey));
                        tv_flow01_com01.getPaint().setFakeBoldText(false);
                        tv_flow01_com02.setTextColor(getActivity().getResources().getColor(R.color.grey));
                        tv_flow01_com02.getPaint().setFakeBoldText(false);
                        tv_flow01_com03.setTextColor(getActivity().getResources().getColor(R.color.grey));
                        tv_flow01_com03.getPaint().setFakeBoldText(false);
                        break;
                }
                // prepares and totals must each hold at least one element; only index 0 is read
                // from each list.
                tv_flow01_pre01.setText("" + prepares.get(0).getTorrow());
                tv_flow01_pre02.setText("" + prepares.get(0).getHoutian());
                // Whole-number totals with fewer than four characters (0 to 999) are shown as is
                // in 人次. Longer ones are divided by 10000 and formatted to two decimals in 万人次:
                // 999 shows "999" 人次, 1234 shows "0.12", and 56789 shows "5.68" 万人次.
                String month = String.valueOf(totals.get(0).getMonth());
                if (month.length() < 4) {

                    tv_flow01_month.setText(month);
                    tv_flow01_month_unit.setText("人次");
                } else {
                    double month2 = Double.parseDouble(month) / 10000;
                    DecimalFormat df = new DecimalFormat("#0.00");
                    tv_flow01_month.setText(df.format(month2));
                    tv_flow01_month_unit.setText("万人次");
                }
                // Same rule for the yearly total: 250 shows "250" 人次, and 1234567 shows "123.46"
                // 万人次.
                String year = String.valueOf(totals.get(0).getYear());
                if (year.length() < 4) {
                    tv_flow01_year.setText(year);
                    tv_flow01_year_unit.setText("人次");
                } else {
                    double year2 = Double.parseDouble(year) / 10000;
                    DecimalFormat df = new DecimalFormat("#0.00");
                    tv_flow01_year.setText(df.format(year2));
                    tv_flow01_year_unit.setText("万人次");
                }
            }
        });

    }

    /**
     * 设置销售额页面数据
     */
    protected void setData02(final GetTicketSale.TicketSaleResult getTicketSaleResult) {
        // The three sale strings are shown exactly as received. Only the month and year totals are
        // parsed as numbers, and they fall back to 0 when parsing fails.
        final String money = getTicketSaleResult.getMoney();
        final String groupTotals = getTicketSaleResult.getGroupTotals();
        final String groupTicketNum = getTicketSaleResult.getGroupTicketNum();
        final List<GetTicketSale.TicketSaleResult.Totals> totals = getTicketSaleResult.getTotals();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_flow02_sales.setText(money);
                tv_flow02_teamsales.setText(groupTotals);
                tv_flow02_teamsum.setText(groupTicketNum);
                int month = 0;
                // The broad catch also covers a null or empty totals list and non-numeric text; in
                // each case the value stays 0 and shows "0" 元.
                try {
                    month = Integer.parseInt(totals.get(0).getMonth());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int year = 0;
                try {
                    year = Integer.parseInt(totals.get(0).getYear());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Above 10000 the value is integer-divided by 10000, so 25678 shows "2" 万元 and any
                // remainder is dropped. Exactly 10000 still shows "10000" 元.
                if (month > 10000) {
                    tv_flow02_month_sale.setText(String.valueOf(month / 10000));
                    tv_flow02_month_sale_unit.setText("万元");
                } else {
                    tv_flow02_month_sale.setText(String.valueOf(month));
                    tv_flow02_month_sale_unit.setText("元");
                }
                // The yearly total follows the same rule as the month: 123456 shows "12" 万元, and
                // 9000 shows "9000" 元.
                if (year > 10000) {
                    tv_flow02_year_sale.setText(String.valueOf(year / 10000));
                    tv_flow02_year_sale_unit.setText("万元");
                } else {
                    tv_flow02_year_sale.setText(String.valueOf(year));
                    tv_flow02_year_sale_unit.setText("元");
                }
            }
        });
    }

    /**
     * 设置车流量数据页面
     */
    protected void setData03(final CarforDay.FindCarForRCDay carForRCDay) {
        // The counts are saved to SharedPreferences on the calling thread before the UI is posted,
        // so they stay stored even if the view update fails. mHandler case 0 blanks them again for
        // type 3.
        final int inCount = carForRCDay.getInCount();
        final int outCount = carForRCDay.getOutCount();
        //保存车流量数据
        SharedPreferencesUtils.setParam(mActivity, "inCount", "" + inCount);
        SharedPreferencesUtils.setParam(mActivity, "outCount", "" + outCount);
        final List<CarforDay.FindCarForRCDay.Parkings> parkings = carForRCDay.getParkingcarnums();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_flow03_cars.setText("" + inCount);
                tv_flow03_currrest.setText("" + outCount);
                // The displayed total is the sum of the two counts: 120 in and 45 out shows 165.
                tv_flow03_sum.setText("" + (inCount + outCount));
                // At least one parking entry is required. When the first has a non-empty free-plot
                // value, entries 0 and 1 are both read, so two are then required. An empty string
                // hides both parking rows and their views.
                tv_flow03_paring01.setText(parkings.get(0).getParkingName());
                if (parkings.get(0).getFreeParkingPlot().equals("")) {
                    ll_park01.setVisibility(View.GONE);
                    ll_park02.setVisibility(View.GONE);
                    v_park01.setVisibility(View.GONE);
                    v_park02.setVisibility(View.GONE);
                } else {
                    ll_park01.setVisibility(View.VISIBLE);
                    ll_park02.setVisibility(View.VISIBLE);
                    v_park01.setVisibility(View.VISIBLE);
                    v_park02.setVisibility(View.VISIBLE);
                    tv_flow03_rest01.setText(parkings.get(0).getFreeParkingPlot());
                    tv_flow03_sum01.setText(parkings.get(0).getSumParkingPlot());
                    tv_flow03_rest02.setText(parkings.get(1).getFreeParkingPlot());
                    tv_flow03_sum02.setText(parkings.get(1).getSumParkingPlot());
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshableView view) {
        // A refresh repeats the full load on a new thread. The refresh indicator is stopped by
        // code 5 2000 ms later, whatever the outcome.
        new Thread(new MyRunnable()).start();

        mHandler.sendEmptyMessageDelayed(Refresh, 2000);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the most recent main and channel requests are cancelled, since each field holds
        // just the last one created.
        if (request != null) {
            request.cancel();
        }
        if (channelRequest != null) {
            channelRequest.cancel();
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // REORDER_TO_FRONT brings an existing instance of the target activity to the front of the
        // task instead of starting another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Only the three type 1 tiles are given this listener, and each of their ids has a case
        // that sets the target activity.
        switch (v.getId()) {
            case R.id.ll_entry:
                intent.setClass(mActivity, EntryActivity.class);
                break;
            case R.id.ll_comfortable:
                intent.setClass(mActivity, EntryDetailActivity.class);
                break;
            case R.id.rl_runbus:
                intent.setClass(getActivity(), ShowTourBus.class);
                break;
        }


        startActivity(intent);
    }

    /**
     * 动态添加销售渠道 测试数据
     */
    public View addChannelItem(SalesTestBean.DataBean ranksBean, int i) {

        // Builds one ranking row from channel_item for asset test data: the name, count and price
        // of the entry, with the zero-based position shown as i+1. Positions 0, 1 and 2 get red,
        // orange and yellow badges, and the rest get blue.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Inflating with a null root ignores the layout params of the XML root, so lp is set
        // explicitly to make the row fill the width.
        View view = inflater.inflate(R.layout.channel_item, null);
        view.setLayoutParams(lp);
        view.setBackgroundColor(Color.TRANSPARENT);
        TextView index = view.findViewById(R.id.tv_flow02_index);
        TextView title = view.findViewById(R.id.tv_flow02_name01);
        TextView sales = view.findViewById(R.id.tv_flow02_TicketNum01);
        TextView price = view.findViewById(R.id.tv_flow02_num01);

        title.setText(ranksBean.getName());
        sales.setText("" + ranksBean.getNum());
        price.setText("" + ranksBean.getPrice());
        index.setText("" + (i + 1));
        switch (i) {
            case 0:
                index.setBackgroundResource(R.drawable.view_channel_red);
                break;
            case 1:
                index.setBackgroundResource(R.drawable.view_channel_orange);
                break;
            case 2:
                index.setBackgroundResource(R.drawable.view_channer_yellow);
                break;
            default:
                index.setBackgroundResource(R.drawable.view_channel_blue);
                break;
        }
        return view;
    }


    /**
     * 动态添加销售渠道
     */
    public View addChannelItem(GetTicketNum.GetTicketNumForChannel.RankBean ranksBean, int i) {

        // Builds the same row as the SalesTestBean overload, filled from the server RankBean with
        // its ticket count and sum. mHandler case 3 calls it for each rank in order.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view = inflater.inflate(R.layout.channel_item, null);
        view.setLayoutParams(lp);
        view.setBackgroundColor(Color.TRANSPARENT);
        TextView index = view.findViewById(R.id.tv_flow02_index);
        TextView title = view.findViewById(R.id.tv_flow02_name01);
        TextView sales = view.findViewById(R.id.tv_flow02_TicketNum01);
        TextView price = view.findViewById(R.id.tv_flow02_num01);

        title.setText(ranksBean.getName());
        sales.setText("" + ranksBean.getTicketNum());
        price.setText("" + ranksBean.getSum());
        // Positions 0, 1 and 2 show as 1, 2 and 3 with red, orange and yellow badges; from
        // position 3 onward the badge is blue.
        index.setText("" + (i + 1));
        switch (i) {
            case 0:
                index.setBackgroundResource(R.drawable.view_channel_red);
                break;
            case 1:
                index.setBackgroundResource(R.drawable.view_channel_orange);
                break;
            case 2:
                index.setBackgroundResource(R.drawable.view_channer_yellow);
                break;
            default:
                index.setBackgroundResource(R.drawable.view_channel_blue);
                break;
        }
        return view;
    }

    /**
     * 网络错误时清除界面数据
     */
    private void cleanData() {
        // Renders the result that a fresh GetTicketSale holds through setData02, so the sales
        // texts show that object's defaults and month and year fall to 0 when they cannot be
        // parsed. It then drops all channel rows. Codes 0, 2 and 7 call it for every page type.
        getTicketSaleResult = new GetTicketSale().getGetTicketSaleResult();
        setData02(getTicketSaleResult);
        ll_sales_channel.removeAllViews();
    }
}
