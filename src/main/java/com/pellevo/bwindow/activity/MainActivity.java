/*
 * Hosts the app's four tabs and tracks the device's location. onCreate sets the layout and finds
 * the pager and radio group before calling super. It then registers with BaseActivity's
 * activityManager, stores the "ok_in" flag, builds the tabs and starts location. A tab click maps
 * the radio button's child index straight to a pager position and recolors every button. Location
 * goes from the permission check to startLocation, which feeds onLocationChanged, and that writes
 * the static longitude and latitude.
 */
package com.pellevo.bwindow.activity;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.adapter.TabPagerAdapter;
import com.pellevo.bwindow.fragment.BookStoreFragment;
import com.pellevo.bwindow.fragment.DiscoverFragment;
import com.pellevo.bwindow.fragment.MyFragment;
import com.pellevo.bwindow.fragment.WindowFragment;
import com.pellevo.bwindow.util.PermissionsChecker;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页: the tabs 书窗, 书城, 发现 and 我的 in a pager that does not swipe and keeps all four
 * fragments alive. It also keeps the device's location for the screens that send lng/lat.
 */
public class MainActivity extends BaseActivity implements LocationListener {

    /**
     * Written only by onLocationChanged; both stay 0.0 until the first fix arrives.
     */
    public static double longitude, latitude;

    /**
     * Request code for the location permission dialog, matched again in
     * onRequestPermissionsResult.
     */
    static final int REQUEST_LOCATION = 2;

    CustomViewPager mainViewPager;
    RadioGroup rgTab;
    BookStoreFragment bookStoreFragment;
    LocationManager locationManager;

    /**
     * Index of the tab shown now. A second tap on the book-store tab scrolls its list to the top.
     */
    int now_index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        mainViewPager = (CustomViewPager) findViewById(R.id.main_viewpager);
        rgTab = (RadioGroup) findViewById(R.id.rg_tab);
        super.onCreate(savedInstanceState);
        // logout finishes this screen through activityManager.exit()
        activityManager.putActivity(this);
        SM.spSaveBoolean(this, "ok_in", true);
        initView();
        initLocation();
    }

    @Override
    public void initView() {
        List<Fragment> mFrags = new ArrayList<Fragment>();
        bookStoreFragment = new BookStoreFragment();
        // the order fixes the pager positions: the radio buttons are the pager's pages in order
        mFrags.add(new WindowFragment());
        mFrags.add(bookStoreFragment);
        mFrags.add(new DiscoverFragment());
        mFrags.add(new MyFragment());
        mainViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), mFrags));
        // With four pages, a limit of 3 keeps every other page alive, so switching tabs never
        // rebuilds a fragment.
        mainViewPager.setOffscreenPageLimit(3);

        View.OnClickListener tabClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This relies on the radio group holding only the four buttons, in the same order
                // as the fragments.
                int index = rgTab.indexOfChild(view);
                // Only a repeat tap on position 1 scrolls to the top. After 1 then 1 it scrolls;
                // after 0 then 1 it only switches tabs.
                if (index == 1 && now_index == 1) {
                    bookStoreFragment.returnTop();
                }
                now_index = index;
                // false switches pages without the slide animation.
                mainViewPager.setCurrentItem(index, false);
                // The tapped button gets tab_bg and every other button gets black_484848.
                for (int i = 0; i < rgTab.getChildCount(); i++) {
                    ((RadioButton) rgTab.getChildAt(i)).setTextColor(getResources()
                            .getColor(i == index ? R.color.tab_bg : R.color.black_484848));
                }
            }
        };
        for (int i = 0; i < rgTab.getChildCount(); i++) {
            rgTab.getChildAt(i).setOnClickListener(tabClick);
        }
    }

    private void initLocation() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (new PermissionsChecker(this).lacksPermissions(perms)) {
            // The answer arrives in onRequestPermissionsResult, which then calls startLocation.
            ActivityCompat.requestPermissions(this, perms, REQUEST_LOCATION);
        } else {
            startLocation();
        }
    }

    private void startLocation() {
        try {
            // getProviders(true) lists only enabled providers. Each one seeds the position from
            // its last fix and is then subscribed to.
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    onLocationChanged(location);
                }
                // Updates come at most every 60 000 ms and only after 100 m of movement.
                locationManager.requestLocationUpdates(provider, 60 * 1000, 100, this);
            }
        } catch (SecurityException e) {
            // no location permission: longitude and latitude stay as they are
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION) {
            // This runs whatever the user chose; if access was denied, startLocation catches the
            // SecurityException.
            startLocation();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        longitude = location.getLongitude();
        latitude = location.getLatitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener added in startLocation, so the manager stops calling this
        // activity.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }
}
