/*
 * Caches the SDK version record under the key Ss_ESSC_VERSION through SimpleStore, in memory and
 * on disk. The record is valid only for the same version name and for five minutes.
 */
package cn.com.norronix.ssessc.model;

import cn.com.norronix.ssessc.SsEsscSDK;
import cn.com.norronix.ssessc.constants.SDKConstants;

/**
 * 本地缓存的SDK版本记录
 */
public class VersionInfo {

    public String version;
    public boolean success;
    public String remark;
    public long savedAt;

    /**
     * A record from this constructor has a null version and savedAt 0, so isExpired reports true.
     */
    public VersionInfo() {

    }

    public VersionInfo(boolean success, String remark) {
        this.savedAt = System.currentTimeMillis();
        this.success = success;
        this.remark = remark;
        this.version = SDKConstants.VERSION_NAME;
    }

    public static VersionInfo load() {
        return SsEsscSDK.simpleStore().get(VersionInfo.class, "Ss_ESSC_VERSION");
    }

    public void save() {
        SsEsscSDK.simpleStore().save(true, "Ss_ESSC_VERSION", this);
    }

    //如果版本不一致或者超过五分钟，则过期
    public boolean isExpired() {
        // 5 * 60 * 1000 = 300000 ms; a record saved at time t is still fresh at t + 300000 and
        // expired at t + 300001.
        return !SDKConstants.VERSION_NAME.equals(version) || System.currentTimeMillis() - savedAt > 5 * 60 * 1000;
    }

    public void clear() {
        // The disk entry is removed either way, because StringPreference.setValue also removes the
        // key on an empty value.
        SsEsscSDK.simpleStore().saveString(true, "Ss_ESSC_VERSION", "");
    }
}
