/*
 * Gson-mapped entry of the home screen layout. type holds one of the five HomeType strings, and
 * subList nests child entries of the same shape, so a section can carry its own items.
 */
package cn.com.norronix.danyang.api.type;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class HomeMenu {

    public static final String TYPE_BANNERS = "slide";
    public static final String TYPE_NEWS = "news";
    public static final String TYPE_MENU_FOUR = "fouricon";
    public static final String TYPE_BRIEF_MENU_TOW = "towcol";
    public static final String TYPE_BLANK = "blank";

    /**
     * HomeType limits annotated String values to the five type constants during lint checks.
     * SOURCE retention means nothing of it remains at run time.
     */
    @StringDef(value = {TYPE_BANNERS, TYPE_NEWS, TYPE_MENU_FOUR, TYPE_BRIEF_MENU_TOW, TYPE_BLANK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface HomeType {
    }

    public String description;
    public String id;
    public String imgUrl;
    public String name;
    public String type;
    public String url;
    public List<HomeMenu> subList;
}
