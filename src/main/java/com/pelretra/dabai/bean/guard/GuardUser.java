/*
 * Parcelable account for a user of a guarded device, with a validity window in seconds, a
 * hex-encoded permission bitmap and a super-manager flag. betweenTime and isInvalidTime test the
 * window against the current time, and havePermission reads single bits from the bitmap. The time
 * fields are primitive longs, although the getters and one pair of setters use Long.
 */
package com.pelretra.dabai.bean.guard;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import com.pelretra.btlib.bluetooth.BlueDataUtils;

public class GuardUser implements Parcelable {
	private Long uid;
	private String phone;
	private String password;
	private long startTime;
	private long endTime;
	private String permission;
	private boolean isSuperManager;

	/**
	 * endTime 0 means unlimited and returns true without looking at startTime. Otherwise both
	 * bounds are exclusive, so a now equal to startTime or endTime falls outside.
	 */
	public boolean betweenTime() {
		if (endTime == 0) {
			return true;
		} else {
			long now = System.currentTimeMillis() / 1000;
			if (startTime < now && now < endTime) {
				return true;
			}
		}
		return false;
	}

	public Long getEndTime() {
		return endTime;
	}


	public boolean getIsSuperManager() {
		return isSuperManager;
	}

	public String getPassword() {
		return password;
	}

	public String getPermission() {
		return permission;
	}

	public String getPhone() {
		return phone;
	}

	public Long getStartTime() {
		return startTime;
	}

	public Long getUid() {
		return uid;
	}

	/**
	 * The hex string is expanded into eight binary digits per byte, most significant first, and p
	 * indexes that string from the left. For example, permission "A0" gives "10100000": p 0 and p
	 * 2 are true, p 1 is false, and p 8 is past the end, so it is false. An empty or null
	 * permission grants nothing.
	 */
	public boolean havePermission(int p) {
		if (TextUtils.isEmpty(this.permission)) {
			return false;
		} else {
			byte[] bytes = BlueDataUtils.HexStringToBytes(this.permission);
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// 最高位置1，转成二进制后再取后八位，避免了当最高位为0时，二进制只有七位
				int b2 = (b & 0xFF) + 256;
				sb.append(Integer.toBinaryString(b2).substring(1));
			}
			String bitmap = sb.toString();
			if (bitmap.length() < p + 1) {
				return false;
			}
			char s = bitmap.charAt(p);
			if (s == '1') {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * endTime 0 never expires. Otherwise the user is expired only strictly after endTime.
	 */
	public boolean isInvalidTime() {
		if (this.endTime == 0) {
			return false;
		} else {
			long now = System.currentTimeMillis() / 1000;
			if (now > this.endTime) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * The Long overloads unbox into the long fields, so passing null throws NullPointerException.
	 */
	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	public void setIsSuperManager(boolean isSuperManager) {
		this.isSuperManager = isSuperManager;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setStartTime(Long startTime) {
		this.startTime = startTime;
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
		// Field order here must match the Parcel constructor. uid uses writeValue so null is kept,
		// and the flag travels as one byte.
		dest.writeValue(this.uid);
		dest.writeString(this.phone);
		dest.writeString(this.password);
		dest.writeLong(this.startTime);
		dest.writeLong(this.endTime);
		dest.writeString(this.permission);
		dest.writeByte(this.isSuperManager ? (byte) 1 : (byte) 0);
	}

	public GuardUser() {
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public GuardUser(Long uid, String phone, String password, long startTime, long endTime, String permission, boolean isSuperManager) {
		this.uid = uid;
		this.phone = phone;
		this.password = password;
		this.startTime = startTime;
		this.endTime = endTime;
		this.permission = permission;
		this.isSuperManager = isSuperManager;
	}

	protected GuardUser(Parcel in) {
		this.uid = (Long) in.readValue(Long.class.getClassLoader());
		this.phone = in.readString();
		this.password = in.readString();
		this.startTime = in.readLong();
		this.endTime = in.readLong();
		this.permission = in.readString();
		this.isSuperManager = in.readByte() != 0;
	}

	public static final Creator<GuardUser> CREATOR = new Creator<GuardUser>() {
		@Override
		public GuardUser createFromParcel(Parcel source) {
			return new GuardUser(source);
		}

		@Override
		public GuardUser[] newArray(int size) {
			return new GuardUser[size];
		}
	};
}
