// Stand-in for the Baidu map SDK: maps screen points to coordinates at a fixed scale.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final MapView view;
    private final LatLng center;

    Projection(MapView view, LatLng center) {
        this.view = view;
        this.center = center;
    }

    public LatLng fromScreenLocation(Point p) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        int cx = loc[0] + view.getWidth() / 2;
        int cy = loc[1] + view.getHeight() / 2;
        // Uses a fixed linear scale, unlike the Baidu SDK, which uses the current zoom.
        return new LatLng(center.latitude - (p.y - cy) * BaiduMap.SCALE,
                center.longitude + (p.x - cx) * BaiduMap.SCALE);
    }
}
