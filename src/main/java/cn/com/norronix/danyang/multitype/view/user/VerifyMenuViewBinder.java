/*
 * Renders a VerifyMenu row with an icon, title, subtitle and status, and forwards taps to an
 * OnVerifyMenuItemClickListener. The click listener is attached once per holder and reads
 * holder.menu, which each bind replaces. The verify flag controls the status style: verified rows
 * show the status in accent color with no arrow, and other rows use ignore_title color with a
 * right arrow.
 */
package cn.com.norronix.danyang.multitype.view.user;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.glide.GlideApp;
import cn.com.norronix.danyang.multitype.model.VerifyMenu;

import me.drakeet.multitype.ItemViewBinder;

public class VerifyMenuViewBinder extends ItemViewBinder<VerifyMenu, VerifyMenuViewBinder.Holder> {
    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        Holder holder = new Holder(inflater.inflate(R.layout.binder_verify_menu, viewGroup, false));
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onVerifyMenu(holder.menu);
            }
        });

        return holder;
    }

    @Override
    protected void onBindViewHolder(Holder holder, VerifyMenu value) {
        holder.menu = value;

        holder.titleTv.setText(value.title);
        holder.subTitleTv.setText(value.subTitle);
        holder.statusTv.setText(value.status);
        // Passing 0 for a compound drawable removes it. With verify false, vec_right is placed on
        // the right; with verify true, all four are 0, which clears an arrow left by a recycled
        // unverified row.
        holder.statusTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, value.verify ? 0 : R.drawable.vec_right, 0);
        holder.statusTv.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), value.verify ? R.color.colorAccent : R.color.ignore_title));

        // Glide loads whatever value.drawable holds into the icon, and this binder requests no
        // placeholder.
        GlideApp.with(holder.itemView.getContext())
                .load(value.drawable)
                .into(holder.iconIv);
    }

    static class Holder extends RecyclerView.ViewHolder {

        VerifyMenu menu;

        ImageView iconIv;
        TextView titleTv, subTitleTv, statusTv;

        public Holder(View view) {
            super(view);
            iconIv = (ImageView) view.findViewById(R.id.iconIv);
            titleTv = (TextView) view.findViewById(R.id.titleTv);
            subTitleTv = (TextView) view.findViewById(R.id.subTitleTv);
            statusTv = (TextView) view.findViewById(R.id.statusTv);
        }
    }

    OnVerifyMenuItemClickListener listener;

    public VerifyMenuViewBinder(OnVerifyMenuItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnVerifyMenuItemClickListener {

        void onVerifyMenu(VerifyMenu menu);
    }
}
