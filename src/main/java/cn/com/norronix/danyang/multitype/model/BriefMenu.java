/*
 * Plain holder for one menu entry with a title, subtitle, picture string and uri.
 */
package cn.com.norronix.danyang.multitype.model;

public class BriefMenu {

    public String title;        // 名称
    public String picture;      // 图标
    public String uri;        // 访问路径
    public String subTitle;    // 子标题

    /**
     * The subtitle is the second argument and comes before picture, which differs from the field
     * order.
     */
    public BriefMenu(String title, String subTitle, String picture, String uri) {
        this.title = title;
        this.picture = picture;
        this.uri = uri;
        this.subTitle = subTitle;
    }

}
