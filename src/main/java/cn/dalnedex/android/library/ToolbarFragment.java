package cn.dalnedex.android.library;

import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * A fragment whose layout holds its own toolbar (id toolbar); bindToolbarView binds the views,
 * titles the toolbar, wires back and, unless the subclass inflates its own menu, makes the
 * toolbar the activity's action bar.
 */
public abstract class ToolbarFragment extends BaseFragment {
    protected Toolbar toolbar;
    private View boundRoot;

    protected void bindToolbarView(View root, @StringRes int title) {
        bindToolbarView(root, getString(title));
    }

    protected void bindToolbarView(View root, String title) {
        if (boundRoot != root) {
            bindView(root);
            boundRoot = root;
        }
        toolbar = root.findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        if (canBack()) {
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
        if (!usedInflateMenu()) {
            setHasOptionsMenu(true);
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        }
    }

    public boolean canBack() {
        return true;
    }

    public boolean usedInflateMenu() {
        return false;
    }
}
