/*
 * Sends one asynchronous request through the long-timeout service, passing the base URL, the
 * adcode, the key and the "base" extensions, and routes each outcome to the view. A successful
 * HTTP status delivers the parsed body. Any other status delivers the error body's text, and a
 * transport failure delivers the message NetworkErrors builds from the exception.
 */
package com.pelretra.dabai.weather.presenter;

import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.WeatherResult;
import com.pelretra.dabai.network.NetworkErrors;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.weather.contract.WeatherContract;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks GET v3/weather/weatherInfo for the live weather ("base" extensions) of an adcode and hands
 * the answer to the attached WeatherContract.View.
 */
public class WeatherPresenter extends BasePresenter implements WeatherContract.Presenter {
    /** The weather endpoint sits on the app's general API host, like banners and feedback. */
    private static final String WEATHER_URL = "http://api.example:6088/";
    private static final String KEY = "dabai";

    @Override
    public void getWeather(String city) {
        RetrofitClient.getLongTimeoutService().getWeather(WEATHER_URL, city, KEY, "base")
                .enqueue(new Callback<WeatherResult>() {
                    @Override
                    public void onResponse(Call<WeatherResult> call, Response<WeatherResult> response) {
                        // Checked first, so a screen closed while the request ran receives
                        // nothing.
                        if (!isViewAttached() || !(getView() instanceof WeatherContract.View)) return;
                        // isSuccessful means a 2xx status. For other statuses only errorBody
                        // carries the server's reply.
                        if (response.isSuccessful()) {
                            ((WeatherContract.View) getView()).getWeatherSuccess(response.body());
                        } else {
                            ((WeatherContract.View) getView()).getWeatherFail(NetworkErrors.readResponseBody(response.errorBody()));
                        }
                    }

                    @Override
                    public void onFailure(Call<WeatherResult> call, Throwable t) {
                        if (isViewAttached() && getView() instanceof WeatherContract.View) {
                            ((WeatherContract.View) getView()).getWeatherFail(NetworkErrors.getErrorMessage(t));
                        }
                    }
                });
    }
}
