/*
 * Holds one property listing's data (text fields, seven location levels, integer counts and
 * amounts, yes/no flags, four string lists and two string-to-string maps) and moves it between
 * Android components as a Parcelable. Callers either build it with the no-argument constructor and
 * setters, or get it back from a Parcel through CREATOR. writeToParcel and the protected Parcel
 * constructor must move every field in one shared sequence. clone gives a shallow copy whose lists
 * and maps are the same objects as the source's.
 */
package com.pelretra.dabai.bean.params;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implementing Cloneable is what lets Object.clone succeed; without it the inherited clone would
 * throw CloneNotSupportedException.
 */
public class PropertyListing implements Parcelable, Cloneable{

    private String _id;
    private String name;
    private String describe;
    private String owner;
    /**
     * A new listing gets a preset default here, but the Parcel constructor replaces it with
     * whatever was written, which can be null.
     */
    private String locationlevelA="0086";
    private String locationlevelB;
    private String locationlevelC;
    private String locationlevelD;
    private String locationlevelE;
    private String locationlevelF;
    private String locationlevelG;
    /**
     * These integers start at 0 and are stored exactly as given; no setter checks sign or range.
     */
    private int monthlyfee;
    private int pay;
    private int deposit;
    private int beds;
    private int baths;
    private int livings;
    private boolean individualbath;
    /**
     * sqftmin and sqftmax are set independently, and nothing here keeps sqftmin at or below
     * sqftmax.
     */
    private int sqftmin;
    private int sqftmax;
    /**
     * The four allowed flags start true and stay true until a setter sets them false.
     */
    private boolean dogsallowed=true;
    private boolean catsallowed=true;
    private int housetype;
    private boolean maleallowed=true;
    private boolean femaleallowed=true;
    /**
     * decoration and publish start at 1 rather than 0 when the no-argument constructor is used.
     */
    private int decoration =1;
    private int publish =1;
    private int floor;
    private int totalfloor;
    private boolean lift;
    private String earthx;
    private String earthy;
    private String suckline1;
    private String suckline2;
    private String block;
    private String ppsoffice;
    private String ppsofficeid;
    private String ppspropertyid;
    private String ppsmemberid;
    private String ppsname;
    private String allAreaName;
    private String streetName;
    /**
     * The four lists have no initializer, so they are null until a setter or the Parcel
     * constructor fills them, unlike the two maps below.
     */
    private ArrayList<String> photos;
    private ArrayList<String> subwaylines;
    private ArrayList<String> subwaystations;
    private ArrayList<String> tags;
    /**
     * The maps start empty, so a new listing can take entries at once; the setters can still
     * replace them with another map or null.
     */
    private HashMap<String,String> userlist =new HashMap<>();
    private HashMap<String,String> devicelist =new HashMap<>();

    /**
     * Object.clone copies each field's value, so the clone holds the same ArrayList and HashMap
     * objects as this listing. Adding a photo or map entry through one is visible through the
     * other. Give the clone new collections if they must be independent.
     */
    public Object clone() throws CloneNotSupportedException {

        return super.clone();
    }

    public String getAllAreaName() {
        return allAreaName;
    }

    public int getBaths() {
        return baths;
    }

    public int getBeds() {
        return beds;
    }

    public String getBlock() {
        return block;
    }

    public int getDecoration() {
        return decoration;
    }

    public int getDeposit() {
        return deposit;
    }

    public String getDescribe() {
        return describe;
    }

    /**
     * Returns the held map itself, so entries the caller adds or removes change this listing.
     */
    public HashMap<String,String> getDevicelist() {
        return devicelist;
    }

    public String getEarthx() {
        return earthx;
    }

    public String getEarthy() {
        return earthy;
    }

    public int getFloor() {
        return floor;
    }

    public int getHousetype() {
        return housetype;
    }

    public int getLivings() {
        return livings;
    }

    public String getLocationlevelA() {
        return locationlevelA;
    }

