/*
 * Holds a verify flag, an int drawable, a title, a subtitle and status text for one menu entry,
 * all passed to the single constructor.
 */
package cn.com.norronix.danyang.multitype.model;

public class VerifyMenu {

    public boolean verify;
    public int drawable;
    public String title;
    public String subTitle;
    public String status;

    public VerifyMenu(boolean verify, int drawable, String title, String subTitle, String status) {
        this.verify = verify;
        this.drawable = drawable;
        this.title = title;
        this.subTitle = subTitle;
        this.status = status;
    }
}
