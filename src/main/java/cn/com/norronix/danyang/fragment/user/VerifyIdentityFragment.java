/*
 * Shows a vertical list of VerifyMenu items in a RecyclerView and reloads it from
 * VerifyIdentityPresenter each time the fragment resumes. The presenter delivers the items through
 * onLoadResult, which replaces the adapter's contents. Taps on rows come back from
 * VerifyMenuViewBinder through onVerifyMenu. The adapter and presenter are created with the
 * fragment instance, before any view exists.
 */
package cn.com.norronix.danyang.fragment.user;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.multitype.model.VerifyMenu;
import cn.com.norronix.danyang.multitype.view.user.VerifyMenuViewBinder;
import cn.com.norronix.danyang.presenter.user.VerifyIdentityPresenter;
import cn.com.norronix.danyang.route.MainPage;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.tool.ToastUtils;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;

@Deprecated
@Route(path = MainPage.PUser.URI_VERIFY_IDENTITY)
public class VerifyIdentityFragment extends ToolbarFragment implements VerifyIdentityPresenter.View, VerifyMenuViewBinder.OnVerifyMenuItemClickListener {

    MultiTypeAdapter adapter = new MultiTypeAdapter();
    VerifyIdentityPresenter presenter = new VerifyIdentityPresenter(this);

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_verify_identity, container, false);
        bindToolbarView(view, R.string.label_verify_identity);

        // The binder gets this fragment as its click listener, which is how row taps reach
        // onVerifyMenu.
        adapter.register(VerifyMenu.class, new VerifyMenuViewBinder(this));

        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loading on every resume, rather than once in onCreateView, fetches the list again
        // whenever the user comes back to this screen.
        presenter.load();
    }

    @Override
    public void onLoadResult(List<VerifyMenu> items) {
        // The whole list is replaced and every row is redrawn; no per-item change is computed.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onVerifyMenu(VerifyMenu menu) {
        // Only the item whose drawable is verify_idcard_g reacts, with a long toast from a string
        // resource; taps on any other item do nothing.
        if (menu.drawable == R.drawable.verify_idcard_g) ToastUtils.showLong(R.string.please_to_counter_handle_real_name);
    }
}
