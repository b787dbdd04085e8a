/*
 * Payment parameters returned by the server. The packageValue key maps to packageX because package
 * is a reserved word in Java.
 */
package cn.com.norronix.danyang.api.type;

import com.google.gson.annotations.SerializedName;

/**
 * 支付信息
 */
public class PayInfo {
    public String appId;
    public String nonceStr;
    @SerializedName("packageValue")
    public String packageX;
    public String partnerId;
    public String prepayId;
    public String sign;
    public String timeStamp;
}
