/*
 * Shows the service tab as a two-column grid of menus separated by full-width titles and fillers.
 * ServicePresenter supplies the whole item list through onLoadResult, and the MultiTypeAdapter
 * draws each item with the binder registered for its class. Tapping a menu calls onMenu, which
 * opens the menu's URI through ARouter.
 */
package cn.com.norronix.danyang.fragment;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.multitype.model.Filler;
import cn.com.norronix.danyang.multitype.model.Menu;
import cn.com.norronix.danyang.multitype.model.Title;
import cn.com.norronix.danyang.multitype.view.FillerViewBinder;
import cn.com.norronix.danyang.multitype.view.TitleViewBinder;
import cn.com.norronix.danyang.multitype.view.overt.SmallMenuViewBinder;
import cn.com.norronix.danyang.presenter.ServicePresenter;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.tool.ScreenInfo;

import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class ServiceFragment extends ToolbarFragment
        implements ServicePresenter.View,SmallMenuViewBinder.OnMenuClickListener {

    /**
     * The layout manager, the span lookup and the gap logic all use this column count.
     */
    private static final int SPAN_COUNT = 2;

    RecyclerView recyclerView;

    /**
     * Starts empty, and loadData treats an empty adapter as the sign that nothing has loaded yet.
     */
    MultiTypeAdapter adapter = new MultiTypeAdapter();

    ServicePresenter presenter = new ServicePresenter(this);


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_main_service, container, false);
        super.bindToolbarView(view, R.string.nav_service);
        // Found directly in the view rather than through a binding class.
        recyclerView = view.findViewById(R.id.recyclerView);
        // Each item class in the loaded list needs a binder registered here, or the adapter cannot
        // show it.
        adapter.register(Title.class, new TitleViewBinder());
        adapter.register(Filler.class, new FillerViewBinder());
        adapter.register(Menu.class, new SmallMenuViewBinder(this));

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Menus take one column and anything else takes the full width. For example, items
                // Title, Menu, Menu, Menu give a title row, a row of two menus and a row with one
                // menu.
                return adapter.getItems().get(position) instanceof Menu ? 1 : SPAN_COUNT;
            }
        });
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The layout position indexes the adapter's item list.
                int position = parent.getChildLayoutPosition(view);
                Object item = adapter.getItems().get(position);
                if (item instanceof Menu) {
                    // Each menu gets a 1dp top gap. A menu in the left column (span 0) also gets a
                    // 1dp right gap, the line between the two columns.
                    outRect.top = ScreenInfo.dip2px(1);
                    if (layoutManager.getSpanSizeLookup().getSpanIndex(position, SPAN_COUNT) == 0) {
                        outRect.right = ScreenInfo.dip2px(1);
                    }
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    protected void loadData() {
        // Loads only while the list is empty, so returning to the tab keeps the items already
        // shown.
        if (adapter.getItemCount() == 0) {
            presenter.load();
        }
    }

    @Override
    public void onLoadResult(boolean success, String msg, Items dataSet) {
        if (success) {
            // On failure the existing items stay as they are.
            adapter.setItems(dataSet);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMenu(Menu menu) {
        // A null menu, or a menu without a URI, is ignored.
        if (null != menu && !TextUtils.isEmpty(menu.uri)) {
            ARouter.getInstance().build(Uri.parse(menu.uri)).navigation(getActivity());
        }
    }

    @Override
    public boolean canBack() {
        return false;
    }
}
