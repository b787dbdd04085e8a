/*
 * Renders a Title as a search-section header, with the inflated root serving as the TextView. Each
 * bind sets the text and resolves textColor as a color resource. Unlike TitleViewBinder, this
 * binder ignores marginTop and attaches no click listener.
 */
package cn.com.norronix.danyang.multitype.view.overt;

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

public class SearchTitleViewBinder extends ItemViewBinder<Title, SearchTitleViewBinder.ViewHolder> {


    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.binder_search_title, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, Title title) {
        viewHolder.titleTv.setText(title.title);
        viewHolder.titleTv.setTextColor(ContextCompat.getColor(viewHolder.getContext(), title.textColor));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // There is no findViewById lookup, so binder_search_title's root view must itself be a
            // TextView for this cast to succeed.
            titleTv = (TextView) itemView;
        }

        public Context getContext() {
            return itemView.getContext();
        }
    }
}
