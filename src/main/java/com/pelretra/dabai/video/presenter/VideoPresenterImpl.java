/*
 * Connects the video screen to VideoModelImpl. loadVideos starts a fetch, and when the model
 * answers, the list or the error text is forwarded to the view, if one is attached and implements
 * VideoContract.View.
 */
package com.pelretra.dabai.video.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.VideoResult;
import com.pelretra.dabai.video.contract.VideoContract;
import com.pelretra.dabai.video.model.VideoModelImpl;

import java.util.ArrayList;

public class VideoPresenterImpl extends BasePresenter implements VideoContract.Presenter{

    private VideoContract.Model model;

    /**
     * The model is created here, so a presenter always has one before loadVideos is called.
     */
    public VideoPresenterImpl() {
        this.model = new VideoModelImpl();
    }

    @Override
    public void loadVideos() {
        model.fetchVideos(new ResultCallback<ArrayList<VideoResult>>() {
            @Override
            public void onSuccess(ArrayList<VideoResult> videoResults) {
                // The answer arrives asynchronously, so the view may have detached in the meantime
                // or be of another type. Both checks turn a late answer into a no-op instead of a
                // ClassCastException or a call on a closed screen.
                if (isViewAttached() && getView() instanceof VideoContract.View) {
                    VideoContract.View view = (VideoContract.View)getView();
                    view.showVideos(videoResults);
                }
            }

            @Override
            public void onFailure(String error) {
                if (isViewAttached() && getView() instanceof VideoContract.View) {
                    VideoContract.View view = (VideoContract.View)getView();
                    view.showError(error);
                }
            }

            // Transport errors are shown exactly like server-side failures, through showError.
            @Override
            public void onError(String error) {
                if (isViewAttached() && getView() instanceof VideoContract.View) {
                    VideoContract.View view = (VideoContract.View)getView();
                    view.showError(error);
                }
            }

            // Nothing to do here, because the success and error callbacks already update the view.
            @Override
            public void onComplete() {

            }
        });
    }
}
