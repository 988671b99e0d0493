/*
 * Wraps a list of file entries, each holding an id, a name and a URL, and makes both the wrapper
 * and each entry Parcelable. The outer writeToParcel passes the list to writeTypedList, which
 * calls each DocsBean's own writeToParcel. The outer Parcel constructor rebuilds the list through
 * DocsBean.CREATOR, so the entry format sits inside the wrapper format and both must stay in step.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LeaseDownloadURL implements Parcelable {

    public LeaseDownloadURL() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LeaseDownloadURL> CREATOR = new Creator<LeaseDownloadURL>() {
        @Override
        public LeaseDownloadURL createFromParcel(Parcel source) {
            return new LeaseDownloadURL(source);
        }

        @Override
        public LeaseDownloadURL[] newArray(int size) {
            return new LeaseDownloadURL[size];
        }
    };

    /**
     * May be null: writeTypedList records a null list as length -1, and createTypedArrayList turns
     * that back into null rather than an empty list.
     */
    private List<DocsBean> docs;

    public List<DocsBean> getDocs() {
        return docs;
    }

    public void setDocs(List<DocsBean> docs) {
        this.docs = docs;
    }

    public static class DocsBean  implements Parcelable {

        private String fileId;
        private String fileName;
        private String fileUrl;

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public DocsBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Read back as the same three strings, in the same order, by the DocsBean Parcel
            // constructor.
            dest.writeString(this.fileId);
            dest.writeString(this.fileName);
            dest.writeString(this.fileUrl);
        }

        protected DocsBean(Parcel in) {
            this.fileId = in.readString();
            this.fileName = in.readString();
            this.fileUrl = in.readString();
        }

        public static final Creator<DocsBean> CREATOR = new Creator<DocsBean>() {
            @Override
            public DocsBean createFromParcel(Parcel source) {
                return new DocsBean(source);
            }

            @Override
            public DocsBean[] newArray(int size) {
                return new DocsBean[size];
            }
        };
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.docs);
    }

    protected LeaseDownloadURL(Parcel in) {
        // Each element is rebuilt through DocsBean.CREATOR, and the result is an ArrayList
        // whatever List type was written.
        this.docs = in.createTypedArrayList(DocsBean.CREATOR);
    }
}
