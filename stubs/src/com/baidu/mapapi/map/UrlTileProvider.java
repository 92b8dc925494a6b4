// Stand-in for the Baidu map SDK class UrlTileProvider, written for this project: tiles named by a URL template with
// {z}, {x} and {y}. The stand-in keeps the template and fetches nothing.
package com.baidu.mapapi.map;

public abstract class UrlTileProvider implements TileProvider {
    public abstract String getTileUrl();
}
