/*
 * Shows the resources under the control unit or region named in the launching Intent. onCreate
 * reads which parent was passed, shows a progress dialog and starts a worker thread that asks
 * ResourceControl for that parent's resources. ResourceControl replies through onMsg, which
 * re-posts each result to MsgHandler on the main thread. Success codes fill the adapter and
 * failure codes show a toast, and both close the dialog. Pressing back while the dialog is up
 * closes it and finishes the activity.
 */
package fensaro.xqsmanager.home.video;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hikvision.vmsnetsdk.ServInfo;

import fensaro.xqsmanager.ActivityEx;
import fensaro.xqsmanager.ExitApplication;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.home.callbacks.MsgCallback;
import fensaro.xqsmanager.home.callbacks.MsgIds;
import fensaro.xqsmanager.home.resource.ResourceControl;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.view.PullRefreshListView;

import java.util.List;

public class VideoListsActivity extends ActivityEx implements View.OnClickListener, MsgCallback {

    @BindView(id  = R.id.lv)
    private PullRefreshListView lv;

    @BindView(id  = R.id.tv_title)
    private TextView tv_title;

    @BindView(id  = R.id.btn_return)
    private ImageView btn_return;

    ResourceListAdapter resourceListAdapter;

    private ResourceControl rc;

    /**
     * initData sets only the ID that matches pResType; the other keeps its default 0.
     */
    private int pRegionId,pCtrlUnitId;

    private ServInfo servInfo;

    private MsgHandler handler=new MsgHandler();

    private int pResType = Constants.Resource.TYPE_UNKNOWN;

    private String servAddr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);
        ExitApplication.getInstance().addActivity(this);
        AnnotateUtil.initBindView(this);
        initView();
        servInfo = new ServInfo();
        // The dialog stays up until MsgHandler receives one of the codes it handles; any other
        // code leaves it showing.
        showProgressDialog("加载数据中");
        // initData must run before reqResList, because the request thread reads pResType and the
        // IDs that initData sets.
        initData();
        reqResList();
        // Back on the dialog closes it and finishes the activity; returning false leaves the key
        // event unconsumed.
        mProDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode==KeyEvent.KEYCODE_BACK) {
                    VideoListsActivity.this.closeProgressDialog();
                    VideoListsActivity.this.finish();
                }
                return false;
            }
        });



    }

    private void initView() {
        String title=getIntent().getStringExtra("title");
        btn_return.setOnClickListener(this);
        tv_title.setText(title);
        // Any message the adapter posts with a code not listed in MsgHandler falls to the default
        // branch and is ignored.
        resourceListAdapter=new ResourceListAdapter(this,1,handler);
        lv.setAdapter(resourceListAdapter);
    }


    private final class MsgHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // These three codes carry a result list in msg.obj.
                case MsgIds.GET_C_F_NONE_SUC:
                case MsgIds.GET_SUB_F_C_SUC:
                case MsgIds.GET_SUB_F_R_SUC:
                    closeProgressDialog();
                    refreshResList((List<Object>) msg.obj);
                    break;
                // All failure codes are handled alike: the dialog closes, a toast is shown and the
                // current list contents stay.
                case MsgIds.GET_C_F_NONE_FAIL:
                case MsgIds.GET_CU_F_CU_FAIL:
                case MsgIds.GET_R_F_C_FAIL:
                case MsgIds.GET_SUB_F_C_FAIL:
                case MsgIds.GET_R_F_R_FAIL:
                case MsgIds.GET_C_F_R_FAIL:
                case MsgIds.GET_SUB_F_R_FAILED:
                    closeProgressDialog();
                    onGetResListFailed();
                    //获取资源目录失败
                    break;
                default:
                    break;
            }
        }
    }

    private void refreshResList(List<Object> listData) {
        // A null or empty result keeps the list as it is and only shows a toast.
        if (listData == null || listData.isEmpty()) {
            this.showToast("暂时没有数据");
            return;
        }
        resourceListAdapter.setData(listData);
    }

    private void onGetResListFailed() {
        showToast("获取数据失败");
    }


    private void reqResList() {
        rc = new ResourceControl();
        rc.setCallback(this);
        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {
                // For example, opened from MonitorActivity with a region ID of 5, the request is
                // TYPE_REGION with id 5; with neither extra it is TYPE_UNKNOWN with id 0.
                int id=0;
                if(Constants.Resource.TYPE_CTRL_UNIT==pResType){
                    id=pCtrlUnitId;
                }else if(Constants.Resource.TYPE_REGION==pResType){
                    id=pRegionId;
                }
                rc.reqResList(pResType, id);
            }
        });
        thread.start();
    }

    private void initData() {
        Intent intent = this.getIntent();
        // The control unit ID wins when both extras are present. An extra that holds no int gives
        // 0 from getIntExtra.
        if (intent.hasExtra(Constants.IntentKey.CONTROL_UNIT_ID)) {
            pResType = Constants.Resource.TYPE_CTRL_UNIT;
            pCtrlUnitId = intent.getIntExtra(Constants.IntentKey.CONTROL_UNIT_ID, 0);
        } else if (intent.hasExtra(Constants.IntentKey.REGION_ID)) {
            pResType = Constants.Resource.TYPE_REGION;
            pRegionId = intent.getIntExtra(Constants.IntentKey.REGION_ID, 0);
        } else {
            pResType = Constants.Resource.TYPE_UNKNOWN;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK) {
            // Back also asks for garbage collection before the default back handling runs.
            System.gc();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMsg(int type, Object data) {
        Message msg = new Message();
        msg.what = type;
        msg.obj = data;
        handler.sendMessage(msg);
    }
}
