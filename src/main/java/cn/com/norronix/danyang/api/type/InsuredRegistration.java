/*
 * Gson-mapped registration lookup result: a message and code, the person's details, and the
 * insurance types offered from insuranceTypeInfoList. Two int constants name the registration
 * kinds.
 */
package cn.com.norronix.danyang.api.type;

import android.support.annotation.IntDef;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class InsuredRegistration {

    public String message;
    public String code;
    public String name;
    public String phoneNo;
    public String bankCard;
    @SerializedName("idcard")
    public String idCard;
    @SerializedName("insuranceTypeInfoList")
    public List<InsuranceTypeInfo> insuranceTypeInfos;

    public static final int TYPE_SEEK_ENSURED = 0;
    public static final int TYPE_TOWN_ENSURED = 1;

    /**
     * RegisterType restricts annotated ints to 0 or 1 during lint checks only, because its
     * retention is SOURCE.
     */
    @IntDef(value = {TYPE_SEEK_ENSURED, TYPE_TOWN_ENSURED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RegisterType {
    }
}
