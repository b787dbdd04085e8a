/*
 * Holds the ordered list of banner slides for one banner block, each slide being a picture and a
 * uri.
 */
package cn.com.norronix.danyang.multitype.model;

import java.util.ArrayList;
import java.util.List;

public class Banners {

    public List<Banner> banners;

    public Banners() {
        super();
    }

    public Banners(List<Banner> banners) {
        this.banners = banners;
    }

    /**
     * Creates the list on the first add, so after the no-arg constructor banners stays null until
     * then; a list given to the constructor is appended to directly.
     */
    public void addBanner(Banner banner) {
        if (banners == null) {
            banners = new ArrayList<>();
        }
        banners.add(banner);
    }

    /**
     * One slide; picture and uri are stored as given, with no null check.
     */
    public static class Banner {
        public String picture;
        public String uri;

        public Banner(String picture, String uri) {
            this.picture = picture;
            this.uri = uri;
        }
    }

}
