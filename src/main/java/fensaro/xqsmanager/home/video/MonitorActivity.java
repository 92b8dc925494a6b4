/*
 * Loads the video server settings, logs in to the VMS SDK with them and fills a pull-to-refresh
 * list with the resources that come back. onCreate starts a worker thread that fetches or reuses
 * the shared configuration and posts the outcome to MsgHandler. On success the handler sets the
 * server address and starts a login thread. A successful login then starts the resource request
 * through ResourceControl. ResourceControl results arrive through onMsg and are re-posted to the
 * same handler, so view updates run on the main thread. A NEXT_ACTIVITY message carrying a
 * RegionInfo opens VideoListsActivity for that region.
 */
package fensaro.xqsmanager.home.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.vmsnetsdk.RegionInfo;
import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;

import fensaro.xqsmanager.ActivityEx;
import fensaro.xqsmanager.ExitApplication;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.bean.GetConfigResultData;
import fensaro.xqsmanager.bean.UserInfoManager;
import fensaro.xqsmanager.data.DataManager;
import fensaro.xqsmanager.data.StatusManager;
import fensaro.xqsmanager.home.callbacks.MsgCallback;
import fensaro.xqsmanager.home.callbacks.MsgIds;
import fensaro.xqsmanager.home.resource.ResourceControl;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.util.ProgressDlgUtil;
import fensaro.xqsmanager.view.PullRefreshListView;

import java.util.List;

public class MonitorActivity extends ActivityEx implements View.OnClickListener, MsgCallback{

    @BindView(id  = R.id.tv_empty)
    private TextView tv_empty;

    @BindView(id  = R.id.lv_state)
    private PullRefreshListView prfListView;

    @BindView(id  = R.id.tv_title)
    private TextView tv_title;

    @BindView(id  = R.id.btn_return)
    private ImageView btn_return;

    /**
     * Set by getConfigData on the worker thread before it posts its result; the handler reads it
     * only after MSG_ConfigData_SUCCEED arrives.
     */
    public GetConfigResultData getConfigResultData;

    private Activity mActivity;

    private ResourceControl rc;

    /**
     * These local codes share one switch with the Constants.Login and MsgIds codes, so their
     * values must differ from all of those.
     */
    private final int MSG_ConfigData_SUCCEED = 1001;

    private final int MSG_ConfigData_FAIL = 2002;

    private final int GetVideoUserName_Success = 21;

    private final int GetVideoUserName_Fail = 22;

    private ResourceListAdapter mAdapter;

    /**
     * VMSNetSDK.login fills this object in place; after a successful login it is stored in
     * TempData as the login data.
     */
    private ServInfo servInfo;

    /**
     * Created as the activity is constructed, so it uses the main thread's Looper; every worker
     * thread in this class reports back through it.
     */
    private MsgHandler handler=new MsgHandler();

    /**
     * reqResList resets this to TYPE_UNKNOWN each time, so every request from this screen is sent
     * with the unknown type.
     */
    private int pResType = Constants.Resource.TYPE_UNKNOWN;

    private int pRegionId;

