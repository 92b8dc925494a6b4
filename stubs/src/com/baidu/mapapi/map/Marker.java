// Stand-in for the Baidu map SDK class Marker, written for this project: a marker's current position, icon, title and
// extra info.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/**
 * setPosition and setIcon here only store the new value, while the real SDK moves or redraws the
 * marker on the map.
 */
public class Marker extends Overlay {
    private LatLng position;
    private BitmapDescriptor icon;
    private final String title;
    private final Bundle extraInfo;
    private final boolean draggable;

    Marker(BaiduMap map, MarkerOptions options) {
        super(map, options);
        position = options.getPosition();
        icon = options.getIcon();
        title = options.getTitle();
        extraInfo = options.getExtraInfo();
        draggable = options.isDraggable();
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public boolean isDraggable() {
        return draggable;
    }
}
