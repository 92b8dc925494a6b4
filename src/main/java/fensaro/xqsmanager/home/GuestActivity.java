/*
 * Shows passenger-flow statistics on two swipeable pages, a trend page and a golden-week page,
 * reusing the four-button layout of the sales screen with two buttons relabelled and two hidden.
 * Buttons and pages drive each other: checking a button moves the pager, and selecting a page
 * checks its button. Saved fragment state is dropped on restore, so both pages are created anew
 * each time the activity is built. The settings button opens the statistics popup at the index
 * from the starting intent.
 */
package fensaro.xqsmanager.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import fensaro.xqsmanager.ActivityEx;
import fensaro.xqsmanager.ExitApplication;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.base.BaseFragmentAdapter;
import fensaro.xqsmanager.home.statistic.GoldFragment;
import fensaro.xqsmanager.home.statistic.TrendFragment;
import fensaro.xqsmanager.util.PopUtils;
import fensaro.xqsmanager.view.CustomViewpager;

import java.util.ArrayList;

/**
 * 客流量统计界面对应Activity
 *
 */
public class GuestActivity extends ActivityEx implements
		View.OnClickListener, ViewPager.OnPageChangeListener {

	@BindView(id = R.id.viewpager_footfall)
	private CustomViewpager mViewpager;// ViewPager的控件实例化
	@BindView(id = R.id.rg_statistic)
	private RadioGroup rg;// 顶部指示组件声明
	@BindView(id = R.id.rb_statistic_golden)
	private RadioButton rb_golden;
	@BindView(id = R.id.rb_statistic_origin)
	private RadioButton rb_origin;
	@BindView(id = R.id.rb_statistic_sales)
	private RadioButton rb_sales;// 走势组件声明
	@BindView(id = R.id.rb_statistic_channel)
	private RadioButton rb_channel;// 黄金周走势组件声明
	private ArrayList<Fragment> fragments;
	@BindView(id = R.id.btn_return)
	private ImageView btn_return;
	@BindView(id = R.id.btn_set)
	private ImageView btn_set;
	@BindView(id = R.id.tv_title)
	private TextView tv_title;
	private int position;
	private String title;

	// 不恢复已保存的Fragment状态，防止Activity重建后首页数据为空
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Done before super.onCreate because the base class reads this key there to restore
			// fragments; with it null, initView supplies the only pages.
			savedInstanceState.putParcelable("android:support:fragments", null);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_entercars);
		ExitApplication.getInstance().addActivity(this);
		AnnotateUtil.initBindView(this);
		initView();
	}

	/**
	 * 初始化界面上的控件
	 */
	private void initView() {
		btn_set.setVisibility(View.VISIBLE);
		// The "index" extra, 0 if absent, is only used by the popup; onPageSelected's parameter
		// shadows this field, so swiping leaves it unchanged.
		position = getIntent().getIntExtra("index", 0);
		// The sales and channel buttons become the trend and golden-week tabs for pages 0 and 1;
		// the other two buttons are hidden because no pages back them.
		rb_sales.setText("走势");
		rb_channel.setText("黄金周走势");
		rb_golden.setVisibility(View.GONE);
		rb_origin.setVisibility(View.GONE);
		btn_return.setOnClickListener(this);
		btn_set.setOnClickListener(this);
		tv_title.setText("客流量统计");
		fragments = new ArrayList<>();
		// The order gives the trend page index 0 and the gold page index 1, matching the radio
		// listener and onPageSelected.
		fragments.add(new TrendFragment());
		fragments.add(new GoldFragment());
		mViewpager.setOnPageChangeListener(this);
		BaseFragmentAdapter mAdapter = new BaseFragmentAdapter(
				getSupportFragmentManager(), fragments);
		// With two pages, the offscreen limit of 3 set next keeps both alive at all times.
		mViewpager.setAdapter(mAdapter);
		// 设置viewpager至少缓存3个
		mViewpager.setOffscreenPageLimit(3);
		addListener();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_set:
			// The popup gets the static statistics list and the intent's index, not the page on
			// screen.
			PopUtils pop = new PopUtils(this, StatisticsFragment.getList());
			pop.showWindow(v, position);
			break;
		default:
			break;
		}
	}

	// 不保存Fragment状态，防止Activity重建后首页数据为空
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (outState != null) {
			outState.remove("android:support:fragments");
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * 各个点击事件的设置
	 */
	private void addListener() {
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only the two visible buttons map to pages; the hidden ones fall through to
				// default and move nothing.
				switch (checkedId) {
				case R.id.rb_statistic_channel:
					mViewpager.setCurrentItem(1);
					break;
				case R.id.rb_statistic_sales:
					mViewpager.setCurrentItem(0);
					break;
				default:
					break;
				}
			}
		});

	}

	/**
	 * 监听viewpager切换
	 */
	@Override
	public void onPageSelected(int position) {
		// Positions 0 and 1 are the only pages; checking a button here runs the radio listener,
		// which requests the page already selected.
		switch (position) {
		case 0:
			rb_sales.setChecked(true);
			break;
		case 1:
			rb_channel.setChecked(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
