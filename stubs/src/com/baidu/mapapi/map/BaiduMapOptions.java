// Stand-in for the Baidu map SDK class BaiduMapOptions, written for this project: the starting status of a MapView
// made in code.
package com.baidu.mapapi.map;

public class BaiduMapOptions {
    private MapStatus mapStatus;

    public BaiduMapOptions mapStatus(MapStatus mapStatus) {
        this.mapStatus = mapStatus;
        return this;
    }

    MapStatus getMapStatus() {
        return mapStatus;
    }
}
