/*
 * Wraps an instruction status snapshot. Its UDPInstructBean holds one pending InstructResult and
 * four lists: done, waiting, timeout and failed. The outer object only carries the bean. Both
 * levels are Parcelable and nest, so writing UDPInstructData writes the bean, which writes the
 * pending entry and then each list. Each level's reader must consume values in the order its
 * writer produced them.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UDPInstructData implements Parcelable {

    /**
     * May be null. writeParcelable and readParcelable carry a null through unchanged.
     */
    private UDPInstructBean data;

    public UDPInstructData() {
    }

    public UDPInstructBean getData() {
        return data;
    }

    public void setData(UDPInstructBean data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    protected UDPInstructData(Parcel in) {
        this.data = in.readParcelable(UDPInstructBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<UDPInstructData> CREATOR = new Parcelable.Creator<UDPInstructData>() {
        @Override
        public UDPInstructData createFromParcel(Parcel source) {
            return new UDPInstructData(source);
        }

        @Override
        public UDPInstructData[] newArray(int size) {
            return new UDPInstructData[size];
        }
    };

    public static class UDPInstructBean implements Parcelable {
        private InstructResult pending;
        private List<InstructResult> done;
        private List<InstructResult> waiting;
        private List<InstructResult> timeout;
        private List<InstructResult> failed;

        public UDPInstructBean() {
        }

        public List<InstructResult> getDone() {
            return done;
        }

        public List<InstructResult> getFailed() {
            return failed;
        }

        public InstructResult getPending() {
            return pending;
        }

        public List<InstructResult> getTimeout() {
            return timeout;
        }

        public List<InstructResult> getWaiting() {
            return waiting;
        }

        public void setDone(List<InstructResult> done) {
            this.done = done;
        }

        public void setFailed(List<InstructResult> failed) {
            this.failed = failed;
        }

        public void setPending(InstructResult pending) {
            this.pending = pending;
        }

        public void setTimeout(List<InstructResult> timeout) {
            this.timeout = timeout;
        }

        public void setWaiting(List<InstructResult> waiting) {
            this.waiting = waiting;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is pending, done, waiting, timeout, failed, and the constructor reads in
            // the same order. All four lists share one element type, so swapping two list lines on
            // only one side would not fail; entries would just land in the wrong state bucket.
            dest.writeParcelable(this.pending, flags);
            // A null list is written as a marker, and createTypedArrayList gives null back for it.
            // An empty list comes back as an empty ArrayList.
            dest.writeTypedList(this.done);
            dest.writeTypedList(this.waiting);
            dest.writeTypedList(this.timeout);
            dest.writeTypedList(this.failed);
        }

        protected UDPInstructBean(Parcel in) {
            // pending is read with InstructResult's class loader because writeParcelable stored
            // its class name. The lists instead rely on InstructResult.CREATOR, so InstructResult
            // must expose that static field.
            this.pending = in.readParcelable(InstructResult.class.getClassLoader());
            this.done = in.createTypedArrayList(InstructResult.CREATOR);
            this.waiting = in.createTypedArrayList(InstructResult.CREATOR);
            this.timeout = in.createTypedArrayList(InstructResult.CREATOR);
            this.failed = in.createTypedArrayList(InstructResult.CREATOR);
        }

        /**
         * UDPInstructData reaches this through readParcelable, which finds the creator by the
         * class name stored in the Parcel.
         */
        public static final Creator<UDPInstructBean> CREATOR = new Creator<UDPInstructBean>() {
            @Override
            public UDPInstructBean createFromParcel(Parcel source) {
                return new UDPInstructBean(source);
            }

            @Override
            public UDPInstructBean[] newArray(int size) {
                return new UDPInstructBean[size];
            }
        };
    }
}
