/*
 * Binds a Title item to a one-line header row, taking the text and a color resource from the item
 * and setting the row's top margin on every bind. onCreateViewHolder inflates the row once per
 * holder. onBindViewHolder rewrites the text, the color and the margin each time, so a recycled
 * row keeps nothing from its previous item.
 */
package cn.com.norronix.danyang.multitype.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.multitype.model.Title;

import me.drakeet.multitype.ItemViewBinder;

public class TitleViewBinder extends ItemViewBinder<Title, TitleViewBinder.Holder> {


    /**
     * Keeps the title TextView so that binding does not search the view tree again, and gives the
     * binder a context for resolving resources.
     */
    public class Holder extends RecyclerView.ViewHolder {
        TextView titleTv;

        public Holder(View view) {
            super(view);
            titleTv = (TextView) view.findViewById(R.id.titleTv);
        }

        public Context getContext() {
            return itemView.getContext();
        }

    }

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.binder_title, viewGroup, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(Holder holder, Title title) {
        holder.titleTv.setText(title.title);
        // textColor is a color resource id, not a color value, so ContextCompat resolves it
        // against the row's context.
        holder.titleTv.setTextColor(ContextCompat.getColor(holder.getContext(), title.textColor));

        // A marginTop of 0 means no dimension resource and no top margin; a non-zero id is resolved
        // into a pixel top margin.
        ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).topMargin = title.marginTop != 0
                ? holder.itemView.getResources().getDimensionPixelOffset(title.marginTop) : 0;
    }
}
