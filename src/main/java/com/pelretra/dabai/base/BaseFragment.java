/*
 * Runs presenters and a loading dialog for a fragment. onCreate attaches the subclass's default
 * presenter and stores it under "default", and start, resume, pause, stop and destroy are then
 * forwarded to each stored presenter. onDestroy first dismisses and drops the dialog, then
 * destroys the presenters before calling super. The device callbacks and the showLoading methods
 * share one dialog, created on the host activity, and page statistics are reported only when
 * enabled.
 */
package com.pelretra.dabai.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelretra.custom_view.TimedMessageDialog;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.base.callback.DeviceCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.Collection;
import java.util.HashMap;

public abstract class BaseFragment extends Fragment implements DeviceCallback {
    /**
     * Created with getActivity(), which is null while the fragment is detached, so the show
     * methods need the fragment attached.
     */
    public TimedMessageDialog loadingDialog;
    private String tag = this.getClass().getSimpleName();
    /**
     * Off by default. When on, onResume and onPause report this fragment's simple class name as a
     * page start and a page end.
     */
    private boolean umengStatsEnabled = false;
    /**
     * Keys are class names from addPresenter, and defaultKey for the default presenter; a repeated
     * class replaces the earlier entry.
     */
    private HashMap<String, BasePresenter<DeviceCallback>> presenters = new HashMap<>();
    private String defaultKey = "default";

    @Override
    public void onMessage(String s) {
        // Creates the dialog on first use, then shows the given text.
        if (loadingDialog == null) {
            loadingDialog = new TimedMessageDialog(getActivity());
        }
        loadingDialog.showMessage(s);
    }

    @Override
    public void onConnected() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onData(String s, long delay, String descp) {
        // Same as showLoadingWithTimeout(s, delay, descp).
        if (loadingDialog == null) {
            loadingDialog = new TimedMessageDialog(getActivity());
        }
        loadingDialog.showMessageDelayed(s, delay, descp);
    }

    public void setUmengStatsEnabled(boolean yes) {
        umengStatsEnabled = yes;
    }

    @Override
    public void onDisconnected() {
        // Shows the dialog with whatever text it last had.
        if (loadingDialog == null) {
            loadingDialog = new TimedMessageDialog(getActivity());
        }
        loadingDialog.showDialog();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragment.onCreate runs before onCreateView, so the default presenter cannot rely on this
        // fragment's views.
        BasePresenter defaultPresenter = createDefaultPresenter();
        if (defaultPresenter != null) {
            defaultPresenter.attachView(this);
            presenters.put(defaultKey, defaultPresenter);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns whatever the platform gives by default; a subclass supplies its layout by
        // overriding this.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Dismisses any showing dialog before the reference is dropped, so a later show builds a
        // new one.
        this.onConnected();
        loadingDialog = null;
        if (presenters != null) {
            Collection<BasePresenter<DeviceCallback>> values = presenters.values();
            for (BasePresenter<DeviceCallback> presenter : values) {
                presenter.onDestroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenters != null) {
            Collection<BasePresenter<DeviceCallback>> values = presenters.values();
            for (BasePresenter<DeviceCallback> presenter : values) {
                presenter.onPause();
            }
        }
        if (umengStatsEnabled) {
            // 如果希望统计fragment
            MobclickAgent.onPageEnd(tag);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenters != null) {
            Collection<BasePresenter<DeviceCallback>> values = presenters.values();
            for (BasePresenter<DeviceCallback> presenter : values) {
                presenter.onResume();
            }
        }
        if (umengStatsEnabled) {
            // 如果希望统计fragment
            MobclickAgent.onPageStart(tag);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenters != null) {
            Collection<BasePresenter<DeviceCallback>> values = presenters.values();
            for (BasePresenter<DeviceCallback> presenter : values) {
                presenter.onStart();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenters != null) {
            Collection<BasePresenter<DeviceCallback>> values = presenters.values();
            for (BasePresenter<DeviceCallback> presenter : values) {
                presenter.onStop();
            }
        }
    }

    /**
     * Return null for no default presenter; getDefaultPresenter then throws.
     */
    protected abstract <P extends BasePresenter> P createDefaultPresenter();
    /**
     * Looks the presenter up by full class name as stored by addPresenter; throws if none is
     * stored, and the cast to P is unchecked.
     */
    protected <P extends BasePresenter<DeviceCallback>> P getPresenter(Class presenterClazz) {
        String name = presenterClazz.getName();
        BasePresenter<DeviceCallback> callbackBasePresenter = presenters.get(name);
        if (callbackBasePresenter == null)
            throw new IllegalArgumentException("presenter is null,should instance a presenter by addPresenter()");
        return (P) callbackBasePresenter;
    }

    /**
     * Throws if createDefaultPresenter returned null.
     */
    public <P extends BasePresenter<DeviceCallback>> P getDefaultPresenter() {
        BasePresenter<DeviceCallback> callbackBasePresenter = presenters.get(defaultKey);
        if (callbackBasePresenter == null)
            throw new IllegalArgumentException("presenter is null,should instance a presenter by createDefaultPresenter()");
        return (P) callbackBasePresenter;
    }

    /**
     * Attaches this fragment as the presenter's view and stores it by class name; null is ignored
     * and returned as null.
     */
    protected <P extends BasePresenter<DeviceCallback>> P addPresenter(BasePresenter presenter) {
        if (presenter != null) {
            presenter.attachView(this);
            String name = presenter.getClass().getName();
            presenters.put(name, presenter);
        }
        return (P) presenter;
    }

    /** Shows the loading dialog with the text it last showed (the layout's text the first time). */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new TimedMessageDialog(getActivity());
        }
        loadingDialog.showDialog();
    }

    /** Shows the loading dialog with this text until hideLoading(). */
    public void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new TimedMessageDialog(getActivity());
        }
        loadingDialog.showMessage(message);
    }

    /** Shows the loading dialog; it closes itself after delay ms and then toasts timeoutMessage. */
    public void showLoadingWithTimeout(String message, long delay, String timeoutMessage) {
        if (loadingDialog == null) {
            loadingDialog = new TimedMessageDialog(getActivity());
        }
        loadingDialog.showMessageDelayed(message, delay, timeoutMessage);
    }

    /**
     * Dismisses but keeps the instance, so the next showLoading() reuses it.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
