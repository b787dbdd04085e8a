/*
 * Code-table entry that Gson fills from either readable keys or the coded alternates ajz001,
 * ajz002, ajz004 and eac001. It can be passed between components as a Parcelable.
 */
package cn.com.norronix.danyang.multitype.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SysCode implements Parcelable {

    /**
     * Gson writes the value name and also accepts the alternate name when reading; if both keys
     * appear, the one read last wins.
     */
    @SerializedName(value = "id", alternate = "ajz001")
    public String id;
    @SerializedName(value = "title", alternate = "ajz002")
    public String title;
    @SerializedName(value = "sutitle", alternate = "ajz004")
    public String sutitle;
    @SerializedName(value = "code", alternate = "eac001")
    public String code;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.sutitle);
        dest.writeString(this.code);
    }

    public SysCode() {
    }

    /**
     * Reads the strings in the order writeToParcel wrote them, id, title, sutitle, then code, so
     * changing one side alone would shift values into the wrong fields.
     */
    protected SysCode(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.sutitle = in.readString();
        this.code = in.readString();
    }

    public static final Parcelable.Creator<SysCode> CREATOR
            = new Parcelable.Creator<SysCode>() {
        @Override
        public SysCode createFromParcel(Parcel source) {
            return new SysCode(source);
        }

        @Override
        public SysCode[] newArray(int size) {
            return new SysCode[size];
        }
    };
}
