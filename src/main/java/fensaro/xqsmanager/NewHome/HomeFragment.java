/*
 * Builds the operations overview screen with four paged sections under a tab strip. onCreateView
 * inflates the layout and lets ButterKnife fill the view fields. initView then sets the title,
 * hides the return button and gives the ViewPager its four child fragments. initMagicIndicator
 * then builds one icon-and-title tab per entry of the homeFragments string array and binds the
 * strip to the pager, so a tab click and a swipe select the same index.
 */
package fensaro.xqsmanager.NewHome;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import fensaro.xqsmanager.BaseFragment;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.ViewHelper.ViewPagerHelper;
import fensaro.xqsmanager.base.BaseFragmentAdapter;
import fensaro.xqsmanager.util.DisplayUtils;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.TriangularPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 描    述：首页Fragment
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @InjectView(R.id.viewPager)
    ViewPager viewPager;
    @InjectView(R.id.tv_title)
    TextView title;
    @InjectView(R.id.btn_return)
    ImageView close;

    /**
     * Null until initMagicIndicator loads it, which is why getCount checks for null and returns 0.
     */
    private String[] tabs;
    private ArrayList<Fragment> fragments;
    /**
     * Index i here is the icon for tab i and page i; getTitleView reads it with no bounds check.
     */
    private int[] tabIcons = new int[]{
            R.drawable.home_tourist, R.drawable.home_ticket, R.drawable.home_business, R.drawable.home_car
    };
    private Activity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        // With a null parent the root view's layout_ attributes from the XML get no LayoutParams,
        // which is one reason the indicator's height is set in code.
        View view = inflater.inflate(R.layout.fragment_newhome, null);
        // Must run before initView and initMagicIndicator, since both use the injected fields and
        // would hit null otherwise.
        ButterKnife.inject(this, view);
        initView();
        initMagicIndicator();
        return view;
    }

    /**
     * 初始化View
     */
    private void initView() {
        title.setText("运营概览");
        close.setOnClickListener(this);
        // The click listener stays attached, but an INVISIBLE view gets no touches, so onClick is
        // not reached from this button.
        close.setVisibility(View.INVISIBLE);

        int dp60 = DisplayUtils.dp2px(mActivity, 60);
        // Full width and 60 dp tall, which gives room for the icon above each title.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp60);
        magicIndicator.setLayoutParams(params);

        // This order must match R.array.homeFragments and tabIcons. One index selects the page,
        // the title and the icon.
        fragments = new ArrayList<>();
        fragments.add(new PassengerFragment());
        fragments.add(new TicketSellFragment());
        fragments.add(new JacenTownFragment());
        fragments.add(new VehicleFlowrateFragment());

        // The child fragment manager nests the four pages inside this fragment.
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    /**
     * 初始化magicIndicator
     */
    private void initMagicIndicator() {
        // getCount follows this array. tabIcons has only four entries, so more than four titles
        // makes tabIcons[index] throw.
        tabs = getResources().getStringArray(R.array.homeFragments);
        magicIndicator.setBackgroundColor(Color.parseColor("#00a1f2"));
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setScrollPivotX(0.15f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs == null ? 0 : tabs.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(tabs[index]);
                int width = DisplayUtils.getScreenWidthPixels(mActivity);
                Log.e("test", "width=" + width);
                // Integer quarter of the screen width, so four tabs fill one row. For example,
                // 1080 px gives 270, and 1081 px also gives 270 because the remainder is dropped.
                int titleWidth = width / 4;
                Log.e("test", "temp=" + titleWidth);
                simplePagerTitleView.setWidth(titleWidth);
                simplePagerTitleView.setNormalColor(Color.parseColor("#ffffff"));
                // Normal and selected colours are both white, so the title text does not mark the
                // selected tab; the triangle indicator does.
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                Drawable drawable = getResources().getDrawable(tabIcons[index]);
                int height = drawable.getMinimumHeight();
                // setCompoundDrawables draws a drawable only with bounds set, so the bounds take
                // the icon's minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        height);
                Log.e("test", "iconHeight=" + height);
                simplePagerTitleView.setCompoundDrawables(null, drawable, null, null);
                simplePagerTitleView.setCompoundDrawablePadding(0);
                simplePagerTitleView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                // The final index is captured per tab, so each click selects the page with the
                // same index.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                TriangularPagerIndicator indicator = new TriangularPagerIndicator(context);
                indicator.setLineColor(Color.parseColor("#ffffff"));
                return indicator;
            }
        });

        // The navigator with its adapter is set first, then the strip is bound to the pager that
        // initView has already given an adapter.
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void onClick(View v) {
        // btn_return is the only id handled; other clicks are ignored.
        if (v.getId() == R.id.btn_return) {
            mActivity.finish();
        }
    }
}
