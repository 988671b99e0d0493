/*
 * Carries a title and content pair and implements Parcelable so an entry can be passed between
 * screens in an Intent or Bundle.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

/** One question of the lock help list. */
public class NBLockHelpResult implements Parcelable {
    private String title;
    private String content;

    public NBLockHelpResult() {
    }

    /**
     * Reads the two strings in the same order writeToParcel writes them; swapping either order
     * would swap title and content without any error.
     */
    protected NBLockHelpResult(Parcel in) {
        title = in.readString();
        content = in.readString();
    }

    /**
     * Static creator the platform looks up to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<NBLockHelpResult> CREATOR = new Creator<NBLockHelpResult>() {
        @Override
        public NBLockHelpResult createFromParcel(Parcel in) {
            return new NBLockHelpResult(in);
        }

        @Override
        public NBLockHelpResult[] newArray(int size) {
            return new NBLockHelpResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
