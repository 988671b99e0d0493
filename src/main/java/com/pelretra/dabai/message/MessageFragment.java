/*
 * Inflates the message centre layout, binds it with ButterKnife and sets the title. Clicks are
 * handled by view id: back pops the fragment back stack, and each of the other three entries
 * starts an activity. The unlock-request entry needs a device from
 * DeviceListPresenter.onlyOneDevice; with none it shows a toast and stays on this screen. The
 * unbinder kept in onCreateView is released in onDestroyView.
 */
package com.pelretra.dabai.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.base.BaseFragment;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.devpresenter.DeviceListPresenter;
import com.zooch.saifu.R;

/**
 * Message centre, opened over the personal tab: system messages, the invites received and the
 * remote unlock requests. Back closes it.
 */
public class MessageFragment extends BaseFragment {
    ImageButton ibBack;
    TextView tvTitle;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_layout_fgt, container, false);
        // The unbinder is kept so the bindings can be released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        tvTitle.setText("消息");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after the view is destroyed, and only once per onCreateView, since a second
        // unbind would throw.
        unbinder.unbind();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                // popBackStack reverses the parent manager's last back-stack transaction, which
                // closes this fragment when it was added that way.
                getParentFragmentManager().popBackStack();
                break;
            case R.id.tv_system_msg:
                startActivity(new Intent(getActivity(), SystemMessageActivity.class));
                break;
            case R.id.tv_invite_msg:
                startActivity(new Intent(getActivity(), InviteRequestActivity.class));
                break;
            case R.id.open_lock_msg:
                // The requests of the control tab's device; with none, what that tab shows.
                DeviceResult device = ((DeviceListPresenter) getDefaultPresenter()).onlyOneDevice();
                // With no device, no activity starts; a toast is shown and the method returns.
                if (device == null) {
                    ToastUtil.showToast(getActivity(), "无设备", false);
                    return;
                }
                startActivity(new Intent(getActivity(), UnLockRequestRecordActivity.class).putExtra("extra_data", device));
                break;
        }
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        // Returns a DeviceListPresenter, which the cast in the unlock-request case depends on.
        return (P) new DeviceListPresenter();
    }
}
