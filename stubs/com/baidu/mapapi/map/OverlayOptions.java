// Stand-in for Baidu map SDK's com.baidu.mapapi.map.OverlayOptions: what BaiduMap.addOverlay takes
// (only MarkerOptions here).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
