// Stand-in for the FileProvider4Util helper (android.support.v4.content): a content Uri for a
// file from the app's "<package>.fileprovider" FileProvider.
package android.support.v4.content;

import android.content.Context;
import android.net.Uri;

import cn.dalnedex.android.library.BaseApplication;

import java.io.File;

public class FileProvider4Util {
    public static Uri getUriForFile(File file) {
        Context context = BaseApplication.getInstance();
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
