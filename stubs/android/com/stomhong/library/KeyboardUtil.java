// Stand-in for the stomhong safe-keyboard library (com.stomhong.library): no custom keyboard;
// the fields keep the system keyboard.
package com.stomhong.library;

import android.app.Activity;
import android.widget.EditText;

public class KeyboardUtil {

    public KeyboardUtil(Activity activity) {
    }

    public void setOtherEdittext(EditText editText) {
    }

    public void setKeyBoardStateChangeListener(KeyBoardStateChangeListener listener) {
    }

    public void setInputOverListener(InputFinishListener listener) {
    }

    public interface KeyBoardStateChangeListener {
        void KeyBoardStateChange(int state, EditText editText);
    }

    public interface InputFinishListener {
        void inputHasOver(int onclickType, EditText editText);
    }
}
