/*
 * Wraps a PopupWindow around a given content view and anchor. The constructor builds the window
 * with a transparent background, and the caller may size it before showing it at a gravity-based
 * spot or as a drop-down.
 */
package fensaro.xqsmanager.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

public class ShowMenuUtil {
	private View content;// 对应显示窗口
	private View parent;// 父元素，用于根据父元素定位popupwindow
	/**
	 * Passed as the gravity argument of showAtLocation, so it is read together with the x and y
	 * offsets.
	 */
	private int position;// 显示位置，及与父的相对位置
	private PopupWindow pop;// 弹出窗口
	private Context con;// 上下文

	public ShowMenuUtil(View content, int position, View parent, Context con) {
		this.content = content;
		this.position = position;
		this.parent = parent;
		this.con = con;
		init();
	}

	private void init() {
		// 设置不传进来的属性，譬如宽高等，暂时无设置空间
		pop = new PopupWindow(con);
		pop.setContentView(this.content);
		pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void setHeightAndWidth(int height, int width) {
		pop.setHeight(height);
		pop.setWidth(width);
	}

	public void Show() {
		pop.showAtLocation(parent, position, 0, 0);
	}

	public void ShowAsDropDown() {
		pop.showAsDropDown(parent, 0, 0);
	}

	public void Show(int xOff, int yOff) {
		pop.showAtLocation(parent, position, xOff, yOff);
	}

	public boolean isShow() {
		return pop.isShowing();
	}

	/**
	 * Dismisses only while the window is showing; a NullPointerException is logged instead of
	 * being thrown.
	 */
	public void dismiss() {
		try {
			if (pop.isShowing()) {
				pop.dismiss();
			}

		} catch (NullPointerException e) {
			Log.e("MyErrorLog", "pop是空");
			e.printStackTrace();
		}

	}
}
