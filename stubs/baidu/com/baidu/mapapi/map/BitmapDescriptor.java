// Stand-in for the Baidu map SDK: marker image placeholder.
package com.baidu.mapapi.map;

/**
 * Holds no image, unlike the SDK's, which wraps a bitmap.
 */
public class BitmapDescriptor {
}
