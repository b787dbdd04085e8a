package cn.com.norronix.ssessc.tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ParamEncoder {

    /**
     * URL-encodes a form value as UTF-8, e.g. "a b&c" gives "a+b%26c".
     */
    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
