/*
 * Listener for SDK calls: a loading flag, a string result, or an error code together with its
 * exception.
 */
package cn.com.norronix.ssessc.callback;

import cn.com.norronix.ssessc.tools.SsEsscException;

public interface SdkCallBack {

    void onLoading(boolean isLoading);

    void onResult(String result);

    void onError(String code,SsEsscException exception);
}
