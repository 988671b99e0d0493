/*
 * Carries the Alipay and WeChat withdrawal accounts and the password flag. It implements
 * Parcelable so it can be passed between screens in an Intent or Bundle.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

/** The user's withdrawal accounts; ppwd is 1 once a withdrawal password is set, else 0. */
public class WithDrawalInfoResult implements Parcelable {
    private String aliaccount;
    private String wxaccount;
    private int ppwd;

    public WithDrawalInfoResult() {
    }

    /**
     * Read order must match writeToParcel: the two account strings first, then the int.
     */
    protected WithDrawalInfoResult(Parcel in) {
        aliaccount = in.readString();
        wxaccount = in.readString();
        ppwd = in.readInt();
    }

    public static final Creator<WithDrawalInfoResult> CREATOR = new Creator<WithDrawalInfoResult>() {
        @Override
        public WithDrawalInfoResult createFromParcel(Parcel in) {
            return new WithDrawalInfoResult(in);
        }

        @Override
        public WithDrawalInfoResult[] newArray(int size) {
            return new WithDrawalInfoResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(aliaccount);
        dest.writeString(wxaccount);
        // Written as a plain int, so its 0 or 1 value comes back unchanged on read.
        dest.writeInt(ppwd);
    }

    public String getAliaccount() {
        return aliaccount;
    }

    public String getWxaccount() {
        return wxaccount;
    }

    public int getPpwd() {
        return ppwd;
    }
}
