/*
 * Binds a BriefMenu item to the binder_brief_menu row, showing a title, a subtitle and an icon
 * loaded through Glide, with the three views looked up once per holder and reused on each bind.
 */
package cn.com.norronix.danyang.multitype.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.glide.GlideApp;
import cn.com.norronix.danyang.multitype.model.BriefMenu;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 功能:简约菜单
 */

public class BriefMenuViewBinder extends ItemViewBinder<BriefMenu, BriefMenuViewBinder.Holder> {

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.binder_brief_menu, parent, false);
        return new Holder(v);
    }

    @Override
    protected void onBindViewHolder(Holder holder, BriefMenu item) {
        // An item with an empty title is a blank cell: a recycled holder drops the text and icon of
        // its previous item.
        Context context = holder.itemView.getContext();
        if (TextUtils.isEmpty(item.title)) {
            holder.titleTv.setText("");
            holder.subTitleTv.setText("");
            // Clearing the Glide request keeps an earlier load from still landing in this recycled
            // icon.
            GlideApp.with(context).clear(holder.iconIv);
            return;
        }
        holder.titleTv.setText(item.title);
        holder.subTitleTv.setText(item.subTitle);
        // A filled item always sets both texts, so a row that was blank before gets its text back;
        // the placeholder shows until the picture loads.
        GlideApp.with(context).load(item.picture).placeHolder().into(holder.iconIv);
    }

    public class Holder extends RecyclerView.ViewHolder {

        public ImageView iconIv;
        public TextView titleTv;
        public TextView subTitleTv;

        public Holder(View itemView) {
            super(itemView);
            iconIv = (ImageView) itemView.findViewById(R.id.iconIv);
            titleTv = (TextView) itemView.findViewById(R.id.titleTv);
            subTitleTv = (TextView) itemView.findViewById(R.id.subTitleTv);

        }
    }
}
