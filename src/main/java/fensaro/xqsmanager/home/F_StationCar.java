/*
 * Shows the cars currently in one station. It takes a MyStation, displays how many entries its car
 * list holds and lists them through Ada_F_station_car. Pull-to-refresh is switched off, and
 * onRefresh only ends the refresh animation after two seconds without reloading anything.
 */
package fensaro.xqsmanager.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import fensaro.xqsmanager.BaseFragment;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.base.MyStation;
import fensaro.xqsmanager.view.RefreshableView;

/*
 * 站内车辆列表
 */
public class F_StationCar extends BaseFragment implements RefreshableView.RefreshListener {

    /**
     * Set in onAttach and used as the context for inflating and for the adapter.
     */
    private Activity act;
    private View view;
    private ListView lv_bus;
    private TextView tv_empty;
    private TextView ShowCarCount;
    private RefreshableView mRefreshableView;

    private MyStation info;

    public F_StationCar() {
    }

    public F_StationCar(MyStation info) {
        this.info = info;
        // Kept in the arguments too, so a fragment the system recreates has its station again.
        Bundle args = new Bundle();
        args.putSerializable("info", info);
        setArguments(args);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        act = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, which the one-argument constructor ensures.
        info = (MyStation) getArguments().getSerializable("info");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(act).inflate(R.layout.f_station_car, null);
        lv_bus = view.findViewById(R.id.ShowCarList);
        tv_empty = view.findViewById(R.id.tvEmpty);
        ShowCarCount = view.findViewById(R.id.ShowCarCount);
        // Example: a car list of 7 entries shows "站内车辆数:7".
        ShowCarCount.setText("站内车辆数:" + info.getCarList().size());
        mRefreshableView = view.findViewById(R.id.Refresh);
        mRefreshableView.setRefreshListener(this);
        // Refresh gestures are disabled, so onRefresh is reached only if something else enables
        // them.
        mRefreshableView.setRefreshEnabled(false);
        initView();
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return view;
    }

    /**
     * 初始化listview
     */
    private void initView() {
        lv_bus.setAdapter(new Ada_F_station_car(info.getCarList(), act));
    }

    @Override
    public void onRefresh(RefreshableView view) {
        // Nothing is reloaded; the refresh state is cleared 2000 ms later on this thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshableView.finishRefresh();
            }
        }, 2000);
    }
}
