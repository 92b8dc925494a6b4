// Stand-in for the Baidu map SDK class TileOverlayOptions, written for this project: a tile layer's provider and bounds.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public class TileOverlayOptions {
    private TileProvider tileProvider;
    private LatLngBounds bounds;

    public TileOverlayOptions tileProvider(TileProvider tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }

    public TileOverlayOptions setPositionFromBounds(LatLngBounds bounds) {
        this.bounds = bounds;
        return this;
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }
}
