/*
 * Holds static Glide options that the annotation processor turns into chainable request methods.
 * Each method takes the request's options and returns what the Glide call returns, so calls can be
 * chained. placeHolder uses one drawable for both states; circle crops to a circle.
 */
package cn.com.norronix.danyang.glide;

import android.support.annotation.NonNull;

import cn.com.norronix.danyang.R;

import com.bumptech.glide.annotation.GlideExtension;
import com.bumptech.glide.annotation.GlideOption;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Options added to GlideApp requests.
 */
@GlideExtension
public final class AppGlideExtension {

    /**
     * Only static options live here, so the class is never instantiated.
     */
    private AppGlideExtension() {
    }

    /**
     * The default image while loading and when the load fails.
     */
    @NonNull
    @GlideOption
    public static BaseRequestOptions<?> placeHolder(@NonNull BaseRequestOptions<?> options) {
        return options.placeholder(R.drawable.img_placeholder).error(R.drawable.img_placeholder);
    }

    @NonNull
    @GlideOption
    public static BaseRequestOptions<?> circle(@NonNull BaseRequestOptions<?> options) {
        // circleCrop center-crops the image and then masks it to a circle.
        return options.circleCrop();
    }
}
