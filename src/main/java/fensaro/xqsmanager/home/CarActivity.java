/*
 * Shows car statistics in two pager tabs, a trend page and a golden-week page, reusing the
 * four-button tab layout with the last two buttons hidden. The title comes from the "title" extra.
 * The settings button opens a PopUtils window built from StatisticsFragment.getList(), anchored to
 * the button and given the "index" extra. The radio group and the pager keep each other in step,
 * and saved fragment state is dropped in both onCreate and onSaveInstanceState, so only the newly
 * created fragments are used after recreation.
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
import fensaro.xqsmanager.home.statistic.CarGoldFragment;
import fensaro.xqsmanager.home.statistic.CarTrendFragment;
import fensaro.xqsmanager.util.PopUtils;
import fensaro.xqsmanager.view.CustomViewpager;

import java.util.ArrayList;

/**
 * 车况
 */
public class CarActivity extends ActivityEx implements View.OnClickListener,
		ViewPager.OnPageChangeListener {
	// 头部标题
	@BindView(id = R.id.tv_title)
	private TextView tv_title;
	// 返回按钮
	@BindView(id = R.id.btn_return)
	private ImageView btn_return;
	// 设置按钮
	@BindView(id = R.id.btn_set)
	private ImageView btn_set;
	// 头部标题
	private String title;
	// viewpager
	@BindView(id = R.id.viewpager_footfall)
	private CustomViewpager mViewpager;
	/**
	 * Taken from the "index" extra, default 0, and passed to the popup window as its position.
	 */
	private int position;
	// fragments
	private ArrayList<Fragment> fragments;
	/** 顶部标签 */
	@BindView(id = R.id.rg_statistic)
	private RadioGroup rg;
	@BindView(id = R.id.rb_statistic_sales)
	private RadioButton rb_sales;
	@BindView(id = R.id.rb_statistic_channel)
	private RadioButton rb_channel;
	@BindView(id = R.id.rb_statistic_origin)
	private RadioButton rb_origin;
	@BindView(id = R.id.rb_statistic_golden)
	private RadioButton rb_golden;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Clearing the saved fragment state stops the FragmentManager from restoring the old
			// tab fragments, so the two created in initView are the ones shown.
			savedInstanceState.putParcelable("android:support:fragments", null);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_entercars);
		ExitApplication.getInstance().addActivity(this);
		AnnotateUtil.initBindView(this);
		initView();
	}

	private void initView() {
		btn_set.setVisibility(View.VISIBLE);
		title = this.getIntent().getStringExtra("title");
		position = this.getIntent().getIntExtra("index", 0);
		rb_sales.setText("走势");
		rb_channel.setText("黄金周走势");
		// Hidden buttons cannot be checked by the user, so only the ids for pages 0 and 1 reach
		// the group listener.
		rb_golden.setVisibility(View.GONE);
		rb_origin.setVisibility(View.GONE);

		// 监听
		btn_return.setOnClickListener(this);
		btn_set.setOnClickListener(this);

		tv_title.setText(title);
		fragments = new ArrayList<Fragment>();
		fragments.add(new CarTrendFragment());
		fragments.add(new CarGoldFragment());
		mViewpager.setOnPageChangeListener(this);
		BaseFragmentAdapter adapter = new BaseFragmentAdapter(
				getSupportFragmentManager(), fragments);
		mViewpager.setAdapter(adapter);
		// A limit of 3 exceeds the two pages, so both fragments stay created while the other one
		// is on screen.
		mViewpager.setOffscreenPageLimit(3);
		addListener();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			this.finish();
			break;
		case R.id.btn_set:
			// 展示弹窗
			new PopUtils(this, StatisticsFragment.getList()).showWindow(v,
					position);
			break;

		default:
			break;
		}

	}

	@Override
	public void onPageSelected(int position) {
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

	/**
	 * 添加监听
	 */
	private void addListener() {
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_statistic_sales:
					mViewpager.setCurrentItem(0);
					break;
				case R.id.rb_statistic_channel:
					mViewpager.setCurrentItem(1);
					break;
				default:
					break;
				}
			}
		});

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (outState != null) {
			// Drops the fragment state from the outgoing bundle as well, matching the step in
			// onCreate.
			outState.remove("android:support:fragments");
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
