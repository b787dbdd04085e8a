/*
 * Describes a menu entry and chooses which of three display layouts it uses. A positive type given
 * to the int constructor takes priority; otherwise type() chooses between the large and brief
 * layouts based on the subtitle.
 */
package cn.com.norronix.danyang.multitype.model;

import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Menu {

    @Retention(RetentionPolicy.SOURCE)
    public @interface MenuType {
    }

    public static final int TYPE_SIMPLE_SMALL = 1; // 小图标
    public static final int TYPE_SIMPLE_LARGE = 2; // 大图标
    public static final int TYPE_BRIEF = 3;        // 大图标带简介

    public String title;        // 名称
    public String picture;      // 图标
    public String uri;        // 访问路径
    protected int type;
    public String subTitle;    // 子标题

    public Menu(String title, String picture, String uri, int type) {
        this.title = title;
        this.picture = picture;
        this.uri = uri;
        this.type = type;
    }

    public Menu(String title, String picture, String uri) {
        this.title = title;
        this.picture = picture;
        this.uri = uri;
    }

    public Menu(String title, String subTitle, String picture, String uri) {
        this.title = title;
        this.subTitle = subTitle;
        this.picture = picture;
        this.uri = uri;
    }

    /**
     * A type of zero or below counts as unset. Example: new Menu("A", "B", "p", "u") leaves type
     * at 0 and has subtitle "B", so this returns TYPE_BRIEF; with a null or empty subtitle it
     * returns TYPE_SIMPLE_LARGE. TYPE_SIMPLE_SMALL only results from an explicit type.
     */
    public int type() {
        return type > 0 ? type
                : TextUtils.isEmpty(subTitle) ? TYPE_SIMPLE_LARGE : TYPE_BRIEF;
    }

}
