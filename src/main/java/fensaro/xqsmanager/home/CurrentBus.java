/*
 * Shows bus entry and exit counts and a list of car channels, loaded from two server endpoints.
 * onCreate opens a progress dialog and starts a thread that checks connectivity and queues both
 * Volley requests. Their callbacks parse the JSON with Gson and post numbered messages to
 * mHandler, which updates the views on the main thread. Messages 0, 1 and 3 close the dialog,
 * message 2 fills the three count fields, and message 4 reruns both loads. Pull-to-refresh always
 * reloads and closes its indicator two seconds later.
 */
package fensaro.xqsmanager.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import fensaro.xqsmanager.ActivityEx;
import fensaro.xqsmanager.ExitApplication;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.bean.CarChannel;
import fensaro.xqsmanager.bean.CarforDay;
import fensaro.xqsmanager.bean.GetCarChannel;
import fensaro.xqsmanager.model.RequestManager;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.util.NetworkUtils;
import fensaro.xqsmanager.util.ProgressDlgUtil;
import fensaro.xqsmanager.view.ListViewForScrollView;
import fensaro.xqsmanager.view.RefreshableView;

import java.util.List;

@SuppressLint("HandlerLeak")
public class CurrentBus extends ActivityEx implements View.OnClickListener,
		RefreshableView.RefreshListener {
	@BindView(id = R.id.tv_title)
	private TextView tv_title;
	@BindView(id = R.id.btn_return)
	private ImageView btn_return;
	@BindView(id = R.id.lv_current_bus)
	private ListViewForScrollView lv_current_bus;
	@BindView(id = R.id.tv_current_bus_num)
	private TextView tv_current_bus_num;
	@BindView(id = R.id.tv_current_bus_entry)
	private TextView tv_current_bus_entry;
	@BindView(id = R.id.tv_current_bus_exit)
	private TextView tv_current_bus_exit;
	@BindView(id=R.id.refresh_bus_distributed)
	private RefreshableView mRefreshableView;
	private Activity mActivity;
	/**
	 * Last parsed channel result. It is set in the response callback and set again from the
	 * message object in case 1.
	 */
	GetCarChannel.GetCarChannelForDetail detailsResult;
	private CarforDay.FindCarForRCDay findCarForRCDayResult;
	/**
	 * Holds only the channel request. The count request is not kept, so onDestroy cancels only the
	 * channel one.
	 */
	StringRequest request;
	public static final int Refresh = 5;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before binding, and initView reads the bound fields, so these
		// three calls keep this order.
		setContentView(R.layout.activity_busdistributed);
		mActivity = CurrentBus.this;
		ExitApplication.getInstance().addActivity(mActivity);
		AnnotateUtil.initBindView(this);
		initView();
		// Messages 0, 1 and 3 close the dialog opened here; message 2 leaves it open.
		ProgressDlgUtil.showProgressDlg("正在加载中...", mActivity);
		new Thread(new MyRunnable()).start();
	}

	private void initView() {
		Intent intent = getIntent();
		// The title comes from the starting Intent; if the extra is absent, getStringExtra returns
		// null.
		String title = intent.getStringExtra("title");
		tv_title.setText(title);
		btn_return.setOnClickListener(this);
		mRefreshableView.setRefreshListener(this);
	}

	private class MyRunnable implements Runnable {
		@Override
		public void run() {
			boolean netWorkStatus = NetworkUtils
					.isNetworkConnected(mActivity);
			if (netWorkStatus) {
				// Both loads start together. Each only queues a Volley request, so neither
				// blocks this thread.
				getData();
				getCurrentBus();
			} else {
				// No connection is reported as message 3, the same as a failed count request.
				mHandler.sendEmptyMessage(3);
			}
		}
	}

	public void getData() {
		RequestManager.getRequestQueue().add(
				request = new StringRequest(Request.Method.GET,
						Constants.SERVER_PATH + Constants.GetCarChannel,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								GetCarChannel gets = new com.google.gson.Gson()
										.fromJson(response.toString(),
												GetCarChannel.class);
								detailsResult = gets
										.getGetCarChannelForDetailsResult();
								if (detailsResult != null) {
									String msg = detailsResult.getResponseMsg();
									// Only this exact message counts as success. A missing result
									// or message is a failure, as any other message is.
									if ("获取成功".equals(msg)) {
										Message msgPost = new Message();
										msgPost.what = 1;
										msgPost.obj = detailsResult;
										mHandler.sendMessage(msgPost);
									} else {
										mHandler.sendEmptyMessage(0);
									}
								} else {
									mHandler.sendEmptyMessage(0);
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								mHandler.sendEmptyMessage(0);
							}
						}));
		request.setTag(mActivity);
	}

	public void getCurrentBus() {
		String url = Constants.SERVER_PATH + Constants.FindCarForRCDay;
		// Runs on the main thread when this request's own answer arrives. A failed request
		// becomes message 3.
		RequestManager.getRequestQueue().add(new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
			@Override
			public void onResponse(String json) {
				CarforDay gets = new com.google.gson.Gson()
						.fromJson(json, CarforDay.class);
				findCarForRCDayResult = gets.getFindCarForRCDayResult();
				// A null result sends no message, so the count fields keep their earlier text.
				if (findCarForRCDayResult != null) {
					Message msgPost = new Message();
					msgPost.what = 2;
					msgPost.obj = findCarForRCDayResult;
					mHandler.sendMessage(msgPost);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mHandler.sendEmptyMessage(3);
			}
		}));
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ProgressDlgUtil.stopProgressDlg();
				Toast.makeText(mActivity, "网络加载失败",
						Toast.LENGTH_SHORT).show();
				break;
			case 1:
				ProgressDlgUtil.stopProgressDlg();
				detailsResult = (GetCarChannel.GetCarChannelForDetail) msg.obj;
				List<CarChannel> carChannel = detailsResult.getCarChannel();
				// Each successful load builds a new adapter over the returned channel list and
				// hands it mHandler.
				CurrentBusAdapter adapter = new CurrentBusAdapter(mActivity,
						carChannel, mHandler);
				lv_current_bus.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			case 2:
				findCarForRCDayResult = (CarforDay.FindCarForRCDay) msg.obj;
				int in = findCarForRCDayResult.getInCount();
				int out = findCarForRCDayResult.getOutCount();
				// The expression is evaluated left to right, so the subtraction happens before the
				// string conversion. With 12 in and 5 out, the three fields read 7, 12 and 5.
				tv_current_bus_num.setText(in - out + "");
				tv_current_bus_entry.setText(in + "");
				tv_current_bus_exit.setText(out + "");
				break;
			case 3:
				ProgressDlgUtil.stopProgressDlg();
				Toast.makeText(CurrentBus.this, "网络错误",
						Toast.LENGTH_SHORT).show();
				break;
			case 4:
				// Nothing in this class sends message 4, though mHandler is passed to
				// CurrentBusAdapter. It reloads both sets of data without showing the progress
				// dialog.
				new Thread(new MyRunnable()).start();
				break;
			case Refresh:
				mRefreshableView.finishRefresh();
				break;
			}
		}
	};

	@Override
	public void onDestroy() {
		// Closes a dialog that is still open from onCreate, for example when only message 2 has
		// arrived.
		ProgressDlgUtil.stopProgressDlg();
		if (request != null) {
			request.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_return) {
			finish();
		}
	}

	@Override
	public void onRefresh(RefreshableView view) {
		// Unlike onCreate, a refresh shows no progress dialog. Both requests are queued again, and
		// message Refresh closes the indicator after two seconds whether or not they have
		// answered.
		new Thread(new MyRunnable()).start();
		// 延时一段时间结束刷新
		mHandler.sendEmptyMessageDelayed(Refresh, 2000);
	}
}
