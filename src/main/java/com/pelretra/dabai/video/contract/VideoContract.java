/*
 * Defines the three roles of the video list screen: the presenter asks the model to fetch
 * VideoResult items, then passes the list or an error text to the view.
 */
package com.pelretra.dabai.video.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.VideoResult;

import java.util.ArrayList;

public interface VideoContract {

    interface View {
        void showVideos(ArrayList<VideoResult> videoResults);
        void showError(String error);
    }

    interface Presenter{
        void loadVideos();
    }

    interface Model {
        void fetchVideos(ResultCallback<ArrayList<VideoResult>> callback);
    }

}
