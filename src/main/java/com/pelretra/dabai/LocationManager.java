/*
 * Wraps one AMap location client in a lazily created, process-wide singleton and passes option,
 * listener, start and stop calls through to it. The client is built once, from the context given
 * to the first getInstance call. If its constructor throws, the client stays null and every
 * forwarding method does nothing.
 */
package com.pelretra.dabai;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.pelretra.log.LgUtil;

/**
 * Manager management：定位场景管理类（单列模式）
 */
public class LocationManager {

    private static final String TAG = "LocationManager";
    /**
     * volatile lets the double-checked locking in getInstance hand a fully built instance to other
     * threads.
     */
    private static volatile LocationManager mInstance;
    /**
     * Written only under the lock before the instance exists and read by the constructor; contexts
     * passed to later getInstance calls are ignored.
     */
    private static Context context;
    private AMapLocationClient mLocationClient;

    private LocationManager() {
        try {
            // Uses the static context, which getInstance sets just before calling this
            // constructor.
            mLocationClient = new AMapLocationClient(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置单列模式,防止多次创建浪费内存
    public static LocationManager getInstance(Context context) {
        // The first check avoids locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (LocationManager.class) {
                if (mInstance == null) {
                    LocationManager.context = context;
                    mInstance = new LocationManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 定位参数设置
     *
     * @param aMapLocationClientOption
     */
    public void setClientOption(AMapLocationClientOption aMapLocationClientOption) {
        //给定位客户端对象设置定位参数
        if (mLocationClient != null) {
            mLocationClient.setLocationOption(aMapLocationClientOption);
        }
    }

    /**
     * 定位结果回调
     *
     * @param aMapLocationListener
     */
    public void setLocationListener(AMapLocationListener aMapLocationListener) {
        if (mLocationClient != null) {
            mLocationClient.setLocationListener(aMapLocationListener);
        }
    }

    /**
     * 删除定位结果回调
     *
     * @param aMapLocationListener
     */
    public void removeLocationListener(AMapLocationListener aMapLocationListener) {
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(aMapLocationListener);
        }
    }

    //启动定位
    public void start() {
        if (mLocationClient != null) {
            LgUtil.i(TAG, "start");
            mLocationClient.startLocation();
        }
    }

    //停止定位
    public void stop() {
        if (mLocationClient != null) {
            LgUtil.i(TAG, "stop");
            mLocationClient.stopLocation();
        }
    }

}
