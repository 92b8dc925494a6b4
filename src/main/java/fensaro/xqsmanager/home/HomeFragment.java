/*
 * Home tab that shows passenger flow and ticket sales as two pages of a pager, using the child
 * fragment manager so the pages belong to this fragment. Page changes from the radio buttons are
 * gated by the cached menu list: a button moves the pager only if some cached entry has the
 * matching menu URL, otherwise a no-permission toast appears. The menu list is loaded from the
 * cache in onCreateView and stays null until the cache handler delivers it; until then, button
 * changes move nothing. Selecting a page by swiping checks its button, which runs the same check.
 */
package fensaro.xqsmanager.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fensaro.xqsmanager.BaseFragment;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.base.BaseFragmentAdapter;
import fensaro.xqsmanager.base.MenuListBean;
import fensaro.xqsmanager.home.fragment.PassengerFlowFragment;
import fensaro.xqsmanager.util.CacheHelper;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.view.CustomViewpager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页对应Fragment
 *
 */
public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

	@BindView(id = R.id.viewpager_home)
	private CustomViewpager mViewpager;// ViewPager的控件实例化
	@BindView(id = R.id.rg_statistic)
	private RadioGroup rg;// 顶部指示组件声明
	@BindView(id = R.id.rb_statistic_golden)
	private RadioButton rb_golden;
	@BindView(id = R.id.rb_statistic_origin)
	private RadioButton rb_origin;// 车流量组件声明
	@BindView(id = R.id.rb_statistic_sales)
	private RadioButton rb_sales;// 客流量组件声明
	@BindView(id = R.id.rb_statistic_channel)
	private RadioButton rb_channel;// 销售额组件声明
	/**
	 * Index 0 is passenger flow and 1 is ticket sales; the radio and page listeners rely on this
	 * order.
	 */
	private ArrayList<Fragment> fragments;
	@BindView(id = R.id.btn_return)
	private ImageView btn_return;
	@BindView(id = R.id.tv_title)
	private TextView tv_title;
	private View view;
	/**
	 * Taken in onCreate; getListData needs it for the cache, and the listener uses it for toasts.
	 */
	private Activity mActivity;
	/**
	 * Null until the cache handler parses the stored list; each permission check treats null as no
	 * decision and leaves the pager alone.
	 */
	private List<MenuListBean> menuBeans;
	/**
	 * Shared by all three checks: set true only on a matching menu URL and reset after the move,
	 * so it is false when each check begins.
	 */
	private boolean isAllow = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_new_home, container, false);
		//保证最顶端XML生成的View没有Parent.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null)
			parent.removeAllViewsInLayout();
		AnnotateUtil.initBindView(this, view);
		// The cache read starts before the listener is attached, but the list may arrive later;
		// button changes made before then do nothing.
		getListData();
		initView(view);
		addListener();
		return view;
	}

	/**
	 * 初始化界面上的控件
	 */
	private void initView(View view) {
		btn_return.setVisibility(View.GONE);
		tv_title.setText(R.string.home);
		rb_sales.setText("客流量");
		rb_channel.setText("销售额");
		// The traffic button is relabelled but stays hidden.
		rb_origin.setVisibility(View.GONE);
		rb_origin.setText("车流量");
		rb_golden.setVisibility(View.GONE);
		fragments = new ArrayList<>();
		fragments.add(new PassengerFlowFragment());
		fragments.add(FlowFragment.getInstance(2, Constants.SERVER_PATH + Constants.GetTicketSale));
		mViewpager.setOnPageChangeListener(this);
		// The child manager ties the pages' lifecycle to this fragment rather than to the
		// activity.
		BaseFragmentAdapter adapter = new BaseFragmentAdapter(getChildFragmentManager(), fragments);
		mViewpager.setAdapter(adapter);
		// 设置viewpager至少缓存3个
		mViewpager.setOffscreenPageLimit(3);
	}

	// 仅当缓存的菜单中含有对应权限时才切换页面
	private void addListener() {
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_statistic_channel:
						if(menuBeans != null) {
							// Every entry is scanned and a match anywhere grants access, so the
							// order of the menu list does not matter.
							for (int i = 0; i < menuBeans.size(); i++) {
								String menuUrl = menuBeans.get(i).getMenuUrl();
								// TextUtils.isEmpty skips null or empty URLs before the
								// comparison.
								if (!TextUtils.isEmpty(menuUrl) && menuUrl.equals("operative/sales")) {
									isAllow = true;
								}
							}
							if (isAllow) {
								mViewpager.setCurrentItem(1);
								isAllow = false;
							} else {
								// On denial a swipe onto the sales page goes back to the first page.
								mViewpager.setCurrentItem(0);
								Toast.makeText(mActivity, "暂无权限查看", Toast.LENGTH_SHORT).show();
							}
						}
						break;
					case R.id.rb_statistic_golden:
						break;
					case R.id.rb_statistic_origin:
						// A null list returns at once here, while the sales case simply skips its
						// block; either way the pager stays where it is.
						if(menuBeans == null) {
							return;
						}
						for (int i = 0; i < menuBeans.size(); i++) {
							String menuUrl = menuBeans.get(i).getMenuUrl();
							if (!TextUtils.isEmpty(menuUrl) && menuUrl.equals("operative/traffic")) {
								isAllow = true;
							}
						}
						if (isAllow) {
							mViewpager.setCurrentItem(2);
							isAllow = false;
						} else {
							Toast.makeText(mActivity, "暂无权限查看", Toast.LENGTH_SHORT).show();
						}
						break;
					case R.id.rb_statistic_sales:
						if(menuBeans == null) {
							return;
						}
						// Page 0 needs an entry "operative/travelling"; a cached list holding only
						// "operative/sales" allows the sales page but refuses this one with a
						// toast.
						for (int i = 0; i < menuBeans.size(); i++) {
							String menuUrl = menuBeans.get(i).getMenuUrl();
							if (!TextUtils.isEmpty(menuUrl) && menuUrl.equals("operative/travelling")) {
								isAllow = true;
							}
						}
						if (isAllow) {
							mViewpager.setCurrentItem(0);
							isAllow = false;
						} else {
							Toast.makeText(mActivity, "暂无权限查看", Toast.LENGTH_SHORT).show();
						}
						break;
					default:
						break;
				}
			}
		});

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Checking a button here runs the gated radio listener, so swiping onto a page triggers
		// the same permission check as tapping.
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
			default:
				break;
		}

	}


	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void getListData() {
		// The "list" entry comes back through this Handler, so menuBeans is filled later, when the
		// message is handled; a null payload leaves the list as it was.
		CacheHelper.init(mActivity).getJson("list", new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String responseInfo = (String) msg.obj;
				if (responseInfo != null) {
					Gson gson = new Gson();
					// The TypeToken keeps the element type, so Gson builds MenuListBean objects
					// rather than generic maps.
					menuBeans = gson.fromJson(
							responseInfo,
							new TypeToken<ArrayList<MenuListBean>>() {
							}.getType());
				}
			}
		});
	}
}
