/*
 * Base activity that the app's screens extend. When it is created, restored or restarted, it
 * refills the shared server address in Constants from the USER_CONFIG preferences if that address
 * is empty. It also gives subclasses helpers for toasts, error alerts, activity switching and one
 * reusable progress dialog. That dialog lives in mProDialog across calls: showProgressDialog
 * creates or reuses it, onPause only hides it, and closeProgressDialog also drops it so the next
 * show builds a new one.
 */
package fensaro.xqsmanager;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import fensaro.xqsmanager.util.Constants;

/**
 * 自定义Activity 对View的封装加
 */
public class ActivityEx extends FragmentActivity {
	public String debugLog = "MyErrorLog";
	protected String errMsg = "";
	/**
	 * Application context, set in onCreate; it stays null until super.onCreate has run in a
	 * subclass.
	 */
	protected Context mContext;
	public ProgressDialog mProDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getApplicationContext();
		loadBaseUrl();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.e("wisely","onSaveInstanceState: ActivityEx");
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		loadBaseUrl();
		Log.e("wisely","onRestoreInstanceState: ActivityEx");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("wisely","onRestart: ActivityEx");
		loadBaseUrl();
	}

	private void loadBaseUrl(){
		// Only fills the static address when it is empty, for example after the process has been
		// recreated and statics have started over. A stored address is never overwritten here, and
		// a missing IP key leaves the address empty.
		if (TextUtils.isEmpty(Constants.SERVER_PATH)){
			SharedPreferences sp = getSharedPreferences("USER_CONFIG",MODE_PRIVATE);
			Constants.SERVER_PATH = sp.getString("IP","");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only hides the dialog; the reference is kept so a later showProgressDialog reuses the
		// same instance.
		if (mProDialog != null) {
			mProDialog.dismiss();
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	@Override
	public Resources getResources() {
		Resources resource = super.getResources();
		// A fresh Configuration reset to defaults replaces the current one on every call, so
		// settings such as font scale stay at their defaults whatever the device uses.
		Configuration config = new Configuration();
		config.setToDefaults();
		resource.updateConfiguration(config, resource.getDisplayMetrics());
		return resource;
	}

	/**
	 * 关闭进度条对话框
	 */
	public void closeProgressDialog() {
		if (mProDialog != null) {
			mProDialog.dismiss();
			mProDialog = null;
		}
	}

	/**
	 * 显示提示信息
	 * 
	 * @param msg
	 */
	public void showToast(CharSequence msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示提示信息
	 * 
	 * @param msgId
	 */
	public void showToast(int msgId) {
		Toast.makeText(this, msgId, Toast.LENGTH_SHORT).show();
	}

	public void showProgressDialog(int id) {
		showProgressDialog(getString(id));
	}

	/**
	 * 显示进度条对话框
	 * 
	 * @param msg
	 *            对话框要显示的信息
	 */
	public void showProgressDialog(String msg) {
		showProgressDialog(msg, false);
	}

	/**
	 * 显示进度条对话框
	 * 
	 * @param msg
	 *            对话框要显示的信息
	 * @param cancelable
	 *            对话框是否可被取消
	 */
	public void showProgressDialog(String msg, boolean cancelable) {
		if (mProDialog == null) {
			// An activity embedded in a parent hosts the dialog on the parent's window.
			if (getParent() != null) {
				mProDialog = new ProgressDialog(getParent());
			} else {
				mProDialog = new ProgressDialog(this);
			}
		}
		// A hidden dialog is reconfigured and shown. One already on screen only gets the new
		// message and keeps its earlier cancelable setting.
		if (!mProDialog.isShowing()) {
			mProDialog.dismiss();
			mProDialog.setMessage(msg);
			mProDialog.setIndeterminate(false);
			mProDialog.setCancelable(cancelable);// 设置是否可以通过点击Back键取消
			mProDialog.setIcon(R.drawable.waiting);
			mProDialog.show();
		} else {
			mProDialog.setMessage(msg);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				|| keyCode == KeyEvent.KEYCODE_HOME) {

			return super.onKeyDown(keyCode, event);
		} else {

			return super.onKeyDown(keyCode, event);
		}

	}

	public void showErrMsg(int id) {
		showErrMsg(getString(id));
	}

	public void showErrMsg(String str) {
		// Null or empty messages show nothing.
		if (str == null) {
			return;
		}
		if (str.equals("")) {
			return;
		}
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setIcon(R.drawable.error);
		alert.setMessage(str);
		alert.setTitle(R.string.Prompt);
		// A null listener lets OK simply close the alert.
		alert.setPositiveButton(R.string.OK, null);
		alert.create().show();
	}

	/**
	 * 跳转Activity
	 * 
	 * @param c
	 * @param cls
	 */
	public void skipActivity(Context c, Class<?> cls) {
		Intent intent = new Intent(c, cls);
		// Brings an existing instance of cls to the front instead of stacking a new one; the
		// intent is built with c, but the start goes through this activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}
}
