/*
 * Bottom sheet with one wheel listing the given items. The sure button passes the item under the
 * wheel to the listener, and cancel dismisses the dialog before notifying the listener.
 */
package cn.com.norronix.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.com.norronix.danyang.R;
import cn.com.norronix.widget.inter.ChooseResultListener;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.List;

public class CommonBottomDialog extends BottomSheetDialog{
    WheelPicker wheelPicker;
    private List data ;
    private ChooseResultListener listener;

    public CommonBottomDialog(Context context, ChooseResultListener listener, List data) {
        super(context, R.style.Theme_Design_BottomSheetDialog);
        this.data = data;
        this.listener=listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_common_bottom_choose);

        View bottomSheet = getDelegate().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Must follow setContentView, because the binding finds the wheel in the window's decor
        // view.
        ButterKnife.bind(this);

        wheelPicker.setData(data);

    }

    public List getData() {
        // Returns the same list that was passed to the constructor.
        return data;
    }

    void onSureClick() {
        // Unlike the cancel handler, this does not dismiss the dialog.
        if (listener!=null)
            listener.onChooseResult(data.get(wheelPicker.getCurrentItemPosition()));
    }

    void onCancelClick(){
        // Dismisses first, so the dialog is already closing when cancelChoose runs.
        dismiss();
        if (listener!=null)
            listener.cancelChoose();
    }
}
