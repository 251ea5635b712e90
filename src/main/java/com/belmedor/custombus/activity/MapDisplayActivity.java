/*
 * Map point picker: the map centres on a fixed coordinate, then on the first location fix, and
 * MyIcon is laid over it as a centre marker. When a touch on the map ends, and once for the first
 * fix, the map point under MyIcon's centre is reverse-geocoded and the address is written to
 * tv_address. The confirm button returns that address as the "name" extra with RESULT_OK, but only
 * after a lookup has replaced the placeholder text. MapView lifecycle calls follow the activity's,
 * and onDestroy stops location updates, frees the geocoder and nulls mapView so that later
 * location callbacks are ignored.
 */
package com.belmedor.custombus.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.belmedor.custombus.R;
import com.belmedor.custombus.base.BaseActivity;
import com.belmedor.custombus.view.MyIcon;

import java.util.List;

/**
 * @Description：地图选点
 * @ClassName MapDisplayActivity.java
 * 
 */
public class MapDisplayActivity extends BaseActivity implements View.OnClickListener
		,OnGetGeoCoderResultListener
{
	MapView mapView;
	Button btnBack;
	TextView tvTitle;
	private TextView tv_address;
	private Button btn_change;// 确认选点
    GeoCoder mSearch = null; // 搜索模块，也可去掉地图模块独立使用
 	List<String> stationName;
 	private BaiduMap baiduMap;
	private LocationClient mLocClient;
	/**
	 * Created with the activity, registered with the location client in init, and holds its own
	 * first-fix flag.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_display);
		// getViews must run before init, which uses the baiduMap and btnBack that getViews sets.
		getViews();
		init();

	}

	@Override
	protected void onPause()
	{
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		tvTitle.requestFocus();
 		/**
		 * MapView的生命周期与Activity同步
		 */
		mapView.onResume();
		super.onResume();
   	}

    @Override
	protected void onDestroy()
	{
		// 退出时销毁定位
		mLocClient.stop();
		mSearch.destroy();
		// 关闭定位图层
		baiduMap.setMyLocationEnabled(false);
		/**
		 * MapView的生命周期与Activity同步，当activity销毁时需调用MapView.onDestroy()
		 */
		mapView.onDestroy();
		// Nulling mapView is what makes MyLocationListenner drop location updates that arrive
		// after destruction.
		mapView = null;
		super.onDestroy();
    }

	/**
	 *
	 * 初始化布局变量
	 */
	private void getViews()
	{
		btnBack = (Button) findViewById(R.id.btn_back);
		mapView = (MapView) findViewById(R.id.mapview);
 		baiduMap = mapView.getMap();
		/**
		 * 显示比例尺和内置缩放控件
		 */
		mapView.showScaleControl(true);
        mapView.showZoomControls(true);
         tvTitle = (TextView) findViewById(R.id.tv_title);
	}

	/**
	 *             初始化事件
	 */
	private void init()
	{
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        // Starting centre shown until the first location fix moves the map.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(34.769895, 113.679540)));
        btnBack.setOnClickListener(this);
		tvTitle.setText("地图选点");
 		tv_address =(TextView) findViewById(R.id.tv_address);
		btn_change =(Button) findViewById(R.id.btn_change);
		btn_change.setOnClickListener(this);
		findViewById(R.id.linearLayout2).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_location).setVisibility(View.VISIBLE);

		MyIcon mi = new MyIcon(MapDisplayActivity.this);
		// MyIcon is added full-screen over the content; its static centerX/centerY supply the
		// screen point used for picking.
		getWindow().addContentView(mi, new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT,WindowManager.LayoutParams.FILL_PARENT));
         initListener() ;
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
 		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));

		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
 		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for a fix every 1000 ms in bd09ll coordinates with GPS on; every fix updates the
		// location dot, but only the first one moves the map.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
   	}

	@Override
	public void onClick(View v) {
		   switch (v.getId()) {
          case R.id.btn_back:
               finish();
               break;
          case R.id.btn_change:
              // The placeholder marks a lookup still in progress, so confirm does nothing then. A
              // failed lookup leaves the placeholder in place, so confirm stays blocked until a
              // later lookup succeeds.
              if(!tv_address.getText().toString().equals("获取位置信息中...")){
			             Intent intent = new Intent();
                 intent.putExtra("name", tv_address.getText().toString());
                 setResult(RESULT_OK, intent);
                 finish();
              }
               break;
          default:
              break;
         }
}

	@SuppressLint("NewApi")
    private void initListener() {
		baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
			@Override
			public void onTouch(MotionEvent event) {
				// Only the end of a gesture starts a lookup, so a drag gives one reverse geocode
				// instead of one per move event.
				if (event.getAction() == MotionEvent.ACTION_UP) {
 					LatLng latLng = baiduMap
                          .getProjection()
                          .fromScreenLocation(
                                   new Point(MyIcon.centerX,MyIcon.centerY));
                  System.out.println("获取中心点位置" +
                           latLng.latitude + latLng.longitude);
                  tv_address.setText("获取位置信息中...");
                   mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                          .location(latLng));
               }
         }});
    }

    @Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

    }

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// On failure tv_address keeps the placeholder and a toast is shown.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			   Toast.makeText(MapDisplayActivity.this, "抱歉，未能找到结果",
			                    Toast.LENGTH_LONG).show();
			         return;
		}
	    tv_address.setText( result.getAddress());

	}
	
	
	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {
		boolean isFirstLoc = true;

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mapView == null)
				return;
			// The direction is a fixed 100 degrees, not taken from the fix.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			baiduMap.setMyLocationData(locData);

			// Only the first fix recentres the map and looks up its address; later fixes just move
			// the location dot, so they do not overwrite the user's pick.
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				baiduMap.animateMapStatus(u);
                tv_address.setText("获取位置信息中...");

                mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(ll));
  			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
 		}
	}

}
