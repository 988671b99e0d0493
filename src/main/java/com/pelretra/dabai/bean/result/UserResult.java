/*
 * Holds a user account record. It has identity and login strings such as id, token, phone number
 * and password, three lists of image references and profile fields. It also has a rent map from
 * string keys to string lists. Getters hand back the stored objects themselves. Parcel support
 * writes the fields in a fixed sequence ending with rent as a Serializable, and the Parcel
 * constructor must read them back in exactly that sequence.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

public class UserResult implements Parcelable {
    private String type;
    private String id;
    private String token;
    private String phonenumber;
    /**
     * idpositive, idnegative and photos are plain string lists. They are sent with writeStringList
     * and rebuilt as ArrayLists with createStringArrayList.
     */
    private ArrayList<String> idpositive;
    private ArrayList<String> idnegative;
    private ArrayList<String> photos;
    private String notification;
    private String shortmessage;
    private String nickname;
    private String password;
    private String newpassword;
    private String gender;
    private String avatar;
    private String registeredid;
    private String username;
    private Object remarks;
    /**
     * Maps a string key to a list of strings. HashMap and ArrayList are both Serializable, which
     * is what lets writeToParcel send the whole map with writeSerializable.
     */
    private HashMap<String, ArrayList<String>> rent;

    public UserResult() {
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public ArrayList<String> getIdnegative() {
        return idnegative;
    }

    public ArrayList<String> getIdpositive() {
        return idpositive;
    }

    public String getNewpassword() {
        return newpassword;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNotification() {
        return notification;
    }

    public String getPassword() {
        return password;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public ArrayList<String> getPhotos() {
        return photos;
    }

    public String getRegisteredid() {
        return registeredid;
    }

    public Object getRemarks() {
        return remarks;
    }

    /**
     * Returns the stored map itself, not a copy, so a caller that changes it also changes this
     * object.
     */
    public HashMap<String, ArrayList<String>> getRent() {
        return rent;
    }

    public String getShortmessage() {
        return shortmessage;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdnegative(ArrayList<String> idnegative) {
        this.idnegative = idnegative;
    }

    public void setIdpositive(ArrayList<String> idpositive) {
        this.idpositive = idpositive;
    }

    public void setNewpassword(String newpassword) {
        this.newpassword = newpassword;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setPhotos(ArrayList<String> photos) {
        this.photos = photos;
    }

    public void setRegisteredid(String registeredid) {
        this.registeredid = registeredid;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRent(HashMap<String, ArrayList<String>> rent) {
        this.rent = rent;
    }

    public void setShortmessage(String shortmessage) {
        this.shortmessage = shortmessage;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reader below mirrors this sequence exactly: four strings, three string lists, nine
        // strings, then the map. Inserting a field in the middle on only one side shifts every
        // later read, and the serialized map would then be read from the wrong position.
        dest.writeString(this.type);
        dest.writeString(this.id);
        dest.writeString(this.token);
        dest.writeString(this.phonenumber);
        // For a null list, writeStringList writes a marker, and createStringArrayList returns null
        // for it. Null lists therefore stay null, and empty lists stay empty.
        dest.writeStringList(this.idpositive);
        dest.writeStringList(this.idnegative);
        dest.writeStringList(this.photos);
        dest.writeString(this.notification);
        dest.writeString(this.shortmessage);
        dest.writeString(this.nickname);
        dest.writeString(this.password);
        dest.writeString(this.newpassword);
        dest.writeString(this.gender);
        dest.writeString(this.avatar);
        dest.writeString(this.registeredid);
        dest.writeString(this.username);
        // Uses Java serialization for the whole map, so the HashMap and ArrayList types travel
        // with the data instead of being rebuilt from element counts.
        dest.writeSerializable(this.rent);
    }

    protected UserResult(Parcel in) {
        this.type = in.readString();
        this.id = in.readString();
        this.token = in.readString();
        this.phonenumber = in.readString();
        this.idpositive = in.createStringArrayList();
        this.idnegative = in.createStringArrayList();
        this.photos = in.createStringArrayList();
        this.notification = in.readString();
        this.shortmessage = in.readString();
        this.nickname = in.readString();
        this.password = in.readString();
        this.newpassword = in.readString();
        this.gender = in.readString();
        this.avatar = in.readString();
        this.registeredid = in.readString();
        this.username = in.readString();
        // readSerializable returns a Serializable, so this cast to the generic map type is
        // unchecked. The key and element types are not verified when it runs.
        this.rent = (HashMap<String, ArrayList<String>>) in.readSerializable();
    }

    /**
     * Parcel readers use this creator to rebuild UserResult instances. It delegates to the
     * protected constructor above.
     */
    public static final Parcelable.Creator<UserResult> CREATOR = new Parcelable.Creator<UserResult>() {
        @Override
        public UserResult createFromParcel(Parcel source) {
            return new UserResult(source);
        }

        @Override
        public UserResult[] newArray(int size) {
            return new UserResult[size];
        }
    };
}
