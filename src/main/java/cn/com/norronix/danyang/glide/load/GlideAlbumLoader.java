/*
 * Connects the album picker's image-loading hook to Glide, which draws each picture into the given
 * ImageView using that view's context.
 */
package cn.com.norronix.danyang.glide.load;

import android.webkit.URLUtil;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

import java.io.File;

public class GlideAlbumLoader implements AlbumLoader {

    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        // Only image entries are loaded; for any other media type the method returns without
        // touching the view.
        if(albumFile.getMediaType() == AlbumFile.TYPE_IMAGE) {
            Glide.with(imageView.getContext()).load(albumFile.getPath()).into(imageView);
        }
    }

    @Override
    public void load(ImageView imageView, String url) {
        // http and https strings go to Glide as URLs; any other string is treated as a local file
        // path.
        if(URLUtil.isNetworkUrl(url)) {
            Glide.with(imageView.getContext()).load(url).into(imageView);
        } else {
            Glide.with(imageView.getContext()).load(new File(url)).into(imageView);
        }
    }
}
