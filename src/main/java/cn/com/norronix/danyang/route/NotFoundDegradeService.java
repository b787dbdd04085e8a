/*
 * ARouter calls onLost when a navigation finds no matching route. This service answers by opening
 * SimpleActivity hosting NotFoundFragment. init is empty because nothing needs setting up.
 */
package cn.com.norronix.danyang.route;

import android.content.Context;
import android.content.Intent;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.fragment.NotFoundFragment;
import cn.dalnedex.android.library.SimpleActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.DegradeService;

/**
 * A link whose route is lost shows NotFoundFragment.
 */
@Route(path = "/fallback/notFound")
public class NotFoundDegradeService implements DegradeService {
    @Override
    public void onLost(Context context, Postcard postcard) {
        // Navigation may have been started without a context, in which case the application
        // context is used.
        Context from = context == null ? App.getInstance() : context;
        // NEW_TASK is needed when starting from the application context. It is added for every
        // context, including an activity.
        from.startActivity(SimpleActivity.newInstance(from, NotFoundFragment.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void init(Context context) {
    }
}
