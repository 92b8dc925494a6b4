// Stand-in for the Baidu map SDK class TileOverlay, written for this project: a tile layer on the map. It asks a URL
// provider for its template once, when added, and keeps it; no tile is fetched or drawn.
package com.baidu.mapapi.map;

public class TileOverlay {
    private final BaiduMap map;
    private final TileOverlayOptions options;
    private final String tileUrl;
    boolean removed;

    TileOverlay(BaiduMap map, TileOverlayOptions options) {
        this.map = map;
        this.options = options;
        TileProvider provider = options.getTileProvider();
        tileUrl = provider instanceof UrlTileProvider ? ((UrlTileProvider) provider).getTileUrl() : null;
    }

    public void removeTileOverlay() {
        map.removeTileOverlay(this);
    }

    public TileOverlayOptions getOptions() {
        return options;
    }

    /** The URL template the layer's UrlTileProvider gave, or null for another provider. */
    public String getTileUrl() {
        return tileUrl;
    }

    public boolean isRemoved() {
        return removed;
    }
}
