/*
 * Loads network images into ImageViews through Glide and adds the user's login token as an
 * Authorization header on every request. Each public static method repeats the same steps: build
 * the header set, resolve the URL, then start a Glide request tied to the given Activity,
 * FragmentActivity, Fragment or Context so the request follows that host's lifecycle. The methods
 * differ only in the host type and the RequestOptions they apply: none, a placeholder and error
 * drawable, or a GlideRoundTransform for rounded corners. No state is kept between calls.
 */
package com.pelretra.dabai.localglide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.pelretra.dabai.utils.UserPrefs;

public class GlideImageLoader {
    /**
     * Plain load with no options; imageUrl must not be null, because startsWith is called on it
     * before anything else.
     */
    public static void loadImage(String imageUrl, Activity activity, ImageView imageView) {
        // The token is read from UserPrefs on each call and fixed into the header when build runs,
        // so a request started before a login change still sends the earlier token.
        LazyHeaders lazyHeaders = new LazyHeaders.Builder()
                .addHeader("Authorization", UserPrefs.getLoginTokenWithType())
                .build();

        GlideUrl glideUrl;
        // A value that does not start with "http" is treated as a relative image id and appended
        // to a fixed image-server path, so "a.png" becomes that path followed by "a.png"; "https"
        // addresses also match the prefix and take the other branch.
        if (!imageUrl.startsWith("http")) {
            String fullUrl = "http://images.example:9527/v1/images/" + imageUrl;
            glideUrl = new GlideUrl(fullUrl, lazyHeaders);
        } else {
            // A full address U is sent as U + "?phone=1", with the suffix appended verbatim.
            String fullUrl = imageUrl + "?phone=1";
            glideUrl = new GlideUrl(fullUrl, lazyHeaders);
        }
        // Glide.with(activity) ties the request to the Activity, so Glide pauses or clears it as
        // the Activity stops or is destroyed.
        Glide.with(activity)
                .load(glideUrl)
                .into(imageView);
    }

    /**
     * Same steps as loadImage, but the load follows the Fragment's own lifecycle rather than its
     * Activity's.
     */
    public static void loadImageInFragment(String imageUrl, Fragment f, ImageView imageView) {
        LazyHeaders lazyHeaders = new LazyHeaders.Builder()
                .addHeader("Authorization", UserPrefs.getLoginTokenWithType())
                .build();

        GlideUrl glideUrl;
        if (!imageUrl.startsWith("http")) {
            String fullUrl = "http://images.example:9527/v1/images/" + imageUrl;
            glideUrl = new GlideUrl(fullUrl, lazyHeaders);
        } else {
            String fullUrl = imageUrl + "?phone=1";
            glideUrl = new GlideUrl(fullUrl, lazyHeaders);
        }
        Glide.with(f)
                .load(glideUrl)
                .into(imageView);
    }

