/*
 * Stand-in for the VMS SDK's device (encoder) details, written for this project: VMSNetSDK.getDeviceInfo
 * fills the device's login name and password from the stand-in's data file.
 */
package com.hikvision.vmsnetsdk.netLayer.msp.deviceInfo;

public class DeviceInfo {

    private String loginName;
    private String loginPsw;

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginPsw(String loginPsw) {
        this.loginPsw = loginPsw;
    }

    public String getLoginPsw() {
        return loginPsw;
    }
}
