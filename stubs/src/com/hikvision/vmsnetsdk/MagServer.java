/*
 * Stand-in for the VMS SDK's stream-media (MAG) server entry of the login result, written for this project.
 */
package com.hikvision.vmsnetsdk;

public class MagServer {

    String magStreamSerAddr;
    int magStreamSerPort;

    public String getMagStreamSerAddr() {
        return magStreamSerAddr;
    }

    public int getMagStreamSerPort() {
        return magStreamSerPort;
    }
}
