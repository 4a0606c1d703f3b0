/*
 * Opens a map centred on the point given by the starting intent, at zoom 16, and places one marker
 * there; the back icon closes the screen. The map view follows the activity's lifecycle, because
 * pause, resume and destroy are forwarded to it.
 */
package com.tellevia.ui;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.tellevia.global.BaseActivity;

import net.beeway.report.R;

/**
 * A map centred on the point in the extras "latitude" and "longitude", with a marker there.
 */
public class MarkerClickActivity extends BaseActivity {
    MapView mMapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marker_click);
        setTitle("事件位置");
        setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Missing extras default to 0, so a start without them shows latitude 0, longitude 0.
        LatLng point = new LatLng(getIntent().getDoubleExtra("latitude", 0),
                getIntent().getDoubleExtra("longitude", 0));
        mMapView = (MapView) findViewById(R.id.map);
        BaiduMap mBaiduMap = mMapView.getMap();
        // The camera and the marker use the same point, so the marker sits in the middle of the
        // view.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(point).zoom(16).build()));
        mBaiduMap.addOverlay(new MarkerOptions()
                .position(point)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_gcoding)));
    }

    @Override
    protected void onPause() {
        // The Baidu MapView needs these calls from its activity to pause and resume its drawing
        // and to free its resources on destroy.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }
}