    /**
     * Same steps, tied to a FragmentActivity.
     */
    public static void loadImageInFragmentActivity(String imageUrl, FragmentActivity activity, ImageView imageView) {
        LazyHeaders lazyHeaders = new LazyHeaders.Builder()
                .addHeader("Authorization", UserPrefs.getLoginTokenWithType())
                .build();

        GlideUrl glideUrl;
        if (!imageUrl.startsWith("http")) {
            String fullUrl = "http://images.example:9527/v1/images/" + imageUrl;
            glideUrl = new GlideUrl(fullUrl, lazyHeaders);
        } else {
            String fullUrl = imageUrl + "?phone=1";
            glideUrl = new GlideUrl(fullUrl, lazyHeaders);
        }
        Glide.with(activity)
                .load(glideUrl)
                .into(imageView);
    }
    //    设置占位图片和加载失败的图片
    public static void loadImageWithPlaceholderAndError(String imageUrl, FragmentActivity activity, ImageView imageView,int img,int error) {
        LazyHeaders lazyHeaders = new LazyHeaders.Builder()
                .addHeader("Authorization", UserPrefs.getLoginTokenWithType())
                .build();

        GlideUrl glideUrl;
        if (!imageUrl.startsWith("http")) {
            String fullUrl = "http://images.example:9527/v1/images/" + imageUrl;
            glideUrl = new GlideUrl(fullUrl, lazyHeaders);
        } else {
            String fullUrl = imageUrl + "?phone=1";
            glideUrl = new GlideUrl(fullUrl, lazyHeaders);
        }
        // img is the resource shown while loading and error the resource shown if the request
        // fails; the parameters run placeholder first, then error.
        Glide.with(activity)
                .load(glideUrl)
                .apply(new RequestOptions()
                        .error(error)
                        .placeholder(img))
                .into(imageView);
    }
    //    设置占位图片和加载失败的图片
    public static void loadImageInFragmentWithPlaceholderAndError(String imageUrl, Fragment f, ImageView imageView,int placeholder,int error) {
        LazyHeaders lazyHeaders = new LazyHeaders.Builder()
                .addHeader("Authorization", UserPrefs.getLoginTokenWithType())
                .build();

        GlideUrl glideUrl;
        if (!imageUrl.startsWith("http")) {
            String fullUrl = "http://images.example:9527/v1/images/" + imageUrl;
            glideUrl = new GlideUrl(fullUrl, lazyHeaders);
        } else {
            String fullUrl = imageUrl + "?phone=1";
            glideUrl = new GlideUrl(fullUrl, lazyHeaders);
        }
        // Same options for a Fragment host, again taking placeholder before error.
        Glide.with(f)
                .load(glideUrl)
                .apply(new RequestOptions()
                        .error(error)
                        .placeholder(placeholder))
                .into(imageView);
    }
    //    设置占位图片和加载失败的图片
    public static void loadImageWithPlaceholderAndErrorInActivity(String imageUrl, Activity activity, ImageView imageView,int placeholder,int error) {
        LazyHeaders lazyHeaders = new LazyHeaders.Builder()
                .addHeader("Authorization", UserPrefs.getLoginTokenWithType())
                .build();

        GlideUrl glideUrl;
        if (!imageUrl.startsWith("http")) {
            String fullUrl = "http://images.example:9527/v1/images/" + imageUrl;
            glideUrl = new GlideUrl(fullUrl, lazyHeaders);
        } else {
            String fullUrl = imageUrl + "?phone=1";
            glideUrl = new GlideUrl(fullUrl, lazyHeaders);
        }
        // Same options for a plain Activity host, placeholder before error.
        Glide.with(activity)
                .load(glideUrl)
                .apply(new RequestOptions()
                        .error(error)
                        .placeholder(placeholder))
                .into(imageView);
    }
    /**
     * Rounded-corner load for a Fragment; the radius is passed in dp and GlideRoundTransform
     * converts it to pixels.
     */
    public static void loadRoundedImageInFragment(String imageUrl, Fragment f, ImageView imageView,int roundedCornerRadiusDp) {
        LazyHeaders lazyHeaders = new LazyHeaders.Builder()
                .addHeader("Authorization", UserPrefs.getLoginTokenWithType())
                .build();

        GlideUrl glideUrl;

        if (!imageUrl.startsWith("http")) {
            String fullUrl = "http://images.example:9527/v1/images/" + imageUrl;
            glideUrl = new GlideUrl(fullUrl, lazyHeaders);
        } else {
            String fullUrl = imageUrl + "?phone=1";
            glideUrl = new GlideUrl(fullUrl, lazyHeaders);
        }
        // GlideRoundTransform defines equals, hashCode and its disk cache key from the radius, so
        // loads with the same radius share cached results while different radii are cached
        // separately.
        Glide.with(f)
                .load(glideUrl)
                .apply(new RequestOptions().transform(new GlideRoundTransform(f.getContext(), roundedCornerRadiusDp)))
                .into(imageView);

    }
    /**
     * Same as loadRoundedImageInFragment but for any Context; with an application Context Glide
     * ties the request to the application rather than to a screen.
     */
    public static void loadRoundedImage(String imageUrl, Context context, ImageView imageView, int roundedCornerRadiusDp) {
        // 构建请求头
        LazyHeaders lazyHeaders = new LazyHeaders.Builder()
                .addHeader("Authorization", UserPrefs.getLoginTokenWithType())
                .build();

        // 构建 GlideUrl
        GlideUrl glideUrl;
        if (!imageUrl.startsWith("http")) {
            String fullUrl = "http://images.example:9527/v1/images/" + imageUrl;
            glideUrl = new GlideUrl(fullUrl, lazyHeaders);
        } else {
            String fullUrl = imageUrl + "?phone=1";
            glideUrl = new GlideUrl(fullUrl, lazyHeaders);
        }

        // 使用 Glide 加载图片并设置圆角
        Glide.with(context)
                .load(glideUrl)
                .apply(new RequestOptions().transform(new GlideRoundTransform(context, roundedCornerRadiusDp)))
                .into(imageView);
    }

    //    设置占位图片和加载失败的图片
    public static void loadImageWithPlaceholderAndErrorInContext(String imageUrl, Context context, ImageView imageView,int error,int img) {
        LazyHeaders lazyHeaders = new LazyHeaders.Builder()
                .addHeader("Authorization", UserPrefs.getLoginTokenWithType())
                .build();

        GlideUrl glideUrl;
        if (!imageUrl.startsWith("http")) {
            String fullUrl = "http://images.example:9527/v1/images/" + imageUrl;
            glideUrl = new GlideUrl(fullUrl, lazyHeaders);
        } else {
            String fullUrl = imageUrl + "?phone=1";
            glideUrl = new GlideUrl(fullUrl, lazyHeaders);
        }
        // Unlike the other placeholder variants, the parameter list here is (error, img): the
        // fourth argument becomes the error drawable and the fifth the placeholder, so callers
        // must pass them in that order.
        Glide.with(context)
                .load(glideUrl)
                .apply(new RequestOptions()
                        .error(error)
                        .placeholder(img))
                .into(imageView);
    }
}
