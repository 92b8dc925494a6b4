// Stand-in for the Baidu map SDK class MapStatusUpdate, written for this project: a change of map status, applied by
// BaiduMap.setMapStatus and animateMapStatus.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    private final MapStatus status;
    private final float zoom;

    MapStatusUpdate(MapStatus status, float zoom) {
        this.status = status;
        this.zoom = zoom;
    }

    /** The status after this update: the whole new status, or the current one with the new zoom. */
    MapStatus applyTo(MapStatus current) {
        if (status == null) {
            return new MapStatus(current.target, zoom);
        }
        return new MapStatus(status.target != null ? status.target : current.target, status.zoom);
    }
}
