// Stand-in for the Baidu map SDK class CoordinateConverter, written for this project: keeps the source coordinate type
// it is told (the app converts nothing).
package com.baidu.mapapi.utils;

public class CoordinateConverter {
    private CoordType from;

    public enum CoordType {
        GPS
    }

    public CoordinateConverter from(CoordType from) {
        this.from = from;
        return this;
    }

    public CoordType getFrom() {
        return from;
    }
}
