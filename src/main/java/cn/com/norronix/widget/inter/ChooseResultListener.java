/*
 * Receives the chosen values, of any number and type, or the cancel.
 */
package cn.com.norronix.widget.inter;

// 选择弹窗的结果回调
public interface ChooseResultListener {

    void onChooseResult(Object... data);

    void cancelChoose();
}
