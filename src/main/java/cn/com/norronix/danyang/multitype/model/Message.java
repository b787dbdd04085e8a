/*
 * Message model that Gson fills from JSON, with createDate converted by DateLongTypeAdapter. It
 * can be written to a Parcel and rebuilt from one. writeToParcel and the Parcel constructor must
 * handle the seven fields in the same order, or values land in the wrong fields.
 */
package cn.com.norronix.danyang.multitype.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalnedex.android.library.api.DateLongTypeAdapter;

import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

public class Message implements Parcelable {

    @JsonAdapter(DateLongTypeAdapter.class)
    public Date createDate;     // 创建时间
    public String id;                   // id
    public String msgText;              // 信息内容
    public boolean read;                // 是否已读
    public String title;                // 标题
    public String type;                 // 类型
    public String url;

    /**
     * Defaults createDate to the current time, so a message built in code starts with a date.
     */
    public Message() {
        super();
        createDate = new Date();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null date is written as -1 and read back as null, so a real timestamp of -1 ms would
        // also come back as null.
        dest.writeLong(this.createDate != null ? this.createDate
                .getTime() : -1);
        dest.writeString(this.id);
        dest.writeString(this.msgText);
        // The flag is sent as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.read ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.url);
    }

    protected Message(Parcel in) {
        long tmpCreateDate = in.readLong();
        this.createDate = tmpCreateDate == -1 ? null : new Date(
                tmpCreateDate);
        this.id = in.readString();
        this.msgText = in.readString();
        this.read = in.readByte() != 0;
        this.title = in.readString();
        this.type = in.readString();
        this.url = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild Message objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
