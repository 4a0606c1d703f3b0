/*
 * Shows one reported event: its title, severity icon and label, colour bar, time, category,
 * address and description, the distance from the current position when one is known, and a Baidu
 * map centred on the event with a marker. onCreate binds the views with ButterKnife, then setData
 * copies the Information object passed as the "InforDetail" intent extra into them, then initDiTu
 * builds the map from that same object. Tapping the marker or the map opens MarkerClickActivity
 * with the event's coordinates. The MapView is driven by the activity lifecycle, and loginTimeout
 * clears the session and returns to the login screen.
 */
package com.tellevia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.tellevia.global.BaseActivity;
import com.tellevia.global.Config;
import com.tellevia.ui.bean.Information;
import com.tellevia.util.ILog;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import net.beeway.report.R;

public class EventDetailActivity extends BaseActivity {
    @InjectView(R.id.inforTitle)
    TextView inforTitle;
    @InjectView(R.id.ImageLevel)
    ImageView ImageLevel;
    @InjectView(R.id.tvLevel)
    TextView tvLevel;
    @InjectView(R.id.time)
    TextView time;
    @InjectView(R.id.category)
    TextView category;
    @InjectView(R.id.address)
    TextView address;
    @InjectView(R.id.desc)
    TextView desc;
    @InjectView(R.id.lineView)
    View lineView;
    BaiduMap mBaiduMap;
    /**
     * Event being shown; set in setData and read by the map setup and by both click listeners.
     */
    Information inforDetail;
    /**
     * Assigned in initDiTu; the lifecycle overrides below call into it, so they depend on onCreate
     * having reached initDiTu.
     */
    MapView mMapView;
    MapStatus ms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        // Must come before setData, which writes into the injected views.
        ButterKnife.inject(this);
        setData(savedInstanceState);
        setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs after setData because it reads inforDetail, which setData assigns.
        initDiTu();
    }

    private void setData(Bundle savedInstanceState) {
        inforDetail = (Information) getIntent().getSerializableExtra("InforDetail");
        setTitle(inforDetail.getCityName());
        inforTitle.setText(inforDetail.getEditTitle());
        //轻重程度
        if (inforDetail.getLevel() == 1) {
            ImageLevel.setImageResource(R.mipmap.jingbao_1);
            tvLevel.setText("程度：低");
        }
        if (inforDetail.getLevel() == 2) {
            ImageLevel.setImageResource(R.mipmap.jingbao_2);
            tvLevel.setText("程度：中");
        }
        if (inforDetail.getLevel() == 3) {
            tvLevel.setText("程度:高");
            ImageLevel.setImageResource(R.mipmap.jingbao_3);
        }
        if (inforDetail.getLevel() == 4) {
            tvLevel.setText("程度：严重");
            ImageLevel.setImageResource(R.mipmap.jingbao_4);
        }
        // Levels 1 to 4 pick colours at index 0 to 3, from greentag to redtag; a level of 0 or
        // less falls back to greentag and also gets no icon or label from the checks above.
        if (inforDetail.getLevel() > 0) {
            lineView.setBackgroundResource(colors.get(inforDetail.getLevel() - 1));
        } else {
            lineView.setBackgroundResource(colors.get(0));
        }
        /*时间*/
        time.setText("时间：" + inforDetail.getWhen());
        /*类型*/
        category.setText("类别：" + inforDetail.getType());
        /*地址*/
        address.setText("地址：" + inforDetail.getWhere());
        desc.setText(inforDetail.getContent());
        LatLng latlng = new LatLng(inforDetail.getLatitude(), inforDetail.getLongitude());
        Log.i("lzj", inforDetail.getLongitude() + "===" + inforDetail.getLatitude() + "----" + MainActivity.mCurrentLon + "+++" + MainActivity.mCurrentLat);

        // The distance is computed only when both of MainActivity's current coordinates are
        // non-zero; otherwise the distance label is never set.
        if (MainActivity.mCurrentLat != 0 && MainActivity.mCurrentLon != 0) {
            Double distance = DistanceUtil.getDistance(latlng, new LatLng(MainActivity.mCurrentLat, MainActivity.mCurrentLon));
            // Above 1000 m the value is switched to km. Example: 2345.678 m becomes 2.345678,
            // rounded half-up to two places as 2.35 and shown as 2.35km; 812.347 m stays in metres
            // as 812.35m.
            if (distance > 1000) {
                distance = distance / 1000;
                double newDistance = new BigDecimal(distance).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                setJuLis("距离：" + newDistance + "km");
            } else {
                double newDistance = new BigDecimal(distance).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                setJuLis("距离：" + newDistance + "m");
            }
        }
    }

    /**
     * Field initializers run when the activity is constructed, so this list is ready before
     * onCreate calls setData.
     */
    private List<Integer> colors = Arrays.asList(R.color.greentag, R.color.yellowtag, R.color.orangetag, R.color.redtag);

    private void initDiTu() {
        mMapView = (MapView) findViewById(R.id.map);
        mBaiduMap = mMapView.getMap();
        ILog.i("okhttp", "getLatitude====>" + inforDetail.getLatitude() + "=====getLongitude===" + inforDetail.getLongitude());
        LatLng point = new LatLng(inforDetail.getLatitude(), inforDetail.getLongitude());
        // Centres the map on the event at zoom level 12; the marker below is placed at the same
        // point.
        MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(12).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_gcoding);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
        //地图设置
        UiSettings mUiSettings = mBaiduMap.getUiSettings();
        //指南针
        mUiSettings.setCompassEnabled(false);
        //旋转
        mUiSettings.setRotateGesturesEnabled(false);
        //俯视
        mUiSettings.setOverlookingGesturesEnabled(false);

        // A marker tap opens MarkerClickActivity with the event's coordinates under the
        // "longitude" and "latitude" extras.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Intent mIntent = new Intent(EventDetailActivity.this, MarkerClickActivity.class);
                mIntent.putExtra("longitude", inforDetail.getLongitude());
                mIntent.putExtra("latitude", inforDetail.getLatitude());
                startActivity(mIntent);
                return false;
            }
        });
        // A tap anywhere on the map does the same as a marker tap; POI taps are not handled and
        // return false.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                Intent mIntent = new Intent(EventDetailActivity.this, MarkerClickActivity.class);
                mIntent.putExtra("longitude", inforDetail.getLongitude());
                mIntent.putExtra("latitude", inforDetail.getLatitude());
                startActivity(mIntent);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });

    }

    @Override
    protected void onPause() {
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // MapView的生命周期与Activity同步，当activity销毁时需调用MapView.onDestroy()
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Clears the token and phone number both in spt and in Config, then opens LoginActivity and
     * finishes this screen so Back does not return to it.
     */
    @Override
    public void loginTimeout() {
        spt.putString("AccessToken", null);
        Config.Token = null;
        spt.putString("phoneNumber", null);
        Config.PHONE = null;
        Intent mIntent = new Intent(this, LoginActivity.class);
        startActivity(mIntent);
        finish();
    }
}
