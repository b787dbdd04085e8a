/*
 * Drives the message centre against the stub backend. It covers the list with its official row,
 * paging, opening a message, marking it read and deleting it. The static helpers (login, next,
 * openList, loaded, tap) are also used by PushTest. They all wait on AppDriver because routing and
 * loading finish off the main thread. A list is used only after loaded sees rows. Rows are found
 * by title via indexOf, and tap and indexOf treat the adapter position as the child index.
 */
package cn.com.norronix.danyang.message;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.AppTestCase;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.activity.MainActivity;
import cn.com.norronix.danyang.activity.RsWebActivity;
import cn.com.norronix.danyang.activity.SchemeFilterActivity;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.danyang.fragment.HomeFragment;
import cn.com.norronix.danyang.fragment.user.MessageDetailFragment;
import cn.com.norronix.danyang.host.AppDriver;
import cn.com.norronix.danyang.multitype.model.Message;
import cn.com.norronix.danyang.multitype.model.MessageTitle;
import cn.dalnedex.android.library.SimpleActivity;
import cn.dalnedex.android.library.route.RouteUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends AppTestCase {
    /** Starts the app and logs in on the login page; returns the home screen. */
    static Activity login(String phone) {
        // Clears this tag so the launch below ends on home, the screen login returns.
        App.getInstance().setTag("needGuide_1", false);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity home = next(Robolectric.buildActivity(SchemeFilterActivity.class, launcher).setup().get());
        // navigation only asks for the screen, and next waits until the start request is recorded.
        ARouter.getInstance().build(RouteUtil.builderWithFragment("/overt/login")).navigation(home);
        Activity page = next(home);
        ((EditText) page.findViewById(R.id.phoneEt)).setText(phone);
        ((EditText) page.findViewById(R.id.verifyEt)).setText("abc12345");
        page.findViewById(R.id.submitBtn).performClick();
        // Login finishes asynchronously, so this waits until the stored user reports being logged
        // in before following to home.
        AppDriver.waitFor(() -> ((User) App.getInstance().getTag("user2")).isLogined());
        return next(page);
    }

    /** Waits for the route (its interceptors run off the main thread) to start a screen; returns it. */
    static Activity next(Activity from) {
        // peek does not consume the start request, so follow can still take it.
        AppDriver.waitFor(() -> shadowOf(App.getInstance()).peekNextStartedActivity() != null);
        return AppDriver.follow(from);
    }

    /** Taps the message icon on home's toolbar; returns the list screen once loaded. */
    static Activity openList(Activity home) {
        // The message icon is reached through HomeFragment's toolbar menu. If no HomeFragment is
        // attached, nothing is clicked.
        for (Fragment f : ((MainActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                ((Toolbar) f.getView().findViewById(R.id.toolbar)).getMenu().findItem(R.id.msgMenu).getActionView().performClick();
            }
        }
        return loaded(next(home));
    }

    static Activity loaded(Activity list) {
        // A list that loads with no items never meets this condition.
        AppDriver.waitFor(() -> rows(list).getAdapter().getItemCount() > 0);
        return list;
    }

    static RecyclerView rows(Activity list) {
        return list.findViewById(R.id.recyclerView);
    }

    static List<?> items(Activity list) {
        return ((MultiTypeAdapter) rows(list).getAdapter()).getItems();
    }

    /** Clicks the row showing this title; returns the screen it leads to. */
    static Activity tap(Activity list, String title) {
        // The item index is used as the child index, so the row must be on screen and the list
        // unscrolled. An absent title gives -1 and no child.
        rows(list).getChildAt(indexOf(list, title)).performClick();
        return next(list);
    }

    static int indexOf(Activity list, String title) {
        List<?> items = items(list);
        for (int i = 0; i < items.size(); i++) {
            // Items that are not Message objects, such as the MessageTitle at position 0, are
            // skipped. The first exact title match wins.
            if (items.get(i) instanceof Message && title.equals(((Message) items.get(i)).title)) return i;
        }
        return -1;
    }

    @Test
    public void listShowsOwnMessagesUnderTheOfficialRowWhichOpensTheOfficialOnes() {
        Activity list = openList(login("13800000001"));
        List<String> texts = AppDriver.visibleTexts(list);
        // The indices step by 3 from 2 to 8, one stride per own-message row after the official
        // row.
        assertEquals(Arrays.asList("官方消息", "办件进度提醒", "缴费到账", "养老金发放"),
                Arrays.asList(texts.get(1), texts.get(2), texts.get(5), texts.get(8)));
        assertTrue(((MessageTitle) items(list).get(0)).unread);

        rows(list).getChildAt(0).performClick();
        Activity official = loaded(next(list));
        texts = AppDriver.visibleTexts(official);
        assertEquals("官方消息", texts.get(0));
        assertTrue(texts.containsAll(Arrays.asList("社保卡年审通知", "端午节放假安排", "新版服务上线")));
        assertFalse(texts.contains("办件进度提醒"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        // With these 25 added there are 28 own messages. The first page shows 20 of them plus the
        // official row, which gives 21 items.
        for (int i = 0; i < 25; i++) backend.addMessage("13800000001", "1", "通知" + i, "内容" + i);
        Activity list = openList(login("13800000001"));
        assertEquals(1 + 20, items(list).size());

        // A scroll far past the end brings the last row into view, which asks for the next page.
        rows(list).scrollBy(0, 100000);
        // The second page adds the remaining 8 messages, so the last item, index 28, is the oldest
        // seeded message.
        AppDriver.waitFor(() -> items(list).size() == 1 + 28);
        assertEquals("养老金发放", ((Message) items(list).get(28)).title);
    }

    @Test
    public void aTappedMessageOpensItsUrlOrElseItsDetail() {
        Activity list = openList(login("13800000001"));
        rows(list).getChildAt(0).performClick();
        Activity official = loaded(next(list));

        Activity web = tap(official, "新版服务上线");
        assertTrue(web instanceof RsWebActivity);
        // The expected URL is built from the danyang.host system property.
        assertEquals("http://" + System.getProperty("danyang.host") + "/danyangrs/#/newsDetail?postId=p1", web.getIntent().getStringExtra("url"));

        Activity detail = tap(official, "社保卡年审通知");
        assertTrue(((SimpleActivity) detail).getCurrentFragment() instanceof MessageDetailFragment);
    }

    @Test
    public void detailShowsTheMessageAndItIsReadFromThenOn() {
        Activity home = login("13800000001");
        Activity list = openList(home);
        // The same Message object is kept so the assertion after opening the detail shows the
        // list's own item changing.
        Message message = (Message) items(list).get(indexOf(list, "办件进度提醒"));
        assertFalse(message.read);

        Activity detail = tap(list, "办件进度提醒");
        assertEquals(Arrays.asList("消息", "办件进度提醒", "2024-05-03 10:00:00", "您提交的参保登记已受理。"), AppDriver.visibleTexts(detail));
        assertTrue(message.read);
        detail.finish();
        // Both screens are finished so the list opened next is loaded again rather than reused.
        list.finish();
        Activity again = openList(home);
        assertTrue(((Message) items(again).get(indexOf(again, "办件进度提醒"))).read);
    }

    @Test
    public void deleteAsksThenRemovesTheMessage() {
        Activity home = login("13800000001");
        Activity list = openList(home);
        rows(list).getChildAt(indexOf(list, "缴费到账")).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirms the dialog the long click opened. The row goes away only after the delete
        // request returns, hence the wait.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.waitFor(() -> indexOf(list, "缴费到账") < 0);
        assertEquals("消息删除成功", ShadowToast.getTextOfLatestToast());
        list.finish();
        // Reopening checks that the deletion holds for a freshly loaded list, not just for the
        // list on screen.
        Activity again = openList(home);
        assertEquals(-1, indexOf(again, "缴费到账"));
    }
}
