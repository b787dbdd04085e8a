/*
 * Receives an error code and a message to show the user.
 */
package cn.dalnedex.android.library.presenter;

public interface IErrorView {
    void onErrorResult(int errorCode, String msg);
}
