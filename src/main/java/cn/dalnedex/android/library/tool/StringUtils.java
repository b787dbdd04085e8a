package cn.dalnedex.android.library.tool;

public class StringUtils {
    /**
     * Masks the characters from start (inclusive) to end (exclusive) with '*'.
     */
    public static String getEncryptStr(String s, int start, int end) {
        if (s == null) return "";
        StringBuilder sb = new StringBuilder(s);
        for (int i = Math.max(start, 0); i < Math.min(end, s.length()); i++) {
            sb.setCharAt(i, '*');
        }
        return sb.toString();
    }
}
