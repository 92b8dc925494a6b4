/*
 * Stand-in for the VMS SDK's extended camera details, written for this project: the app sets the camera id,
 * VMSNetSDK.getCameraInfoEx fills the rest from the stand-in's data file.
 */
package com.hikvision.vmsnetsdk;

public class CameraInfoEx {

    private String id;
    String name;
    String deviceId;
    int deviceNetId;
    int cascadeFlag;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceNetId() {
        return deviceNetId;
    }

    public int getCascadeFlag() {
        return cascadeFlag;
    }
}
