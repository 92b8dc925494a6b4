/*
 * Stand-in for the MCR SDK's RTSP client, written for this project: it only builds the live address, as a
 * fixed function of the LiveInfo fields (no network); null when the stream server or camera is missing.
 */
package com.hik.mcrsdk.rtsp;

public class RtspClient {

    private static final RtspClient INSTANCE = new RtspClient();

    public static RtspClient getInstance() {
        return INSTANCE;
    }

    public String generateLiveUrl(LiveInfo liveInfo) {
        if (liveInfo == null || liveInfo.magIp == null || liveInfo.magIp.isEmpty()
                || liveInfo.cameraIndexCode == null || liveInfo.cameraIndexCode.isEmpty()) {
            return null;
        }
        return "rtsp://" + liveInfo.magIp + ":" + liveInfo.magPort + "/live/" + liveInfo.cameraIndexCode
                + "?streamType=" + liveInfo.streamType
                + "&token=" + (liveInfo.token == null ? "" : liveInfo.token)
                + "&mcuNetId=" + liveInfo.mcuNetID
                + "&deviceNetId=" + liveInfo.deviceNetID
                + "&priority=" + liveInfo.iPriority
                + "&cascade=" + liveInfo.cascadeFlag
                + "&internet=" + liveInfo.isInternet
                + "&transcode=" + (liveInfo.bTranscode ? 1 : 0);
    }
}
