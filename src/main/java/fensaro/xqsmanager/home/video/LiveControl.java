package fensaro.xqsmanager.home.video;

import android.view.SurfaceView;

import com.hikvision.open.hikvideoplayer.HikVideoPlayer;
import com.hikvision.open.hikvideoplayer.HikVideoPlayerCallback;
import com.hikvision.open.hikvideoplayer.HikVideoPlayerFactory;

import fensaro.xqsmanager.util.LogUtil;

/**
 * Plays one live stream into a SurfaceView and reports its progress to the LiveCallBack with the
 * codes LiveActivity handles (10000 stream started, 10001 player failed, 10002 playing, 10006
 * data error). States: 0 stopped, 1 starting, 2 playing.
 */
public class LiveControl {

    private static final int LIVE_STOP = 0;
    private static final int LIVE_INIT = 1;
    private static final int LIVE_PLAY = 2;

    private static final int RTSP_SUCCESS = 10000;
    private static final int PLAY_DISPLAY_FAIL = 10001;
    private static final int PLAY_DISPLAY_SUCCESS = 10002;
    private static final int RTSP_FAIL = 10006;

    private LiveCallBack liveCallBack;

    private HikVideoPlayer player;

    private volatile int liveState = LIVE_STOP;

    private String url;

    public void setLiveCallBack(LiveCallBack liveCallBack) {
        this.liveCallBack = liveCallBack;
    }

    /**
     * The player opens the address alone: it carries the session's stream token, so the camera
     * login (user, password) is not needed.
     */
    public void setLiveParams(String url, String user, String password) {
        this.url = url;
    }

    public int getLiveState() {
        return liveState;
    }

    /** Blocks until the player has answered, so call it off the UI thread. */
    public synchronized void startLive(SurfaceView surfaceView) {
        if (liveState != LIVE_STOP) {
            return;
        }
        liveState = LIVE_INIT;
        player = HikVideoPlayerFactory.provideHikVideoPlayer();
        player.setSurfaceHolder(surfaceView.getHolder());
        player.startRealPlay(url, new HikVideoPlayerCallback() {
            @Override
            public void onPlayerStatus(Status status, int errorCode) {
                if (status == Status.SUCCESS) {
                    liveState = LIVE_PLAY;
                    sendMessage(RTSP_SUCCESS);
                    sendMessage(PLAY_DISPLAY_SUCCESS);
                } else if (status == Status.FAILED) {
                    liveState = LIVE_STOP;
                    LogUtil.e("播放失败, 错误码 " + errorCode);
                    sendMessage(PLAY_DISPLAY_FAIL);
                } else if (status == Status.EXCEPTION) {
                    liveState = LIVE_STOP;
                    sendMessage(RTSP_FAIL);
                } else {
                    liveState = LIVE_STOP;
                }
            }
        });
    }

    public synchronized void stop() {
        if (player != null) {
            player.stopPlay();
            player = null;
        }
        liveState = LIVE_STOP;
    }

    private void sendMessage(int code) {
        if (liveCallBack != null) {
            liveCallBack.onMessageCallback(code);
        }
    }
}
