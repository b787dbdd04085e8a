/*
 * Tests whether a value counts as empty: null, a zero-length array or text, or any supported
 * collection, map or sparse container with no entries. Any other non-null object, including a type
 * it does not recognise, is reported as not empty.
 */
package cn.com.norronix.ssessc.tools;

import android.os.Build;
import android.support.v4.util.LongSparseArray;
import android.support.v4.util.SimpleArrayMap;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 集合工具类
 */
public final class EmptyChecker {

    public static boolean isEmpty(CharSequence params) {
        // Null and "" both return true, but a string of spaces returns false because only the
        // length is checked.
        return params == null || params.toString().length() == 0;
    }

    /**
     * 判断对象/集合是否为空
     */
    public static boolean isEmpty(Object params) {
        if (params == null) {
            return true;
        }

        // Array.getLength also covers primitive arrays, such as an empty int[], which cannot be
        // cast to Object[].
        if (params.getClass().isArray() && Array.getLength(params) == 0) {
            return true;
        } else if (params instanceof CharSequence && params.toString().length() == 0) {
            return true;
        } else if (params instanceof Collection && ((Collection) params).isEmpty()) {
            return true;
        } else if (params instanceof Map && ((Map) params).isEmpty()) {
            return true;
        } else if (params instanceof SimpleArrayMap && ((SimpleArrayMap) params).isEmpty()) {
            return true;
        } else if (params instanceof SparseArray && ((SparseArray) params).size() == 0) {
            return true;
        } else if (params instanceof SparseBooleanArray && ((SparseBooleanArray) params).size() == 0) {
            return true;
        } else if (params instanceof SparseIntArray && ((SparseIntArray) params).size() == 0) {
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && params instanceof SparseLongArray && ((SparseLongArray) params).size() == 0) {
            return true;
        } else if (params instanceof LongSparseArray && ((LongSparseArray) params).size() == 0) {
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && params instanceof android.util.LongSparseArray && ((android.util.LongSparseArray) params).size() == 0) {
            return true;
        }

        return false;
    }
}
