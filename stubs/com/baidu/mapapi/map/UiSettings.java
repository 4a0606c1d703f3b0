// Stand-in for Baidu map SDK's com.baidu.mapapi.map.UiSettings: the map's gesture switches; this plain map
// has no gestures, so the setters do nothing.
package com.baidu.mapapi.map;

public class UiSettings {

    public void setCompassEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }
}
