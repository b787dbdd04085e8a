/*
 * User profile mapped by Gson from server keys, with derived checks and masked views of personal
 * numbers. Login state depends only on accessToken being non-empty. setLoginOut clears both
 * tokens, stores this object in App under the tag "user2", and removes the push alias.
 */
package cn.com.norronix.danyang.api.type;

import android.text.TextUtils;

import cn.com.norronix.danyang.App;
import cn.jpush.android.api.JPushInterface;
import cn.dalnedex.android.library.api.BooleanTypeAdapter;
import cn.dalnedex.android.library.tool.StringUtils;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

public class User {
    public String name;
    public String address;
    public String birth;
    public String postcode;
    @SerializedName("certnum")
    public String idcard;// 否	String 身份证号
    @SerializedName("cardnum")
    public String cardNo;//否	String 个人社保卡号
    @SerializedName("eac001")
    public String sbbm;
    @SerializedName("mobile")
    public String phoneNo; //    否	String 预留手机号
    @SerializedName("username")
    public String userName;
    /**
     * The status value is read through BooleanTypeAdapter into verify.
     */
    @JsonAdapter(BooleanTypeAdapter.class)
    @SerializedName(value = "status")
    public boolean verify; // boolean 是否实名认证

    public int authlevel;// 登陆认证级别
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("refresh_token")
    public String refreshToken;

    public String message;
    /**
     * Gson fills userId from either the id key or the userId key.
     */
    @SerializedName(value = "id", alternate = "userId")
    public String userId;
    @SerializedName("imgUrl")
    public String imgStr;

    // 是否绑定身份证、银行卡
    public boolean isBindCard() {
        // An authlevel of 2 or more counts as bound. A missing value defaults to 0, which means
        // not bound.
        return authlevel >= 2;
    }

    public boolean isLogined() {
        return !TextUtils.isEmpty(accessToken);
    }

    public String getDisplayName() {
        // Falls back to the phone number when name is null or empty.
        return TextUtils.isEmpty(name) ? phoneNo : name;
    }

    // 获取加密的名字
    public String getEncryptName() {
        // Each masked getter passes its own index pair to StringUtils.getEncryptStr, for example 6
        // and 17 for the ID number and 3 and 7 for the phone. That helper decides which characters
        // are hidden.
        return StringUtils.getEncryptStr(name, 0, 1);
    }

    // 获取加密的身份证
    public String getEncryptIdCard() {
        return StringUtils.getEncryptStr(idcard, 6, 17);
    }

    // 获取加密卡号
    public String getEncryptCardNum() {
        return StringUtils.getEncryptStr(cardNo, 1, 6);
    }

    public String getEncryptSbbm() {
        return StringUtils.getEncryptStr(sbbm, 3, 11);
    }

    public String getEncryptPhone() {
        return StringUtils.getEncryptStr(phoneNo, 3, 7);
    }


    /**
     * Both tokens are always set together. Empty strings make isLogined return false.
     */
    public void setToken(String token, String refreshToken) {
        this.accessToken = token;
        this.refreshToken = refreshToken;
    }

    /**
     * 设置为退出状态
     */
    public void setLoginOut() {
        // Tokens are cleared before the object is stored, so the stored copy already reports
        // logged out.
        this.setToken("", "");
        App.getInstance().setTag("user2", this);
        // 退出后移除极光推送绑定的Alias
        JPushInterface.deleteAlias(App.getInstance(), 1);
    }
}
