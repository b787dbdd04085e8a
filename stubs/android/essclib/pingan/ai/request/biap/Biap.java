// Stand-in for the PingAn Biap SDK (essclib.pingan.ai.request.biap): the ESSC page urls, each a
// distinct page under the EsscSDK base url.
package essclib.pingan.ai.request.biap;

import hc.mhis.paic.com.essclibrary.EsscSDK;

public class Biap {
    private static final Biap instance = new Biap();

    public static Biap getInstance() {
        return instance;
    }

    private String page(String name) {
        return EsscSDK.getInstance().getBaseUrl() + "/essc/" + name + ".html";
    }

    public String getMainUrl() {
        return page("index");
    }

    public String getSmsValidate() {
        return page("smsValidate");
    }

    public String getPwdValidate() {
        return page("pwdValidate");
    }

    public String getFaceValidate() {
        return page("faceValidate");
    }

    public String getWorkerValidate() {
        return page("workerValidate");
    }

    public String getScanCodeLogin() {
        return page("scanCodeLogin");
    }

    public String getQrCode() {
        return page("qrCode");
    }

    public String getPayCode() {
        return page("payCode");
    }
}
