/*
 * Shows one station's next stop and departure time, then fills the rest of the screen from two GET
 * requests that both send the station phone: one for the LED text and one for the arriving car.
 * Each Volley callback parses its JSON with Gson and hands the result, or the error text, to the
 * shared handler as a Message whose code picks how the view is updated. The station must be in the
 * fragment arguments before onCreateView runs, because the view setup and both request URLs read
 * it.
 */
package fensaro.xqsmanager.home;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import fensaro.xqsmanager.BaseFragment;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.base.FindCarInfoByPhoneResult;
import fensaro.xqsmanager.base.FindCarInfoByPhoneResultBean;
import fensaro.xqsmanager.base.GetCarLedContentByGpsNoResult;
import fensaro.xqsmanager.base.GetCarLedContentByGpsNoResultBean;
import fensaro.xqsmanager.base.MyStation;
import fensaro.xqsmanager.model.RequestManager;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 车站界面对应Fragment
 *
 */
public class F_StationInfo extends BaseFragment {
    /**
     * Set in onAttach; the handler uses it as the context for toasts and for the list adapter.
     */
    private Activity act;
    private Ada_f_StationInfo adapter;
    private MyStation info;

    /*=====================================接口实例化======================================*/
    private RequestQueue MyQueue;
    /*=======================================控件初始化========================================*/
    private TextView NextStation, NextTime, LEDContent;
    private ListView showList;
	/**
	 * Message codes shared by the request callbacks and the handler; each success code has a
	 * matching failure code that carries the Volley error text.
	 */
	private final int getCarInfoOK = 1;
	private final int getCarInfoFail = 2;
	private final int getLEDContentOK = 3;
	private final int getLEDContentFail = 4;
    /**
     * Built without a Looper argument, so it delivers on the looper of the thread that constructs
     * the fragment, which is where the views may be updated.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
            switch (msg.what) {
            case getCarInfoOK:
	            FindCarInfoByPhoneResult carInfo = (FindCarInfoByPhoneResult) msg.obj;
                List<FindCarInfoByPhoneResult> carInfoList = new ArrayList<>();
                // A result whose point name is empty gives an empty list, so the list shows no
                // rows rather than a blank entry.
                if (!carInfo.getPointName().equals(""))
                	carInfoList.add(carInfo);
                // A new adapter is built for every result and replaces whatever the list showed
                // before.
                adapter = new Ada_f_StationInfo(carInfoList, act);
                showList.setAdapter(adapter);
                showList.setDivider(new ColorDrawable(
                        android.R.color.transparent));
                break;
            case getCarInfoFail:
            	String text = (String) msg.obj;
            	Toast.makeText(act, text, Toast.LENGTH_SHORT).show();
            	break;
            case getLEDContentOK:
                List<GetCarLedContentByGpsNoResult.LedDetailsBean> ledDetails = (List<GetCarLedContentByGpsNoResult.LedDetailsBean>) msg.obj;
                // Each LED entry is followed by a newline, so entries "A" and "B" become "A\nB\n";
                // an empty list clears the text.
                int count = ledDetails.size();
                StringBuffer LEDStrings = new StringBuffer();
                for (int i = 0; i < count; i++) {
                    LEDStrings.append(ledDetails.get(i).getContent() + "\n");
                }
                LEDContent.setText(LEDStrings.toString());
                break;
            case getLEDContentFail:
            	String errorText = (String) msg.obj;
            	Toast.makeText(act, errorText, Toast.LENGTH_SHORT).show();
            	break;
            default:
                break;
            }
        }
    };

    public F_StationInfo() {
    }

    public F_StationInfo(MyStation info) {
        this.info = info;
        // Kept in the arguments too, so a fragment the system recreates has its station again.
        Bundle args = new Bundle();
        args.putSerializable("info", info);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the field from the arguments, so a fragment made with the no-argument
        // constructor needs an "info" argument set before onCreate, or the station is lost.
        info = (MyStation) getArguments().getSerializable("info");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        act = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_station_info, null);
        AnnotateUtil.initBindView(this);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The queue is fetched first because both request methods add to it.
        MyQueue = RequestManager.getRequestQueue();

        NextStation = view.findViewById(R.id.NextStation);
        // Concatenating with "" turns a null name or time into the text "null" instead of
        // throwing.
        NextStation.setText("" + info.getNextStationName());
        NextTime = view.findViewById(R.id.NextTime);
        NextTime.setText("" + info.getDepartureTime());
        showList = view.findViewById(R.id.StationShowList);
        LEDContent = view.findViewById(R.id.LEDContent);

        // Both requests are only queued here; their responses can arrive in either order, and each
        // one updates only its own view.
        getLEDText();
        GetCarInfo();
    }

    private void GetCarInfo() {
        // run() is called directly, so the body executes on the calling thread and only builds and
        // queues the request; the network work happens inside Volley.
        new Runnable() {
            @Override
            public void run() {
            	String URL_ROOT = Constants.SERVER_PATH + "/CarDispatchConfig.svc/rest/";
                String URL_FIND_CAR_INFO = URL_ROOT + "FindCarInfoByPhone";//车站信息
                Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                    	Gson gson = new Gson();
                		FindCarInfoByPhoneResultBean carInfoBean = gson.fromJson(response.toString(), FindCarInfoByPhoneResultBean.class);
                		// The car data sits inside a wrapper object; only the inner result is
                		// passed on.
                		FindCarInfoByPhoneResult carInfo = carInfoBean.getFindCarInfoByPhoneResult();
                		Message msg = handler.obtainMessage(getCarInfoOK, carInfo);
                		handler.sendMessage(msg);
                    }
                };

                Response.ErrorListener errorListener = new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    	// The error text goes to the handler for a toast, and the same text is
                    	// logged.
                    	Message msg = handler.obtainMessage(getCarInfoFail, error.toString());
                		handler.sendMessage(msg);
                    	LogUtil.e("获取车站即将到达车辆信息时失败" + error.toString());
                    }
                };
            	String path = URL_FIND_CAR_INFO + "?phone=" + info.getStationPhone();
                // With a null request body this Volley constructor sends a GET, so the phone
                // travels only in the query string.
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(path, null, listener,
                        errorListener);
                MyQueue.add(jsonObjectRequest);
            }
        }.run();
    }

    private void getLEDText() {
        new Runnable() {
            @Override
            public void run() {
                String URL_ROOT = Constants.SERVER_PATH + "/CarDispatchConfig.svc/rest/";
                String URL_LED_TEXT = URL_ROOT + "GetCarLedContentByGpsNo"; // LED内容

                Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                    	Gson gson = new Gson();
                		GetCarLedContentByGpsNoResultBean ledContentBean = gson.fromJson(response.toString(), GetCarLedContentByGpsNoResultBean.class);
                		// Only the LED detail list is passed on; the handler joins the entries'
                		// content.
                		List<GetCarLedContentByGpsNoResult.LedDetailsBean> ledDetails = ledContentBean.getGetCarLedContentByGpsNoResult().getLedDetails();
                		Message msg = handler.obtainMessage(getLEDContentOK, ledDetails);
						handler.sendMessage(msg);
                    }
                };

                Response.ErrorListener errorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    	Message msg = handler.obtainMessage(getLEDContentFail, error.toString());
                		handler.sendMessage(msg);
                        LogUtil.e("获取车站LED内容失败" + error.toString());
                    }
                };
                // The GpsNo parameter is filled with the station phone, the same value the car
                // request sends as phone.
                String path = URL_LED_TEXT + "?GpsNo=" + info.getStationPhone();
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(path, null, listener,
                        errorListener);
                MyQueue.add(jsonObjectRequest);
            }
        }.run();
    }

}
