/*
 * A parcelable record for one issuing area. Its constructor takes server-style names and assigns
 * them to readable fields: aab302 to areaName, aaz502 to status and signInfo to params. Parceling
 * relies on one fixed order of seven strings. writeToParcel writes them in the constructor's
 * parameter order, and the Parcel constructor reads them back in that same order straight into the
 * main constructor.
 */
package cn.com.norronix.ssessc.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 社保卡发卡地. params is the query handed to the card service, signNo the sign number. status
 * "-1" marks an area that cannot be chosen.
 */
public class Area implements Parcelable {

    public String aab301;
    public String areaName;
    public String aaz500;
    public String status;
    public String code;
    public String params;
    public String signNo;

    /**
     * Parameter order must match writeToParcel, because the Parcel constructor passes its reads
     * here in sequence.
     */
    public Area(String aab301, String aab302, String aaz500, String aaz502, String code, String signInfo, String signNo) {
        this.aab301 = aab301;
        this.areaName = aab302;
        this.aaz500 = aaz500;
        this.status = aaz502;
        this.code = code;
        this.params = signInfo;
        this.signNo = signNo;
    }

    public String getStatusText() {
        // Only the exact string "-1" yields text. A null status, or any other status, gives an
        // empty string.
        return "-1".equals(status) ? "不可选" : "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the constructor's parameter order; changing one without the other shifts
        // every later field.
        dest.writeString(this.aab301);
        dest.writeString(this.areaName);
        dest.writeString(this.aaz500);
        dest.writeString(this.status);
        dest.writeString(this.code);
        dest.writeString(this.params);
        dest.writeString(this.signNo);
    }

    protected Area(Parcel in) {
        // Java evaluates arguments left to right, so the seven reads arrive in write order:
        // aab301, areaName, aaz500, status, code, params, signNo.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString());
    }

    /**
     * Android looks up this public static CREATOR by name to rebuild an Area from a Parcel.
     */
    public static final Parcelable.Creator<Area> CREATOR = new Parcelable.Creator<Area>() {
        @Override
        public Area createFromParcel(Parcel source) {
            return new Area(source);
        }

        @Override
        public Area[] newArray(int size) {
            return new Area[size];
        }
    };
}
