/*
 * Section title model; textColor and marginTop stay 0 unless one of the longer constructors sets
 * them.
 */
package cn.com.norronix.danyang.multitype.model;

public class Title {

    public int textColor;
    public String title;
    public int marginTop;

    public Title(String title) {
        this.title = title;
    }

    public Title(int textColor, String title) {
        this.textColor = textColor;
        this.title = title;
    }

    public Title(int textColor, String title, int marginTop) {
        this.textColor = textColor;
        this.title = title;
        this.marginTop = marginTop;
    }

}
