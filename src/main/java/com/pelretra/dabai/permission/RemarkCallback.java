/*
 * Handles the reply to a remark update for one UserTimeResult: on success it writes the new remark
 * into that record and redraws the activity's list, and on failure or error it shows the returned
 * message as a toast.
 */
package com.pelretra.dabai.permission;

import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.UserTimeResult;

class RemarkCallback implements ResultCallback<String> {
    final PermissionUserListActivity activity;
    final UserTimeResult result;
    final String remark;

    RemarkCallback(PermissionUserListActivity activity, UserTimeResult result, String remark) {
        this.activity = activity;
        this.result = result;
        this.remark = remark;
    }

    @Override
    public void onSuccess(String s) {
        // The remark is stored only after the request succeeds, so a failed update leaves the
        // displayed value unchanged.
        result.setRemake(remark);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String s) {
        ToastUtil.showToast(activity, s, false);
    }

    @Override
    public void onError(String s) {
        ToastUtil.showToast(activity, s, false);
    }

    @Override
    public void onComplete() {

    }
}
