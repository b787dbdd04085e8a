/*
 * Plain holder for the login type, ID card, phone number and card number sent for a login.
 */
package cn.com.norronix.danyang.api.type;

public class LoginUser {

    public String logingType;// 登陆类型
    public String idcard;// 身份证
    public String phoneNo;// 手机
    public String cardNo;
}
