package cn.com.norronix.danyang.multitype.view;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.multitype.model.LocalMenu;
import cn.dalnedex.android.library.tool.ActivitiesManager;

import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.ItemViewBinder;

public class LocalMenuViewBinder extends ItemViewBinder<LocalMenu, LocalMenuViewBinder.Holder> {

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.binder_local_menu, parent, false);
        return new Holder(v);
    }

    @Override
    protected void onBindViewHolder(Holder holder, LocalMenu menu) {
        // An empty title is a blank cell: the previous item's title and icon are dropped, and a
        // click goes to this item's uri, if any.
        holder.menu = menu;
        if (TextUtils.isEmpty(menu.title)) {
            holder.titleTv.setText("");
            holder.iconIv.setImageDrawable(null);
            return;
        }
        holder.titleTv.setText(menu.title);
        // Here picture is a drawable resource id, not a URL, so no image loading is involved.
        holder.iconIv.setImageResource(menu.picture);
    }

    public class Holder extends RecyclerView.ViewHolder {

        ImageView iconIv;
        TextView titleTv;
        LocalMenu menu;

        public Holder(View itemView) {
            super(itemView);
            iconIv = (ImageView) itemView.findViewById(R.id.iconIv);
            titleTv = (TextView) itemView.findViewById(R.id.titleTv);

            // Set once per holder. The route comes from whatever menu was last bound, and an empty
            // uri is ignored.
            itemView.setOnClickListener(v -> {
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
