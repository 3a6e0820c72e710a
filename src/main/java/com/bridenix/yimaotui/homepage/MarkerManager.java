/*
 * Places and manages markers on an AMap: a center or location marker with its info window (kept in
 * selectedMarker), one marker per poster, and plain icon markers (kept in the markers list).
 * Poster markers use either a fixed icon with the poster attached (markerType 1) or a bitmap drawn
 * from an inflated layout by createPosterMarker. The constructors that take no type add the center
 * marker at once. The constructor that takes a type does not, so updateCenter creates one on first
 * use. clearMarkers removes everything this object placed and tracks.
 */
package com.bridenix.yimaotui.homepage;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bridenix.library.util.ImageLoader2;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.networkservice.modelnew.entity.PosterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图标记管理器
 */

public class MarkerManager {

    /**
     * Holds the poster and icon markers so clearMarkers can remove them; the center marker is kept
     * apart in selectedMarker.
     */
    private ArrayList<Marker> markers = new ArrayList<>();
    private List<PosterBean> posters;
    private AMap map;
    private LatLng center;
    /**
     * The center or location marker. Each call to addCenterMarker or addLocationMarker points this
     * at a new marker without removing the old one.
     */
    private Marker selectedMarker;

    private Context context;

    //标注类型：1使用固定图标，其他使用自定义视图
    int markerType;

    /**
     * Adds the center marker right away. markerType keeps its default of 0, so addPosterMarkers
     * takes the custom-view path.
     */
    public MarkerManager(AMap map, List<PosterBean> posters,
                         List<LatLng> locations, LatLng center) {
        this.map = map;
        this.center = center;
        this.posters = posters;
        addCenterMarker(center);
    }

    /**
     * Sets markerType but adds no center marker, so selectedMarker stays null until
     * addCenterMarker, addLocationMarker or updateCenter creates one.
     */
    public MarkerManager(AMap map, List<PosterBean> posters,
                         List<LatLng> locations, LatLng center, int type) {
        this.markerType = type;
        this.map = map;
        this.center = center;
        this.posters = posters;
    }

    /**
     * Keeps the context that createPosterMarker needs to inflate the custom marker layout.
     */
    public MarkerManager(AMap map, List<PosterBean> posters,
                         List<LatLng> locations, LatLng center, Context context) {
        this.map = map;
        this.center = center;
        this.posters = posters;
        this.context = context;
        addCenterMarker(center);
    }

