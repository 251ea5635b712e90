// Stand-in for the Baidu search SDK: reverse geocoding result, the address is the coordinates.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Locale;

public class ReverseGeoCodeResult extends SearchResult {
    private final String address;

    ReverseGeoCodeResult(LatLng ll) {
        error = ll == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
        // Gives coordinates such as 34.750000,113.620000, where the SDK gives a street address.
        address = ll == null ? null
                : String.format(Locale.US, "%.6f,%.6f", ll.latitude, ll.longitude);
    }

    public String getAddress() {
        return address;
    }
}
