/*
 * Home screen fragment showing a multi-type RecyclerView in a four-column grid, under a toolbar
 * with a message menu item. HomePresenter delivers the list to onLoadResult, and UnreadPresenter
 * delivers unread counts to onUnreadResult, which toggles the badge on the menu's MsgView. Both
 * presenters are created with this fragment as their view. The adapter, grid and scroll listener
 * are set up in onCreateView. Scrolling switches the toolbar between transparent at the top and
 * the accent color further down.
 */
package cn.com.norronix.danyang.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.api.type.HomeMenu;
import cn.com.norronix.danyang.multitype.model.Banners;
import cn.com.norronix.danyang.multitype.model.Filler;
import cn.com.norronix.danyang.multitype.model.Menu;
import cn.com.norronix.danyang.multitype.model.News;
import cn.com.norronix.danyang.multitype.model.Title;
import cn.com.norronix.danyang.multitype.view.BannersViewBinder;
import cn.com.norronix.danyang.multitype.view.FillerViewBinder;
import cn.com.norronix.danyang.multitype.view.HomeMenuViewBinder;
import cn.com.norronix.danyang.multitype.view.NewsModuleBinder;
import cn.com.norronix.danyang.multitype.view.NewsTitleViewBinder;
import cn.com.norronix.danyang.multitype.view.NewsViewBinder;
import cn.com.norronix.danyang.presenter.HomePresenter;
import cn.com.norronix.danyang.presenter.UnreadPresenter;
import cn.com.norronix.widget.MsgView;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.route.RouteUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class HomeFragment extends ToolbarFragment implements HomePresenter.View, UnreadPresenter.View,
        Toolbar.OnMenuItemClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The grid's span lookup reads this same adapter, so span sizes always follow the items
     * currently set.
     */
    MultiTypeAdapter adapter = new MultiTypeAdapter();

    HomePresenter presenter = new HomePresenter(this);
    UnreadPresenter unreadPresenter = new UnreadPresenter(this);

    /**
     * A Menu cell takes 1 of the 4 spans, so four menu icons share a row. Every other item takes
     * all 4 spans and fills its own row.
     */
    private static final int SPAN_COUNT = 4;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_main_home, container, false);
        bindToolbarView(view, "");
        toolbar.inflateMenu(R.menu.menu_msg);
        toolbar.setOnMenuItemClickListener(this);

        // MultiTypeAdapter chooses a binder by the item's class, so the items delivered by the
        // presenter must be instances of these six registered classes.
        adapter.register(Banners.class, new BannersViewBinder());
        adapter.register(Filler.class, new FillerViewBinder());
        adapter.register(Menu.class, new HomeMenuViewBinder());
        adapter.register(Title.class, new NewsTitleViewBinder());
        adapter.register(News.class, new NewsViewBinder());
        adapter.register(HomeMenu.class, new NewsModuleBinder());

        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: items Banners, Menu, Menu, Menu, Menu, News give spans 4, 1, 1, 1, 1,
                // 4. That is a banner row, one row of four menus, then a news row.
                Object object = adapter.getItems().get(position);
                return (object instanceof Menu) ? 1 : SPAN_COUNT;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // open remembers whether the list was at the top on the previous scroll event. The
            // color is therefore set only when that state changes, not on every event.
            boolean open;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // top is true only while item 0 is fully visible. Scrolling even partly past it
                // counts as not at the top.
                boolean top = layoutManager.findFirstCompletelyVisibleItemPosition() == 0;

                if (open && !top) {
                    toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                } else if (!open && top) {
                    toolbar.setBackgroundColor(Color.TRANSPARENT);
                }
                open = top;
            }
        });

        return view;
    }

    @Override
    protected void loadData() {
        // Unread counts are requested on every load, and the badge is cleared until onUnreadResult
        // reports new counts.
        unreadPresenter.getMessageRead();
        enableUnRead(false);

        // The home list is requested only while the adapter is empty. Returning to the fragment
        // keeps the loaded items, while a failed load leaves the list empty so the next loadData
        // tries again.
        if (adapter.getItemCount() == 0) {
            presenter.load();
        }
    }

    @Override
    public boolean canBack() {
        return false;
    }

    @Override
    public boolean usedInflateMenu() {
        return true;
    }

    @OnClick(R.id.searchTv)
    public void onSearchClick() {
        // Opens the search screen through ARouter, using a route built by RouteUtil.
        ARouter.getInstance().build(RouteUtil.builderWithFragment("/overt/search")).navigation(getActivity());
    }

    @Override
    public void onLoadResult(boolean success, String message, Items items) {
        // On failure the current items are kept and the message is not shown.
        if (success) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUnreadResult(int message, int notice) {
        // The badge shows when message plus notice is above zero; for example, 0 and 2 turn it on.
        enableUnRead(message + notice > 0);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns true only for the message item, so other menu clicks are left for other
        // handlers.
        if (item.getItemId() == R.id.msgMenu) {
            ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/message")).navigation(getActivity());
            return true;
        }
        return false;
    }

    private void enableUnRead(boolean enable) {
        MenuItem msgMenu = toolbar.getMenu().findItem(R.id.msgMenu);
        // Nothing changes when the menu item or its action view is absent. The cast assumes that
        // the action view is a MsgView.
        if (null != msgMenu && null != msgMenu.getActionView()) {
            MsgView msgView = (MsgView) msgMenu.getActionView();
            msgView.enableUnRead(enable);
        }
    }
}
