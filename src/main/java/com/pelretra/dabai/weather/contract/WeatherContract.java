package com.pelretra.dabai.weather.contract;

import com.pelretra.dabai.bean.result.WeatherResult;

/**
 * The live weather of one area (by adcode), shown on the home screen.
 */
public interface WeatherContract {

    interface Presenter {
        void getWeather(String city);
    }

    interface View {
        void getWeatherSuccess(WeatherResult weatherResult);

        void getWeatherFail(String fail);
    }
}
