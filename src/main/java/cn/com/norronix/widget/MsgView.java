/*
 * A message button for the action bar: a vertical, centred layout sized as a square with the
 * action bar height, showing a badge image from a merge layout. Tapping anywhere on it navigates
 * with ARouter to the path built from "/user/message", launched from the current activity.
 */
package cn.com.norronix.widget;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.com.norronix.danyang.R;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ActivitiesManager;

import com.alibaba.android.arouter.launcher.ARouter;

public class MsgView extends LinearLayout {

    BadgeImageView imageView;

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        int dimension = getResources().getDimensionPixelOffset(R.dimen.actionBarHeight);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(dimension, dimension);
        setLayoutParams(lp);

        LayoutInflater.from(context).inflate(R.layout.merge_msg, this);
        imageView = findViewById(R.id.image);
        setOnClickListener(view -> ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/message")).navigation(ActivitiesManager.getInstance().currentActivity()));
    }

    /**
     * Passes the unread flag straight to the badge image.
     */
    public void enableUnRead(boolean enable) {
        imageView.enableUnRead(enable);
    }
}
