/*
 * Gson-mapped app update information: the update notes, the download link, and the version codes
 * and name used to decide on an update.
 */
package cn.com.norronix.danyang.api.type;

import cn.dalnedex.android.library.api.IntegerDefaultAdapter;

import com.google.gson.annotations.JsonAdapter;

/**
 * App更新信息
 */
public class AppVersion {

    public String content;
    public String downUrl;

    /**
     * Both version codes are parsed through IntegerDefaultAdapter instead of Gson's default int
     * handling.
     */
    @JsonAdapter(IntegerDefaultAdapter.class)
    public int forceVersionCode;

    @JsonAdapter(IntegerDefaultAdapter.class)
    public int versionCode;

    public String versionName;
}
