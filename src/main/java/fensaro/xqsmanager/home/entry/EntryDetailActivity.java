/*
 * Shows, for each spot, today's check-in and check-out counts and a statistics date, loaded from
 * the server and reloadable by pulling down. It uses the same layout and handler codes as the
 * entry list screen: getData queues a Volley GET whose listeners post code 0 for failure, 1 with a
 * non-empty list, or 2 when there are no rows. mHandler hides the progress dialog and updates the
 * list or the empty text. The network check and the getData call run on a new thread through
 * MyRunnable, so the offline toast is posted back to the UI thread. Rows are shown as received,
 * with no percentage step.
 */
package fensaro.xqsmanager.home.entry;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import fensaro.xqsmanager.bean.Getsumforapply;
import fensaro.xqsmanager.model.RequestManager;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.util.NetworkUtils;
import fensaro.xqsmanager.view.RefreshableView;

import java.util.List;

public class EntryDetailActivity extends ActivityEx implements RefreshableView.RefreshListener,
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
    private List<Getsumforapply.Getsumforapplyspotcode.Sumforapply> sumforapplyspotcode;

    public static final int Refresh = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.activity_entry);
        ExitApplication.getInstance().addActivity(this);
        AnnotateUtil.initBindView(this);
        initView();
    }

    private void initView() {

        btn_return.setOnClickListener(this);
        tv_title.setText(R.string.spot_detail);

        mRefreshableView.setRefreshListener(this);

        // Shown only on the first load; onRefresh does not show it, though handler codes 0 to 2
        // still call closeProgressDialog.
        showProgressDialog(getString(R.string.loading));

        // Each load starts a new thread, which ends once getData has queued the request or the
        // offline toast has been posted.
        new Thread(new MyRunnable()).start();

    }

    @Override
    public void onRefresh(RefreshableView view) {

        new Thread(new MyRunnable()).start();
        // Ends the pull animation after two seconds, however late the response arrives.
        mHandler.sendEmptyMessageDelayed(Refresh, 2000);
    }

    /**
     * Created as a field while the activity is constructed on the main thread, so messages posted
     * from the request listeners are handled on the UI thread. Codes: 0 failure, 1 list in
     * msg.obj, 2 no rows, Refresh stops the pull.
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
                    // msg.obj is the list that onResponse sent with code 1; null or empty lists
                    // never reach this case.
                    sumforapplyspotcode = (List<Getsumforapply.Getsumforapplyspotcode.Sumforapply>) msg.obj;
                    EntryDetailAdapter adapter = new EntryDetailAdapter(mActivity, sumforapplyspotcode);
                    mListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * Newest request, kept so onDestroy can cancel it; it is assigned on the MyRunnable thread.
     */
    StringRequest request = null;

    /**
     * Called on the MyRunnable thread, not the UI thread; the listeners below only post codes to
     * mHandler, which does the UI work on the main thread.
     */
    public void getData() {
        RequestQueue mQueue = RequestManager.getRequestQueue();
        request = new StringRequest(Request.Method.GET,
                Constants.SERVER_PATH + Constants.Getsumforapply, // 请求类型是GET
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        //添加网络连接的回调方法
                        // A body Gson cannot map, or one without the result object, is a failure.
                        try {
                            Getsumforapply bean = new Gson().fromJson(response, Getsumforapply.class);
                            Getsumforapply.Getsumforapplyspotcode getsumforapplyspotcodeResult = bean == null ? null : bean.getGetsumforapplyspotcodeResult();
                            if (getsumforapplyspotcodeResult != null && getsumforapplyspotcodeResult.isResponse()) {
                                sumforapplyspotcode = getsumforapplyspotcodeResult.getSumforapplyspotcode();
                                // A null list is treated like an empty one and gives code 2.
                                if (sumforapplyspotcode != null && sumforapplyspotcode.size() != 0) {
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = sumforapplyspotcode;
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
            // Cancelling stops Volley from delivering the response to the listeners after the
            // activity is gone.
            request.cancel();
        }
    }

    /**
     * Runs one load in the background: it checks connectivity off the UI thread, then either
     * queues the request or reports that the device is offline.
     */
    private class MyRunnable implements Runnable {

        @Override
        public void run() {
            if (NetworkUtils.isNetworkConnected(mActivity)) {
                //获取数据
                getData();
            } else {
                // Toast 只能在主线程显示
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // closeProgressDialog and the Toast both touch the UI, so they sit inside
                        // the Runnable passed to runOnUiThread.
                        closeProgressDialog();
                        Toast.makeText(mActivity, "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

    }

}