    /**
     * 添加中心定位图标
     * @param pos
     */
    public void addCenterMarker(LatLng pos) {
        // An anchor of (0.5, 0.5) centers the icon on the point instead of placing its bottom edge
        // there.
        selectedMarker = map.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.mlocation))
                .position(pos));
        selectedMarker.showInfoWindow();
    }

    /**
     * 添加定位图标
     * @param pos
     */
    public void addLocationMarker(LatLng pos) {
        selectedMarker = map.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.mlocation))
                .position(pos));
        selectedMarker.showInfoWindow();
    }


    /**
     * 更新中心定位
     * @param pos
     */
    public void updateCenter(LatLng pos) {
        center = pos;

        // Creating the marker on first use lets updateCenter work whether or not a constructor
        // already added one; the lines after it then move it and show it again.
        if(selectedMarker == null)
            addCenterMarker(center);

        selectedMarker.setPosition(center);
        selectedMarker.setVisible(true);
        selectedMarker.showInfoWindow();
    }


    /**
     * 添加红包位置图标
     */
    public void addPosterMarkers() {

        // parseDouble throws on a null or non-numeric lat or lng. The inner catch then skips that
        // poster, and the loop goes on with the rest.
        try {
            if (null != posters && posters.size() > 0) {

                for (int i = 0; i < posters.size(); i++) {
                    try {
                    if(markerType == 1)
                    {
                        Marker marker = map.addMarker(new MarkerOptions()
                                .position(new LatLng(Double.parseDouble(posters.get(i).getLat()), Double.parseDouble(posters.get(i).getLng())))
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.bussloc))
                                .anchor(0.5f, 0.5f));

                        // Attaching the poster lets code that gets this marker read the poster
                        // back from it.
                        marker.setObject(posters.get(i));
                        markers.add(marker);
                    }
                    else{
                        // Custom-view path: the marker comes back from createPosterMarker with the
                        // poster already attached.
                        Marker marker = createPosterMarker(context, map, posters.get(i));
                        markers.add(marker);
                    }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }



    /**
     * Removes every tracked marker from the map and empties the list, so a later addPosterMarkers
     * starts fresh. It then removes the center marker too.
     */
    public void clearMarkers() {
        for(Marker m : markers)
            m.remove();
        markers.clear();

        selectedMarker.remove();
    }


    /**
     * Builds bounds that keep center in the middle by also including each point mirrored through
     * it. For example, center (30, 120) and point (31, 121) add the mirror (29, 119). The only
     * locations included are the ones passed in; when center is null the loop does not run.
     */
    private LatLngBounds calculateBounds(LatLng center, List<LatLng> locations) {
        LatLngBounds.Builder builder = LatLngBounds.builder();

        if (center != null) {
            for (int i = 0; i < locations.size(); i++) {
                LatLng pos = locations.get(i);
                LatLng newPos = new LatLng(center.latitude * 2 - pos.latitude, center.longitude * 2 - pos.longitude);
                builder.include(pos);
                builder.include(newPos);
            }
        }
        return builder.build();
    }


    /**
     * 在地图上添加icon
     */
    public void addMarkerWithIcon(LatLng pos, int kind) {

        Marker marker = map.addMarker(new MarkerOptions()
                .position(pos)
                .icon(BitmapDescriptorFactory.fromResource(kind)));

        // Stores the position as the marker's object, unlike poster markers, which store the
        // poster.
        marker.setObject(pos);
        markers.add(marker);
    }

    /**
     * 创建红包标注图
     * @param context
     * @param aMap
     * @param posterBean
     * @return
     */
    public static Marker createPosterMarker(Context context, AMap aMap, PosterBean posterBean) {

        Marker marker = null;

        // With a null map nothing is drawn and null is returned.
        if (null != aMap) {
            // 将自定义的点标记View转成bitmap
            View markerView = View.inflate(context, R.layout.view_marker, null);

            TextView tvQuality = (TextView) markerView.findViewById(R.id.tvQuality);

            ImageView imageView = (ImageView) markerView.findViewById(R.id.ivQuality);

            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) tvQuality.getLayoutParams();

            //根据不同的type显示
            if (1 == posterBean.getPacketType()) {
                ImageLoader2.getInstance().displayBitmapSource(context, "android.resource://" + context.getPackageName() + "/" + R.mipmap.hongbao_gy, imageView, R.mipmap.hongbao_gy);
                tvQuality.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                l.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                l.addRule(RelativeLayout.CENTER_HORIZONTAL);
                tvQuality.setLayoutParams(l);
                tvQuality.setText(posterBean.getPosterTitle());
            } else if (2 == posterBean.getPacketType()) {
                ImageLoader2.getInstance().displayBitmapSource(context, "android.resource://" + context.getPackageName() + "/" + R.mipmap.hongbao_sj, imageView, R.mipmap.hongbao_sj);
                tvQuality.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                l.addRule(RelativeLayout.CENTER_IN_PARENT);
                tvQuality.setLayoutParams(l);
                tvQuality.setText(posterBean.getSellerName());
            }

            // The marker icon must be a bitmap, so the inflated view is rendered once here and
            // later layout changes do not reach the marker.
            Bitmap bitmap = viewToBitmap(markerView);

            // A lat or lng that is not numeric makes parseDouble throw out of this method;
            // addPosterMarkers catches that per poster.
            marker = aMap.addMarker(new MarkerOptions()
                    .position(
                            new LatLng(Double.parseDouble(posterBean.getLat()), Double.parseDouble(posterBean.getLng())))
                    .draggable(true)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));

            marker.setObject(posterBean);
        }
        return marker;
    }

    /**
     * Measures with UNSPECIFIED on both axes so the view takes its natural content size. It then
     * lays the view out at that size, which the drawing cache needs before it can hold an image.
     */
    public static Bitmap viewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }


}
