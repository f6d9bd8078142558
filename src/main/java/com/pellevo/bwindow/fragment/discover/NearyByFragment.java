/*
 * Shows nearby users as avatar markers on an AMap map, with a card above the map describing one
 * selected user. onCreateView binds the views, creates the map and calls initView. initView turns
 * on the my-location display and starts getUser, whose response fills datas, shows the card and
 * builds the markers through addMark. The map view follows the fragment lifecycle through
 * onResume, onPause, onSaveInstanceState and onDestroyView. datas, marks and level are shared by
 * addMark, its marker click listener and a single delayed rebuild.
 */
package com.pellevo.bwindow.fragment.discover;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.MainActivity;
import com.pellevo.bwindow.activity.UserCerterActivity;
import com.pellevo.bwindow.bean.data.NearbyUserData;
import com.pellevo.bwindow.bean.res.NearbyUserRes;
import com.pellevo.bwindow.fragment.BaseLazyFragment;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.ImageLoadUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边的人
 */
public class NearyByFragment extends BaseLazyFragment {

    @Bind(R.id.map)
    TextureMapView map;
    @Bind(R.id.img_head)
    ImageView imgHead;
    @Bind(R.id.txt_name)
    TextView txtName;
    @Bind(R.id.txt_distance)
    TextView txtDistance;
    @Bind(R.id.txt_sign)
    TextView txtSign;
    @Bind(R.id.ly_pop)
    LinearLayout lyPop;


    /**
     * Taken from the map view in initView. addMark and its callbacks clear it and fill it again.
     */
    AMap aMap;

    /**
     * Holds the last server result. Marker display levels are indices into this list, so a click
     * only finds the right user while the list is unchanged since the markers were built.
     */
    List<NearbyUserData> datas;
    ArrayList<MarkerOptions> marks;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_nearby;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    private void initView(View rootView) {

        aMap = map.getMap();
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The location layer updates every 2000 ms and uses the app's own icon and tab colours.
        // The value 1 is passed straight to myLocationType.
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_my_location));
        myLocationStyle.strokeColor(getActivity().getResources().getColor(R.color.tab_bg));
        myLocationStyle.radiusFillColor(getActivity().getResources().getColor(R.color.tab_bg_15));
        myLocationStyle.myLocationType(1);

        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);

        // The nearby request is sent once for each view creation, not on every resume.
        getUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);

        //创建地图，实现地图生命周期管理
        map.onCreate(savedInstanceState);

        // Runs after map.onCreate, so the map has been created before initView reads map.getMap().
        initView(rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        //在fragment执行onResume时执行map.onResume ()，实现地图生命周期管理
        map.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在fragment执行onPause时执行map.onPause ()，实现地图生命周期管理
        map.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在fragment执行onSaveInstanceState时执行map.onSaveInstanceState (outState)，实现地图生命周期管理
        map.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map is destroyed before unbind sets the map field to null.
        map.onDestroy();
        ButterKnife.unbind(this);
    }

    private void getUser(){
        String url = Apisite.user_getRange;
        HttpParams params = new HttpParams();


        params.put("uid", SM.spLoadString(getActivity(), "uid"));
        // The coordinates are read from static fields of MainActivity at request time and sent as
        // they are.
        params.put("longitude", MainActivity.longitude);
        params.put("latitude", MainActivity.latitude);

        OkGo.<String>get(url)//
                .params(params)//
                .headers(HttpUtil.createHttpHeader(getActivity()))//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try{
                            NearbyUserRes res = JsonUtil.from(response.body(), NearbyUserRes.class);
                            datas = res.getData();
                            // With no users, no markers are added and lyPop keeps whatever
                            // visibility it already had.
                            if(datas.size() >0) {
                                lyPop.setVisibility(View.VISIBLE);
                                addMark(true);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * The display level of the last clicked marker, used as an index into datas.
     */
    int level=0;

    public void addMark(boolean isfirst) {
        // Builds a fresh options list on every call. The click handler and the delayed rebuild
        // clear the map before calling, but the first build from getUser does not.
        marks = new ArrayList<>();
        for(int i=0;i<datas.size();i++){
            final NearbyUserData data = datas.get(i);
            MarkerOptions markerOption = new MarkerOptions();

            LatLng latLng = new LatLng(data.getLat(), data.getLng());

            markerOption.position(latLng);
            markerOption.title(data.getNickname()).snippet(data.getNickname());
            // The display level is set to the list index, which lets the click handler find the
            // user again. For example, tapping the third marker gives level 2, which reads
            // datas.get(2).
            markerOption.displayLevel(i);
            // If the fragment has been detached, the method returns before adding any markers,
            // including those already built in earlier passes of the loop.
            if(getActivity() == null)return;
            View view = getActivity().getLayoutInflater().inflate(R.layout.view_mark_nearby, null);
            ImageView headImage=(ImageView) view.findViewById(R.id.img_head) ;
            RelativeLayout bgLayout = (RelativeLayout) view.findViewById(R.id.ly_bg);
            // The first build fills the top window with the first user. The click handler overrides
            // it afterwards with the clicked user.
            if(i == 0 && isfirst){
                initTopWindowValue(data);
            }
            // Users of type 3 get the pressed background image, and all other users get the normal
            // one.
            if(data.getType() ==3){
                bgLayout.setBackgroundResource(R.mipmap.find_icon_weizhi_pressed);
            }else{
                bgLayout.setBackgroundResource(R.mipmap.find_icon_weizhi_normal);
            }
            ImageLoadUtil.loadImgHead(getActivity(), data.getUrl(), headImage, 50);
            markerOption.draggable(false);//设置Marker不可拖动
            // The inflated view is turned into a bitmap icon at this point, so later changes to
            // that view do not reach the marker.
            markerOption.icon(BitmapDescriptorFactory.fromView(view));
            markerOption.setFlat(true);//设置marker平贴地图效果
            marks.add(markerOption);
        }

        // The true flag asks the map to move so that the added markers are in view.
        aMap.addMarkers(marks,true);
        // Each call replaces the listener. A click clears the map and rebuilds every marker
        // without touching the card, then fills the card from datas at the clicked marker's level.
        // Returning true consumes the click.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                aMap.clear();
                level = marker.getDisplayLevel();
                addMark(false);
                NearbyUserData data = datas.get(level);
                initTopWindowValue(data);
                return true;
            }
        });

        // Only the first build schedules one rebuild, 1200 ms later, on a Handler of the calling
        // thread. The rebuild is skipped if unbind has already cleared the map field.
        if(isfirst) {
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    if (map == null) return;
                    aMap.clear();
                    addMark(false);
                }
            }, 1200);
        }
    }

    /**
     * Fills the top card with the nickname and signature, and with the distance text wrapped
     * around getLength. For example, 350 appears between the prefix and the metres suffix. Tapping
     * the avatar calls UserCerterActivity.do_start with the user's id as a string, the nickname,
     * the image URL and the signature.
     */
    public void initTopWindowValue(final NearbyUserData data){
        txtName.setText(data.getNickname());
        txtDistance.setText("距离我只有" + data.getLength() + "米的距离");
        txtSign.setText(data.getSignature());
        ImageLoadUtil.loadImgHead(getActivity(), data.getUrl(), imgHead, 40);
        imgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCerterActivity.do_start(getActivity(), ""+data.getId(), data.getNickname(),
                        data.getUrl(), data.getSignature());

            }
        });
    }



}