    public String getLocationlevelB() {
        return locationlevelB;
    }

    public String getLocationlevelC() {
        return locationlevelC;
    }

    public String getLocationlevelD() {
        return locationlevelD;
    }

    public String getLocationlevelE() {
        return locationlevelE;
    }

    public String getLocationlevelF() {
        return locationlevelF;
    }

    public String getLocationlevelG() {
        return locationlevelG;
    }

    public int getMonthlyfee() {
        return monthlyfee;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }

    public int getPay() {
        return pay;
    }

    /**
     * Returns the stored list itself, not a copy; it is null unless set or read from a Parcel.
     */
    public ArrayList<String> getPhotos() {
        return photos;
    }

    public String getPpsmemberid() {
        return ppsmemberid;
    }

    public String getPpsname() {
        return ppsname;
    }

    public String getPpsoffice() {
        return ppsoffice;
    }

    public String getPpsofficeid() {
        return ppsofficeid;
    }

    public String getPpspropertyid() {
        return ppspropertyid;
    }

    public int getPublish() {
        return publish;
    }

    public int getSqftmax() {
        return sqftmax;
    }

    public int getSqftmin() {
        return sqftmin;
    }

    public String getStreetName() {
        return streetName;
    }

    public ArrayList<String> getSubwaylines() {
        return subwaylines;
    }

    public ArrayList<String> getSubwaystations() {
        return subwaystations;
    }

    public String getSuckline1() {
        return suckline1;
    }

