/*
 * Handles JPush broadcasts. A custom message whose extra has type "logout" ends the session of a
 * logged-in user and offers a dialog leading to the login page. An opened notification has its
 * extra parsed into a Message. The app then either routes to the message's url or shows the
 * message detail screen, stacking the message list under it when that list is not already open.
 * Actions matched by no branch are only logged.
 */
package cn.com.norronix.danyang.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.activity.MainActivity;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.danyang.fragment.user.MessageDetailFragment;
import cn.com.norronix.danyang.fragment.user.MessageFragment;
import cn.com.norronix.danyang.multitype.model.Message;
import cn.com.norronix.danyang.route.MainPage;
import cn.dalnedex.android.library.SimpleActivity;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ActivitiesManager;
import cn.dalnedex.android.library.tool.LogUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class PushReceiver extends BroadcastReceiver{
    /**
     * One Gson instance serves both the custom-message branch and the notification-opened branch.
     */
    Gson gson = new Gson();
    
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                    
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

            User user = (User) App.getInstance().getTag("user2");
            String title = intent.getStringExtra("cn.jpush.android.TITLE");
            String contentText = intent.getStringExtra("cn.jpush.android.MESSAGE");
            String json = intent.getStringExtra("cn.jpush.android.EXTRA");
            // Gson returns null for a null or empty extra string, so the next line covers both a
            // missing extra and one without a usable "type" field.
            JsonObject extra = gson.fromJson(json, JsonObject.class);
            if(extra == null || extra.get("type") == null || extra.get("type").isJsonNull())return;

            // The session is ended before the dialog checks, so the user is logged out even when
            // no dialog can be shown.
            if("logout".equals(extra.get("type").getAsString()) && user.isLogined()) {
                user.setLoginOut();
                Activity currentActivity = ActivitiesManager.getInstance().currentActivity();
                // A dialog needs a live activity to attach to, plus a non-empty title and text;
                // without all three the logout happens silently.
                if (null == currentActivity || TextUtils.isEmpty(title) || TextUtils.isEmpty(contentText)) {
                    return;
                }
                AlertDialog dialog = new AlertDialog.Builder(currentActivity)
                        .setTitle(title)
                        .setMessage(contentText)
                        .setPositiveButton("去登录", (d, which) -> {
                            // After starting login from the current activity, every activity
                            // except MainActivity is finished, so leaving the login page falls
                            // back to the main screen.
                            d.dismiss();
                            //登录
                            ARouter.getInstance()
                                    .build(RouteUtil.builderWithFragment(MainPage.POvert.URI_LOGIN))
                                    .navigation(currentActivity);
                            ActivitiesManager.getInstance().finishAllActivityExceptOne(MainActivity.class);
                        })
                        .create();
                dialog.show();
            }
            //自定义消息不会展示在通知栏，完全要开发者写代码去处理
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            String json = bundle.getString("cn.jpush.android.EXTRA");
            

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            //打开自定义的Activity
            Message msg = gson.fromJson(bundle.getString("cn.jpush.android.EXTRA"), Message.class);
            if (msg == null) msg = new Message(); // a notification with no extra: its alert alone
            String alert = bundle.getString("cn.jpush.android.ALERT");
            // A notification whose extra has no message text shows the notification's alert text
            // on the detail page instead.
            if (TextUtils.isEmpty(msg.msgText)) {
                msg.msgText = alert;
            }

            String url = msg.url;
            Activity currentActivity = ActivitiesManager.getInstance().currentActivity();
            // The top activity is preferred; the receiver's context is the fallback when none
            // exists, which is why every start below carries FLAG_ACTIVITY_NEW_TASK.
            Context startContext = null == currentActivity ? context : currentActivity;

            // A non-empty url takes priority over the message screens, and the method ends after
            // routing to it.
            if(!TextUtils.isEmpty(url) ){
                ARouter.getInstance()
                        .build(Uri.parse(url))
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation(startContext);
                return;
            }

            // When a MessageFragment screen already exists, only the detail page is routed to,
            // with the Message as the "message" parcelable.
            if (SimpleActivity.isExist(MessageFragment.class)) {
                ARouter.getInstance()
                        .build(RouteUtil.builderWithFragment(MainPage.PUser.URI_MESSAGE_DETAIL))
                        .withParcelable("message", msg)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation(startContext);

            } else {
                // Otherwise the list and detail are started together, in that order, so pressing
                // back from the detail lands on the message list.
                Intent listIntent = SimpleActivity.newInstance(startContext, MessageFragment.class);
                listIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent detailIntent = SimpleActivity.newInstance(startContext, MessageDetailFragment.class);
                detailIntent.putExtra("message", msg);
                startContext.startActivities(new Intent[]{listIntent, detailIntent});
            }
        } else {
            LogUtils.d("Unhandled intent - " + intent.getAction());
        }
    }

    private void processCustomMessage(Context context, Message message) {
    }

}
