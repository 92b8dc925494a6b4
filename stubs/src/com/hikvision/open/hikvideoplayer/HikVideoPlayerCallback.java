/*
 * Stand-in for the video player SDK's status callback, written for this project: startRealPlay reports
 * SUCCESS or FAILED (with an error code) through it.
 */
package com.hikvision.open.hikvideoplayer;

public interface HikVideoPlayerCallback {

    enum Status {
        SUCCESS, FAILED, EXCEPTION, FINISH
    }

    void onPlayerStatus(Status status, int errorCode);
}
