/*
 * Shows a live camera stream on a SurfaceView. On creation it reads the login session and selected
 * camera from TempData, then starts a background thread that fetches the camera's extended info
 * and device login. A second thread waits for that fetch, builds an RTSP URL and hands it, with
 * the credentials, to LiveControl. LiveControl reports status codes through onMessageCallback,
 * which forwards them as Message.arg1 to a handler that shows toasts, hides the progress bar, and
 * on a data error stops and closes the screen. Playback is stopped in onDestroy.
 */
package fensaro.xqsmanager.home.video;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;

import com.hik.mcrsdk.rtsp.LiveInfo;
import com.hik.mcrsdk.rtsp.RtspClient;
import com.hikvision.vmsnetsdk.CameraInfo;
import com.hikvision.vmsnetsdk.CameraInfoEx;
import com.hikvision.vmsnetsdk.RealPlayURL;
import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;
import com.hikvision.vmsnetsdk.netLayer.msp.deviceInfo.DeviceInfo;

import fensaro.xqsmanager.ActivityEx;
import fensaro.xqsmanager.ExitApplication;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.util.LogUtil;

/**
 * 视频流界面类
 *
 */
public class LiveActivity extends ActivityEx implements SurfaceHolder.Callback,LiveCallBack {

    private final String TAG = LiveActivity.class.getSimpleName();
    // 码流类型
    private int mStreamType = -1;
    private ServInfo mServInfo;
    private SurfaceView mSurfaceView;
    private ProgressBar mProgressBar;
    /**
     * Created during field initialisation, which runs on the UI thread for an activity, so
     * handleMessage runs there and may touch views even when status codes arrive from other
     * threads.
     */
    private Handler mMessageHandler = new MyHandler();// 消息处理类
    private LiveControl mLiveControl;// 控制播放请求
    private long mStreamRate = 0; // 流量统计，目前没有使用
    private String mDeviceID = "";// 设备编号
    private VMSNetSDK mVmsNetSDK = null; // 专门处理和服务器的请求
    private CameraInfoEx cameraInfoEx;// 电视墙或者监控点管理扩展信息
    private RealPlayURL mRealPlayURL;
    private String mToken = null;// 播放Token
    private CameraInfo cameraInfo;
    private DeviceInfo deviceInfo;
    private String mName;// 摄像机登录的用户名
    private String mPassword; // 摄像机登录的密码
    private boolean getCameraDetailInfoResult = false; // 请求信息结果
    private RtspClient mRtspHandle = null; // 流媒体接口类
    /**
     * The start thread joins this one before reading mName, mPassword and cameraInfoEx, so the
     * values this thread writes are complete and visible at that point.
     */
    private Thread mDetailThread; // 监控点详情请求，播放前须完成

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_live);

        // initData must run before initUI, because initUI starts playback, which joins
        // mDetailThread and uses mLiveControl and mRtspHandle.
        initData();
        initUI();
    }


    //初始化请求的数据
    private void initData() {
        mServInfo = TempData.getIns().getLoginData();
        mRealPlayURL = new RealPlayURL();
        mLiveControl = new LiveControl();
        mLiveControl.setLiveCallBack(this);
        // 当前的监控点信息，拿里面的ID可以重新请求监控点的扩展信息
        cameraInfo = TempData.getIns().getCameraInfo();
        cameraInfoEx = new CameraInfoEx();
        // Only the ID is set here; the SDK request in getCameraDetailInfo fills in the remaining
        // extended fields.
        cameraInfoEx.setId(cameraInfo.getId());
        mVmsNetSDK = VMSNetSDK.getInstance();
        if (mVmsNetSDK == null) {
            LogUtil.e("VmsNetSDK是空的");
            return;
        }
        //获取监控点，播放页面，监控点详情信息
        getCameraDetailInfo();
        mRtspHandle = RtspClient.getInstance();
    }

    //获取监控点，播放页面，监控点详情信息
    private void getCameraDetailInfo() {
        mDetailThread = new Thread(new Runnable() {
            @Override
            public void run() {

                // Fills cameraInfoEx in place, and its device ID then keys the device request
                // below; the returned flag is stored, but the thread continues either way.
                getCameraDetailInfoResult = mVmsNetSDK.getCameraInfoEx(Config.getIns().getServerAddr(), TempData.getIns().getLoginData().getSessionID(), cameraInfo.getId(), cameraInfoEx);
                // 获得监控点详细信息
                mDeviceID = cameraInfoEx.getDeviceId();
                deviceInfo = new DeviceInfo();
                // On success deviceInfo holds the camera login name and password later passed to
                // setLiveParams; on failure mName and mPassword stay null.
                if (mVmsNetSDK.getDeviceInfo(Config.getIns().getServerAddr(), TempData.getIns().getLoginData().getSessionID(), mDeviceID, deviceInfo)) {
                    // 获得摄像机登录名
                    if (deviceInfo != null) {
                        mName = deviceInfo.getLoginName();
                        // 获得摄像机登录密码
                        mPassword = deviceInfo.getLoginPsw();
                        LogUtil.e("获得监控点详情的名字"+mName);
                    }

                } else {
                    LogUtil.e("获得播放页面，监控点详情信息失败");
                }

            }
        });
        mDetailThread.start();
    }

    @Override
    public void onMessageCallback(int statusCode) {
        // May be called off the UI thread, so the code is queued to the handler instead of being
        // handled here.
        sendMessageCase(statusCode);
    }
    public long getStreamRate() {
        return mStreamRate;
    }

    private void sendMessageCase(int statusCode) {
        if (mMessageHandler != null) {
            // Takes a pooled Message; only arg1 is set, because MyHandler switches on it.
            Message msg = Message.obtain();
            msg.arg1 = statusCode;
            mMessageHandler.sendMessage(msg);
        }
    }

    private void initUI() {
        // 默认码流类型
        mStreamType = 0;
        mSurfaceView = findViewById(R.id.surfaceView);
        // The three surface callbacks below are empty, so playback start does not depend on
        // surface events.
        mSurfaceView.getHolder().addCallback(this);
        mProgressBar = findViewById(R.id.liveProgressBar);
        mProgressBar.setVisibility(View.INVISIBLE);
        startBtnOnClick();
    }

    // 播放开始按钮点击事件
    private void startBtnOnClick() {
        // Hidden again by MyHandler on code 10001, 10002 or 10006.
        mProgressBar.setVisibility(View.VISIBLE);
        new Thread() {
            public void run() {
                super.run();
                // 等待监控点详情（登录名、密码、设备信息）取回后再播放
                try {
                    // Blocks this worker thread rather than the UI thread until the details
                    // arrive; if it is interrupted, playback is never started.
                    mDetailThread.join();
                } catch (InterruptedException e) {
                    return;
                }
                // 设置播放URL、播放用户名、密码
                String strPlayUrl = getPlayUrl(mStreamType);
                mLiveControl.setLiveParams(strPlayUrl, mName,
                        mPassword);

                // 判断是否已经在播放状态（2），播放状态则先停止播放，然后重新播放
                if (2 == mLiveControl
                        .getLiveState()) {
                    mLiveControl.stop();
                }

                // 停止状态（0）时开始播放
                if (mLiveControl.getLiveState() == 0) {
                    mLiveControl.startLive(mSurfaceView);
                }
            }
        }.start();
    }

    // 获取播放URL
    private String getPlayUrl(int streamType) {
        Config.getIns().getServerAddr();
        // 获取播放token
        mToken = mVmsNetSDK.getPlayToken(mServInfo.getSessionID());
        LiveInfo liveInfo = new LiveInfo();
        liveInfo.setMagIp(mServInfo.getMagServer().getMagStreamSerAddr()); //流媒体服务器IP
        liveInfo.setMagPort(mServInfo.getMagServer().getMagStreamSerPort());//流媒体服务器端口
        liveInfo.setCameraIndexCode(cameraInfoEx.getId());//资源ID
        liveInfo.setToken(mToken);//取流Token
        liveInfo.setStreamType(streamType);// 码流类型
        liveInfo.setMcuNetID(mServInfo.getAppNetId());// 当前登录的Mcu网络分区
        liveInfo.setDeviceNetID(cameraInfoEx.getDeviceNetId());// 设备的网络分区
        liveInfo.setiPriority(mServInfo.getUserAuthority());//用户优先级
        liveInfo.setCascadeFlag(cameraInfoEx.getCascadeFlag());//级联flag
        // For an internet login, the same LiveInfo is passed twice, with bTranscode flipped
        // between calls, giving an untranscoded URL1 and a transcoded URL2; otherwise URL2 is
        // empty.
        if (mServInfo.isInternet()) {// 外网
            liveInfo.setIsInternet(1); //是否外网，1：是，0：否
            liveInfo.setbTranscode(false); //不转码
            mRealPlayURL.setUrl1(mRtspHandle.generateLiveUrl(liveInfo));
            liveInfo.setbTranscode(true);//转码
            mRealPlayURL.setUrl2(mRtspHandle.generateLiveUrl(liveInfo));
        } else {
            liveInfo.setIsInternet(0); //是否外网，1：是，0：否
            liveInfo.setbTranscode(false);//不转码
            mRealPlayURL.setUrl1(mRtspHandle.generateLiveUrl(liveInfo));
            mRealPlayURL.setUrl2("");
        }
        String url = mRealPlayURL.getUrl1();
        LogUtil.e("不转码播放地址"+url);
        // Example: type 2 with an internet login returns URL2; with a LAN login URL2 is empty, so
        // URL1 is kept, as it is for any other type.
        if (streamType == 2) {
            if (mRealPlayURL.getUrl2() != null
                    && mRealPlayURL.getUrl2().length() > 0) {
                url = mRealPlayURL.getUrl2();//转码播放地址
                LogUtil.e("转码播放地址"+url);
            }
        }
        //返回拼装的url
        return url;
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    // 停止播放按钮点击事件
    private void stopBtnOnClick() {
        if (mLiveControl != null) {
            mLiveControl.stop();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the stream before the activity is torn down.
        stopBtnOnClick();
        super.onDestroy();
    }

    /**
     * Each case matches a status code sent through onMessageCallback; codes not listed fall to
     * default and are ignored.
     */
    private final class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                // 启动取流成功
                case 10000:
                    showToast("启动取流成功");
                    break;

                // 开启播放库失败
                case 10001:
                    showToast("开启播放库失败");
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    break;

                case 10002: // 播放成功
                    showToast("播放成功");
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    break;

                // 数据异常
                case 10006:
                    showToast("数据获取失败");
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    // A data error stops the stream and closes the screen.
                    if (mLiveControl != null) {
                        mLiveControl.stop();
                        LiveActivity.this.finish();
                    }
                    break;

                // 获取OSD失败
                case 10007:
                    showToast("获取OSD时间失败");
                    break;

                // SD卡异常
                case 10008:
                    showToast("SD卡不可用");
                    break;

                // SD卡空间不足
                case 10009:
                    showToast("SD卡空间不足");
                    break;

                // 非播放状态，不能抓拍
                case 10010:
                    showToast("非播放状态不能抓拍");
                    break;

                default:
                    break;
            }
        }
    }
}
