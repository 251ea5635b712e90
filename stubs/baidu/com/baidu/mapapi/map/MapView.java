// Stand-in for the Baidu map SDK: a plain view whose drag moves the map centre.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private float lastX, lastY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * These do nothing here, unlike the Baidu SDK's map view, which shows its controls and follows
     * the activity lifecycle.
     */
    public void showScaleControl(boolean show) {
    }

    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            LatLng c = map.center;
            map.center = new LatLng(c.latitude + (y - lastY) * BaiduMap.SCALE,
                    c.longitude - (x - lastX) * BaiduMap.SCALE);
        }
        lastX = x;
        lastY = y;
        if (map.touchListener != null) {
            map.touchListener.onTouch(event);
        }
        return true;
    }
}
