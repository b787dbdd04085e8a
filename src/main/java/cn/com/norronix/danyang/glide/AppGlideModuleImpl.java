package cn.com.norronix.danyang.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Lets Glide's annotation processor generate GlideApp in this package, with the options of
 * AppGlideExtension.
 */
@GlideModule
public final class AppGlideModuleImpl extends AppGlideModule {
}
