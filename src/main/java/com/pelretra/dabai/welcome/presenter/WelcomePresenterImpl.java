/*
 * Requests the update server's version list only as a reachability probe and never reads its
 * content. Any HTTP reply, error statuses included, counts as reachable and leads to
 * checkDeviceConfig. Only a transport failure, such as no connection or a timeout, logs a warning
 * and leads to checkNetwork. Neither call reaches a view that was detached meanwhile.
 */
package com.pelretra.dabai.welcome.presenter;

import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.VersionInfo;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.welcome.contract.WelcomeContract;

import java.util.ArrayList;

import common.util.log.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 启动页：先确认升级服务器可达，可达时让页面检查设备配置，不可达时让页面检查网络
 */
public class WelcomePresenterImpl extends BasePresenter implements WelcomeContract.WelcomePresenter {

    private static final String TAG = "WelcomePresenterImpl";

    @Override
    public void start() {
        // Uses the long-timeout service, so an unreachable server is reported only after that
        // longer timeout runs out.
        RetrofitClient.getLongTimeoutService().getVersionInfos("http://updates.example:6088/")
                .enqueue(new Callback<ArrayList<VersionInfo>>() {
                    @Override
                    public void onResponse(Call<ArrayList<VersionInfo>> call, Response<ArrayList<VersionInfo>> response) {
                        // Any answer means the server is reachable.
                        if (isViewAttached() && getView() instanceof WelcomeContract.WelcomeView) {
                            ((WelcomeContract.WelcomeView) getView()).checkDeviceConfig();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<VersionInfo>> call, Throwable t) {
                        Logger.warn(TAG, "服务器不可达:" + t);
                        if (isViewAttached() && getView() instanceof WelcomeContract.WelcomeView) {
                            ((WelcomeContract.WelcomeView) getView()).checkNetwork();
                        }
                    }
                });
    }
}
