/*
 * A code and name pair whose toString returns the name, so any list that shows objects by toString
 * displays the village name.
 */
package cn.com.norronix.danyang.api.type;

public class Village {
    public String code;
    public String name;

    public Village() {
    }

    public Village(String code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
