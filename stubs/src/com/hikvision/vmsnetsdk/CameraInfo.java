/*
 * Stand-in for the VMS SDK's camera (monitoring point) entry of the resource tree, written for this project.
 */
package com.hikvision.vmsnetsdk;

public class CameraInfo {

    String id;
    String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
