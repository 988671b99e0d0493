/*
 * Parcelable entry describing a user to notify. The phone, time range, alert setting, week and
 * room id are all kept as strings, and the class parses none of them. Besides the accessors, it
 * only carries the Parcel round trip that CREATOR uses.
 */
package com.pelretra.dabai.bean.guard;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationUser implements Parcelable {
	private Long uid;
	private String phone;
	private String startTime;
	private String endTime;
	private String alert;
	private String week;
	private String roomId;

	/**
	 * Takes the seven fields in the same order in which they are parcelled.
	 */
	public NotificationUser(Long uid, String phone, String startTime, String endTime, String alert, String week, String roomId) {
		this.uid = uid;
		this.phone = phone;
		this.startTime = startTime;
		this.endTime = endTime;
		this.alert = alert;
		this.week = week;
		this.roomId = roomId;
	}

	public String getAlert() {
		return alert;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getPhone() {
		return phone;
	}

	public String getRoomId() {
		return roomId;
	}

	public String getStartTime() {
		return startTime;
	}

	public Long getUid() {
		return uid;
	}

	public String getWeek() {
		return week;
	}

	public void setAlert(String alert) {
		this.alert = alert;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue keeps a null uid. The six strings follow in a fixed order that the Parcel
		// constructor must mirror, or fields would be read into the wrong slots.
		dest.writeValue(this.uid);
		dest.writeString(this.phone);
		dest.writeString(this.startTime);
		dest.writeString(this.endTime);
		dest.writeString(this.alert);
		dest.writeString(this.week);
		dest.writeString(this.roomId);
	}

	public NotificationUser() {
	}

	protected NotificationUser(Parcel in) {
		// Reads back in the order writeToParcel wrote: uid, phone, startTime, endTime, alert,
		// week, roomId.
		this.uid = (Long) in.readValue(Long.class.getClassLoader());
		this.phone = in.readString();
		this.startTime = in.readString();
		this.endTime = in.readString();
		this.alert = in.readString();
		this.week = in.readString();
		this.roomId = in.readString();
	}

	public static final Creator<NotificationUser> CREATOR = new Creator<NotificationUser>() {
		@Override
		public NotificationUser createFromParcel(Parcel source) {
			return new NotificationUser(source);
		}

		@Override
		public NotificationUser[] newArray(int size) {
			return new NotificationUser[size];
		}
	};
}
