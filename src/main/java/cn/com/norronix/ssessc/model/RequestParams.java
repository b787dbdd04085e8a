/*
 * Collects request parameters in a JSONObject and turns them into a string map for sending. Each
 * value is run through ParamEncoder, and the SDK's current access token is added when one is set.
 */
package cn.com.norronix.ssessc.model;

import android.text.TextUtils;

import cn.com.norronix.ssessc.SsEsscSDK;
import cn.com.norronix.ssessc.tools.ParamEncoder;
import cn.com.norronix.ssessc.tools.SdkLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParams {

    JSONObject params = new JSONObject();

    /**
     * A JSONException is logged and swallowed, so chaining goes on and that pair is simply absent.
     */
    public RequestParams put(String key, String value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            SdkLog.logException(e);
        }
        return this;
    }

    /**
     * Keys come out in JSONObject iteration order; optString returns each stored value as a string
     * before it is encoded.
     */
    public Map<String, String> toMap() {
            Map<String, String> result = new HashMap<>();
            Iterator<String> it = params.keys();
            while (it.hasNext()) {
                String key = it.next();
                result.put(key, ParamEncoder.encode(params.optString(key)));
            }
        // Added after the loop, so the token is not encoded and replaces any access_token value
        // put earlier.
        if(!TextUtils.isEmpty(SsEsscSDK.getConfig().accessToken)) {
            result.put("access_token", SsEsscSDK.getConfig().accessToken);
        }
            return result;
    }
}
