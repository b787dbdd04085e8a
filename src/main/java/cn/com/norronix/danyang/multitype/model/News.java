/*
 * News item model filled by Gson, which reads the cover image from either the picture or the
 * imageUrl key and converts isTop through BooleanTypeAdapter.
 */
package cn.com.norronix.danyang.multitype.model;

import android.text.TextUtils;

import cn.com.norronix.danyang.api.Rs;
import cn.dalnedex.android.library.api.BooleanTypeAdapter;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

public class News {

    public String title;        // 资讯标题
    @SerializedName(value = "picture", alternate = "imageUrl")
    public String picture;      // 资讯封面
    @JsonAdapter(BooleanTypeAdapter.class)
    public boolean isTop;       // 是否置顶
    public String source;       // 来源
    protected String outLink;    // 跳转路径

    public String postId;        // 资讯id
    protected String uri;    // 跳转路径

    public News() {
    }

    public News(String title, String picture, boolean isTop, String source, String uri) {
        this.title = title;
        this.picture = picture;
        this.isTop = isTop;
        this.source = source;
        this.uri = uri;
    }

    /**
     * Returns outLink when it is non-empty, otherwise the link Rs builds from postId; the uri set
     * by the constructor plays no part here.
     */
    public String getNewsDetail() {
        if (!TextUtils.isEmpty(outLink)) {
            return outLink;
        }
        return Rs.getNewsDetail(postId);
    }

}
