/*
 * Wraps a result made of a StaBean status block, a list of AddressData records and a list of
 * PageInfo entries, and makes the whole tree Parcelable so it can be passed between Android
 * components. Each nested Parcelable type has its own write/read pair, and the outer writeToParcel
 * delegates to them: the status goes through writeParcelable, the records through writeTypedList,
 * and the pages through writeList, which serializes each element. The outer Parcel constructor
 * reads the three parts back in the same order, so the write and read sequences in every class
 * here must stay aligned field for field. No value is checked or converted on the way in or out.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class QRCodeAddressResult implements Parcelable {
    /**
     * Status block of the result. It may be null, and writeParcelable/readParcelable carry that
     * null across a parcel.
     */
    private StaBean sta;
    /**
     * Elements are written with their own writeToParcel and no class name, so the reader must
     * already know the element type. That is why the read side passes AddressData.CREATOR.
     */
    private List<AddressData> datas;
    /**
     * PageInfo is Serializable rather than Parcelable, so this list travels through
     * writeList/readList, which use Java serialization for each element.
     */
    private List<PageInfo> pages;

    public List<AddressData> getDatas() {
        return datas;
    }

    public List<PageInfo> getPages() {
        return pages;
    }

    public StaBean getSta() {
        return sta;
    }

    public void setDatas(List<AddressData> datas) {
        this.datas = datas;
    }

    public void setPages(List<PageInfo> pages) {
        this.pages = pages;
    }

    public void setSta(StaBean sta) {
        this.sta = sta;
    }

    public QRCodeAddressResult() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the StaBean class name before its fields, which is why the read
        // side needs a class loader that can find StaBean. The flags are passed on unchanged.
        dest.writeParcelable(this.sta, flags);
        // writeTypedList writes the element count and then each AddressData without a class name.
        // A null list is written as count -1.
        dest.writeTypedList(this.datas);
        // writeList stores each PageInfo through Parcel.writeValue, which takes the Serializable
        // path for this type.
        dest.writeList(this.pages);
    }

    /**
     * Must read sta, then datas, then pages, mirroring writeToParcel. Reading them in another
     * order would make later reads start at the wrong place in the parcel.
     */
    protected QRCodeAddressResult(Parcel in) {
        this.sta = in.readParcelable(StaBean.class.getClassLoader());
        // createTypedArrayList returns null when a null list was written (count -1). Otherwise it
        // returns a new ArrayList built with one AddressData.CREATOR call per entry.
        this.datas = in.createTypedArrayList(AddressData.CREATOR);
        // readList appends into an existing list, so one is created first. If a null list was
        // written, the count is -1, nothing is appended, and pages ends up empty rather than null.
        this.pages = new ArrayList<PageInfo>();
        in.readList(this.pages, PageInfo.class.getClassLoader());
    }

    /**
     * Entry point Android uses to rebuild the outer result. createFromParcel delegates to the
     * protected constructor, and newArray allocates typed arrays.
     */
    public static final Creator<QRCodeAddressResult> CREATOR = new Creator<QRCodeAddressResult>() {
        @Override
        public QRCodeAddressResult createFromParcel(Parcel source) {
            return new QRCodeAddressResult(source);
        }

        @Override
        public QRCodeAddressResult[] newArray(int size) {
            return new QRCodeAddressResult[size];
        }
    };

    /**
     * Returns 0, declaring no special objects such as file descriptors in the flattened content.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Status triple of three strings. Its parcel form is simply code, cod and des, written and
     * read in that order.
     */
    public static class StaBean implements Parcelable {
        private String code;
        /**
         * Kept separate from code. The two are read and written independently and neither is
         * derived from the other.
         */
        private String cod;
        private String des;

        public String getCod() {
            return cod;
        }

        public String getCode() {
            return code;
        }

        public String getDes() {
            return des;
        }

        public void setCod(String cod) {
            this.cod = cod;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public StaBean() {
        }

        /**
         * Read order code, cod, des must match writeToParcel below. All three may be null, since
         * writeString and readString carry null.
         */
        protected StaBean(Parcel in) {
            this.code = in.readString();
            this.cod = in.readString();
            this.des = in.readString();
        }

        /**
         * Used by readParcelable in the outer constructor once the class name has been resolved
         * with StaBean's class loader.
         */
        public static final Creator<StaBean> CREATOR = new Creator<StaBean>() {
            @Override
            public StaBean createFromParcel(Parcel source) {
                return new StaBean(source);
            }

            @Override
            public StaBean[] newArray(int size) {
                return new StaBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the three strings in declaration order. Any new field must be added here and in
         * the Parcel constructor at the same position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.code);
            dest.writeString(this.cod);
            dest.writeString(this.des);
        }
    }

    /**
     * One address record held as 39 independent string fields. None is parsed, validated or
     * derived from another, and each getter returns exactly what was set or read from a parcel.
     */
    public static class AddressData implements Parcelable {
        private String MLPSXDM;
        private String MDJD;
        private String HAOZUO;
        private String SYSTEMID;
        private String DSBM;
        private String DZLX;
        private String DZMC;
        private String MPH;
        private String XQMC;
        private String XQDM;
        private String JZWMC;
        private String JZWDM;
        private String DYFH;
        private String GAJGJGDM;
        private String GAJGJGMC;
        private String JWWGDM;
        private String JWWGMC;
        private String XZJDDM;
        private String XZJDMC;
        private String SQJCWHDM;
        private String SQJCWHMC;
        private String DMDM;
        private String DMMC;
        private String DZZCZBS;
        private String DZZZYBS;
        private String QYRQ;
        private String TYRQ;
        private String MAPX;
        private String MAPY;
        private String DJSJ;
        private String DJR_XM;
        private String DJDW_GAJGJGDM;
        private String DJDW_GAJGJGMC;
        private String CELL_ID;
        private String CELL;
        private String DZYSLX;
        private String QU;
        private String QU_ID;
        private String PROPERTY;

        public String getCELL() {
            return CELL;
        }

        public String getCELL_ID() {
            return CELL_ID;
        }

        public String getDJDW_GAJGJGDM() {
            return DJDW_GAJGJGDM;
        }

        public String getDJDW_GAJGJGMC() {
            return DJDW_GAJGJGMC;
        }

        public String getDJR_XM() {
            return DJR_XM;
        }

        public String getDJSJ() {
            return DJSJ;
        }

        public String getDMDM() {
            return DMDM;
        }

        public String getDMMC() {
            return DMMC;
        }

        public String getDSBM() {
            return DSBM;
        }

        public String getDYFH() {
            return DYFH;
        }

        public String getDZLX() {
            return DZLX;
        }

        public String getDZMC() {
            return DZMC;
        }

        public String getDZYSLX() {
            return DZYSLX;
        }

        public String getDZZCZBS() {
            return DZZCZBS;
        }

        public String getDZZZYBS() {
            return DZZZYBS;
        }

        public String getGAJGJGDM() {
            return GAJGJGDM;
        }

        public String getGAJGJGMC() {
            return GAJGJGMC;
        }

        public String getHAOZUO() {
            return HAOZUO;
        }

        public String getJWWGDM() {
            return JWWGDM;
        }

        public String getJWWGMC() {
            return JWWGMC;
        }

        public String getJZWDM() {
            return JZWDM;
        }

        public String getJZWMC() {
            return JZWMC;
        }

        public String getMAPX() {
            return MAPX;
        }

        public String getMAPY() {
            return MAPY;
        }

        public String getMDJD() {
            return MDJD;
        }

        public String getMLPSXDM() {
            return MLPSXDM;
        }

        public String getMPH() {
            return MPH;
        }

        public String getPROPERTY() {
            return PROPERTY;
        }

        public String getQU() {
            return QU;
        }

        public String getQU_ID() {
            return QU_ID;
        }

        public String getQYRQ() {
            return QYRQ;
        }

        public String getSQJCWHDM() {
            return SQJCWHDM;
        }

        public String getSQJCWHMC() {
            return SQJCWHMC;
        }

        public String getSYSTEMID() {
            return SYSTEMID;
        }

        public String getTYRQ() {
            return TYRQ;
        }

        public String getXQDM() {
            return XQDM;
        }

        public String getXQMC() {
            return XQMC;
        }

        public String getXZJDDM() {
            return XZJDDM;
        }

        public String getXZJDMC() {
            return XZJDMC;
        }

        public void setCELL(String CELL) {
            this.CELL = CELL;
        }

        public void setCELL_ID(String CELL_ID) {
            this.CELL_ID = CELL_ID;
        }

        public void setDJDW_GAJGJGDM(String DJDW_GAJGJGDM) {
            this.DJDW_GAJGJGDM = DJDW_GAJGJGDM;
        }

        public void setDJDW_GAJGJGMC(String DJDW_GAJGJGMC) {
            this.DJDW_GAJGJGMC = DJDW_GAJGJGMC;
        }

        public void setDJR_XM(String DJR_XM) {
            this.DJR_XM = DJR_XM;
        }

        public void setDJSJ(String DJSJ) {
            this.DJSJ = DJSJ;
        }

        public void setDMDM(String DMDM) {
            this.DMDM = DMDM;
        }

        public void setDMMC(String DMMC) {
            this.DMMC = DMMC;
        }

        public void setDSBM(String DSBM) {
            this.DSBM = DSBM;
        }

        public void setDYFH(String DYFH) {
            this.DYFH = DYFH;
        }

        public void setDZLX(String DZLX) {
            this.DZLX = DZLX;
        }

        public void setDZMC(String DZMC) {
            this.DZMC = DZMC;
        }

        public void setDZYSLX(String DZYSLX) {
            this.DZYSLX = DZYSLX;
        }

        public void setDZZCZBS(String DZZCZBS) {
            this.DZZCZBS = DZZCZBS;
        }

        public void setDZZZYBS(String DZZZYBS) {
            this.DZZZYBS = DZZZYBS;
        }

        public void setGAJGJGDM(String GAJGJGDM) {
            this.GAJGJGDM = GAJGJGDM;
        }

        public void setGAJGJGMC(String GAJGJGMC) {
            this.GAJGJGMC = GAJGJGMC;
        }

        public void setHAOZUO(String HAOZUO) {
            this.HAOZUO = HAOZUO;
        }

        public void setJWWGDM(String JWWGDM) {
            this.JWWGDM = JWWGDM;
        }

        public void setJWWGMC(String JWWGMC) {
            this.JWWGMC = JWWGMC;
        }

        public void setJZWDM(String JZWDM) {
            this.JZWDM = JZWDM;
        }

        public void setJZWMC(String JZWMC) {
            this.JZWMC = JZWMC;
        }

        public void setMAPX(String MAPX) {
            this.MAPX = MAPX;
        }

        public void setMAPY(String MAPY) {
            this.MAPY = MAPY;
        }

        public void setMDJD(String MDJD) {
            this.MDJD = MDJD;
        }

        public void setMLPSXDM(String MLPSXDM) {
            this.MLPSXDM = MLPSXDM;
        }

        public void setMPH(String MPH) {
            this.MPH = MPH;
        }

        public void setPROPERTY(String PROPERTY) {
            this.PROPERTY = PROPERTY;
        }

        public void setQU(String QU) {
            this.QU = QU;
        }

        public void setQU_ID(String QU_ID) {
            this.QU_ID = QU_ID;
        }

        public void setQYRQ(String QYRQ) {
            this.QYRQ = QYRQ;
        }

        public void setSQJCWHDM(String SQJCWHDM) {
            this.SQJCWHDM = SQJCWHDM;
        }

        public void setSQJCWHMC(String SQJCWHMC) {
            this.SQJCWHMC = SQJCWHMC;
        }

        public void setSYSTEMID(String SYSTEMID) {
            this.SYSTEMID = SYSTEMID;
        }

        public void setTYRQ(String TYRQ) {
            this.TYRQ = TYRQ;
        }

        public void setXQDM(String XQDM) {
            this.XQDM = XQDM;
        }

        public void setXQMC(String XQMC) {
            this.XQMC = XQMC;
        }

        public void setXZJDDM(String XZJDDM) {
            this.XZJDDM = XZJDDM;
        }

        public void setXZJDMC(String XZJDMC) {
            this.XZJDMC = XZJDMC;
        }

        /**
         * Leaves every field null. Instances built this way are filled through the setters.
         */
        public AddressData() {
        }

        /**
         * Reads all 39 strings in the order of the field declarations, which is also the order
         * writeToParcel uses. A parcel stores strings without names, so inserting or moving a
         * single read shifts every later field by one position.
         */
        protected AddressData(Parcel in) {
            this.MLPSXDM = in.readString();
            this.MDJD = in.readString();
            this.HAOZUO = in.readString();
            this.SYSTEMID = in.readString();
            this.DSBM = in.readString();
            this.DZLX = in.readString();
            this.DZMC = in.readString();
            this.MPH = in.readString();
            this.XQMC = in.readString();
            this.XQDM = in.readString();
            this.JZWMC = in.readString();
            this.JZWDM = in.readString();
            this.DYFH = in.readString();
            this.GAJGJGDM = in.readString();
            this.GAJGJGMC = in.readString();
            this.JWWGDM = in.readString();
            this.JWWGMC = in.readString();
            this.XZJDDM = in.readString();
            this.XZJDMC = in.readString();
            this.SQJCWHDM = in.readString();
            this.SQJCWHMC = in.readString();
            this.DMDM = in.readString();
            this.DMMC = in.readString();
            this.DZZCZBS = in.readString();
            this.DZZZYBS = in.readString();
            this.QYRQ = in.readString();
            this.TYRQ = in.readString();
            this.MAPX = in.readString();
            this.MAPY = in.readString();
            this.DJSJ = in.readString();
            this.DJR_XM = in.readString();
            this.DJDW_GAJGJGDM = in.readString();
            this.DJDW_GAJGJGMC = in.readString();
            this.CELL_ID = in.readString();
            this.CELL = in.readString();
            this.DZYSLX = in.readString();
            this.QU = in.readString();
            this.QU_ID = in.readString();
            this.PROPERTY = in.readString();
        }

        /**
         * Passed to createTypedArrayList in the outer class, which calls createFromParcel once per
         * record in the list.
         */
        public static final Creator<AddressData> CREATOR = new Creator<AddressData>() {
            @Override
            public AddressData createFromParcel(Parcel source) {
                return new AddressData(source);
            }

            @Override
            public AddressData[] newArray(int size) {
                return new AddressData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the same 39-string sequence the Parcel constructor reads. Keep the two sequences
         * identical when adding, removing or reordering fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.MLPSXDM);
            dest.writeString(this.MDJD);
            dest.writeString(this.HAOZUO);
            dest.writeString(this.SYSTEMID);
            dest.writeString(this.DSBM);
            dest.writeString(this.DZLX);
            dest.writeString(this.DZMC);
            dest.writeString(this.MPH);
            dest.writeString(this.XQMC);
            dest.writeString(this.XQDM);
            dest.writeString(this.JZWMC);
            dest.writeString(this.JZWDM);
            dest.writeString(this.DYFH);
            dest.writeString(this.GAJGJGDM);
            dest.writeString(this.GAJGJGMC);
            dest.writeString(this.JWWGDM);
            dest.writeString(this.JWWGMC);
            dest.writeString(this.XZJDDM);
            dest.writeString(this.XZJDMC);
            dest.writeString(this.SQJCWHDM);
            dest.writeString(this.SQJCWHMC);
            dest.writeString(this.DMDM);
            dest.writeString(this.DMMC);
            dest.writeString(this.DZZCZBS);
            dest.writeString(this.DZZZYBS);
            dest.writeString(this.QYRQ);
            dest.writeString(this.TYRQ);
            dest.writeString(this.MAPX);
            dest.writeString(this.MAPY);
            dest.writeString(this.DJSJ);
            dest.writeString(this.DJR_XM);
            dest.writeString(this.DJDW_GAJGJGDM);
            dest.writeString(this.DJDW_GAJGJGMC);
            dest.writeString(this.CELL_ID);
            dest.writeString(this.CELL);
            dest.writeString(this.DZYSLX);
            dest.writeString(this.QU);
            dest.writeString(this.QU_ID);
            dest.writeString(this.PROPERTY);
        }
    }

    /**
     * Page entry of four strings. Unlike the other nested types it is java.io.Serializable, so it
     * crosses a parcel through Java serialization inside the outer writeList rather than through a
     * write/read pair of its own.
     */
    public static class PageInfo implements java.io.Serializable {
        private String title;
        private String name;
        private String url;
        private String remark;

        /**
         * Leaves all four fields null. Java serialization restores fields directly and does not
         * call this constructor when reading a PageInfo back.
         */
        public PageInfo() {
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getRemark() {
            return remark;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
