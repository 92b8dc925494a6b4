/*
 * Plays an address passed by intent and closes at once when it is missing. The video player draws
 * into a TextureView added at runtime; it gets the surface only once the texture is available and
 * loses it when the texture is destroyed. The stream starts on a new thread, and each player
 * status is posted back to the UI thread to update msgTxt. Sound, capture and recording all act on
 * the same player and report success only when it confirms; recording keeps its state in
 * mRecordPath.
 */
package fensaro.xqsmanager.play;

import android.databinding.DataBindingUtil;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.hikvision.open.hikvideoplayer.HikVideoPlayer;
import com.hikvision.open.hikvideoplayer.HikVideoPlayerCallback;
import com.hikvision.open.hikvideoplayer.HikVideoPlayerFactory;

import fensaro.xqsmanager.ActivityEx;
import fensaro.xqsmanager.ExitApplication;
import fensaro.xqsmanager.MainApplication;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.databinding.ActivityRtspPlayBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Plays one camera's RTSP address (extra "url") under its name (extra "tag"). The video bar turns
 * the sound on and off, takes a picture into MainApplication.sPicturePath and records into
 * MainApplication.sMoviePath; each result shows in msgTxt.
 */
public class PreviewActivity extends ActivityEx implements View.OnClickListener {

    private ActivityRtspPlayBinding mBinding;

    private HikVideoPlayer mPlayer;

    private String mUrl;

    /**
     * Flipped only after the player accepts the change, so it stays in step with the real sound
     * state.
     */
    private boolean mSoundOn;

    /** The file being recorded to, null when not recording. */
    private String mRecordPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrl = getIntent().getStringExtra("url");
        // Leaves before registering or building the player, so onDestroy must cope with a null
        // mPlayer.
        if (TextUtils.isEmpty(mUrl)) {
            Toast.makeText(this, "视频播放地址为空", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Registered so that ExitApplication.exit can close this screen along with the others.
        ExitApplication.getInstance().addActivity(this);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_rtsp_play);
        setTitle(getIntent().getCharSequenceExtra("tag"));

        mPlayer = HikVideoPlayerFactory.provideHikVideoPlayer();
        // The view is created in code and added to playerContainer, so the layout only has to
        // provide the container.
        TextureView textureView = new TextureView(this);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Playback starts on its own thread without waiting for this, so the surface may
                // be attached before or after the stream starts.
                mPlayer.setSurfaceTexture(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                mPlayer.setSurfaceTexture(null);
                // Returning true lets the TextureView release the SurfaceTexture, which is why the
                // player is detached from it first.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        mBinding.playerContainer.addView(textureView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mBinding.liveVideoBar.liveVideoBarEnableAudio.setOnClickListener(this);
        mBinding.liveVideoBar.liveVideoBarTakePicture.setOnClickListener(this);
        mBinding.liveVideoBar.liveVideoBarRecord.setOnClickListener(this);
        startPlay();
    }

    /** The player blocks until the stream answers, so it starts on a worker thread. */
    private void startPlay() {
        mBinding.msgTxt.setText("正在连接...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The callback is not assumed to run on the UI thread, so each status is posted
                // back before msgTxt is touched.
                mPlayer.startRealPlay(mUrl, new HikVideoPlayerCallback() {
                    @Override
                    public void onPlayerStatus(final Status status, final int errorCode) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (status == Status.SUCCESS) {
                                    showMsg("播放成功");
                                } else if (status == Status.FINISH) {
                                    showMsg("播放结束");
                                } else {
                                    // Any other status, such as a failure or an exception, shows
                                    // the player's error code.
                                    showMsg("播放失败，错误码：" + errorCode);
                                }
                            }
                        });
                    }
                });
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_video_bar_enable_audio:
                // The opposite state is requested; a false reply, as when nothing is playing,
                // leaves both the flag and the button unchanged.
                if (mPlayer.enableSound(!mSoundOn)) {
                    mSoundOn = !mSoundOn;
                    v.setSelected(mSoundOn);
                    showMsg(mSoundOn ? "声音已打开" : "声音已关闭");
                } else {
                    showMsg("非播放状态，不能打开声音");
                }
                break;
            case R.id.live_video_bar_take_picture:
                // The path is built on each tap, so each picture is named after the time of its
                // own tap.
                String picture = MainApplication.sPicturePath + "/" + fileName() + ".jpg";
                if (mPlayer.capturePicture(picture)) {
                    showMsg("抓拍成功：" + picture);
                } else {
                    showMsg("抓拍失败");
                }
                break;
            case R.id.live_video_bar_record:
                // A non-null path means a recording is running, so this tap ends it; the button's
                // selected state mirrors this.
                if (mRecordPath != null) {
                    mPlayer.stopRecord();
                    v.setSelected(false);
                    showMsg("录像已保存：" + mRecordPath);
                    mRecordPath = null;
                } else {
                    String movie = MainApplication.sMoviePath + "/" + fileName() + ".mp4";
                    if (mPlayer.startRecord(movie)) {
                        // Set only once startRecord succeeds, so after a failed start the next tap
                        // tries again.
                        mRecordPath = movie;
                        v.setSelected(true);
                        showMsg("正在录像...");
                    } else {
                        showMsg("录像失败");
                    }
                }
                break;
            default:
                break;
        }
    }

    private void showMsg(String msg) {
        mBinding.msgTxt.setText(msg);
    }

    private static String fileName() {
        // Locale.US keeps the digits ASCII whatever the device language, so file names stay plain.
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }

    @Override
    protected void onDestroy() {
        // mPlayer is null when onCreate left early because the address was missing.
        if (mPlayer != null) {
            mPlayer.stopPlay();
        }
        super.onDestroy();
    }
}
