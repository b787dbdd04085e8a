/*
 * Shows a fixed news title header from binder_news_title; the Title item supplies nothing the row
 * displays, so binding changes nothing.
 */
package cn.com.norronix.danyang.multitype.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.multitype.model.Title;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 功能:新闻标题
 */

public class NewsTitleViewBinder extends ItemViewBinder<Title, NewsTitleViewBinder.Holder> {

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.binder_news_title, parent, false);
        return new Holder(v);
    }

    @Override
    protected void onBindViewHolder(Holder holder, Title item) {
        // nothing to do
    }

    public class Holder extends RecyclerView.ViewHolder {

        public Holder(View itemView) {
            super(itemView);
        }

        public Context getContext() {
            return itemView.getContext();
        }
    }
}
