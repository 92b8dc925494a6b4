/*
 * Stand-in for the VMS SDK's login result, written for this project: VMSNetSDK.login fills it from the
 * stand-in's data file; a fresh instance answers with empty values and a non-null MagServer.
 */
package com.hikvision.vmsnetsdk;

public class ServInfo {

    String sessionID;
    MagServer magServer = new MagServer();
    int appNetId;
    int userAuthority;
    boolean internet;

    public String getSessionID() {
        return sessionID;
    }

    public MagServer getMagServer() {
        return magServer;
    }

    public int getAppNetId() {
        return appNetId;
    }

    public int getUserAuthority() {
        return userAuthority;
    }

    public boolean isInternet() {
        return internet;
    }
}
