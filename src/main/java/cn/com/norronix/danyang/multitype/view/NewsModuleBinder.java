/*
 * Shows a HomeMenu as a titled news section holding its own nested list. Each holder builds a
 * MultiTypeAdapter for News rows and ModuleAction status rows, shows a loading row and starts a
 * HomeNewsPresenter load from its constructor. onLoadResult swaps the loading row for the news or
 * for a failure row, and a tap on that failure row calls the holder's onClick, which shows loading
 * again and reloads.
 */
package cn.com.norronix.danyang.multitype.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.api.type.HomeMenu;
import cn.com.norronix.danyang.multitype.model.ModuleAction;
import cn.com.norronix.danyang.multitype.model.News;
import cn.com.norronix.danyang.presenter.HomeNewsPresenter;
import cn.com.norronix.widget.tool.HorizontalDividerItemDecoration;
import cn.dalnedex.android.library.BaseActivity;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 功能:新闻模块
 */

public class NewsModuleBinder extends ItemViewBinder<HomeMenu, NewsModuleBinder.Holder> {
    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.binder_news_module, parent, false);
        return new Holder(v);
    }

    @Override
    protected void onBindViewHolder(Holder holder, HomeMenu item) {
        // Only the title depends on the item; the news list belongs to the holder and is loaded
        // once when the holder is created, not on each bind.
        holder.titleTv.setText(item.name);
    }

    public class Holder extends RecyclerView.ViewHolder implements HomeNewsPresenter.View, View.OnClickListener {

        RecyclerView recyclerView;
        TextView titleTv;
        /**
         * The adapter is given this same Items instance, so it is changed in place and each change
         * is followed by notifyDataSetChanged.
         */
        Items items = new Items();
        MultiTypeAdapter adapter;
        HomeNewsPresenter presenter;

        public Holder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            titleTv = (TextView) itemView.findViewById(R.id.titleTv);

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new MultiTypeAdapter();
            adapter.register(News.class, new NewsViewBinder());
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(itemView.getContext())
                    .margin(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.bothSideSpacing),0)
                    .colorResId(R.color.list_line_deep)
                    .size(1)
                    .build());
            items.add(new ModuleAction(ModuleAction.LOADING));
            adapter.setItems(items);
            // The three binders are told apart by ModuleAction.type, and an unknown type falls
            // back to the loading row.
            adapter.register(ModuleAction.class)
                    .to(new ModuleLoadingBinder(), new ModuleLoadFailedBinder(this), new ModuleMoreInfoBinder())
                    .withClassLinker(item -> {
                        switch (item.type) {
                            case ModuleAction.LOADING:
                                return ModuleLoadingBinder.class;
                            case ModuleAction.LOAD_FAILED:
                                return ModuleLoadFailedBinder.class;
                            case ModuleAction.MORE_INFO:
                                return ModuleMoreInfoBinder.class;
                            default:
                                return ModuleLoadingBinder.class;
                        }
                    });
            recyclerView.setAdapter(adapter);
            // The item view's context must be a BaseActivity, or this cast throws.
            presenter = new HomeNewsPresenter(this, (BaseActivity) getContext());
            presenter.load();
        }

        Context getContext() {
            return itemView.getContext();
        }

        @Override
        public void onLoadResult(boolean isSuccess, String message, Items data) {
            // Whatever the list holds, loading row or older news, is replaced by the result.
            items.clear();
            if (isSuccess) {
                items.addAll(data);
            } else {
                // A failure with an empty message shows text_un_know_reason instead.
                items.add(new ModuleAction(ModuleAction.LOAD_FAILED, TextUtils.isEmpty(message) ? itemView.getResources().getString(R.string.text_un_know_reason) : message));
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
            // 重载
            items.clear();
            // The loading row goes back in before the load, so the failure row is gone while the
            // request runs.
            items.add(new ModuleAction(ModuleAction.LOADING));
            adapter.notifyDataSetChanged();
            presenter.load();
        }
    }
}
