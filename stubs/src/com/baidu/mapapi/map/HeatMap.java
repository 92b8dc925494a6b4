// Stand-in for the Baidu map SDK class HeatMap, written for this project: keeps the points of a heat map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HeatMap {
    private final List<LatLng> data;

    HeatMap(List<LatLng> data) {
        this.data = data;
    }

    public List<LatLng> getData() {
        return data;
    }

    public static class Builder {
        private List<LatLng> data;

        public Builder data(List<LatLng> data) {
            this.data = Collections.unmodifiableList(new ArrayList<LatLng>(data));
            return this;
        }

        public HeatMap build() {
            if (data == null) {
                throw new IllegalStateException("no data");
            }
            return new HeatMap(data);
        }
    }
}
