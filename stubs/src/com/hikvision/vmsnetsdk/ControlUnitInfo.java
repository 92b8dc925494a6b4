/*
 * Stand-in for the VMS SDK's control unit entry (a node of the resource tree), written for this project.
 */
package com.hikvision.vmsnetsdk;

public class ControlUnitInfo {

    int controlUnitID;
    int parentID;
    String name;

    public int getControlUnitID() {
        return controlUnitID;
    }

    public int getParentID() {
        return parentID;
    }

    public String getName() {
        return name;
    }
}
