// Stand-in for the Baidu search SDK: answers reverse geocoding on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        // Answers locally without any request, unlike the Baidu SDK, which asks Baidu's service
        // for a street address.
        ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location);
        handler.post(() -> listener.onGetReverseGeoCodeResult(result));
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
