/*
 * Shows a fixed loading row from binder_loading for a ModuleAction; the item carries nothing the
 * row displays.
 */
package cn.com.norronix.danyang.multitype.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.multitype.model.ModuleAction;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 功能:正在加载镜像
 */

public class ModuleLoadingBinder extends ItemViewBinder<ModuleAction, ModuleLoadingBinder.Holder> {
     @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.binder_loading, parent, false);
        return new Holder(v);
    }

    /**
     * The row has no per-item state, so a recycled holder needs no reset.
     */
    @Override
    protected void onBindViewHolder(Holder holder, ModuleAction item) {
        // do nothing
    }

    static class Holder extends RecyclerView.ViewHolder {

        public Holder(View itemView) {
            super(itemView);
        }

    }
}
