/*
 * Shows the passenger flow heat map as a server web page in a WebView instead of a native map.
 * onCreate sets the layout, binds the views and calls initView, which sets the title from the
 * "title" extra, enables JavaScript, turns off caching, loads the page and keeps link navigation
 * inside the WebView. The return button finishes the activity.
 */
package fensaro.xqsmanager.home;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import fensaro.xqsmanager.ActivityEx;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.util.Constants;

/**
 * 客流分布热力图(网页)
 */
public class PassengerFlowHeatMap1 extends ActivityEx implements View.OnClickListener {
	@BindView(id = R.id.wb_map) private WebView webView;
	@BindView(id = R.id.btn_return) private ImageView Close; //返回按钮
	@BindView(id = R.id.tv_title) private TextView title; // 显示标题

	private Activity act;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_passenger_flow_heat_map_for_web);
		act = this;
		AnnotateUtil.initBindView(this);
		initView();
	}
	
	private void initView() {
		String Title = getIntent().getStringExtra("title");// 标题
		title.setText(Title);
		// 页面关闭
		Close.setOnClickListener(this);
		
		String url = Constants.SERVER_PATH + Constants.FindAreasByHeat;
		
		Log.e("test", "热力图webView url=" + url);
		
		webView.getSettings().setJavaScriptEnabled(true);// 支持js
		// With the app cache and the HTTP cache both off, each opening fetches the page from the
		// server again.
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		// 加载url
		webView.loadUrl(url);
		// The client is set after loadUrl but governs the later navigations; because
		// shouldOverrideUrlLoading loads the link in the same view and returns true, links never
		// leave this WebView for a browser.
		webView.setWebViewClient(new WebViewClient() {

			// 页面内的链接继续在当前WebView中加载
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				Log.e("test", "热力图webView=" + url);
				return true;
			}
		});
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			// Closing only finishes the activity; the WebView has no separate teardown here.
			this.finish();
			break;

		default:
			break;
		}

	}

}
