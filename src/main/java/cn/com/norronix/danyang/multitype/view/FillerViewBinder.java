/*
 * Produces a plain colored View whose size and color come from a Filler item.
 */
package cn.com.norronix.danyang.multitype.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norronix.danyang.multitype.model.Filler;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 功能:占位
 */

public class FillerViewBinder extends ItemViewBinder<Filler, FillerViewBinder.Holder> {
    Context context;

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Kept from the last created holder and used in onBindViewHolder to resolve dimension
        // resources, so a bind depends on an earlier create by this binder.
        this.context = inflater.getContext();
        View v = new View(context);
        return new Holder(v);
    }

    @Override
    protected void onBindViewHolder(Holder holder, Filler item) {
        // For each side, 0 gives WRAP_CONTENT, a negative value is used as is (-1 being
        // MATCH_PARENT), and a positive value is read as a dimension resource id and converted to
        // pixels.
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(item.width==0? ViewGroup.LayoutParams.WRAP_CONTENT:item.width<0?item.width:context.getResources().getDimensionPixelOffset(item.width), item.height==0? ViewGroup.LayoutParams.WRAP_CONTENT:item.height<0?item.height:context.getResources().getDimensionPixelOffset(item.height)));
        // The color is applied as a color int, not a resource id.
        holder.itemView.setBackgroundColor(item.color);
    }

    public class Holder extends RecyclerView.ViewHolder {

        public Holder(View itemView) {
            super(itemView);
        }
    }
}
