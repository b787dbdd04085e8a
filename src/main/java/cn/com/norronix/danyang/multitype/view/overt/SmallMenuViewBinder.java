/*
 * Shows a Menu as an icon-and-label cell and reports taps to an OnMenuClickListener.
 * onCreateViewHolder creates one click listener per holder. That listener reads holder.menu, which
 * every bind replaces, so reused cells report the item they now show. A menu with an empty title
 * renders as a blank cell with its icon hidden.
 */
package cn.com.norronix.danyang.multitype.view.overt;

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
import cn.com.norronix.danyang.multitype.model.Menu;

import me.drakeet.multitype.ItemViewBinder;

public class SmallMenuViewBinder extends ItemViewBinder<Menu, SmallMenuViewBinder.Holder> {


    public class Holder extends RecyclerView.ViewHolder {

        public ImageView iconIv;
        public TextView titleTv;
        Menu menu;

        public Holder(View view) {
            super(view);
            iconIv = (ImageView) view.findViewById(R.id.iconIv);
            titleTv = (TextView) view.findViewById(R.id.titleTv);
        }

    }

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        Holder holder = new Holder(inflater.inflate(R.layout.binder_small_menu, viewGroup, false));
        holder.itemView.setOnClickListener((v) -> {
            if (listener != null) {
                listener.onMenu(holder.menu);
            }
        });
        return holder;
    }


    @Override
    protected void onBindViewHolder(Holder holder, Menu menu) {

        // An empty title renders a blank cell. A tap passes the menu bound now, blank or not.
        holder.menu = menu;
        if (TextUtils.isEmpty(menu.title)) {
            // Clearing the text and hiding the icon are both needed: a recycled holder may still
            // carry a previous menu's label and image.
            holder.titleTv.setText("");

            holder.iconIv.setVisibility(View.GONE);
        } else {
            Context context = holder.itemView.getContext();
            holder.titleTv.setText(menu.title);
            // Visibility is restored here because an earlier blank item may have hidden the icon
            // on this same holder.
            holder.iconIv.setVisibility(View.VISIBLE);

            GlideApp.with(context)
                    .load(menu.picture)
                    .placeHolder()
                    .into(holder.iconIv);
        }
    }

    /**
     * May be null, in which case taps on a cell do nothing.
     */
    OnMenuClickListener listener;

    public SmallMenuViewBinder(OnMenuClickListener listener) {
        this.listener = listener;
    }

    public interface OnMenuClickListener {

        void onMenu(Menu menu);
    }
}
