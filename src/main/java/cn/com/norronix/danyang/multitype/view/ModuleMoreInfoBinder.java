/*
 * Shows a ModuleAction as a tappable TextView with the action's value and routes to the action's
 * route through ARouter from the current activity. setData stores the action on the holder, and
 * the click listener set once in the constructor reads that stored action at tap time.
 */
package cn.com.norronix.danyang.multitype.view;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.multitype.model.ModuleAction;
import cn.dalnedex.android.library.tool.ActivitiesManager;

import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 功能:更多
 */

public class ModuleMoreInfoBinder extends ItemViewBinder<ModuleAction, ModuleMoreInfoBinder.Holder> {

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.binder_more_info, parent, false);
        return new Holder(v);
    }

    @Override
    protected void onBindViewHolder(Holder holder, ModuleAction item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {

        TextView textView;
        ModuleAction moduleAction;

        public Holder(View itemView) {
            super(itemView);
            // The layout's root view must itself be a TextView, or this cast fails.
            textView = (TextView) itemView;
            itemView.setOnClickListener(v -> {
                // A tap before any bind, or on an action with an empty route, is ignored.
                if (moduleAction == null || TextUtils.isEmpty(moduleAction.route)) {
                    return;
                }
                ARouter.getInstance().build(Uri.parse(moduleAction.route)).navigation(ActivitiesManager.getInstance().currentActivity());
            });
        }

        void setData(ModuleAction data) {
            moduleAction = data;
            textView.setText(data.value);
        }
    }
}
