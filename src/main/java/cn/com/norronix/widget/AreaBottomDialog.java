/*
 * Bottom sheet with three linked wheels for choosing an area, one of its communities and one of
 * that community's villages. Moving a wheel reloads the wheels to its right, and the sure button
 * reports the three current picks to the listener.
 */
package cn.com.norronix.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.api.type.Area;
import cn.com.norronix.danyang.api.type.Community;
import cn.com.norronix.danyang.api.type.Village;
import cn.com.norronix.widget.inter.ChooseResultListener;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.List;

public class AreaBottomDialog extends BottomSheetDialog{
    WheelPicker wheelPicker;
    WheelPicker wheelPicker2;
    WheelPicker wheelPicker3;

    private List<Area> data ;

    private ChooseResultListener listener;

    public AreaBottomDialog(Context context, ChooseResultListener listener, List<Area> data) {
        super(context, R.style.Theme_Design_BottomSheetDialog);
        this.data = data;
        this.listener=listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_area_bottom_choose);

        View bottomSheet = getDelegate().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Binding has to follow setContentView, because the binding looks the wheels up in the
        // window's decor view.
        ButterKnife.bind(this);

        //初始化社区数据
        wheelPicker.setData(data);
        // Changing the area resets the community wheel to its first item and loads that
        // community's villages, so both dependent wheels stay in step.
        wheelPicker.setOnItemSelectedListener((picker, o, i) -> {
            wheelPicker2.setData(data.get(i).communities);
            wheelPicker2.setSelectedItemPosition(0);
            wheelPicker3.setData(data.get(i).communities.get(0).villages);
        });

        // The first fill expects data to hold at least one area whose first community exists;
        // get(0) throws otherwise.
        wheelPicker2.setData(data.get(0).communities);
        wheelPicker2.setOnItemSelectedListener((picker, o, i) -> {
            wheelPicker3.setData(data.get(wheelPicker.getCurrentItemPosition()).communities.get(i).villages);
        });
        wheelPicker3.setData(data.get(0).communities.get(0).villages);
    }

    void onSureClick() {
        // Unlike cancel, this does not dismiss the dialog.
        Area area=data.get(wheelPicker.getCurrentItemPosition());
        Community community=area.communities.get(wheelPicker2.getCurrentItemPosition());
        Village village=community.villages.get(wheelPicker3.getCurrentItemPosition());
        // For area "A", community "B" and village "C", the reported village is named "ABC" and
        // keeps the picked village's code.
        String fullName=area.name+community.name+village.name;
        if (listener!=null)
            listener.onChooseResult(area, community, new Village(village.code, fullName));
    }

    void onCancelClick(){
        dismiss();
        if (listener!=null)
            listener.cancelChoose();
    }
}
