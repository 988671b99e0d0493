/*
 * Describes one shortcut entry with a Long id, a type, a name and a Long sequence. It can be built
 * empty and filled with setters, built through the four-argument constructor, or rebuilt from a
 * Parcel. Both Long fields are boxed, so null is a legal value and is carried through the Parcel.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

public class SecurityShortcutResult implements Parcelable {
    private Long id;
    private String type;
    private String name;
    private Long sequence;

    public SecurityShortcutResult() {
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getSequence() {
        return sequence;
    }

    public String getType() {
        return type;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSequence(Long sequence) {
        this.sequence = sequence;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value's type and accepts null. A null id or sequence therefore
        // survives the round trip, whereas writeLong would have to unbox it and would throw.
        dest.writeValue(this.id);
        dest.writeString(this.type);
        dest.writeString(this.name);
        dest.writeValue(this.sequence);
    }

    protected SecurityShortcutResult(Parcel in) {
        // readValue returns Object, hence the cast. The read order is id, type, name, sequence,
        // which mirrors writeToParcel.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.type = in.readString();
        this.name = in.readString();
        this.sequence = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Assigns all four fields directly with no checks, so any of them may be null.
     */
    public SecurityShortcutResult(Long id, String type, String name, Long sequence) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.sequence = sequence;
    }

    public static final Parcelable.Creator<SecurityShortcutResult> CREATOR = new Parcelable.Creator<SecurityShortcutResult>() {
        @Override
        public SecurityShortcutResult createFromParcel(Parcel source) {
            return new SecurityShortcutResult(source);
        }

        @Override
        public SecurityShortcutResult[] newArray(int size) {
            return new SecurityShortcutResult[size];
        }
    };
}
