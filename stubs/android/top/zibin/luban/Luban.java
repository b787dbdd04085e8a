// Stand-in for the Luban image compressor (top.zibin.luban): each decodable image becomes a JPEG
// in the cache dir, scaled down so its longer side is at most 1280 px; other files come back as is.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class Luban {
    private static final int MAX_SIDE = 1280;
    // Compressions may run at once on several threads; the counter keeps their files apart.
    private static final AtomicInteger SEQ = new AtomicInteger();

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(List<String> list) {
            paths.addAll(list);
            return this;
        }

        /** Compresses synchronously; one file per loaded path, in order. */
        public List<File> get() throws IOException {
            File dir = new File(context.getCacheDir(), "luban");
            if (!dir.mkdirs() && !dir.isDirectory())
                throw new IOException("cannot create " + dir);
            List<File> files = new ArrayList<>();
            for (int i = 0; i < paths.size(); i++)
                files.add(compress(paths.get(i), new File(dir, System.currentTimeMillis() + "_" + SEQ.incrementAndGet() + ".jpg")));
            return files;
        }

        private File compress(String path, File out) throws IOException {
            if (!new File(path).isFile())
                return new File(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth <= 0 || options.outHeight <= 0)
                return new File(path);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE)
                options.inSampleSize *= 2;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null)
                return new File(path);
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
            } finally {
                bitmap.recycle();
            }
            return out;
        }
    }
}
