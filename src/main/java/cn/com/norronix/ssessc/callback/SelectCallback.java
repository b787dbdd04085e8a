/*
 * Single-method callback that hands back the chosen item, typed by T.
 */
package cn.com.norronix.ssessc.callback;

@FunctionalInterface
public interface SelectCallback<T> {

    void onSelect(T view);
}
