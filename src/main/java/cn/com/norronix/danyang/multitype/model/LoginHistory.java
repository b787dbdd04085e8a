/*
 * Record of a past login with account, type and bank.
 */
package cn.com.norronix.danyang.multitype.model;

public class LoginHistory {

    public String account;
    public int type;               // 账号类型
    public String bank;

    /**
     * Type 0 is labelled as a social security card number; every other value is labelled as an ID
     * card number.
     */
    public String getTypeStr() {
        if (type == 0) {
            return "社保卡号";
        }
        return "身份证号";
    }

}
