package cn.com.norronix.danyang.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.route.MainPage;
import cn.dalnedex.android.library.BaseActivity;
import cn.dalnedex.android.library.route.RouteUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The launcher and the entry of ep-danyang links: routes the link, or with none opens the guide
 * until it has been seen, else home; then finishes.
 */
@Route(path = MainPage.URI_SCHEME_FILTER)
public class SchemeFilterActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri link = getIntent().getData();
        if (link != null) {
            ARouter.getInstance().build(link).navigation(this);
        } else if ((Boolean) App.getInstance().getTag("needGuide_1")) {
            startActivity(new Intent(this, GuideActivity.class));
        } else {
            ARouter.getInstance().build(RouteUtil.builder(MainPage.URI_MAIN_NAVIGATION)).navigation(this);
        }
        finish();
    }
}
