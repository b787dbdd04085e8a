/*
 * Gson-mapped signing record. signed() is true only when signNo is neither null nor empty, so an
 * empty string from the server counts as not signed.
 */
package cn.com.norronix.danyang.api.type;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class SignInfo {

    public String aab301;
    public String actionType;
    public String id;
    public String signDate;
    public String signLevel;
    @SerializedName("signNo")
    public String signNo;
    public String signSeq;
    public String userId;
    public String userName;
    public String validDate;

    public boolean signed() {
        return !TextUtils.isEmpty(signNo);
    }
}
