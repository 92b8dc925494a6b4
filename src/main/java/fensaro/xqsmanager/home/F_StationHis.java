/*
 * Loads today's in-station history for one station and shows it in a list. initView wires up the
 * shared f_station_car layout and calls getStationPoint, which issues a Volley GET with the
 * station name and parses the JSON with Gson into InStationInfo. The outcome goes to the handler
 * field as a message code: 0 carries the record list to Ada_F_station_carHistory, 1 means an empty
 * result, 2 a network error and 3 a null parse result. Codes 1 to 3 hide the list and show a text
 * instead. Refresh is disabled, and onRefresh only ends the animation after two seconds.
 */
package fensaro.xqsmanager.home;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import fensaro.xqsmanager.BaseFragment;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.base.MyStation;
import fensaro.xqsmanager.bean.InStationInfo;
import fensaro.xqsmanager.model.RequestManager;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.view.RefreshableView;

import java.util.List;

import org.json.JSONObject;

/*
 * 今日进站历史记录
 */
public class F_StationHis extends BaseFragment implements RefreshableView.RefreshListener {
    private Activity act;
    private View view;
    private ListView lv_bus;
    private TextView tv_empty;
    private TextView ShowCarCount;
    private RefreshableView mRefreshableView;
    // 返回值
    private List<InStationInfo.TodayInStationInfo> stationInfoResult;
    private MyStation info;

    public F_StationHis() {
    }

    public F_StationHis(MyStation info) {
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
        // Reuses the in-station car layout; initView replaces its heading with the history title.
        view = View.inflate(act, R.layout.f_station_car, null);
        initView();
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return view;
    }

    /**
     * Taken from RequestManager in initView before getStationPoint adds the request.
     */
    private RequestQueue mQueue;

    private void initView() {
        mQueue = RequestManager.getRequestQueue();
        lv_bus = view.findViewById(R.id.ShowCarList);
        tv_empty = view.findViewById(R.id.tvEmpty);
        ShowCarCount = view.findViewById(R.id.ShowCarCount);
        ShowCarCount.setText("今日进站历史记录");
        mRefreshableView = view.findViewById(R.id.Refresh);
        mRefreshableView.setRefreshListener(this);
        mRefreshableView.setRefreshEnabled(false);
        getStationPoint();

    }

    /**
     * 获取进站历史记录数据
     */
    private void getStationPoint() {
        // run() is called immediately, so the request is built and queued on the calling thread;
        // Volley performs the network work.
        new Runnable() {
            @Override
            public void run() {

                String  url = Constants.SERVER_PATH + "/CarDispatchConfig.svc/rest/GetAllTodayInStationInfo?stationName=";
                // Only the station name is URL-encoded and appended as the stationName parameter.
                url += Uri.encode(info.getName(), "utf-8");
                Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String jso = response.toString();
                        Gson gson = new Gson();
                        // Gson maps the response onto InStationInfo. A null result becomes code 3,
                        // and a missing or empty list becomes code 1.
                        InStationInfo stationInfo = gson.fromJson(jso, InStationInfo.class);
                        if (stationInfo != null) {
                            stationInfoResult = stationInfo.getGetAllTodayInStationInfoResult();
                            if (stationInfoResult != null && stationInfoResult.size() > 0) {
                                // The list travels in msg.obj, so the view updates happen in
                                // handleMessage on the handler's thread.
                                Message msg = handler.obtainMessage(0, stationInfoResult);
                                handler.sendMessage(msg);
                            } else {
                                handler.sendEmptyMessage(1);
                            }
                        } else {
                            handler.sendEmptyMessage(3);
                        }
                    }
                };
                Response.ErrorListener errorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley failure, such as a timeout or an HTTP error status, becomes
                        // code 2.
                        handler.sendEmptyMessage(2);
                    }
                };
                // 参数分别为：请求方法、请求URL、请求体、请求成功及失败的回调函数
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener);
                mQueue.add(jsonObjectRequest);
            }
        }.run();

    }

    /**
     * Initialized when the fragment is constructed and bound to that thread's looper, so it exists
     * before initView starts the request.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes other than 0 to 3 are ignored.
            switch (msg.what) {
                case 0:
                    stationInfoResult = (List<InStationInfo.TodayInStationInfo>) msg.obj;
                    tv_empty.setVisibility(View.GONE);
                    lv_bus.setVisibility(View.VISIBLE);
                    // Each successful load sets a new adapter, replacing any earlier list.
                    lv_bus.setAdapter(new Ada_F_station_carHistory(stationInfoResult, act));
                    break;
                case 1:
                    tv_empty.setVisibility(View.VISIBLE);
                    tv_empty.setText("暂无数据");
                    lv_bus.setVisibility(View.GONE);
                    break;
                case 2:
                    tv_empty.setVisibility(View.VISIBLE);
                    tv_empty.setText("网络错误");
                    lv_bus.setVisibility(View.GONE);
                    break;
                case 3:
                    tv_empty.setVisibility(View.VISIBLE);
                    tv_empty.setText("加载失败");
                    lv_bus.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onRefresh(RefreshableView view) {
        // Nothing is reloaded; the refresh state ends 2000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshableView.finishRefresh();
            }
        }, 2000);
    }
}
