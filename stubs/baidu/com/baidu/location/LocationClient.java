// Stand-in for the Baidu location SDK: relays Android GPS fixes to the listeners.
package com.baidu.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final LocationManager manager;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private final LocationListener gps = loc -> {
        BDLocation fix = new BDLocation(loc.getLatitude(), loc.getLongitude(), loc.getAccuracy());
        for (BDLocationListener l : listeners) {
            l.onReceiveLocation(fix);
        }
    };

    public LocationClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        // Uses only Android's GPS provider and ignores openGps and coorType, unlike the Baidu SDK,
        // which also locates by network and converts coordinates.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpan, 0, gps,
                Looper.getMainLooper());
    }

    public void stop() {
        manager.removeUpdates(gps);
    }
}
