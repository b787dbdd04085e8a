/*
 * Provides file helpers: take the last path segment, make sure a file exists, copy a stream into a
 * file, and guess a MIME type from the extension. writeFileFromIS first calls createOrExistsFile,
 * so parent folders exist before the output stream opens.
 */
package cn.dalnedex.android.library.tool;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    public static String getFileName(String path) {
        if (path == null) return null;
        int i = path.lastIndexOf(File.separatorChar);
        // Example: a/b/c.txt gives c.txt; a path with no separator comes back whole.
        return i == -1 ? path : path.substring(i + 1);
    }

    public static boolean createOrExistsFile(String path) {
        File file = new File(path);
        // An existing directory at the path counts as failure, not success.
        if (file.exists()) return file.isFile();
        File parent = file.getParentFile();
        // Missing parent folders are created first; createNewFile would fail without them.
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean writeFileFromIS(String path, InputStream is, boolean append) {
        if (is == null || !createOrExistsFile(path)) return false;
        // Both streams are closed on exit, including the caller's stream, which this method takes
        // over.
        try (InputStream in = is; OutputStream out = new FileOutputStream(path, append)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String getMimeType(String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
        return type == null ? "*/*" : type;
    }
}
