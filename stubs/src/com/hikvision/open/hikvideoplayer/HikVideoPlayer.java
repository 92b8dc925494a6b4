/*
 * Stand-in for the video player SDK's RTSP player, written for this project. It decodes and shows nothing
 * and opens no connection; it keeps the player's state (surface, address playing, sound on, recording
 * path) and writes a small placeholder file for a captured picture or a recording, so the caller's file
 * paths are exercised. startRealPlay reports on the calling thread, before it returns.
 */
package com.hikvision.open.hikvideoplayer;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HikVideoPlayer {

    /** Error code reported with FAILED when the address is not an rtsp:// address. */
    public static final int ERROR_BAD_URL = 0x00000001;

    private SurfaceTexture mSurfaceTexture;

    private SurfaceHolder mSurfaceHolder;
    private String mPlayUrl;
    private boolean mSoundOn;
    private String mRecordPath;

    HikVideoPlayer() {
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        mSurfaceTexture = surfaceTexture;
    }

    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        mSurfaceHolder = surfaceHolder;
    }

    public synchronized boolean startRealPlay(String url, HikVideoPlayerCallback callback) {
        if (url == null || !url.startsWith("rtsp://")) {
            mPlayUrl = null;
            if (callback != null) {
                callback.onPlayerStatus(HikVideoPlayerCallback.Status.FAILED, ERROR_BAD_URL);
            }
            return false;
        }
        mPlayUrl = url;
        if (callback != null) {
            callback.onPlayerStatus(HikVideoPlayerCallback.Status.SUCCESS, 0);
        }
        return true;
    }

    public synchronized boolean stopPlay() {
        if (mRecordPath != null) {
            stopRecord();
        }
        mSoundOn = false;
        boolean wasPlaying = mPlayUrl != null;
        mPlayUrl = null;
        return wasPlaying;
    }

    public synchronized boolean enableSound(boolean enable) {
        if (mPlayUrl == null) {
            return false;
        }
        mSoundOn = enable;
        return true;
    }

    public synchronized boolean capturePicture(String path) {
        if (mPlayUrl == null) {
            return false;
        }
        return write(path, "placeholder picture\nurl=" + mPlayUrl + "\ntime=" + now() + "\n", false);
    }

    public synchronized boolean startRecord(String path) {
        if (mPlayUrl == null || mRecordPath != null) {
            return false;
        }
        if (!write(path, "placeholder recording\nurl=" + mPlayUrl + "\nstart=" + now() + "\n", false)) {
            return false;
        }
        mRecordPath = path;
        return true;
    }

    public synchronized boolean stopRecord() {
        if (mRecordPath == null) {
            return false;
        }
        boolean written = write(mRecordPath, "end=" + now() + "\n", true);
        mRecordPath = null;
        return written;
    }

    public synchronized boolean isPlaying() {
        return mPlayUrl != null;
    }

    public synchronized boolean isSoundOn() {
        return mSoundOn;
    }

    /** The file being recorded to, or null when not recording. */
    public synchronized String getRecordPath() {
        return mRecordPath;
    }

    private static boolean write(String path, String text, boolean append) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, append);
            out.write(text.getBytes(Charset.forName("UTF-8")));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
