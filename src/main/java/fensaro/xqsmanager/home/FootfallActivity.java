/*
 * Hosts four ticket-sales statistics pages in a swipeable pager and keeps them in step with a row
 * of radio buttons: checking a button moves the pager, and selecting a page checks its button. The
 * pages are built fresh in initView each time, because saved fragment state is dropped on restore.
 * The settings button opens a popup built from the statistics list, positioned by the index passed
 * in the starting intent.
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
import fensaro.xqsmanager.home.fragment.GoldenFragment;
import fensaro.xqsmanager.home.statistic.ChannelFragment;
import fensaro.xqsmanager.home.statistic.OriginFragment;
import fensaro.xqsmanager.home.statistic.SalesFragment;
import fensaro.xqsmanager.util.PopUtils;
import fensaro.xqsmanager.view.CustomViewpager;

import java.util.ArrayList;

/**
 * 门票销售统计Activity
 *
 */
public class FootfallActivity extends ActivityEx implements View.OnClickListener, ViewPager.OnPageChangeListener {

	@BindView(id = R.id.viewpager_footfall)
	private CustomViewpager mViewpager;// ViewPager的控件实例化
	@BindView(id = R.id.rg_statistic)
	private RadioGroup rg;// 顶部指示组件声明
	@BindView(id = R.id.rb_statistic_golden)
	private RadioButton rb_golden;// 黄金周组件声明
	@BindView(id = R.id.rb_statistic_origin)
	private RadioButton rb_origin;
	@BindView(id = R.id.rb_statistic_sales)
	private RadioButton rb_sales;// 当日销售额组件声明
	@BindView(id = R.id.rb_statistic_channel)
	private RadioButton rb_channel;// 渠道外总组件声明
	/**
	 * The order fixes the page indices: 0 sales, 1 channel, 2 origin, 3 golden; both the radio
	 * listener and onPageSelected depend on it.
	 */
	private ArrayList<Fragment> fragments;
	@BindView(id = R.id.btn_return)
	private ImageView btn_return;
	@BindView(id = R.id.btn_set)
	private ImageView btn_set;
	@BindView(id = R.id.tv_title)
	private TextView tv_title;
	/**
	 * Read once from the "index" extra, 0 if absent, and only handed to the popup;
	 * onPageSelected's parameter shadows it, so swiping does not change it.
	 */
	private int position;

	// 不恢复已保存的Fragment状态，防止Activity重建后首页数据为空
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// This has to happen before super.onCreate, which is where the base class reads this
			// key to restore fragments.
			savedInstanceState.putParcelable("android:support:fragments", null);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_entercars);
		ExitApplication.getInstance().addActivity(this);
		AnnotateUtil.initBindView(this);
		initView();
		addListener();
	}

	/**
	 * 初始化界面上的控件
	 */
	private void initView() {
		btn_set.setVisibility(View.VISIBLE);
		position = getIntent().getIntExtra("index", 0);
		btn_return.setOnClickListener(this);
		btn_set.setOnClickListener(this);
		tv_title.setText("门票销售额统计");
		fragments = new ArrayList<>();
		fragments.add(new SalesFragment());
		fragments.add(new ChannelFragment());
		fragments.add(new OriginFragment());
		fragments.add(new GoldenFragment());
		mViewpager.setOnPageChangeListener(this);
		BaseFragmentAdapter mAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments);
		// With four pages and an offscreen limit of 3, every page stays alive once created,
		// whichever page is current.
		mViewpager.setAdapter(mAdapter);
		// 设置viewpager至少缓存3
		mViewpager.setOffscreenPageLimit(3);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_set:
			// The popup receives the static statistics list and the intent's index, not the page
			// currently shown.
			PopUtils pop = new PopUtils(this, StatisticsFragment.getList());
			pop.showWindow(v, position);
			break;
		default:
			break;
		}
	}

	/**
	 * 各个点击事件的设置
	 */
	private void addListener() {
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// This button-to-page mapping mirrors onPageSelected; changing one without the
				// other leaves button and page out of step.
				switch (checkedId) {
				case R.id.rb_statistic_channel:
					mViewpager.setCurrentItem(1);
					break;
				case R.id.rb_statistic_golden:
					mViewpager.setCurrentItem(3);
					break;
				case R.id.rb_statistic_origin:
					mViewpager.setCurrentItem(2);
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

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Checking a button here fires the radio listener, which asks for the page that is already
		// selected.
		switch (position) {
		case 0:
			rb_sales.setChecked(true);
			break;
		case 1:
			rb_channel.setChecked(true);
			break;
		case 2:
			rb_origin.setChecked(true);
			break;
		case 3:
			rb_golden.setChecked(true);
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

}
