/*
 * Called at each step of binding a phone number; the bind step receives a SerInfo.
 */
package cn.com.norronix.widget.inter;

import cn.com.norronix.danyang.api.type.SerInfo;

// 绑定手机号流程的步骤回调
public interface OnBindPhoneListener {

    void startValidSsn();

    void startBindPhone(SerInfo serInfo);

    void onComplete();
}
