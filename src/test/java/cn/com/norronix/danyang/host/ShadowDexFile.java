package cn.com.norronix.danyang.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * The host's dex: Robolectric runs the app from the compiled class directory, so the classes a
 * device's dex would list are the ones found there. ARouter lists them to find its route tables.
 */
@Implements(className = "dalvik.system.DexFile", isInAndroidSdk = false)
public class ShadowDexFile {
    private static List<String> classNames;

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() {
        return Collections.enumeration(classNames());
    }

    @Implementation
    protected void close() {
    }

    private static synchronized List<String> classNames() {
        if (classNames == null) {
            classNames = new ArrayList<>();
            File root = new File(System.getProperty("user.dir"), "target/classes");
            collect(root, root.getPath().length() + 1);
        }
        return classNames;
    }

    private static void collect(File dir, int prefix) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            String path = file.getPath();
            if (file.isDirectory()) {
                collect(file, prefix);
            } else if (path.endsWith(".class")) {
                classNames.add(path.substring(prefix, path.length() - 6).replace(File.separatorChar, '.'));
            }
        }
    }
}
