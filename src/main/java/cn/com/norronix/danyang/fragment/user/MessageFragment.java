/*
 * Shows a paged list of messages of one type, loaded by MessagePresenter into a LoadMoreView, and
 * keeps an unread flag on a header row up to date through UnreadPresenter. onCreateView reads the
 * type and title arguments, registers binders for header and message rows, requests page 1, and
 * wires load-more to fetch later pages through the shared page counter. Clicking a row marks it
 * read locally and fetches it in full; onOneResult then opens either a detail page or the
 * message's own URL. Deleting asks for confirmation first, except in type-2 lists, and the row is
 * removed once the presenter reports success.
 */
package cn.com.norronix.danyang.fragment.user;

import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.activity.MainActivity;
import cn.com.norronix.danyang.multitype.model.Message;
import cn.com.norronix.danyang.multitype.model.MessageTitle;
import cn.com.norronix.danyang.multitype.view.user.MessageTitleViewBinder;
import cn.com.norronix.danyang.multitype.view.user.MessageViewBinder;
import cn.com.norronix.danyang.presenter.UnreadPresenter;
import cn.com.norronix.danyang.presenter.user.MessagePresenter;
import cn.com.norronix.danyang.route.MainPage;
import cn.com.norronix.widget.LoadMoreView;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ActivitiesManager;
import cn.dalnedex.android.library.tool.ToastUtils;
import cn.dalnedex.android.library.widget.decoration.RecycleViewDivider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = MainPage.PUser.URI_MESSAGE)
public class MessageFragment extends ToolbarFragment implements MessagePresenter.View, MessageViewBinder.OnMessageItemClickListener, UnreadPresenter.View {
    @BindView(R.id.loadMoreView)
    LoadMoreView loadMoreView;

    MultiTypeAdapter adapter = new MultiTypeAdapter();
    MessagePresenter presenter = new MessagePresenter(this);
    UnreadPresenter unreadPresenter = new UnreadPresenter(this);
    AlertDialog alertDialog;

    @Autowired
    int type = 1;
    @Autowired
    String title;

    /**
     * Last page requested. It starts at 1, is raised before each load-more request, and is lowered
     * again if that request fails.
     */
    int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_message, container, false);
        super.bindToolbarView(view, R.string.label_msg);
        // Injection runs first. The arguments are then read again so that a missing type falls
        // back to 1 instead of the 0 the injector would store.
        ARouter.getInstance().inject(this);
        type = getArguments().getInt("type", 1);
        title = getArguments().getString("title");
        if (!TextUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        }
        // The header row reopens this same route with type 2 and the official-message title, so
        // the nested screen is a type-2 list.
        adapter.register(MessageTitle.class, new MessageTitleViewBinder(() ->
                ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/message"))
                        .withInt("type", 2)
                        .withString("title", getString(R.string.text_official_message))
                        .navigation(getActivity())));
        adapter.register(Message.class, new MessageViewBinder(this));
        loadMoreView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        loadMoreView.getRecyclerView().addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL));
        loadMoreView.getRecyclerView().setAdapter(adapter);
        // Load-more pre-increments page, so when onLoadResult runs, page already holds the number
        // of the page just fetched.
        presenter.load(type, page);
        loadMoreView.setOnLoadMoreListener(() -> {
            presenter.load(type, ++page);
        });
        loadMoreView.excludeCount(type != 2 ? 1 : 0);
        ((NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        return view;
    }

    @Override
    public void showProgress(boolean isProgress) {
        // While a load-more fetch is running the screen-wide progress indicator is skipped. The
        // load-more footer is hidden whenever progress ends, whatever kind of load it was.
        if (!loadMoreView.isLoading()) {
            super.showProgress(isProgress);
        }
        if (!isProgress) {
            loadMoreView.hideLoadMoreView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts are refreshed on return only when rows exist, so the first visit leaves this to
        // onLoadResult.
        if (adapter.getItemCount() > 0) {
            unreadPresenter.getMessageRead();
        }
    }

    @Override
    public void onLoadResult(boolean isSuccess, String message, Items items) {
        if (isSuccess) {
            // page lets LoadMoreView tell a first page from an appended one. After a successful
            // load, unread counts are refreshed only in type-1 lists.
            loadMoreView.setItems(page, items);
            if (type == 1) {
                unreadPresenter.getMessageRead();
            }
        } else {
            // Undoes the load-more pre-increment so the next attempt asks for the same page. For
            // example, a failed page 3 leaves page at 2, and the retry requests 3 again. Page 1 is
            // never lowered.
            if (page > 1) {
                --page;
            }
            ToastUtils.showLong(message);
        }
    }

    @Override
    public void onOneResult(boolean isSuccess, String msg, Message message) {
        if (isSuccess) {
            // A message without a url opens the detail route with the message as a Parcelable;
            // otherwise the url itself is parsed and routed. Both navigate from
            // ActivitiesManager's current activity.
            if (TextUtils.isEmpty(message.url)) {
                ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/message/detail")).withParcelable("message", message).navigation(ActivitiesManager.getInstance().currentActivity());
            } else {
                ARouter.getInstance().build(Uri.parse(message.url)).navigation(ActivitiesManager.getInstance().currentActivity());
            }
        } else {
            ToastUtils.showLong(msg);
        }
    }

    @Override
    public void onDeleteResult(boolean isSuccess, String msg, Message message) {
        if (isSuccess) {
            // Finds the row by the message object the presenter passes back and removes that
            // single item.
            int position = adapter.getItems().indexOf(message);
            adapter.getItems().remove(position);
            adapter.notifyItemRangeRemoved(position, 1);
            ToastUtils.showLong("消息删除成功");
        } else {
            ToastUtils.showLong(msg);
        }
    }

    @Override
    public void onMessageClick(Message message) {
        presenter.get(message.id);
        // The read flag is set and the row redrawn before presenter.get answers, so the row shows
        // as read even if the fetch fails.
        message.read = true;
        int position = adapter.getItems().indexOf(message);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onDeleteMessage(Message message) {
        // Any dialog still open from an earlier request is closed first. Type-2 lists stop here,
        // so their messages cannot be deleted from this screen.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        if (type == 2) {
            return;
        }
        // Only the positive button deletes; the presenter reports back through onDeleteResult.
        alertDialog = new AlertDialog.Builder(getActivity()).setTitle("温馨提示").setMessage("您确定要删除该消息吗？").setPositiveButton("确定", (d, w) -> {
            presenter.deleteById(message);
        }).setNegativeButton("取消", (d, w) -> {
            d.dismiss();
        }).create();
        alertDialog.show();
    }

    @Override
    public void onUnreadResult(int officialCount, int noticeCount) {
        // Only officialCount is used, to set the unread flag of the MessageTitle in row 0.
        // noticeCount is ignored.
        if (adapter.getItemCount() > 0) {
            // The type is checked because row 0 is not a MessageTitle in every list; when it is
            // not, nothing changes.
            if (adapter.getItems().get(0) instanceof MessageTitle) {
                ((MessageTitle) adapter.getItems().get(0)).unread = officialCount > 0;
                adapter.notifyItemRangeChanged(0, 1);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // When MainActivity is not in the activity stack, the navigation page is opened first. The
        // base class still decides the return value.
        if (!ActivitiesManager.isExist(MainActivity.class)) {
            ARouter.getInstance().build(RouteUtil.builder("/public/navigation")).navigation(getActivity());
        }
        return super.onBackPressed();
    }
}
