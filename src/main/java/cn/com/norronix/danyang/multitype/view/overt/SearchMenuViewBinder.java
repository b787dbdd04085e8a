/*
 * Renders each LocalMenu as a plain text row and, when tapped, routes to the menu's uri through
 * ARouter. The inflated root is the TextView itself. The holder's constructor attaches the click
 * listener once, and that listener reads value, which onBindViewHolder replaces on every bind.
 */
package cn.com.norronix.danyang.multitype.view.overt;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.multitype.model.LocalMenu;
import cn.com.norronix.danyang.tool.ValidateUtils;
import cn.dalnedex.android.library.tool.ActivitiesManager;

import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.ItemViewBinder;

public class SearchMenuViewBinder extends ItemViewBinder<LocalMenu, SearchMenuViewBinder.ViewHolder> {


    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.binder_search_menu, viewGroup, false);
        return new SearchMenuViewBinder.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, LocalMenu menu) {
        viewHolder.value = menu;
        viewHolder.titleTv.setText(menu.title);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        protected LocalMenu value;
        TextView titleTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // binder_search_menu's root view must be a TextView, or this cast fails when the
            // holder is created.
            titleTv = (TextView) itemView;
            titleTv.setOnClickListener(v -> {
                // Navigation runs only when uri is non-empty and passes
                // ValidateUtils.isValidMenuUrl; otherwise the tap does nothing.
                // ActivitiesManager's current activity is passed as the navigation context.
                if (!TextUtils.isEmpty(value.uri) && ValidateUtils.isValidMenuUrl(value.uri)) {
                    ARouter.getInstance().build(Uri.parse(value.uri)).navigation(ActivitiesManager.getInstance().currentActivity());
                }
            });
        }

    }
}
