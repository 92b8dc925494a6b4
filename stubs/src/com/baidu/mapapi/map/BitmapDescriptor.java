// Stand-in for the Baidu map SDK class BitmapDescriptor, written for this project: names an icon by its resource id;
// nothing is decoded.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    private final int resourceId;
    private boolean recycled;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void recycle() {
        recycled = true;
    }

    public boolean isRecycled() {
        return recycled;
    }

    @Override
    public String toString() {
        return "BitmapDescriptor(resourceId=0x" + Integer.toHexString(resourceId) + ")";
    }
}
