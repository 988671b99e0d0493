/*
 * Parcelable record of a door password with a validity window, a use counter and optional
 * repeating windows. Times are compared in seconds, since the checks divide
 * System.currentTimeMillis by 1000. betweenTime checks the current window, isInvalidTime reports
 * an expired fixed window, and haveTimes and subtractTimes track the remaining uses.
 */
package com.pelretra.dabai.bean.guard;

import android.os.Parcel;
import android.os.Parcelable;

public class GuardPassword implements Parcelable {
	private Long uid;
	private String phone;
	private String password;
	private long startTime;
	private long endTime;
	/// 剩余次数，为255时不递减
	private int times;
	private int loopTime;
	private int type;
	private String name;

	/**
	 * With loopTime 0 the window is fixed, and endTime 0 means it has no end. Otherwise the window
	 * from startTime to endTime repeats every loopTime hours. For example, startTime 1000, endTime
	 * 1600, loopTime 1 and now 8400 give loop 2 and a window of 8200 to 8800, so the result is
	 * true. Both bounds are inclusive.
	 */
	public boolean betweenTime() {
		long current = System.currentTimeMillis() / 1000;
		if (loopTime == 0) {
			if (startTime <= current && (current <= endTime || endTime == 0)) {
				return true;
			}
			return false;
		}
		// Integer division counts the whole periods since startTime. Before startTime, a gap
		// shorter than one period truncates to 0, so beginLoop is startTime and the check fails.
		long loop = (current - startTime) / (loopTime * 3600);
		long endLoop = endTime + loop * (loopTime * 3600);
		long beginLoop = startTime + (loopTime * 3600) * loop;
		if (beginLoop <= current && current <= endLoop) {
			return true;
		}
		return false;
	}

	public long getEndTime() {
		return endTime;
	}

	public int getLoopTime() {
		return loopTime;
	}

	public String getName() {
		return name;
	}

	public String getPassword() {
		return password;
	}

	public String getPhone() {
		return phone;
	}

	public long getStartTime() {
		return startTime;
	}

	public int getTimes() {
		return times;
	}

	public int getType() {
		return type;
	}

	public Long getUid() {
		return uid;
	}

	public boolean haveTimes() {
		return this.times > 0;
	}

	/**
	 * Only a fixed window can expire. A repeating window always returns false here, and so does
	 * endTime 0.
	 */
	public boolean isInvalidTime() {
		long current = System.currentTimeMillis() / 1000;
		if (loopTime == 0) {
			if (endTime != 0 && current > endTime) {
				return true;
			}
			return false;
		}
		return false;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setLoopTime(int loopTime) {
		this.loopTime = loopTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setTimes(int times) {
		this.times = times;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public void subtractTimes() {
		if (times != 255) {
			times -= 1;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// uid is written with writeValue so a null Long survives. The Parcel constructor must read
		// all nine fields in this same order.
		dest.writeValue(this.uid);
		dest.writeString(this.phone);
		dest.writeString(this.password);
		dest.writeLong(this.startTime);
		dest.writeLong(this.endTime);
		dest.writeInt(this.times);
		dest.writeInt(this.loopTime);
		dest.writeInt(this.type);
		dest.writeString(this.name);
	}

	public GuardPassword() {
	}

	public GuardPassword(Long uid, String phone, String password, long startTime, long endTime, int times, int loopTime, int type, String name) {
		this.uid = uid;
		this.phone = phone;
		this.password = password;
		this.startTime = startTime;
		this.endTime = endTime;
		this.times = times;
		this.loopTime = loopTime;
		this.type = type;
		this.name = name;
	}

	protected GuardPassword(Parcel in) {
		this.uid = (Long) in.readValue(Long.class.getClassLoader());
		this.phone = in.readString();
		this.password = in.readString();
		this.startTime = in.readLong();
		this.endTime = in.readLong();
		this.times = in.readInt();
		this.loopTime = in.readInt();
		this.type = in.readInt();
		this.name = in.readString();
	}

	public static final Creator<GuardPassword> CREATOR = new Creator<GuardPassword>() {
		@Override
		public GuardPassword createFromParcel(Parcel source) {
			return new GuardPassword(source);
		}

		@Override
		public GuardPassword[] newArray(int size) {
			return new GuardPassword[size];
		}
	};
}
