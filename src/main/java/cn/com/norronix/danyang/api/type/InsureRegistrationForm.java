/*
 * Insurance registration form that Gson maps from server keys and that is passed between Android
 * components as a Parcelable. The parcel constructor and writeToParcel must handle the fields in
 * exactly the same order: fourteen strings starting with name and ending with bankPic, then the
 * int type. Adding a field means adding it at the same position in both methods.
 */
package cn.com.norronix.danyang.api.type;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class InsureRegistrationForm implements Parcelable {
    public String cbly;
    public String town;
    public String village;
    public String countrySideName;
    @SerializedName("countrySide")
    public String countrySide;

    public String basePayment;
    @SerializedName("insuranceType")
    public String insuranceType;

    public String name;
    @SerializedName("idcard")
    public String idCard;
    @SerializedName("bankCard")
    public String bankCard;
    @SerializedName("phoneNo")
    public String phoneNo;

    public String facePic;
    public String oppositePic;
    public String bankPic;
    public int type;

    /**
     * The empty constructor lets callers build a blank form and fill the public fields one by one.
     */
    public InsureRegistrationForm() {

    }

    /**
     * Reads the fields back in the order writeToParcel wrote them. A Parcel stores no field names,
     * so reordering only one side shifts every later value. For example, swapping name and idCard
     * in just one method would put the ID number into name.
     */
    protected InsureRegistrationForm(Parcel in) {
        name = in.readString();
        idCard = in.readString();
        bankCard = in.readString();
        phoneNo = in.readString();
        insuranceType = in.readString();
        basePayment = in.readString();
        town = in.readString();
        village = in.readString();
        countrySide = in.readString();
        countrySideName = in.readString();
        cbly = in.readString();
        facePic = in.readString();
        oppositePic = in.readString();
        bankPic = in.readString();
        type = in.readInt();
    }

    /**
     * Returns 0 because the form holds only strings and an int, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract for the parcel constructor above; keep both lists
        // identical.
        dest.writeString(name);
        dest.writeString(idCard);
        dest.writeString(bankCard);
        dest.writeString(phoneNo);
        dest.writeString(insuranceType);
        dest.writeString(basePayment);
        dest.writeString(town);
        dest.writeString(village);
        dest.writeString(countrySide);
        dest.writeString(countrySideName);
        dest.writeString(cbly);
        dest.writeString(facePic);
        dest.writeString(oppositePic);
        dest.writeString(bankPic);
        dest.writeInt(type);
    }

    /**
     * CREATOR is the static field the Parcelable framework looks up by name to rebuild forms.
     * newArray lets typed arrays of forms be unparceled.
     */
    public static final Creator<InsureRegistrationForm> CREATOR = new Creator<InsureRegistrationForm>() {
        @Override
        public InsureRegistrationForm createFromParcel(Parcel in) {
            return new InsureRegistrationForm(in);
        }

        @Override
        public InsureRegistrationForm[] newArray(int size) {
            return new InsureRegistrationForm[size];
        }
    };
}
