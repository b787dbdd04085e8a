/*
 * Classifies a URL by which Biap page address it starts with, and exposes those addresses through
 * a lazily created singleton. getType checks prefixes in a fixed order and returns the code of the
 * first match. Main and worker pages give "000", password "004", SMS "005" and face "008". An
 * empty URL gives null, and anything else gives "999". Because matching uses startsWith, the order
 * of checks decides the result when one address is a prefix of another.
 */
package cn.com.norronix.ssessc.tools;

import android.text.TextUtils;

import essclib.pingan.ai.request.biap.Biap;

public class SsBiap {

    public static String getType(String url) {
        if (TextUtils.isEmpty(url))
            return null;
        if (url.startsWith(getInstance().getMainUrl()))
            return "000";
        if (url.startsWith(getInstance().getPwdValidate()))
            return "004";
        if (url.startsWith(getInstance().getSmsValidate()))
            return "005";
        if (url.startsWith(getInstance().getFaceValidate()))
            return "008";
        if (url.startsWith(getInstance().getWorkerValidate()))
            return "000";
        return "999";
    }

    private static SsBiap instance;

    public static SsBiap getInstance() {
        if (instance == null) {
            synchronized (SsBiap.class) {
                if (instance == null)
                    instance = new SsBiap();
            }
        }
        return instance;
    }

    public String getScanValidateUrl() {
        return Biap.getInstance().getScanCodeLogin();
    }

    public String getMainUrl() {
        return Biap.getInstance().getMainUrl();
    }

    public String getFaceValidate() {
        return Biap.getInstance().getFaceValidate();
    }

    public String getSmsValidate() {
        return Biap.getInstance().getSmsValidate();
    }

    public String getPwdValidate() {
        return Biap.getInstance().getPwdValidate();
    }

    public String getWorkerValidate() {
        return Biap.getInstance().getWorkerValidate();
    }

    public String getQrCode() {
        return Biap.getInstance().getQrCode();
    }

    public String getPayCode(){
        return Biap.getInstance().getPayCode();
    }


}
