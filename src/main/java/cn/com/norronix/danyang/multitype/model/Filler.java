package cn.com.norronix.danyang.multitype.model;

/**
 * A blank row. width and height: 0 is WRAP_CONTENT, a negative value is a LayoutParams constant
 * and a positive value is a dimen resource id. color is a color int.
 */
public class Filler {

    public int width;
    public int height;
    public int color;

    public Filler(int width, int height, int color) {
        this.width = width;
        this.height = height;
        this.color = color;
    }
}
