/*
 * Holds a title string and an unread flag that is false until a caller sets it.
 */
package cn.com.norronix.danyang.multitype.model;

public class MessageTitle {

    public boolean unread;
    public String title;

    public MessageTitle(String title) {
        this.title = title;
    }

}
