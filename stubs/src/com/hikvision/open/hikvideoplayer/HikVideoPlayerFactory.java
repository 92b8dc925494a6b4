/*
 * Stand-in for the video player SDK's factory, written for this project: initLib only records that the
 * library was set up; provideHikVideoPlayer hands out a new stand-in player.
 */
package com.hikvision.open.hikvideoplayer;

public final class HikVideoPlayerFactory {

    private static volatile boolean sInitialized;
    private static volatile boolean sPrintLog;

    private HikVideoPlayerFactory() {
    }

    public static boolean initLib(Object appKey, boolean printLog) {
        sInitialized = true;
        sPrintLog = printLog;
        return true;
    }

    public static HikVideoPlayer provideHikVideoPlayer() {
        return new HikVideoPlayer();
    }
}
