/*
 * Shows a module's load-failed row as a TextView holding the failure reason, and sends taps on it
 * to the listener given at construction.
 */
package cn.com.norronix.danyang.multitype.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.multitype.model.ModuleAction;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 功能:模块相关
 */

public class ModuleLoadFailedBinder extends ItemViewBinder<ModuleAction, ModuleLoadFailedBinder.Holder> {

    /**
     * One listener for every holder this binder creates; in NewsModuleBinder it is the news
     * holder, whose onClick reloads.
     */
    private View.OnClickListener listener;

    public ModuleLoadFailedBinder(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.binder_module_error, parent, false);
        return new Holder(v);
    }

    @Override
    protected void onBindViewHolder(Holder holder, ModuleAction item) {
        // Set on each bind rather than in the holder; the root view is cast to TextView and its
        // text is format_module_failed_reason filled with item.value.
        holder.setListener(listener);
        ((TextView) holder.itemView).setText(holder.itemView.getContext().getResources().getString(R.string.format_module_failed_reason, item.value));
    }

    static class Holder extends RecyclerView.ViewHolder {

        public Holder(View itemView) {
            super(itemView);
        }

        void setListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }
}
