package com.pelretra.dabai.base.callback;

/**
 * Base of every presenter. BaseActivity / BaseFragment attach themselves as the view when they
 * create the presenter, forward their lifecycle to it, and detach it on destroy; results that
 * arrive after that are dropped by checking isViewAttached().
 */
public class BasePresenter<V> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    /** The view is gone: detach it. */
    public void onDestroy() {
        onDetach();
    }

    public void onDetach() {
        view = null;
    }
}
