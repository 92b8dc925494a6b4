// Stand-in for the Baidu map SDK class FileTileProvider, written for this project: tiles handed over as pixel data.
package com.baidu.mapapi.map;

public abstract class FileTileProvider implements TileProvider {
    public abstract Tile getTile(int x, int y, int zoom);
}
