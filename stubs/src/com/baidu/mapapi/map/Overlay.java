// Stand-in for the Baidu map SDK class Overlay, written for this project: one thing on the map, keeping the options it
// was made from.
package com.baidu.mapapi.map;

public class Overlay {
    private final BaiduMap map;
    private final OverlayOptions options;
    boolean removed;

    Overlay(BaiduMap map, OverlayOptions options) {
        this.map = map;
        this.options = options;
    }

    public void remove() {
        map.removeOverlay(this);
    }

    /** The options given to BaiduMap.addOverlay (a TextOptions, PolylineOptions, GroundOverlayOptions or MarkerOptions). */
    public OverlayOptions getOptions() {
        return options;
    }

    public boolean isRemoved() {
        return removed;
    }
}
