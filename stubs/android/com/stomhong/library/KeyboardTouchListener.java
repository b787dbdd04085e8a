// Stand-in for the stomhong safe-keyboard library (com.stomhong.library): does not consume the
// touch, so focus and the system keyboard work as usual.
package com.stomhong.library;

import android.view.MotionEvent;
import android.view.View;

public class KeyboardTouchListener implements View.OnTouchListener {

    public KeyboardTouchListener(KeyboardUtil util, int keyboardType) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
