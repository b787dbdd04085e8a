/*
 * Lists SysCode entries as centered, full-width text rows built in code rather than inflated, and
 * passes the tapped entry to an OnSysCodeClickListener. The holder sets gravity, layout params,
 * background selector, padding and divider once at creation. Each bind then swaps only the text
 * and the value that the click listener reads.
 */
package cn.com.norronix.danyang.multitype.view.overt;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norronix.common.view.PureRowTextView;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.multitype.model.SysCode;
import cn.dalnedex.android.library.tool.ScreenInfo;

import me.drakeet.multitype.ItemViewBinder;

public class SysCodeViewBinder extends ItemViewBinder<SysCode, SysCodeViewBinder.Holder> {


    static class Holder extends RecyclerView.ViewHolder {

        /**
         * Hides the inherited itemView field behind one of the same name typed as PureRowTextView;
         * both fields refer to the same view object.
         */
        PureRowTextView itemView;

        SysCode value;
        public Holder(View view) {
            super(view);
            itemView = (PureRowTextView) view;

            itemView.setGravity(Gravity.CENTER);
            // A view built with new has no layout params of its own, so MATCH_PARENT width is set
            // here to make the row span the list.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            itemView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selector_white_click));

            int padding = ScreenInfo.getPercentHeightSize(20);
            // The padding is computed by ScreenInfo's percent-height helper with 20 as input. It
            // is applied to the left, top and bottom, and the right padding stays zero.
            itemView.setPadding(padding, padding, 0, padding);
            itemView.setViewDivide(1);
        }

        public Context getContext() {
            return itemView.getContext();
        }

    }

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        Holder holder = new Holder(new PureRowTextView(inflater.getContext()));
        holder.itemView.setOnClickListener((v) -> {
            if (listener != null) {
                listener.onSysCode(holder.value);
            }
        });
        return holder;
    }

    @Override
    protected void onBindViewHolder(Holder holder, SysCode value) {

        holder.value = value;
        holder.itemView.setText(value.title);
    }

    OnSysCodeClickListener listener;

    public SysCodeViewBinder(OnSysCodeClickListener listener){
        this.listener = listener;
    }

    public interface OnSysCodeClickListener {
        void onSysCode(SysCode value);
    }
}
