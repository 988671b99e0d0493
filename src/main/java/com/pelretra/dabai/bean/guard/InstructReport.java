/*
 * Parcelable record of an instruction report: owner uid, creation time, message text, id and a
 * nullable reply-delete flag. It holds only fields and plain accessors, and the parcel methods and
 * CREATOR let it pass between Android components.
 */
package com.pelretra.dabai.bean.guard;

import android.os.Parcel;
import android.os.Parcelable;

public class InstructReport implements Parcelable {
	private Long uid;
	private long createTime;
	private String message;
	private String id;
	private Boolean replyDelete;

	public InstructReport(Long uid, long createTime, String message, String id, Boolean replyDelete) {
		this.uid = uid;
		this.createTime = createTime;
		this.message = message;
		this.id = id;
		this.replyDelete = replyDelete;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getId() {
		return id;
	}

	public String getMessage() {
		return message;
	}

	public Boolean getReplyDelete() {
		return replyDelete;
	}

	public Long getUid() {
		return uid;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setId(String id) {
		this.id = id;
	}


	public void setMessage(String message) {
		this.message = message;
	}

	public void setReplyDelete(Boolean replyDelete) {
		this.replyDelete = replyDelete;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// uid and replyDelete are boxed and go through writeValue, which tags the type so a null
		// can be written and restored. The Parcel constructor reads the five fields back in this
		// exact order.
		dest.writeValue(this.uid);
		dest.writeLong(this.createTime);
		dest.writeString(this.message);
		dest.writeString(this.id);
		dest.writeValue(this.replyDelete);
	}

	public InstructReport() {
	}

	protected InstructReport(Parcel in) {
		this.uid = (Long) in.readValue(Long.class.getClassLoader());
		this.createTime = in.readLong();
		this.message = in.readString();
		this.id = in.readString();
		// readValue returns Object, so this cast relies on writeToParcel having written a Boolean
		// or null here.
		this.replyDelete = (Boolean) in.readValue(Boolean.class.getClassLoader());
	}

	public static final Creator<InstructReport> CREATOR = new Creator<InstructReport>() {
		@Override
		public InstructReport createFromParcel(Parcel source) {
			return new InstructReport(source);
		}

		@Override
		public InstructReport[] newArray(int size) {
			return new InstructReport[size];
		}
	};
}
