/*
 * Shows the signed-in user's profile and lets the user change the avatar, gender and nickname.
 * showEmpty refreshes every view from UserPrefs. It runs on each onResume and after each
 * successful update. Avatar and gender are picked in popups at the bottom of the screen; the
 * nickname comes back from UpdateUserNickNameActivity through onActivityResult. Each edit becomes
 * a UserResult with only the changed field set, sent by updateUserInfo through
 * UserPresenter.updateUser, which also dismisses the popup that started it once the call
 * completes.
 */
package com.pelretra.dabai.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelretra.custom_view.CircleImageView;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.RentResut;
import com.pelretra.dabai.bean.result.UserResult;
import com.pelretra.dabai.personal.contract.UserInfoContract;
import com.pelretra.dabai.user.data.UserPresenter;
import com.pelretra.dabai.utils.UserPrefs;
import com.zooch.saifu.R;

import java.util.ArrayList;

/**
 * Implements RentListView, but only showEmpty does work here, as the profile refresh; showError
 * and showRents are empty.
 */
public class PersonalInfoActivity extends BaseActivity implements UserInfoContract.RentListView{

    @BindView(R.id.cb_header)
    CircleImageView cbHeader;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    /**
     * Assigned in onCreate by initPresenter and null before that, so no update can be sent
     * earlier.
     */
    private UserPresenter presenter;
    /**
     * Nickname last read from UserPrefs by showEmpty; passed to the nickname screen so its field
     * starts filled.
     */
    private String nickname;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.cl_parent)
    ConstraintLayout clParent;

    private void initPresenter() {
        // The cast holds only if getDefaultPresenter returns the object built by
        // createDefaultPresenter below.
        presenter = (UserPresenter) getDefaultPresenter();
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        // Unchecked cast: a caller asking for any type other than UserPresenter or one of its
        // supertypes gets a ClassCastException where the result is used.
        return (P) new UserPresenter();
    }


    /**
     * 显示头像选择框
     */
    void showAvatarPopup(){
        // Full screen width, height fitted to its content, anchored to the bottom edge of the root
        // layout clParent with no offset.
        AvartPopupWindow popupWindow=new AvartPopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(clParent, Gravity.BOTTOM,0,0);
        popupWindow.setAvatarSelectListener(new AvartPopupWindow.AvatarSelectListener() {
            @Override
            public void onAvatarSelected(String url) {
                // A fresh UserResult carries only the avatar, so the update request names just
                // that field; the popup is passed along so it closes when the request completes.
                UserResult details=new UserResult();
                details.setAvatar(url);
                updateUserInfo(details,popupWindow);
            }
        });

    }

    /**
     * 显示性别选择框
     */
    void showGenderPopup(){
        GenderPopupWindow popupWindow=new GenderPopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(clParent, Gravity.BOTTOM,0,0);
        popupWindow.setGenderSelectListener(new GenderPopupWindow.GenderSelectListener() {
            @Override
            public void onGenderSelected(String gender) {
                // Same pattern as the avatar: only the gender is set, and the popup closes when
                // the request completes.
                UserResult details=new UserResult();
                details.setGender(gender);
                updateUserInfo(details,popupWindow);
            }
        });

    }

    @Override
    public void showEmpty() {
        // Every displayed value comes from UserPrefs, not from the update reply.
        String username=UserPrefs.getUsername();
        nickname=UserPrefs.getDisplayName();
        String avatar=UserPrefs.getAvatar();
        String gender=UserPrefs.getGender();
        if(!TextUtils.isEmpty(username)){
            // Masks the middle of the username by keeping the first three characters and
            // everything from index 7 on, e.g. "abcdefghijk" becomes "abc****hijk"; substring(7)
            // needs at least 7 characters.
            tvUsername.setText(String.format("%s****%s", username.substring(0, 3), username.substring(7)));
        }
        tvNickname.setText(nickname);
        // Only the exact value "男" shows as male; any other value, including null or empty, shows
        // "女".
        if("男".equals(gender)){
            tvGender.setText("男");
        }else {
            tvGender.setText("女");
        }
        // The avatar preference is a path inside the app's assets folder, loaded by Glide into the
        // round header view.
        Glide.with(this).load("file:///android_asset/"+avatar).into(cbHeader);

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showRents(ArrayList<RentResut> arrayList) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code, so any activity finishing with
        // NICKNAME_RESULT_CODE triggers a nickname update.
        if(resultCode== UpdateUserNickNameActivity.NICKNAME_RESULT_CODE){
            String nickName=data.getStringExtra("nickName");
            UserResult details=new UserResult();
            details.setNickname(nickName);
            // No popup on this path, so onComplete has nothing to dismiss.
            updateUserInfo(details,null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.edit_user_info_layout_aty,true, ContextCompat.getColor(this,R.color.color_title_bar));
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind and before any click can reach updateUserInfo.
        initPresenter();
        tvTitle.setText(R.string.text_edit_info);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every return to this screen, including when the nickname screen closes.
        showEmpty();
    }

    @OnClick({R.id.cl_header, R.id.ib_back, R.id.cl_nickname, R.id.cl_gender})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_header:
                showAvatarPopup();
                break;
            case R.id.cl_nickname:
                Intent intent=new Intent(this,UpdateUserNickNameActivity.class);
                // The key "nickName" is also the one the nickname screen reads and writes back.
                intent.putExtra("nickName",nickname);
                startActivityForResult(intent,UpdateUserNickNameActivity.NICKNAME_REQUEST_CODE);
                break;
            case R.id.cl_gender:
                showGenderPopup();
                break;
            case R.id.ib_back:
                finish();
        }

    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo(UserResult details,PopupWindow popWindow){

        // onSuccess re-reads the profile into the views, onFailure and onError toast the message,
        // and onComplete closes the popup if one was given.
        presenter.updateUser(details, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                showEmpty();
            }

            @Override
            public void onFailure(String failMsg) {
                ToastUtil.showToast(getApplicationContext(),failMsg,false);
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.showToast(getApplicationContext(),errorMsg,false);
            }

            @Override
            public void onComplete() {
                // Null when the update came from the nickname screen.
                if(popWindow!=null){
                    popWindow.dismiss();
                }
            }
        });

    }


}
