/*
 * Inflates the tab, wires one click listener to all seven entries, and refills the user's name and
 * login id each time the tab resumes. Six entries start an activity through open. The messages
 * entry instead adds a MessageFragment into this fragment's own fl_message_container through the
 * child fragment manager and records the transaction on the back stack, so it can be popped off
 * again.
 */
package com.pelretra.dabai.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelretra.dabai.base.BaseFragment;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.integral.MyIntegralInfoActivity;
import com.pelretra.dabai.message.MessageFragment;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.dabai.video.VideoListActivity;
import com.zooch.saifu.R;

/**
 * Personal tab of HomeActivity: the signed-in user and the entries of the user's own area; the
 * messages entry shows MessageFragment over this tab.
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Kept from onCreateView so onResume can refill them without looking them up again.
     */
    private TextView tvNickname;
    private TextView tvLoginId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.personal_layout_fgt, container, false);
        tvNickname = view.findViewById(R.id.tv_nickname);
        tvLoginId = view.findViewById(R.id.tv_login_id);
        // Every id here must exist in personal_layout_fgt, or findViewById returns null and
        // setOnClickListener throws. A new entry needs both an id here and a case in onClick.
        int[] entries = {R.id.tv_personal_info, R.id.tv_update_pwd, R.id.tv_setting, R.id.tv_feedback,
                R.id.tv_integral, R.id.tv_video, R.id.tv_message};
        for (int id : entries) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so a nickname changed in personal info shows on return.
        tvNickname.setText(UserPrefs.getDisplayName());
        tvLoginId.setText(UserPrefs.getLoginId());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_personal_info:
                open(PersonalInfoActivity.class);
                break;
            case R.id.tv_update_pwd:
                open(UpdatePwdActvity.class);
                break;
            case R.id.tv_setting:
                open(UserSettingActivity.class);
                break;
            case R.id.tv_feedback:
                open(FeedbackActivity.class);
                break;
            case R.id.tv_integral:
                open(MyIntegralInfoActivity.class);
                break;
            case R.id.tv_video:
                open(VideoListActivity.class);
                break;
            case R.id.tv_message:
                // Each tap adds a new MessageFragment under the same tag; nothing here checks for
                // one already shown.
                getChildFragmentManager().beginTransaction()
                        .add(R.id.fl_message_container, new MessageFragment(), "MessageFragment")
                        .addToBackStack(null)
                        .commit();
                break;
        }
    }

    private void open(Class<?> activityClass) {
        // Starts the activity through the fragment, so the fragment must still be attached to its
        // activity.
        startActivity(new Intent(getActivity(), activityClass));
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        // No presenter: the tab only reads UserPrefs and opens screens.
        return null;
    }
}
