/*
 * Gson-mapped community whose villages are read from the villageLists key. toString returns only
 * the name, which is what string-based displays show.
 */
package cn.com.norronix.danyang.api.type;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Community {
    public String code;
    public String name;
    @SerializedName("villageLists")
    public List<Village> villages;

    @Override
    public String toString() {
        return name;
    }
}
