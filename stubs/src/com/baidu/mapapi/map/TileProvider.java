// Stand-in for the Baidu map SDK type TileProvider, written for this project: the source of a tile layer's tiles.
package com.baidu.mapapi.map;

public interface TileProvider {
    int getMaxDisLevel();

    int getMinDisLevel();
}
