/*
 * Station detail screen with three tabs held in a CustomViewpager. A RadioGroup of buttons jumps
 * to the pages, and page changes mark the matching button as selected. The MyStation passed in the
 * "StationInfo" extra sets the title and is given to each of the three fragments. Binding must run
 * before initView, and initView must build the pager before addListener wires the buttons to it.
 */
package fensaro.xqsmanager.home;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import fensaro.xqsmanager.ActivityEx;
import fensaro.xqsmanager.ExitApplication;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.base.BaseFragmentAdapter;
import fensaro.xqsmanager.base.MyStation;
import fensaro.xqsmanager.util.LogUtil;
import fensaro.xqsmanager.view.CustomViewpager;

import java.util.ArrayList;

/**
 * 车站详細信息
 * Station detail screen with three tabs: station info, cars in the station, and entry history.
 */
public class StationDetail extends ActivityEx implements View.OnClickListener, ViewPager.OnPageChangeListener {
    @BindView(id = R.id.btn_return)
    private ImageView btn_return;
    @BindView(id=R.id.tv_title)
    private TextView tv_title;
    @BindView(id = R.id.viewpager_footfall)
    private CustomViewpager mViewpager;
    @BindView(id = R.id.rg_statistic)
    private RadioGroup rg;
    /**
     * The radio IDs come from a shared statistics layout, so their names differ from their roles
     * here. origin is history (page 2), channel is cars (page 1), sales is info (page 0), and
     * golden is hidden.
     */
    @BindView(id = R.id.rb_statistic_origin)
    private RadioButton rb_StationHis;
    @BindView(id = R.id.rb_statistic_golden)
    private RadioButton rb_Unused;
    @BindView(id = R.id.rb_statistic_channel)
    private RadioButton rb_StationCar;
    @BindView(id = R.id.rb_statistic_sales)
    private RadioButton rb_StationInfo;

    private ArrayList<Fragment> fragments;
    private F_StationInfo fStationInfo;
    private F_StationCar fStationCar;
    private F_StationHis  fStationHis;
    private Activity act;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_station_detail);
        act=this;
        ExitApplication.getInstance().addActivity(this);
        AnnotateUtil.initBindView(this);
        initView();
        addListener();
    }

    private void initView() {
        rg.setBackgroundColor(Color.parseColor("#f9f9f9"));
        // Changes the existing params in place and sets them back, so the group gets a 42 dp
        // height while keeping its other layout settings.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rg.getLayoutParams();
        params.height = dip2px(42);
        rg.setLayoutParams(params);

        // The extra is required: if it is missing, station is null and the toString call below
        // fails.
        MyStation station=(MyStation) getIntent().getSerializableExtra("StationInfo");
        LogUtil.e("车站内容"+station.toString());
        tv_title.setText(station.getName());
        btn_return.setOnClickListener(this);
        rb_StationInfo.setText("车站信息");
        rb_StationCar.setText("站内车辆");
        rb_StationHis.setText("进站历史");
        rb_Unused.setVisibility(View.GONE);
        // The list order gives the page index, 0 info, 1 cars, 2 history, which the radio switch
        // and the page callbacks depend on.
        fragments = new ArrayList<Fragment>();
        fStationInfo = new F_StationInfo(station);
        fStationCar = new F_StationCar(station);
        fStationHis=new F_StationHis(station);
        fragments.add(fStationInfo);
        fragments.add(fStationCar);
        fragments.add(fStationHis);

        mViewpager.setOnPageChangeListener(this);
        mViewpager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), fragments));
        // A limit of 2 with three pages keeps every fragment alive, so switching tabs does not
        // rebuild them.
        mViewpager.setOffscreenPageLimit(2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
        }
    }

    private void addListener() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Selects a page from the checked radio ID. The hidden golden button has no case.
                switch (checkedId) {
                    case R.id.rb_statistic_sales:
                        mViewpager.setCurrentItem(0);
                        break;
                    case R.id.rb_statistic_channel:
                        mViewpager.setCurrentItem(1);
                        break;
                    case R.id.rb_statistic_origin:
                        mViewpager.setCurrentItem(2);
                    break;
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Called again and again during a drag with the left-hand page's index, so the selected
        // button follows the scroll before the page settles.
        switch (position) {
            case 0:
                rb_StationInfo.setSelected(true);
                break;
            case 1:
                rb_StationCar.setSelected(true);
                break;
            case 2:
                rb_StationHis.setSelected(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Sets only the selected state. The group's checked button is not changed here, so the
        // check listener does not fire from swipes.
        switch (position) {
            case 0:
                rb_StationInfo.setSelected(true);
                break;
            case 1:
                rb_StationCar.setSelected(true);
                break;
            case 2:
                rb_StationHis.setSelected(true);
                break;
        }
    }

    /**
     * Rounds to the nearest pixel. For example, 42 dp at density 2.75 gives 115.5 + 0.5 = 116.0,
     * which becomes 116 px.
     */
    public int dip2px(float dpValue) { // dp=dip
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
