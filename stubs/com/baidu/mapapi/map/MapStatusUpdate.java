// Stand-in for Baidu map SDK's com.baidu.mapapi.map.MapStatusUpdate: the new status to set on a BaiduMap.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
