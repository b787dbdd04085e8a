/*
 * Callback contract with four hooks, carrying nothing, an insurance type int, a filled
 * registration form, or an update flag.
 */
package cn.com.norronix.danyang.tool.interf;

import cn.com.norronix.danyang.api.type.InsureRegistrationForm;

public interface OnInsureRegisterListener {

    void onFragConfig();

    void onFragSelect(int insuretype);

    void onFragRegister(InsureRegistrationForm form);

    void onFragComplete(boolean update);
}