    public String getSuckline2() {
        return suckline2;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public int getTotalfloor() {
        return totalfloor;
    }

    public HashMap<String,String> getUserlist() {
        return userlist;
    }

    public String get_id() {
        return _id;
    }

    public boolean isCatsallowed() {
        return catsallowed;
    }

    public boolean isDogsallowed() {
        return dogsallowed;
    }

    public boolean isFemaleallowed() {
        return femaleallowed;
    }

    public boolean isIndividualbath() {
        return individualbath;
    }

    public boolean isLift() {
        return lift;
    }

    public boolean isMaleallowed() {
        return maleallowed;
    }

    public void setAllAreaName(String allAreaName) {
        this.allAreaName = allAreaName;
    }

    public void setBaths(int baths) {
        this.baths = baths;
    }

    public void setBeds(int beds) {
        this.beds = beds;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public void setCatsallowed(boolean catsallowed) {
        this.catsallowed = catsallowed;
    }

    public void setDecoration(int decoration) {
        this.decoration = decoration;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * Keeps the caller's map by reference, so the caller's later changes show up here; a null
     * stored here is written to the Parcel and read back as null.
     */
    public void setDevicelist(HashMap<String,String> devicelist) {
        this.devicelist = devicelist;
    }

    public void setDogsallowed(boolean dogsallowed) {
        this.dogsallowed = dogsallowed;
    }

    public void setEarthx(String earthx) {
        this.earthx = earthx;
    }

    public void setEarthy(String earthy) {
        this.earthy = earthy;
    }

    public void setFemaleallowed(boolean femaleallowed) {
        this.femaleallowed = femaleallowed;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setHousetype(int housetype) {
        this.housetype = housetype;
    }

    public void setIndividualbath(boolean individualbath) {
        this.individualbath = individualbath;
    }

    public void setLift(boolean lift) {
        this.lift = lift;
    }

    public void setLivings(int livings) {
        this.livings = livings;
    }

    /**
     * Overwrites the preset default; the new value is not checked.
     */
    public void setLocationlevelA(String locationlevelA) {
        this.locationlevelA = locationlevelA;
    }

    public void setLocationlevelB(String locationlevelB) {
        this.locationlevelB = locationlevelB;
    }

    public void setLocationlevelC(String locationlevelC) {
        this.locationlevelC = locationlevelC;
    }

    public void setLocationlevelD(String locationlevelD) {
        this.locationlevelD = locationlevelD;
    }

    public void setLocationlevelE(String locationlevelE) {
        this.locationlevelE = locationlevelE;
    }

    public void setLocationlevelF(String locationlevelF) {
        this.locationlevelF = locationlevelF;
    }

    public void setLocationlevelG(String locationlevelG) {
        this.locationlevelG = locationlevelG;
    }

    public void setMaleallowed(boolean maleallowed) {
        this.maleallowed = maleallowed;
    }

    public void setMonthlyfee(int monthlyfee) {
        this.monthlyfee = monthlyfee;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to it appear in
     * this listing.
     */
    public void setPhotos(ArrayList<String> photos) {
        this.photos = photos;
    }

    public void setPpsmemberid(String ppsmemberid) {
        this.ppsmemberid = ppsmemberid;
    }

    public void setPpsname(String ppsname) {
        this.ppsname = ppsname;
    }

    public void setPpsoffice(String ppsoffice) {
        this.ppsoffice = ppsoffice;
    }

    public void setPpsofficeid(String ppsofficeid) {
        this.ppsofficeid = ppsofficeid;
    }

    public void setPpspropertyid(String ppspropertyid) {
        this.ppspropertyid = ppspropertyid;
    }

    public void setPublish(int publish) {
        this.publish = publish;
    }

    public void setSqftmax(int sqftmax) {
        this.sqftmax = sqftmax;
    }

    public void setSqftmin(int sqftmin) {
        this.sqftmin = sqftmin;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setSubwaylines(ArrayList<String> subwaylines) {
        this.subwaylines = subwaylines;
    }

    public void setSubwaystations(ArrayList<String> subwaystations) {
        this.subwaystations = subwaystations;
    }

    public void setSuckline1(String suckline1) {
        this.suckline1 = suckline1;
    }

    public void setSuckline2(String suckline2) {
        this.suckline2 = suckline2;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setTotalfloor(int totalfloor) {
        this.totalfloor = totalfloor;
    }

    public void setUserlist(HashMap<String,String> userlist) {
        this.userlist = userlist;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Leaves every field at its initializer: the allowed flags true, decoration and publish 1,
     * maps empty, lists and strings null, other numbers 0.
     */
    public PropertyListing() {

    }


    /**
     * Returns 0 because nothing written into the Parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel stores no field names, so the Parcel constructor must read values in exactly this
     * order and with the same types. Moving a write, or adding one without a matching read, shifts
     * every later value into the wrong field. The order does not follow the field declarations:
     * photos comes right after the location levels, and the other three lists come after
     * femaleallowed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.name);
        dest.writeString(this.describe);
        dest.writeString(this.owner);
        dest.writeString(this.locationlevelA);
        dest.writeString(this.locationlevelB);
        dest.writeString(this.locationlevelC);
        dest.writeString(this.locationlevelD);
        dest.writeString(this.locationlevelE);
        dest.writeString(this.locationlevelF);
        dest.writeString(this.locationlevelG);
        // A null list is written as a marker that createStringArrayList turns back into null on
        // the reading side.
        dest.writeStringList(this.photos);
        dest.writeInt(this.monthlyfee);
        dest.writeInt(this.pay);
        dest.writeInt(this.deposit);
        dest.writeInt(this.beds);
        dest.writeInt(this.baths);
        dest.writeInt(this.livings);
        // Each boolean takes one byte, 1 for true and 0 for false.
        dest.writeByte(this.individualbath ? (byte) 1 : (byte) 0);
        dest.writeInt(this.sqftmin);
        dest.writeInt(this.sqftmax);
        dest.writeByte(this.dogsallowed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.catsallowed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.housetype);
        dest.writeByte(this.maleallowed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.femaleallowed ? (byte) 1 : (byte) 0);
        // These three lists sit here in the sequence, not next to photos, and the reader takes
        // them at the same point.
        dest.writeStringList(this.subwaylines);
        dest.writeStringList(this.subwaystations);
        dest.writeStringList(this.tags);
        dest.writeInt(this.decoration);
        dest.writeInt(this.publish);
        dest.writeInt(this.floor);
        dest.writeInt(this.totalfloor);
        dest.writeByte(this.lift ? (byte) 1 : (byte) 0);
        dest.writeString(this.earthx);
        dest.writeString(this.earthy);
        dest.writeString(this.suckline1);
        dest.writeString(this.suckline2);
        dest.writeString(this.block);
        dest.writeString(this.ppsoffice);
        dest.writeString(this.ppsofficeid);
        dest.writeString(this.ppspropertyid);
        dest.writeString(this.ppsmemberid);
        dest.writeString(this.ppsname);
        dest.writeString(this.allAreaName);
        dest.writeString(this.streetName);
        // The maps go through Java serialization, which HashMap supports. They are the last two
        // values, so the reader must take userlist and then devicelist at the very end.
        dest.writeSerializable(this.userlist);
        dest.writeSerializable(this.devicelist);
    }

    /**
     * Field initializers run before this body and every field is then overwritten from the Parcel,
     * so defaults such as the allowed flags survive only if the written values match them. Each
     * read must match the write at the same position in writeToParcel.
     */
    protected PropertyListing(Parcel in) {
        this._id = in.readString();
        this.name = in.readString();
        this.describe = in.readString();
        this.owner = in.readString();
        this.locationlevelA = in.readString();
        this.locationlevelB = in.readString();
        this.locationlevelC = in.readString();
        this.locationlevelD = in.readString();
        this.locationlevelE = in.readString();
        this.locationlevelF = in.readString();
        this.locationlevelG = in.readString();
        // Read here, straight after the location levels, because that is where writeToParcel puts
        // photos.
        this.photos = in.createStringArrayList();
        this.monthlyfee = in.readInt();
        this.pay = in.readInt();
        this.deposit = in.readInt();
        this.beds = in.readInt();
        this.baths = in.readInt();
        this.livings = in.readInt();
        // Any non-zero byte reads as true; for example a written 1 gives true and a written 0
        // gives false.
        this.individualbath = in.readByte() != 0;
        this.sqftmin = in.readInt();
        this.sqftmax = in.readInt();
        this.dogsallowed = in.readByte() != 0;
        this.catsallowed = in.readByte() != 0;
        this.housetype = in.readInt();
        this.maleallowed = in.readByte() != 0;
        this.femaleallowed = in.readByte() != 0;
        // Read directly after femaleallowed, matching where writeToParcel puts these three lists.
        this.subwaylines = in.createStringArrayList();
        this.subwaystations = in.createStringArrayList();
        this.tags = in.createStringArrayList();
        this.decoration = in.readInt();
        this.publish = in.readInt();
        this.floor = in.readInt();
        this.totalfloor = in.readInt();
        this.lift = in.readByte() != 0;
        this.earthx = in.readString();
        this.earthy = in.readString();
        this.suckline1 = in.readString();
        this.suckline2 = in.readString();
        this.block = in.readString();
        this.ppsoffice = in.readString();
        this.ppsofficeid = in.readString();
        this.ppspropertyid = in.readString();
        this.ppsmemberid = in.readString();
        this.ppsname = in.readString();
        this.allAreaName = in.readString();
        this.streetName = in.readString();
        // readSerializable returns Object, so this cast is unchecked; a null map written earlier
        // comes back as null.
        this.userlist = (HashMap<String,String>) in.readSerializable();
        this.devicelist = (HashMap<String,String>) in.readSerializable();
    }

    /**
     * Android finds this public static field by name when it rebuilds a PropertyListing from a
     * Parcel; createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Creator<PropertyListing> CREATOR = new Creator<PropertyListing>() {
        @Override
        public PropertyListing createFromParcel(Parcel source) {
            return new PropertyListing(source);
        }

        @Override
        public PropertyListing[] newArray(int size) {
            // Gives an array of the requested size with every slot null, for Parcels that hold
            // arrays of listings.
            return new PropertyListing[size];
        }
    };
}
