/*
 * Each call to setContentView(int) makes the layout's toolbar the action bar, with an up arrow
 * that acts as back; the layout must contain a view with id toolbar.
 */
package cn.dalnedex.android.library;

import android.support.v7.widget.Toolbar;

public class ToolbarActivity extends BaseActivity {
    protected Toolbar toolbar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }
}
