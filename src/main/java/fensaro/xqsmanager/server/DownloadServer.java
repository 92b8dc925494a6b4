/*
 * Queues file downloads through the system DownloadManager and reports each outcome as a
 * broadcast. The first onStartCommand registers one local receiver for Constants.downloadAction.
 * Each broadcast it gets enqueues one request built from a "downloadInfo" bundle and registers a
 * receiver for download completion. When the system reports that the most recently enqueued id has
 * finished, the service reads its status and sends Constants.InstallAction with "msg" set to "OK"
 * or "false".
 */
package fensaro.xqsmanager.server;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import fensaro.xqsmanager.R;
import fensaro.xqsmanager.util.Constants;

import java.io.File;

public class DownloadServer extends Service {
	/**
	 * Name passed to getSystemService in onCreate, so downloadManager is set before any receiver
	 * can use it.
	 */
	private String serviceString = Context.DOWNLOAD_SERVICE;
	private DownloadManager downloadManager;
	/**
	 * Id returned by the latest enqueue, shared by all completion receivers; each new request
	 * overwrites it, so only the newest download is matched.
	 */
	private long downloadId;
	/**
	 * Stays null until the first onStartCommand; the null check there limits registration to once
	 * per service instance.
	 */
	private BroadcastReceiver mRecriver;

	@Override
	public void onCreate() {
		super.onCreate();
		//获取DownloadManager系统服务
		downloadManager = (DownloadManager) getSystemService(serviceString);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		//取消下载请求的广播监听
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mRecriver);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 设置下载监听，只注册一次，只收本应用的广播
		if (mRecriver == null) {
			mRecriver = new MyReceiver();
			// Senders must use LocalBroadcastManager with exactly this action, or onReceive never
			// runs.
			IntentFilter intFilter = new IntentFilter(Constants.downloadAction);
			LocalBroadcastManager.getInstance(this).registerReceiver(mRecriver, intFilter);
		}

		// If the process is killed the system does not restart the service, so the receiver exists
		// again only after a new startService.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported, so bindService callers get no interface.
		return null;
	}

	//广播接收器，用以获得Service所传下来的参数，并针对该参数设置DownLoadManager的参数
	public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
        	// A broadcast without the "downloadInfo" bundle leaves mBundle null, and the getString
        	// calls below then throw.
        	Bundle mBundle = intent.getBundleExtra("downloadInfo");

			// 下载路径
			String downloadUrl = mBundle.getString("downloadUrl");
			//保存路径
			String filepath = mBundle.getString("filepath");

			Uri uri = Uri.parse(downloadUrl);

			DownloadManager.Request request = new DownloadManager.Request(uri);
			// The download is written to this file path, not to a default download folder.
			request.setDestinationUri(Uri.fromFile(new File(filepath)));
			request.setTitle(DownloadServer.this.getString(R.string.app_name));
			request.setDescription("正在下载");
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
			// Replaces any earlier id, which the completion check below relies on.
			downloadId = downloadManager.enqueue(request);

			//监听下载状态，在下完成时，发送广播给安装服务，接着开始安装
			IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
			// Registered with the service's own registerReceiver, not the local manager, because
			// ACTION_DOWNLOAD_COMPLETE arrives as a system broadcast.
			BroadcastReceiver receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent)
				{
					long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
					// A missing extra yields -1, and completions of other downloads also fail this
					// test and are ignored.
					if (downloadId == completeDownloadId) {
						DownloadManager.Query query = new DownloadManager.Query();
						query.setFilterById(downloadId);
						Cursor c = downloadManager.query(query);
						// The query is filtered by one id, so it returns at most one row; with no
						// row, no result broadcast is sent.
						if (c.moveToFirst()) {
							int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
							String statusText = "";
							// Only STATUS_SUCCESSFUL leads to the "OK" message below; every other
							// status, including unknown values, leads to "false".
							switch (status)
							{
								case DownloadManager.STATUS_PAUSED:
									statusText = "STATUS_PAUSED";
								case DownloadManager.STATUS_PENDING:
									statusText = "STATUS_PENDING";
								case DownloadManager.STATUS_RUNNING:
									statusText = "STATUS_RUNNING";
									break;
								case DownloadManager.STATUS_SUCCESSFUL:
									statusText = "STATUS_SUCCESSFUL";
									break;
								case DownloadManager.STATUS_FAILED:
									statusText = "STATUS_FAILED";
									break;
								default:
									statusText = "未知状态";
									break;
							}

							if(statusText.equals("STATUS_SUCCESSFUL"))
							{
								Intent serviceIntent = new Intent();
								serviceIntent.setAction(Constants.InstallAction);
								serviceIntent.putExtra("msg", "OK");
								// Sent as a global broadcast through the receiver's context, so
								// receivers registered with LocalBroadcastManager do not get it.
								context.sendBroadcast(serviceIntent);
							}
							else
							{
								Intent serviceIntent = new Intent();
								serviceIntent.setAction(Constants.InstallAction);
								serviceIntent.putExtra("msg", "false");
								context.sendBroadcast(serviceIntent);
							}
						}
					}
				}
			};
			registerReceiver(receiver, intentFilter);
        }
    };
}
