/*
 * Lets the user pick exactly one area from the list passed in the arguments under "data", showing
 * each area as a RadioAreaView row below a toolbar coloured from EsscSDK settings. Tapping rows
 * keeps a single selection in selectedItem. Submitting posts the chosen area on the EventBus as
 * "getArea" and then leaves through the back path, which posts "close" and finishes the host
 * activity.
 */
package cn.com.norronix.ssessc.ui.area;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.norronix.ssessc.R;
import cn.com.norronix.ssessc.widget.RadioAreaView;
import cn.com.norronix.ssessc.callback.SelectCallback;
import cn.com.norronix.ssessc.event.EventBus;
import cn.com.norronix.ssessc.model.Area;
import cn.com.norronix.ssessc.tools.MessageUtil;
import cn.com.norronix.ssessc.ui.base.BaseFragment2;

import hc.mhis.paic.com.essclibrary.EsscSDK;

import java.util.ArrayList;

public class AreaSelectFragment extends BaseFragment2 implements View.OnClickListener {
    TextView titleView;
    Toolbar toolbar;

    Button submitButton;
    TextView promptView;
    LinearLayout areaLayout;

    ArrayList<Area> areas;

    RadioAreaView selectedItem;

    @Override
    public boolean handleBackPressed() {
        // Posted on every exit, so a submit sends "getArea" followed by "close", while back or the
        // toolbar arrow sends only "close".
        EventBus.getInstance().post("close", "");
        return super.handleBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ep_essc_frag_area_select, container, false);
        areas = getArguments().getParcelableArrayList("data");
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        titleView = (TextView) view.findViewById(R.id.titleTv);
        submitButton = (Button) view.findViewById(R.id.submitBtn);
        promptView = (TextView) view.findViewById(R.id.promptTv);
        submitButton.setOnClickListener(this);
        areaLayout = (LinearLayout) view.findViewById(R.id.areaLl);

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // SDK colour settings must be valid colour strings.
        toolbar.setBackgroundColor(Color.parseColor(EsscSDK.getInstance().getTitleColor()));
        titleView.setTextColor(Color.parseColor(EsscSDK.getInstance().getTextColor()));

        // The back icon is tinted only on Lollipop and later, and only when a back icon colour is
        // configured.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !TextUtils.isEmpty(EsscSDK.getInstance().getBackIconColor())) {
            DrawableCompat.setTintList(toolbar.getNavigationIcon(), ColorStateList.valueOf(Color.parseColor(EsscSDK.getInstance().getBackIconColor())));
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackPressed();
            }
        });

        // With three areas the prompt reads "您有3社保卡，请选择1张".
        promptView.setText(String.format("您有%s社保卡，请选择1张", "" + areas.size()));

        for (Area item : areas) {
            RadioAreaView child = new RadioAreaView(getContext());
            child.setValue(item);
            child.setItemClickListener(new SelectCallback<RadioAreaView>() {
                @Override
                public void onSelect(RadioAreaView item) {
                    // The previous row is cleared only when a different row is picked, so picking
                    // the current row again keeps it selected.
                    if (selectedItem != null && item != selectedItem) {
                        selectedItem.clearSelection();
                    }
                    selectedItem = item;
                }
            });
            // Hides the divider under the last row only; with three areas, positions 0 and 1 show
            // it and position 2 does not.
            boolean dividerVisible = areas.indexOf(item) < areas.size() - 1;
            child.setDividerVisible(dividerVisible);
            areaLayout.addView(child);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.submitBtn) {
            // Submitting without a choice reports through the SDK error handler and stays on the
            // screen.
            if (selectedItem == null) {
                MessageUtil.showMessage(getContext(), "请选择社保卡发卡地");
                return;
            }

            EventBus.getInstance().post("getArea", selectedItem.area);
            handleBackPressed();
        }
    }
}
