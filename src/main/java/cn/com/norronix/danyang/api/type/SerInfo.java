/*
 * Parcelable holder for the token returned by face or bank card verification for later steps; the
 * JSON key verifyToken maps to serNum. Parceling writes and reads only that one string, so both
 * methods stay in step as long as no field is added.
 */
package cn.com.norronix.danyang.api.type;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 人脸识别/银行卡实名认证获取的，给后续提供的序列号
 */
public class SerInfo implements Parcelable {
    @SerializedName("verifyToken")
    public String serNum;

    public SerInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.serNum);
    }

    /**
     * Reads back the single string that writeToParcel wrote.
     */
    protected SerInfo(Parcel in) {
        this.serNum = in.readString();
    }

    public static final Creator<SerInfo> CREATOR = new Creator<SerInfo>() {
        @Override
        public SerInfo createFromParcel(Parcel source) {
            return new SerInfo(source);
        }

        @Override
        public SerInfo[] newArray(int size) {
            return new SerInfo[size];
        }
    };
}
