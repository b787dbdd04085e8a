/*
 * A parcelable id and name pair. writeToParcel and the Parcel constructor must use the same order,
 * id then name, or the two values come back swapped.
 */
package cn.com.norronix.danyang.multitype.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Category implements Parcelable {

    public String id;       // 分类id
    public String name;     // 分类名称

    public Category() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the order the Parcel constructor reads.
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    protected Category(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    /**
     * Android finds this public static CREATOR by name when it rebuilds a Category from a Parcel.
     */
    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
