/*
 * Maps the weather endpoint's answer: a lives list whose entries carry weather, temperature, wind
 * direction, wind power and humidity, all kept as strings.
 */
package com.pelretra.dabai.bean.result;

import java.util.List;

/** The live weather of the user's district (adcode), as the weather endpoint answers it. */
public class WeatherResult {
    /**
     * Has no default value, so it stays null unless filled from the answer.
     */
    private List<LivesBean> lives;

    public List<LivesBean> getLives() {
        return lives;
    }

    /**
     * Static, so entries are built without an enclosing WeatherResult instance.
     */
    public static class LivesBean {
        private String weather;
        private String temperature;
        private String winddirection;
        private String windpower;
        private String humidity;

        public String getWeather() {
            return weather;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getWinddirection() {
            return winddirection;
        }

        public String getWindpower() {
            return windpower;
        }

        public String getHumidity() {
            return humidity;
        }
    }
}
