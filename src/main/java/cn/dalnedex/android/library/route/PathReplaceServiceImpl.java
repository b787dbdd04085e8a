/*
 * Leaves string paths unchanged and passes each Uri through every UriReplaceService in the order
 * the application returns them, so each service sees the previous one's output.
 */
package cn.dalnedex.android.library.route;

import android.content.Context;
import android.net.Uri;

import cn.dalnedex.android.library.BaseApplication;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.PathReplaceService;

/**
 * Runs every link that ARouter builds from a Uri through the app's UriReplaceServices.
 */
@Route(path = "/lib/pathReplace")
public class PathReplaceServiceImpl implements PathReplaceService {
    @Override
    public String forString(String path) {
        return path;
    }

    @Override
    public Uri forUri(Uri uri) {
        // Needs BaseApplication's onCreate to have run, since the services are read from
        // getInstance on every call.
        for (UriReplaceService service : BaseApplication.getInstance().getUriReplaceService()) {
            uri = service.transform(uri);
        }
        return uri;
    }

    @Override
    public void init(Context context) {
    }
}
