/*
 * Shows tour-bus passenger counts for a chosen date range, with the range picked from two date
 * labels that share one date picker. The statistics button, the first start and pull-to-refresh
 * all call getData. getData shows a progress dialog and starts a worker thread, which checks the
 * network and queues a Volley GET built from beginDate and endDate. The answer is parsed with Gson
 * and sent to mHandler as a message code. On the main thread the handler closes the dialog, shows
 * a toast for codes 2 and 7, and for code 6 filters the rows and binds a new
 * BusDistributedAdapter.
 */
package fensaro.xqsmanager.home;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import fensaro.xqsmanager.ActivityEx;
import fensaro.xqsmanager.ExitApplication;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.bean.GetHistoryCar;
import fensaro.xqsmanager.bean.GetTodayCarPassenger;
import fensaro.xqsmanager.model.RequestManager;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.util.LogUtil;
import fensaro.xqsmanager.util.NetworkUtils;
import fensaro.xqsmanager.util.PopUtils;
import fensaro.xqsmanager.util.StringUtils;
import fensaro.xqsmanager.util.TextStyleUtils;
import fensaro.xqsmanager.view.RefreshableView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class RunbusDisbritued extends ActivityEx implements View.OnClickListener,RefreshableView.RefreshListener{
    private Activity mActivity;
    @BindView(id = R.id.btn_return) private ImageView btn_return;
    @BindView(id = R.id.tv_title) private TextView tv_title;
    @BindView(id = R.id.btn_set)  private ImageView btn_set;
    @BindView(id = R.id.tv_runbus_date_start) private TextView tv_runbus_date_start;
    @BindView(id = R.id.tv_runbus_date_end) private TextView tv_runbus_date_end;
    @BindView(id = R.id.tv_runbus_statictis) private TextView tv_runbus_statictis;
    @BindView(id = R.id.lv_current_bus) private ListView lv_current_bus;
    @BindView(id = R.id.refresh_current_bus) private RefreshableView mRefreshableView;

    /**
     * Menu position read from the "index" intent extra (default 0); it is passed only to
     * PopUtils.showWindow when the set button is tapped.
     */
    private int position;
    /**
     * Tells upDateDate which label the picked date goes to: 0 for the start label, 1 for the end
     * label.
     */
    private int flag = 0;
    /**
     * Query values for the request URL. They are re-read from the labels only in initView and on
     * the statistics click, so picking a date has no effect until that button is pressed.
     */
    private String beginDate = "";
    private String endDate = "";
    /**
     * Written by the response listener and again by the code-6 branch of the handler; both run on
     * the main thread.
     */
    List<GetTodayCarPassenger> getTodayCarPassengerResult;
    /**
     * Rows actually shown in the list; it is emptied and refilled on every code-6 message, so an
     * earlier result never carries over.
     */
    private List<GetTodayCarPassenger> passengers = new ArrayList<GetTodayCarPassenger>();
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so every branch may touch views. Codes: 2 offline or empty result, Refresh (5) end
     * the pull animation, 6 result list in obj, 7 request error.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case Refresh:
                    mRefreshableView.finishRefresh();
                    break;
                case 2:
                    closeProgressDialog();
                    Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_SHORT).show();
                    break;
                case 6:
                    closeProgressDialog();
                    passengers.clear();
                    getTodayCarPassengerResult = (List<GetTodayCarPassenger>) msg.obj;
                    LogUtil.e("返回的结果"+getTodayCarPassengerResult.toString());
                    for (int i = 0; i <getTodayCarPassengerResult.size(); i++) {
                        // Drops each row whose project name is exactly "上山乘客"; every other row is
                        // kept in server order.
                        if(!getTodayCarPassengerResult.get(i).getProjectJsonName().equals("上山乘客")){
                            passengers.add(getTodayCarPassengerResult.get(i));
                        }
                    }
                    LogUtil.e("passengers="+passengers.size());
                    // A fresh adapter is attached on every result instead of updating the old one.
                    BusDistributedAdapter distributedAdapter = new BusDistributedAdapter(mActivity, passengers);
                    lv_current_bus.setAdapter(distributedAdapter);
                    distributedAdapter.notifyDataSetChanged();
                    break;
                case 7:
                    closeProgressDialog();
                    Toast.makeText(mActivity, "网络错误", Toast.LENGTH_SHORT).show();
                    break;
            }
        };
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_currentbus);
        mActivity = this;
        ExitApplication.getInstance().addActivity(mActivity);
        // Fills the @BindView fields, so it must run before initView, which uses them.
        AnnotateUtil.initBindView(this);
        initView();
    }

    private void initView() {
        String title = getIntent().getStringExtra("title");
        position = getIntent().getIntExtra("index",0);
        tv_title.setText(title);
        btn_return.setOnClickListener(this);
        tv_runbus_date_start.setOnClickListener(this);
        tv_runbus_date_end.setOnClickListener(this);
        tv_runbus_statictis.setOnClickListener(this);
        btn_set.setVisibility(View.VISIBLE);
        btn_set.setOnClickListener(this);
        mRefreshableView.setRefreshListener(this);
        // Both labels start at today's date, and each prefix is two characters ("开始" or "结束").
        // substring(2) removes it, so "开始yyyy-MM-dd" becomes the bare date used in the query.
        String dateStr = StringUtils.dateFotmat(System.currentTimeMillis());
        tv_runbus_date_start.setText("开始"+dateStr);
        tv_runbus_date_end.setText("结束"+dateStr);
        beginDate = tv_runbus_date_start.getText().toString().substring(2);
        endDate = tv_runbus_date_end.getText().toString().substring(2);
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_set:
                // Rebuilds the statistics menu list and opens the popup at this screen's own menu
                // position.
                PopUtils popUtils = new PopUtils(this, StatisticsFragment.getList());
                popUtils.showWindow(v, position);
                break;
            case R.id.tv_runbus_statictis:
                beginDate = tv_runbus_date_start.getText().toString().substring(2);
                endDate = tv_runbus_date_end.getText().toString().substring(2);
                getData();
                break;
            case R.id.tv_runbus_date_start:
                flag = 0;
                selectDate();
                break;
            case R.id.tv_runbus_date_end:
                flag = 1;
                selectDate();
                break;
        }
    }
    /**
     * 用日期选择器选择日期
     */
    private void selectDate() {
        // Opens at whatever date dateAndTime last held, so the end picker starts on the date last
        // chosen for the start, and the reverse.
        new DatePickerDialog(mActivity, dateSetListener, dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH)).show();
    }
    /**
     * 把选择好的日期显示到文本框
     */
    private void upDateDate() {
        if (flag == 0) {
            tv_runbus_date_start.setText("开始"+fmtDate.format(dateAndTime.getTime()));
        } else if (flag == 1) {
            tv_runbus_date_end.setText("结束"+fmtDate.format(dateAndTime.getTime()));
        }
    }
    /**
     * Produces the same yyyy-MM-dd text that the substring(2) reads later take back out of the
     * labels.
     */
    SimpleDateFormat fmtDate = new SimpleDateFormat("yyyy-MM-dd");
    Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The picker's month is zero-based, which matches Calendar.MONTH, so it is stored
            // unchanged.
            dateAndTime.set(Calendar.YEAR, year);
            dateAndTime.set(Calendar.MONTH, monthOfYear);
            dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            upDateDate();
        }
    };
    /**
     * Message code that only ends the pull-to-refresh animation.
     */
    public static final int Refresh =5;
    @Override
    public void onRefresh(RefreshableView view) {
        getData();
        // The pull indicator closes after a fixed 2000 ms, whether or not the request has answered
        // by then.
        mHandler.sendEmptyMessageDelayed(Refresh,2000);
    }
    private void getData(){
        showProgressDialog("正在加载中...");
        // Starts a new thread on every call; earlier requests are not cancelled, so several
        // answers can arrive and each one rebinds the list.
        Thread thread =new Thread(new MyRunnable());
        thread.start();
    }
    private class MyRunnable implements Runnable{
        @Override
        public void run() {
            // When offline it posts code 2, the same code used for an empty result, so the user
            // sees the "暂无数据" toast.
            if(NetworkUtils.isNetworkConnected(mActivity)){
                getDataResult();
            }else{
                mHandler.sendEmptyMessage(2);
            }
        }
    }
    /**
     * Called on the worker thread. It queues the request; its answer reaches the listener on the
     * main thread, whenever it arrives, and a failed request becomes code 7.
     */
    public void getDataResult(){
        // The dates are appended as raw query text without URL encoding. With dates from the
        // labels this gives beginDate=yyyy-MM-dd&endDate=yyyy-MM-dd.
        String httpUrl = Constants.SERVER_PATH + Constants.GetHistory+"?beginDate="+beginDate+"&endDate="+endDate;
        RequestManager.getRequestQueue().add(new StringRequest(Request.Method.GET, httpUrl,
                new Response.Listener<String>() {

            @Override
            public void onResponse(String data) {
                Gson gson = new Gson();
                GetHistoryCar historyCar =gson.fromJson(data, GetHistoryCar.class);
                getTodayCarPassengerResult = historyCar.getGetHistoryCarPassengerResult();
                // A null or empty passenger list is reported as code 2. Only a non-empty list goes
                // on to the handler as code 6.
                if (getTodayCarPassengerResult!=null && getTodayCarPassengerResult.size()!=0) {
                    getTodayCarPassengerResult=historyCar.getGetHistoryCarPassengerResult();
                    Message mes = new Message();
                    mes.what = 6;
                    mes.obj = getTodayCarPassengerResult;
                    mHandler.sendMessage(mes);

                }else{
                    mHandler.sendEmptyMessage(2);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mHandler.sendEmptyMessage(7);
            }
        }));
    }

    private void setFooterView(List<GetTodayCarPassenger> list,ListView listView){
        TextView tv_runbus_distributed_shanbei;
        TextView tv_runbus_distributed_shannan;
        TextView tv_bus_distributed_buyticket;
        TextView tv_bus_distributed_percent_shanbei;
        TextView tv_bus_distributed_percent_donghu;
        int size = list.size();
        View footView = LayoutInflater.from(mActivity).inflate(R.layout.bus_distributed_footer, null);
        tv_runbus_distributed_shanbei = footView.findViewById(R.id.tv_runbus_distributed_shanbei);
        tv_runbus_distributed_shannan= footView.findViewById(R.id.tv_runbus_distributed_shannan);
        tv_bus_distributed_buyticket= footView.findViewById(R.id.tv_bus_distributed_buyticket);
        tv_bus_distributed_percent_shanbei = footView.findViewById(R.id.tv_bus_distributed_percent_shanbei);
        tv_bus_distributed_percent_donghu = footView.findViewById(R.id.tv_bus_distributed_percent_donghu);

        int shanbeiLength = tv_runbus_distributed_shanbei.getText().toString().length();
        int shannanLength = tv_runbus_distributed_shannan.getText().toString().length();

        TextStyleUtils.setTextStyle(tv_runbus_distributed_shanbei, 4, shanbeiLength - 1, getResources().getColor(R.color.blue), (int) getResources().getDimension(R.dimen.home_textsize));
        TextStyleUtils.setTextStyle(tv_runbus_distributed_shannan, 3, shannanLength - 1, getResources().getColor(R.color.blue), (int) getResources().getDimension(R.dimen.home_textsize));

        GetTodayCarPassenger todayCarPassenger =list.get(size-1);
        tv_bus_distributed_buyticket.setText(todayCarPassenger.getProjectJsonName());
        List<GetTodayCarPassenger.CarPerson> carPersons =todayCarPassenger.getCarPersonData();
        if (carPersons.size()!=0){
            int shanbeiPerson =carPersons.get(0).getPersonNum();
            int shannanPerson =carPersons.get(1).getPersonNum();
            String shanbeiStr =carPersons.get(0).getStationName();
            String shannanStr =carPersons.get(1).getStationName();
            tv_runbus_distributed_shanbei.setText(shanbeiStr+shanbeiPerson +"人");
            tv_runbus_distributed_shannan.setText(shannanStr+shannanPerson+"人");
            float total =shanbeiPerson+shannanPerson;
            String shanbeiPer =(int)((shanbeiPerson/total)*100)+"";
            String shannanPer =(int)((shannanPerson/total)*100)+"";
            tv_bus_distributed_percent_shanbei.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Float.parseFloat(shanbeiPer)));
            tv_bus_distributed_percent_donghu.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Float.parseFloat(shannanPer)));
        }
        if (listView.getFooterViewsCount() != 0) {
            listView.removeFooterView(footView);
        }
        listView.addFooterView(footView);
    }
}
