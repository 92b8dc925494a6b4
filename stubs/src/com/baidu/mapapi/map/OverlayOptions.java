// Stand-in for the Baidu map SDK class OverlayOptions, written for this project: the base of everything given to
// BaiduMap.addOverlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    /** The overlay BaiduMap.addOverlay puts on the map for these options. */
    Overlay createOverlay(BaiduMap map) {
        return new Overlay(map, this);
    }
}
