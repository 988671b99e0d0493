/*
 * Declares the three roles of the banner feature: a view that receives either a banner list or an
 * error message, a model that fetches banners asynchronously through a result callback, and a
 * presenter whose three load calls match the model's enabled, disabled and all variants.
 */
package com.pelretra.dabai.banner.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.BannerListResult;

import java.util.ArrayList;

/**
 * Banner 功能的 MVP 接口定义
 */
public interface BannerContract {

    /**
     * Banner View 接口
     */
    interface BannerView {
        void showBanners(ArrayList<BannerListResult.BannerResult> banners);

        void showError(String message);
    }

    /**
     * Banner Model 接口
     */
    interface BannerModel {

        void loadAllBanners(ResultCallback<ArrayList<BannerListResult.BannerResult>> callback);

        void loadDisabledBanners(ResultCallback<ArrayList<BannerListResult.BannerResult>> callback);

        void loadEnabledBanners(ResultCallback<ArrayList<BannerListResult.BannerResult>> callback);
    }

    /**
     * Banner Presenter 接口
     */
    interface BannerPresenter {

        void loadEnabledBanners();

        void loadAllBanners();

        void loadDisabledBanners();
    }
}
