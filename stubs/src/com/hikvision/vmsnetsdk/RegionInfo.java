/*
 * Stand-in for the VMS SDK's region entry (a node of the resource tree under a control unit or a region),
 * written for this project.
 */
package com.hikvision.vmsnetsdk;

public class RegionInfo {

    int regionID;
    int controlUnitID;
    int parentID;
    String name;

    public int getRegionID() {
        return regionID;
    }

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
