/*
 * Shows a list of customer counts by type, each with its share of the total, fetched from the
 * server and reloadable by pulling down. On create, after views are bound, initView shows a
 * progress dialog and, if a network is connected, getData queues a Volley GET whose listeners turn
 * the outcome into handler code 0, 1 or 2. mHandler then hides the dialog and shows a failure
 * text, an empty text, or the list; before the list is shown, modifyData computes each item's
 * percentage and an EntryAdapter is built. A pull calls onRefresh, which runs the same load and
 * ends the pull animation two seconds later, and onDestroy cancels the last request.
 */
package fensaro.xqsmanager.home.entry;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import fensaro.xqsmanager.ActivityEx;
import fensaro.xqsmanager.ExitApplication;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.bean.Getcustomernum;
import fensaro.xqsmanager.model.RequestManager;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.util.NetworkUtils;
import fensaro.xqsmanager.view.RefreshableView;

import java.util.List;

public class EntryActivity extends ActivityEx implements RefreshableView.RefreshListener,
        View.OnClickListener {

    @BindView(id = R.id.btn_return)
    private ImageView btn_return;
    @BindView(id = R.id.tv_title)
    private TextView tv_title;
    @BindView(id = R.id.lv_entry)
    private ListView mListView;
    @BindView(id = R.id.refresh_entry)
    private RefreshableView mRefreshableView;
    @BindView(id = R.id.tv_entry_empty)
    private TextView tv_entry_empty;

    private Activity mActivity;

    /**
     * Last list received from the server; it is written in onResponse and again in handler case 1,
     * both on the main thread.
     */
    private List<Getcustomernum.Getcustomernumfortype.CustomerNum> customernum;

    /**
     * Handler code that ends the pull animation; 5 does not clash with the load codes 0, 1 and 2.
     */
    public static final int Refresh = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.activity_entry);
        ExitApplication.getInstance().addActivity(this);
        // Binding must come after setContentView and before initView, because initView calls
        // methods on btn_return, tv_title and mRefreshableView.
        AnnotateUtil.initBindView(this);
        initView();
    }

    private void initView() {

        btn_return.setOnClickListener(this);
        tv_title.setText(R.string.spot);

        mRefreshableView.setRefreshListener(this);

        // The dialog stays up until handler code 0, 1 or 2 arrives or the offline branch below
        // closes it.
        showProgressDialog(getString(R.string.loading));

        if (NetworkUtils.isNetworkConnected(mActivity)) {
            //获取数据
            getData();
        } else {
            closeProgressDialog();
            Toast.makeText(mActivity, "请检查网络", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onRefresh(RefreshableView view) {

        showProgressDialog(getString(R.string.loading));

        if (NetworkUtils.isNetworkConnected(mActivity)) {
            //获取数据
            getData();
        } else {
            closeProgressDialog();
            Toast.makeText(mActivity, "请检查网络", Toast.LENGTH_SHORT).show();
        }


        // Sent whether or not the load ran, so the pull animation ends after two seconds even if
        // the response arrives later; the list updates on its own message.
        mHandler.sendEmptyMessageDelayed(Refresh, 2000);
    }

    /**
     * Created on the main thread, so handleMessage runs on the UI thread. Codes: 0 means request
     * error, an unreadable answer or Response false, 1 means a non-empty list in msg.obj, 2 means
     * an empty list, and Refresh ends the pull animation.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    closeProgressDialog();
                    Toast.makeText(mActivity, "网络加载失败", Toast.LENGTH_SHORT).show();
                    tv_entry_empty.setVisibility(View.VISIBLE);
                    tv_entry_empty.setText(getString(R.string.fail));
                    break;
                case Refresh:
                    mRefreshableView.finishRefresh();
                    break;

                case 2:
                    closeProgressDialog();
                    Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_SHORT).show();
                    tv_entry_empty.setVisibility(View.VISIBLE);
                    tv_entry_empty.setText(getString(R.string.empty));
                    break;

                case 1:
                    closeProgressDialog();
                    tv_entry_empty.setVisibility(View.GONE);
                    // For code 1, msg.obj is the list getData put there; it is never empty here,
                    // because empty lists are sent as code 2.
                    customernum = (List<Getcustomernum.Getcustomernumfortype.CustomerNum>) msg.obj;
                    //修改占比显示
                    modifyData(customernum);
                    // Percentages must be set before the adapter is built, because the adapter
                    // formats getPercentage for each row; every successful load replaces the old
                    // adapter with a new one.
                    EntryAdapter adapter = new EntryAdapter(mActivity, customernum);
                    mListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }

        }

    };


    /**
     * Newest request, kept so onDestroy can cancel it; each getData call replaces it.
     */
    StringRequest request = null;

    /**
     * Queues a GET to SERVER_PATH plus the Getcustomernum path on the shared RequestQueue and
     * returns at once; the result reaches the screen only through mHandler.
     */
    public void getData() {
        RequestQueue mQueue = RequestManager.getRequestQueue();
        request = new StringRequest(Request.Method.GET,
                Constants.SERVER_PATH + Constants.Getcustomernum, // 请求类型是GET
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        //添加网络连接的回调方法
                        Log.e("test", "游客入园情况response=" + response);
                        // Volley delivers this on the main thread. A body Gson cannot map, or one
                        // without the result object, is reported as a failure like an error.
                        try {
                            Getcustomernum bean = new Gson().fromJson(response, Getcustomernum.class);
                            Getcustomernum.Getcustomernumfortype getcustomernumfortypeResult = bean == null ? null : bean.getGetcustomernumfortypeResult();
                            // A missing result object or a false Response flag counts as failure
                            // (code 0); only a true flag goes on to the list check.
                            if (getcustomernumfortypeResult != null && getcustomernumfortypeResult.isResponse()) {
                                customernum = getcustomernumfortypeResult.getCustomernum();
                                // A size of 0 means the server answered but had no rows, so code 2
                                // shows the empty text instead of an empty list.
                                if (customernum.size() != 0) {
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = customernum;
                                    mHandler.sendMessage(msg);
                                } else {
                                    mHandler.sendEmptyMessage(2);
                                }
                            } else {
                                mHandler.sendEmptyMessage(0);
                            }
                        } catch (JsonSyntaxException e) {
                            mHandler.sendEmptyMessage(0);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                //添加网络失败的回调方法
                mHandler.sendEmptyMessage(0);
            }
        });
        mQueue.add(request);// 一定不要忘了添加
        // Tags the request with this activity so the queue can find it by tag; onDestroy cancels
        // it through the request field instead.
        request.setTag(mActivity);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request != null) {
            // Once cancelled, Volley does not deliver the response to the listeners, so the
            // handler is not asked to update a destroyed activity's views.
            request.cancel();
        }
    }


    /**
     * Two passes are needed because the total must be known before any share can be computed.
     * Example: sums 30 and 10 give allSum 40, then 30/40*100 = 75 and 10/40*100 = 25. allSum is a
     * float, so the division is not integer division. If every sum is 0, allSum stays 0 and each
     * percentage becomes NaN.
     */
    private void modifyData(List<Getcustomernum.Getcustomernumfortype.CustomerNum> customernum) {
        float allSum = 0;
        for (Getcustomernum.Getcustomernumfortype.CustomerNum item : customernum) {
            allSum += item.getSum();
        }
        for (Getcustomernum.Getcustomernumfortype.CustomerNum item : customernum) {
            item.setPercentage(item.getSum() / allSum * 100);
        }
    }

}
