/*
 * A dialog fragment that shows a WheelPicker in a semi-transparent, full-width dialog anchored to
 * the bottom of the screen. setItems can be called before or after the dialog exists. It stores
 * the data and position, and once the picker has been created it also pushes them to the picker.
 */
package cn.com.norronix.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.WindowManager;

import cn.com.norronix.danyang.R;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.List;

public class WheelDialog extends DialogFragment {

    AppCompatDialog mDialog;
    WheelPicker view;
    private List<?> data;
    private int position;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog and picker are built once per fragment instance and reused on later calls, so
        // the window settings below are applied only once.
        if (mDialog == null) {
            mDialog = new AppCompatDialog(getActivity(), R.style.BottomDialog);
            view = new WheelPicker(getActivity());
            mDialog.setContentView(view);
            view.setData(data);
            view.setSelectedItemPosition(position);
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.alpha = 0.7f;
            lp.gravity = Gravity.BOTTOM;
            mDialog.getWindow().setAttributes(lp);
        }
        return mDialog;
    }

    public void setItems(List<?> items, int position) {
        this.data = items;
        this.position = position;

        if (view != null) {
            view.setData(data);
            view.setSelectedItemPosition(position);
        }
    }
}
