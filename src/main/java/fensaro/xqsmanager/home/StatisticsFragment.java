/*
 * Reports menu fragment that lists the report titles from NewTitles, each with an icon, and starts
 * the report activity for the tapped row. The static getList rebuilds the list that both this
 * fragment's adapter and RunbusDisbritued's popup read. Each launch passes the row's title and a
 * fixed "index" extra, and uses REORDER_TO_FRONT.
 */
package fensaro.xqsmanager.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import fensaro.xqsmanager.BaseFragment;
import fensaro.xqsmanager.Chart.LookChartActivity;
import fensaro.xqsmanager.Chart.LookTouristFromWhereInfo;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.view.PullRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 所有报表统计
 */
public class StatisticsFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @BindView(id = R.id.lv_state)
    private PullRefreshListView prfListView;
    @BindView(id = R.id.btn_return)
    private ImageView btn_return;
    @BindView(id = R.id.tv_title)
    private TextView tv_title;
    /**
     * Longer title set, paired by order with the six images; getList reads only NewTitles.
     */
    public static String[] titles = {"客流量统计", "门票销售统计", "车流量统计", "车源地统计", "客源地统计", "观光车客流量统计"};
    private static int[] images = {R.drawable.report_icon01, R.drawable.report_icon02, R.drawable.report_icon03,
            R.drawable.report_icon04, R.drawable.report_icon05, R.drawable.icon_bus};
    /**
     * Shared static list that is replaced on every getList call, so every caller gets a newly
     * built list.
     */
    private static List<Map<String, Object>> list;
    /**
     * Titles actually shown. Entry i is paired with images[i], so only the first three icons are
     * used.
     */
    private static String[] NewTitles={"客流量统计","门票销售额统计","客源地统计"};
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statement, container, false);

        ViewGroup parent = (ViewGroup) view.getParent();
        if(null != parent) {
            parent.removeAllViewsInLayout();
        }

        AnnotateUtil.initBindView(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        btn_return.setVisibility(View.GONE);
        tv_title.setText(R.string.statement);
        // SimpleAdapter copies each map's "title" and "image" values into the item's text and
        // image views, in that order.
        SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(), getList(), R.layout.item_statistic, new String[]{
                "title", "image"}, new int[]{R.id.tv_statistic,
                R.id.iv_statistic});
        prfListView.setAdapter(simpleAdapter);
        prfListView.setPadding(20,0,20,0);
        prfListView.setOnItemClickListener(this);
    }
    /**
     * Builds one map per entry in NewTitles, giving a list of three.
     */
    public static List<Map<String, Object>> getList(){
        list= new ArrayList<Map<String, Object>>();
        for (int i = 0; i < NewTitles.length; i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("title", NewTitles[i]);
            item.put("image", images[i]);
            list.add(item);
        }
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Positions start at 1 for the first report row, so the title comes from getList at
        // position - 1. Positions not handled here return without starting anything.
        switch (position) {
            case 1:
                // 客流量统计
                intent.setClass(getActivity(), GuestActivity.class);
                // Builds a new list and takes the tapped row's title, so the next screen is headed
                // with the name the user tapped.
                intent.putExtra("title",""+getList().get(position - 1).get("title"));
                // The index extra is the menu position that the opened screen later hands back to
                // PopUtils.
                intent.putExtra("index", 0);
                break;
            case 2:
                // 门票销售统计
                intent.setClass(getActivity(), FootfallActivity.class);
                intent.putExtra("title",""+getList().get(position - 1).get("title"));
                intent.putExtra("index", 1);
                break;
            case 3:
                intent.setClass(getActivity(), LookTouristFromWhereInfo.class);
                intent.putExtra("title",""+getList().get(position - 1).get("title"));
                intent.putExtra("index", 2);
                break;
            case 4:
                // 车源地统计
                intent.setClass(getActivity(), LookChartActivity.class);
                intent.putExtra("title",""+getList().get(position - 1).get("title"));
                intent.putExtra("index", 3);
                break;
            case 5:
                intent.setClass(getActivity(), LookTouristFromWhereInfo.class);
                intent.putExtra("title",""+getList().get(position - 1).get("title"));
                intent.putExtra("index", 4);
                break;
            case 6:
                // 观光车客流量统计
                intent.setClass(getActivity(), RunbusDisbritued.class);
                intent.putExtra("title",""+getList().get(position - 1).get("title"));
                intent.putExtra("index", 5);
                break;

            default:
                return;
        }
        // Starts only after one case has set the target class and extras.
        startActivity(intent);
    }
}
