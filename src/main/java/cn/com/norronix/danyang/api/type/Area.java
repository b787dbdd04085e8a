/*
 * Gson-mapped area whose communities are read from the communityLists key. toString returns only
 * the name, which is what string-based displays show.
 */
package cn.com.norronix.danyang.api.type;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Area {
    public String code;
    public String name;
    @SerializedName("communityLists")
    public List<Community> communities;

    @Override
    public String toString() {
        return name;
    }
}
