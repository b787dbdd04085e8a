/*
 * List row for one area: it shows the area name, status text, a select icon and a divider, and
 * reports clicks to a SelectCallback. setValue fills the row and decides whether it can be chosen.
 * Only rows whose icon is visible react to clicks.
 */
package cn.com.norronix.ssessc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.norronix.ssessc.R;
import cn.com.norronix.ssessc.callback.SelectCallback;
import cn.com.norronix.ssessc.model.Area;

/**
 * 统筹区选择项
 */
public class RadioAreaView extends RelativeLayout {

    TextView areaText,statusText;
    View areaIcon,divider;
    SelectCallback<RadioAreaView> itemClickListener;
    public Area area;

    public RadioAreaView(Context context) {
        this(context,null);
    }

    public RadioAreaView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RadioAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Padding goes on the left and top only; the right and bottom stay 0.
        int padding = getResources().getDimensionPixelOffset(R.dimen.x20);
        setPadding(padding, padding, 0, 0);

        // Inflates into this view as root, so the child ids are found under it.
        View view = LayoutInflater.from(context).inflate(R.layout.ep_essc_merge_radio_area,this);
        areaIcon = view.findViewById(R.id.areaIv);
        areaText = view.findViewById(R.id.areaTv);
        statusText = view.findViewById(R.id.statusTv);
        divider = view.findViewById(R.id.divideView);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //可选中时切换选中状态并通知监听者
                if(areaIcon.getVisibility() == View.VISIBLE){
                    areaIcon.setSelected(!v.isSelected());
                    if(itemClickListener!=null) {
                        itemClickListener.onSelect(RadioAreaView.this);
                    }
                }
            }
        });
    }

    /**
     * Unmarks the icon without calling the listener.
     */
    public void clearSelection(){
        areaIcon.setSelected(false);
    }

    public void setDividerVisible(boolean visible){
        // INVISIBLE keeps the divider's space, so row height stays the same whether or not it
        // shows.
        divider.setVisibility(visible?View.VISIBLE : View.INVISIBLE);
    }

    public void setItemClickListener(SelectCallback<RadioAreaView> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * data must be non-null; its name is shown after the label 发卡地：.
     */
    public void setValue(Area data){
        this.area = data;
        areaText.setText("发卡地："+data.areaName);
        statusText.setText(data.getStatusText());
        // INVISIBLE keeps the icon's space so the text stays aligned with rows that can be chosen.
        areaIcon.setVisibility("-1".equals(data.status)?View.INVISIBLE : View.VISIBLE);
    }
}
