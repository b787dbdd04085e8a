// Stand-in for the PingAn ESSC SDK (hc.mhis.paic.com.essclibrary.listener): receives each result
// of the SDK screen as a JSON string.
package hc.mhis.paic.com.essclibrary.listener;

public interface ESSCCallBack {
    void onESSCResult(String result);
}
