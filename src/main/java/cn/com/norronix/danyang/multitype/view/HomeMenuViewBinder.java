/*
 * Shows a Menu item as an icon and a title from binder_home_menu and routes to the item's uri on a
 * tap. onBindViewHolder stores the item in the holder, and the click listener set once in the
 * holder's constructor reads that stored item at tap time.
 */
package cn.com.norronix.danyang.multitype.view;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.glide.GlideApp;
import cn.com.norronix.danyang.multitype.model.Menu;
import cn.dalnedex.android.library.tool.ActivitiesManager;
import cn.dalnedex.android.library.tool.ScreenInfo;

import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 功能:首页菜单
 */

public class HomeMenuViewBinder extends ItemViewBinder<Menu, HomeMenuViewBinder.Holder> {

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.binder_home_menu, parent, false);
        return new Holder(v);
    }

    @Override
    protected void onBindViewHolder(Holder holder, Menu menu) {
        // Set on every bind so a recycled row routes to its current item, not an earlier one.
        holder.menu = menu;
        GlideApp.with(holder.getContext()).load(menu.picture).placeHolder().into(holder.iconIv);
        holder.titleTv.setText(menu.title);
    }

    public class Holder extends RecyclerView.ViewHolder {

        ImageView iconIv;
        TextView titleTv;
        Menu menu;

        public Holder(View itemView) {
            super(itemView);
            iconIv = (ImageView) itemView.findViewById(R.id.iconIv);
            titleTv = (TextView) itemView.findViewById(R.id.titleTv);
            // Width and height both take this one value, so the icon is square.
            int iconWH = ScreenInfo.getPercentHeightSize(78);
            iconIv.setLayoutParams(new LinearLayout.LayoutParams(iconWH, iconWH));
            itemView.setOnClickListener(v -> {
                // Taps before the first bind, or on an item with an empty uri, do nothing.
                if (menu == null || TextUtils.isEmpty(menu.uri)) {
                    return;
                }
                ARouter.getInstance().build(Uri.parse(menu.uri)).navigation(ActivitiesManager.getInstance().currentActivity());
            });

        }

        public Context getContext() {
            return itemView.getContext();
        }
    }
}
