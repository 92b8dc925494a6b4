/*
 * Keeps a single spinner dialog in a static field. showProgressDlg opens it only if none is held,
 * and stopProgressDlg dismisses and clears it so that the next show builds a fresh one.
 */
package fensaro.xqsmanager.util;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDlgUtil {

	static ProgressDialog progressDlg;

	/**
	 * 加载条
	 */
	public static void showProgressDlg(String message, final Context context) {
		if (progressDlg == null) {
			progressDlg = new ProgressDialog(context);
			progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDlg.setMessage(message);
			progressDlg.setIndeterminate(false);
			progressDlg.setCancelable(false);
			progressDlg.show();
		}
	}

	/**
	 * 关闭加载条
	 */
	public static void stopProgressDlg() {
		if (progressDlg != null) {
			progressDlg.dismiss();
			progressDlg = null;
		}
	}
}
