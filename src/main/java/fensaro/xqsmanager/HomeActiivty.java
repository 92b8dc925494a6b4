/*
 * Main screen: a view pager with four fragment pages (home, monitor, contacts, statistics) driven
 * by a bar of radio buttons, where each page opens only if the cached menu list holds its menu
 * URL. onCreate binds the views, builds the pager, loads the menu list through CacheHelper and
 * wires the buttons; once the list arrives, checkPermission opens the first permitted page. Button
 * clicks and checkPermission share the isAllow flag, and onPageSelected keeps the checked button
 * in step with swipes. Back must be pressed twice to exit through ExitApplication.
 */
package fensaro.xqsmanager;

import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.base.BaseFragmentAdapter;
import fensaro.xqsmanager.base.MenuListBean;
import fensaro.xqsmanager.home.ContactFragment;
import fensaro.xqsmanager.home.HomeFragment;
import fensaro.xqsmanager.home.MonitorFragment;
import fensaro.xqsmanager.home.fragment.StatisticalFragment;
import fensaro.xqsmanager.util.CacheHelper;
import fensaro.xqsmanager.util.LogUtil;
import fensaro.xqsmanager.view.CustomViewpager;

import java.util.ArrayList;
import java.util.List;

public class HomeActiivty extends ActivityEx implements
		OnPageChangeListener, OnClickListener {

	public static final int CURRENT_INDEX01 = 0;
	public static final int CURRENT_INDEX02 = 1;
	public static final int CURRENT_INDEX03 = 2;
	public static final int CURRENT_INDEX04 = 3;
	public static final int CURRENT_INDEX05 = 4;
	/**
	 * Scratch flag for the permission scans. It is false whenever a scan starts, because every
	 * branch that sets it resets it right after switching pages.
	 */
	private boolean isAllow = false;
	/**
	 * Set by the first back press in exit(); nothing here clears it.
	 */
	private boolean isExit = false;
	@BindView(id = R.id.rg_main)
	private RadioGroup rg;
	@BindView(id = R.id.rg_main_home)
	private RadioButton rb01;

	@BindView(id = R.id.rg_main_monitor)
	private RadioButton rb02;

	@BindView(id = R.id.rg_main_map)
	private RadioButton rb03;

	@BindView(id = R.id.rg_main_contact)
	private RadioButton rb04;

	@BindView(id = R.id.rg_main_statement)
	private RadioButton rb05;

	@BindView(id = R.id.viewpager_main)
	private static CustomViewpager mViewPager;
	private ArrayList<Fragment> fragments;
	private List<MenuListBean> menuBeans;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Clearing the saved fragment state before super.onCreate stops the support library
			// from restoring old pages, since initView always builds new fragments.
			savedInstanceState.putParcelable("android:support:fragments",null);
		}
		// super.onCreate sets mContext, which getList needs.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		ExitApplication.getInstance().addActivity(this);
		// Views are bound before initView and addListenter use the annotated fields.
		AnnotateUtil.initBindView(this);
		getList();
		initView();
		addListenter();

	}

	// Opens the first page the user has permission for
	private void checkPermission() {
		// Tries the pages in this order: operative (0), monitored (1), contacts (2), reports (3).
		// It opens the first one found and shows a no-permission toast for each one skipped. For
		// example, a list holding only "contacts" gives two toasts and then opens page 2. With a
		// null list nothing happens.
		Log.e("HomeActivity", ""+menuBeans);
		if (menuBeans != null) {
			for (int i = 0; i < menuBeans.size(); i++) {
				String menuUrl = menuBeans.get(i).getMenuUrl();
				if (!TextUtils.isEmpty(menuUrl)) {
					if (menuUrl.equals("operative")) {
						isAllow = true;
					}
				}
			}
			// isAllow is reset before returning so the next scan starts from false.
			if (isAllow) {
				mViewPager.setCurrentItem(CURRENT_INDEX01);
				isAllow = false;
				return;
			} else {
				showToast("暂无权限查看");
				
			}
		}
		
		if (menuBeans != null) {
			for (int i = 0; i < menuBeans.size(); i++) {
				String menuUrl = menuBeans.get(i).getMenuUrl();
				if (!TextUtils.isEmpty(menuUrl)) {
					if (menuUrl.equals("monitored")) {
						isAllow = true;
					}
				}
			}
			if (isAllow) {
				
				mViewPager.setCurrentItem(CURRENT_INDEX02);
				isAllow = false;
				return;
			} else {
				showToast("暂无权限查看");
			}
		}
		if (menuBeans != null) {
			for (int i = 0; i < menuBeans.size(); i++) {
				String menuUrl = menuBeans.get(i).getMenuUrl();
				if (!TextUtils.isEmpty(menuUrl)) {
					if (menuUrl.equals("contacts")) {
						isAllow = true;
					}
				}
			}
			if (isAllow) {
				
				mViewPager.setCurrentItem(CURRENT_INDEX03);
				isAllow = false;
				return;
			} else {
				showToast("暂无权限查看");
			}
		}
		
		if (menuBeans != null) {
			for (int i = 0; i < menuBeans.size(); i++) {
				String menuUrl = menuBeans.get(i).getMenuUrl();
				if (!TextUtils.isEmpty(menuUrl)) {
					if (menuUrl.equals("reports")) {
						isAllow = true;
					}
				}
			}
			
			if (isAllow) {
				
				mViewPager.setCurrentItem(CURRENT_INDEX04);
				isAllow = false;
				return;
			} else {
				// If none of the four URLs is present, four toasts are shown and the pager keeps
				// its current page.
				showToast("暂无权限查看");
			}
		}
		
	}

	private void initView() {
		// The fragment order fixes the page indexes (0 home, 1 monitor, 2 contacts, 3 statistics),
		// which match the CURRENT_INDEX constants used by the menu URL checks.
		fragments = new ArrayList<Fragment>();
		fragments.add(new HomeFragment());
		fragments.add(new MonitorFragment());
		fragments.add(new ContactFragment());
		fragments.add(new StatisticalFragment());
		mViewPager.setOnPageChangeListener(this);
		BaseFragmentAdapter adapter = new BaseFragmentAdapter(
				getSupportFragmentManager(), fragments);
		mViewPager.setAdapter(adapter);
		// A limit of 3 keeps all four pages alive beside the visible one.
		mViewPager.setOffscreenPageLimit(3);
		Display display = getWindowManager().getDefaultDisplay();
		Point point = new Point();
		display.getSize(point);
		LogUtil.e("屏幕分辨率宽" + point.x + "高" + point.y);
	}

	private void getList() {
		// The handler receives the cached "list" JSON in msg.obj. A null value leaves menuBeans
		// null, so the contact, map and statement buttons report that permissions could not be
		// loaded.
		CacheHelper.init(mContext).getJson("list", new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String json = (String) msg.obj;
				if (json != null) {
					Gson gson = new Gson();
					// The TypeToken subclass keeps the ArrayList<MenuListBean> element type that a
					// plain class literal would lose to erasure.
					menuBeans = gson.fromJson(json, new TypeToken<ArrayList<MenuListBean>>() {
					}.getType());
					Log.e("CacheHelper", ""+menuBeans);
					// The first page is chosen only after the menu list has been parsed.
					checkPermission();
				}
				
			}
		});
	}
	

	private void addListenter() {
		// rb02 gets a listener, but onClick has no case for its id, so clicking it only changes
		// the checked button.
		rb01.setOnClickListener(this);
		rb02.setOnClickListener(this);
		rb03.setOnClickListener(this);
		rb04.setOnClickListener(this);
		rb05.setOnClickListener(this);

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Swipes keep the bar in step. Page 1 checks rb03 because the map button is the one that
		// opens the monitored page at index 1, and rb02 is never checked here.
		switch (position) {
		case CURRENT_INDEX01:
			rb01.setChecked(true);
			break;
		case CURRENT_INDEX02:
			rb03.setChecked(true);
			break;
		case CURRENT_INDEX03:
			rb04.setChecked(true);

			break;
		case CURRENT_INDEX04:
			rb05.setChecked(true);

			break;
		default:
			break;
		}

	}
	public static void setCurrentPage(int currentItem){
		// Works only once onCreate has bound mViewPager; before that the static field is null.
		mViewPager.setCurrentItem(currentItem);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super keeps back from closing the activity on its own;
		// exit() decides what happens.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void exit() {
		// The first press only warns. Any later press finishes this activity and asks
		// ExitApplication to exit, since isExit is never cleared.
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出",
					Toast.LENGTH_SHORT).show();
		} else {
			finish();
			ExitApplication.getInstance().exit();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rg_main_home:
			// With a null list the home button does nothing, unlike the other buttons, which fall
			// back to home.
			if (menuBeans != null) {
				for (int i = 0; i < menuBeans.size(); i++) {
					String menuUrl = menuBeans.get(i).getMenuUrl();
					if (!TextUtils.isEmpty(menuUrl)) {
						if (menuUrl.equals("operative")) {
							isAllow = true;
						}
					}
				}
				if (isAllow) {
					
					mViewPager.setCurrentItem(CURRENT_INDEX01);
					isAllow = false;
				} else {
					showToast("暂无权限查看");
					
				}
			}
			break;
		case R.id.rg_main_contact:
			if (menuBeans != null) {
				for (int i = 0; i < menuBeans.size(); i++) {
					String menuUrl = menuBeans.get(i).getMenuUrl();
					if (!TextUtils.isEmpty(menuUrl)) {
						if (menuUrl.equals("contacts")) {
							isAllow = true;
						}
					}
				}
				// On denial, or when the list is missing, the selection moves back to the home
				// button while the pager stays on its current page.
				if (isAllow) {
					
					mViewPager.setCurrentItem(CURRENT_INDEX03);
					isAllow = false;
				} else {
					showToast("暂无权限查看");
					rb04.setChecked(false);
					rb01.setChecked(true);
				}
			} else {
				showToast("获取权限失败");
				rb04.setChecked(false);
				rb01.setChecked(true);
			}
			
			
			break;

		// The map button opens the monitored page at index 1.
		case R.id.rg_main_map:
			if (menuBeans != null) {
				for (int i = 0; i < menuBeans.size(); i++) {
					String menuUrl = menuBeans.get(i).getMenuUrl();
					if (!TextUtils.isEmpty(menuUrl)) {
						if (menuUrl.equals("monitored")) {
							isAllow = true;
						}
					}
				}
				if (isAllow) {
					
					mViewPager.setCurrentItem(CURRENT_INDEX02);
					isAllow = false;
				} else {
					showToast("暂无权限查看");
					rb03.setChecked(false);
					rb01.setChecked(true);
				}
			} else {
				showToast("获取权限失败");
				rb03.setChecked(false);
				rb01.setChecked(true);
			}
			
			
			break;
		// The statement button opens the statistics page at index 3 when "reports" is present.
		case R.id.rg_main_statement:
			if (menuBeans != null) {
				for (int i = 0; i < menuBeans.size(); i++) {
					String menuUrl = menuBeans.get(i).getMenuUrl();
					if (!TextUtils.isEmpty(menuUrl)) {
						if (menuUrl.equals("reports")) {
							isAllow = true;
						}
					}
				}
				
				if (isAllow) {
					
					mViewPager.setCurrentItem(CURRENT_INDEX04);
					isAllow = false;
				} else {
					showToast("暂无权限查看");
					rb05.setChecked(false);
					rb01.setChecked(true);
				}
			} else {
				showToast("获取权限失败");
				rb05.setChecked(false);
				rb01.setChecked(true);
			}
			
			
			break;
		}
	}
}