    private int pCtrlUnitId;



    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_statement);
        ExitApplication.getInstance().addActivity(this);
        // Runs after setContentView and before initView, which dereferences the bound views.
        AnnotateUtil.initBindView(this);
        mActivity=this;
        servInfo = new ServInfo();
        initView();
        // The video server's address and account (server_user_password) come from the server's
        // configuration: the handler sets the SDK address from them before the login thread starts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getConfigData();
            }
        }).start();
    }



    @SuppressWarnings("deprecation")
	private void initView() {
        // A missing "title" extra gives null here.
        String title=getIntent().getStringExtra("title");
        btn_return.setOnClickListener(this);
        tv_title.setText(title);
        prfListView.setDividerHeight(10);
        // The adapter receives the same handler that processes NEXT_ACTIVITY and the result codes.
        mAdapter = new ResourceListAdapter(mActivity,0,handler);
        prfListView.setAdapter(mAdapter);
    }


    /**
     * Runs on the worker thread from onCreate and blocks it. A config status of 1 means a request
     * is in flight and 2 means success. A new request is sent only when neither holds. If another
     * caller already started one, this thread waits for it, and if one already succeeded the
     * cached data is reused. Any final status other than 2, or a null result object, is posted as
     * MSG_ConfigData_FAIL.
     */
    private void getConfigData() {
         if(StatusManager.getConfig_status()!=1&&StatusManager.getConfig_status()!=2){//调用配置信息接口
             StatusManager.setConfig_status(1);
            UserInfoManager.getInstance().GetConfigInfo(DataManager.init().createConfigInfoSuccessListener(),
                    DataManager.init().createConfigInfoErrorListener(),"CmsAllKey");
          }
        // 等待请求结束
        while (1 == StatusManager
                .getConfig_status()) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // 判断提交结果返回的状态
        if (2 == StatusManager.getConfig_status()) {
            // 如果成功返回获取配置信息请求
            getConfigResultData = DataManager.init().getGetConfigResultData();
            // A null cached result counts as failure even when the status reports success.
            if (DataManager.init().getGetConfigResultData() != null) {
                Message msg = new Message();
                msg.what = MSG_ConfigData_SUCCEED;// 成功
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = MSG_ConfigData_FAIL;// 失败
                handler.sendMessage(msg);
            }
        } else {
            Message msg = new Message();
            msg.what = MSG_ConfigData_FAIL;// 失败
            handler.sendMessage(msg);
        }
    }

    private void onGetResListFailed() {
        Toast.makeText(mActivity, "获取数据失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * A null or empty list leaves the adapter's current rows and only shows a toast.
     */
    private void refreshSubResList(List<Object> listData) {
        if (listData == null || listData.isEmpty()) {
            Toast.makeText(mActivity, "暂时没有数据", Toast.LENGTH_SHORT).show();
            return;
        }
         mAdapter.setData(listData);
    }


    private void refreshResList(List<Object> listData) {
        if (listData == null || listData.isEmpty()) {
                Toast.makeText(mActivity, "暂时没有数据", Toast.LENGTH_SHORT).show();
            return;
        }
        mAdapter.setData(listData);
    }

    /**
     * Each call builds a new ResourceControl with this activity as its callback, so replies come
     * back through onMsg; the request itself runs on a worker thread.
     */
    private void reqResList() {
        rc = new ResourceControl();
        rc.setCallback(this);
        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {
                pResType=Constants.Resource.TYPE_UNKNOWN;
                int id=pCtrlUnitId;
                rc.reqResList(pResType, id);
            }
        });
        thread.start();
    }

    private void initData(final String configValue) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // A null Wi-Fi MAC is sent to login as an empty string.
                String mac = MonitorActivity.this.getMac();
                String[]values =configValue.split("_");
                String server=values[0];
                String user=values[1];
                String password=values[2];
                // servInfo holds the server's login data only when this returns true.
                if(VMSNetSDK.getInstance().login("http://"+server, user, password, mac, servInfo)){
                    TempData.getInstance().setLoginData(servInfo);
                    handler.sendEmptyMessage(Constants.Login.LOGIN_SUCCESS);
                }else{
                    handler.sendEmptyMessage(Constants.Login.LOGIN_FAILED);
                }
            }
        });
        thread.start();
    }

    /**
     * Reads the MAC of the current Wi-Fi connection and returns an empty string when Android
     * reports none.
     */
    protected String getMac() {
        WifiManager wm = (WifiManager) mActivity.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        String macStr = info.getMacAddress();
        if (macStr != null) {
            return macStr;
        } else {
            return "";
        }
    }


    @Override
    public void onMsg(int type, Object data) {
        Message msg = new Message();
        msg.what = type;
        msg.obj = data;
        handler.sendMessage(msg);
    }

    private class MsgHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ConfigData_SUCCEED: // 成功返回
                    // A successful response with no config result shows the empty view and stops
                    // here, so no login is attempted.
                    if (getConfigResultData.getGetConfigResult() == null) {
                        tv_empty.setVisibility(View.VISIBLE);
                        tv_empty.setText("暂时没有数据");
                        return;
                    }
                    String configValue = getConfigResultData.getGetConfigResult()
                            .getConfigValue();
                    String[]values =configValue.split("_");
                    String server=values[0];
                    Config.getIns().setServerAddr("http://"+server);
                    initData(configValue);
                    break;
                // The resource request starts only after login succeeds.
                case Constants.Login.LOGIN_SUCCESS:
                    // 登录成功
                    tv_empty.setVisibility(View.GONE);
                    reqResList();
                    break;
                case MSG_ConfigData_FAIL:// 获取配置信息失败
                    ProgressDlgUtil.stopProgressDlg();
                    Toast.makeText(mActivity, "获取配置信息失败", Toast.LENGTH_SHORT).show();
                    tv_empty.setVisibility(View.VISIBLE);
                    tv_empty.setText("获取配置信息失败");
                    break;
                case MsgIds.GET_C_F_NONE_SUC:
                    tv_empty.setVisibility(View.GONE);
                    ProgressDlgUtil.stopProgressDlg();
                    refreshResList((List<Object>) msg.obj);
                    break;
                // Only this failure path also shows tv_empty; the grouped failures below just stop
                // the dialog and toast.
                case MsgIds.GET_C_F_NONE_FAIL:
                    tv_empty.setVisibility(View.VISIBLE);
                    ProgressDlgUtil.stopProgressDlg();
                    onGetResListFailed();
                    break;
                case MsgIds.GET_CU_F_CU_FAIL:
                case MsgIds.GET_R_F_C_FAIL:
                case MsgIds.GET_SUB_F_C_FAIL:
                case MsgIds.GET_R_F_R_FAIL:
                case MsgIds.GET_C_F_R_FAIL:
                case MsgIds.GET_SUB_F_R_FAILED:
                    ProgressDlgUtil.stopProgressDlg();
                    //获取资源目录失败
                    onGetResListFailed();
                    break;
                // The empty view is shown again, keeping whatever text it last had.
                case Constants.Login.LOGIN_FAILED:
                    // 登录失败
                    ProgressDlgUtil.stopProgressDlg();
                    tv_empty.setVisibility(View.VISIBLE);
                    break;
                case MsgIds.GET_SUB_F_C_SUC:
                case MsgIds.GET_SUB_F_R_SUC:
                    ProgressDlgUtil.stopProgressDlg();
                    //刷新摄像机信息列表
                    refreshSubResList((List<Object>) msg.obj);
                    break;
                case Constants.NEXT_ACTIVITY:
                    //进入监控点列表
                    ProgressDlgUtil.stopProgressDlg();
                    // msg.obj must be a RegionInfo here; its ID and name become the REGION_ID and
                    // title extras that VideoListsActivity reads.
                    RegionInfo regionInfo = (RegionInfo) msg.obj;
                    Intent intent = new Intent(mActivity, VideoListsActivity.class);
                    intent.putExtra(Constants.IntentKey.REGION_ID, regionInfo.getRegionID());
                    intent.putExtra("title",regionInfo.getName());
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // btn_return is the only view given this listener, so any click closes the screen.
        finish();
    }
}
