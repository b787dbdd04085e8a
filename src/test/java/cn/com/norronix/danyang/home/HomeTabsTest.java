/*
 * Robolectric tests of the main screen's five tabs, run against a backend the tests reshape with
 * drop, refuse, allow and breakDown. Each test opens the main screen through the shell helpers,
 * selects a tab, waits until served texts appear, then checks the screen the app asked for (next,
 * webUrl), the layout, or the MultipleStatusView state. Tab views are re-fetched after each
 * selection, and a refused endpoint must be allowed again before re-entering a tab can show its
 * data. The helpers first and row walk the view tree: first finds a view by type, row climbs from
 * a text to its list row.
 */
package cn.com.norronix.danyang.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.activity.MainActivity;
import cn.com.norronix.danyang.activity.SchemeFilterActivity;
import cn.com.norronix.danyang.api.Rs;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.danyang.fragment.ServiceFragment;
import cn.com.norronix.danyang.host.AppDriver;
import cn.com.norronix.danyang.multitype.model.Menu;
import cn.dalnedex.android.library.widget.MultipleStatusView;

import com.bigkoo.convenientbanner.ConvenientBanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTabsTest extends ShellTestCase {
    private static final String HOST = "http://" + System.getProperty("danyang.host");

    @Test
    public void homeShowsTheServedBannersMenusNewsAndUnreadBadgeAndATapRoutesItsUri() {
        MainActivity main = openMain();
        // No dot before login; login returns the main screen the app opens afterwards, whose home
        // page is checked from here on.
        assertFalse(badge(tab(main, HOME)));
        View home = tab(login(main), HOME);

        shows(home, "参保信息", "缴费记录", "参保登记", "工伤报备", "最新资讯", "掌上社保新增工伤报备服务", "社会保险法", "查看更多");
        // Polled with waitFor rather than asserted once, because the dot may be set after the
        // texts show.
        AppDriver.waitFor(() -> badge(home));
        // Page 1 of the banner must route to the news detail of post p1.
        AppDriver.clickPage(first(home, ConvenientBanner.class), 1);
        assertEquals(HOST + "/danyangrs/#/newsDetail?postId=p1", webUrl(next()));
        // A home menu opens its URL with the deploy and permissions query left in place.
        tap(home, "缴费记录");
        assertEquals(HOST + "/data/jurong/jiaofeijilu.html?deploy=idcard,access_token&permissions=login", webUrl(next()));
    }

    @Test
    public void aServicePageGetsTheUsersTokenAndTheServerAnswersForThatUser() throws Exception {
        View service = tab(login(openMain()), SERVICE);
        shows(service, "参保信息");
        tap(service, "参保信息");
        // The web screen is built straight from the intent, so its WebView has already loaded the
        // page.
        Activity web = AppDriver.start(next());

        // first searches depth-first from the web container; the shadow reports the last URL
        // handed to the WebView.
        String url = shadowOf(first(web.findViewById(R.id.webLl), WebView.class)).getLastLoadedUrl();
        // The "user2" tag holds the user that login stored.
        User user = (User) App.getInstance().getTag("user2");
        assertEquals(user.accessToken, Uri.parse(url).getQueryParameter("access_token"));
        // The page is fetched from the test backend itself; the Scanner's \A delimiter reads the
        // whole body as one token, which must hold the user's name and id.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<p>张三 321181199001010011</p>"));
        }
    }

    @Test
    public void aTabLinkSelectsThatTabOnAColdStartAndOnAWarmOne() {
        // Skipping the guide lets the filter screen go straight to the main screen.
        App.getInstance().setTag("needGuide_1", false);
        // The link's tab number is one above the bottom-bar position: tab=3 selects POLICY (2) and
        // tab=5 below selects ME (4).
        MainActivity cold = (MainActivity) AppDriver.follow(Robolectric.buildActivity(SchemeFilterActivity.class, tabLink(3)).setup().get());
        assertEquals(POLICY, bottomBar(cold).getSelectedTabPosition());

        // Warm start: a main screen already runs, and the filter screen's started intent is
        // delivered to it through newIntent instead of building a second one.
        ActivityController<MainActivity> warm = Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildActivity(SchemeFilterActivity.class, tabLink(5)).setup();
        warm.newIntent(next());
        assertEquals(ME, bottomBar(warm.get()).getSelectedTabPosition());
    }

    private static Intent tabLink(int tab) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("ep-danyang://public/navigation?tab=" + tab));
    }

    /**
     * Pre-order depth-first search that returns the view itself when it matches and null when
     * nothing does; unlike find it does not skip hidden views.
     */
    private static <T extends View> T first(View view, Class<T> cls) {
        if (cls.isInstance(view)) return cls.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), cls);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void serviceTabShowsTheServedMenusInTwoColumns() {
        View service = tab(openMain(), SERVICE);

        // The exact list shows headers and menus flattened in layout order, so a header sits
        // between the two groups.
        AppDriver.waitFor(() -> texts(service).equals(Arrays.asList("服务", "社保查询", "参保信息", "缴费记录", "医保账户",
                "业务办理", "参保登记", "工伤报备")));
        // Rows are the direct children of the RecyclerView, so their positions are cell positions.
        View a = row(service, "参保信息"), b = row(service, "缴费记录"), c = row(service, "医保账户"), d = row(service, "参保登记");
        // Same top and a larger left put the second menu beside the first; the third starts a new
        // row in the left column, and after the header the next group starts again on the left.
        assertEquals(a.getTop(), b.getTop());
        assertTrue(b.getLeft() > a.getLeft());
        assertEquals(a.getLeft(), c.getLeft());
        assertTrue(c.getTop() > a.getTop());
        assertTrue(row(service, "业务办理").getTop() > c.getTop());
        assertEquals(a.getLeft(), d.getLeft());

        // the line between the columns stays on the left column when rows are laid out again
        RecyclerView list = (RecyclerView) a.getParent();
        // Each pass rebinds the first cell and idles so it is laid out again; two passes check the
        // decoration does not drift on repeated layouts.
        for (int i = 0; i < 2; i++) {
            list.getAdapter().notifyItemChanged(list.getChildAdapterPosition(row(service, "参保信息")));
            AppDriver.idle();
        }
        for (String left : new String[]{"参保信息", "医保账户", "参保登记"}) {
            // Left-column cells keep a right decoration (the dividing line), right-column cells
            // keep none.
            assertTrue(left, list.getLayoutManager().getRightDecorationWidth(row(service, left)) > 0);
        }
        for (String right : new String[]{"缴费记录", "工伤报备"}) {
            assertEquals(right, 0, list.getLayoutManager().getRightDecorationWidth(row(service, right)));
        }
    }

    @Test
    public void aBlankServiceCellOpensNothingAfterTheMenusChange() {
        MainActivity main = openMain();
        View service = tab(main, SERVICE);
        shows(service, "参保信息");
        RecyclerView list = service.findViewById(R.id.recyclerView);
        // The adapter's items are copied before the change, so the new list reaches the adapter
        // only through onLoadResult, as a load would.
        Items items = new Items(((MultiTypeAdapter) list.getAdapter()).getItems());
        // Item 1 becomes a menu with empty text and null fields.
        items.set(1, new Menu("", null, null));
        ((ServiceFragment) main.getCurrentFragment()).onLoadResult(true, "", items);
        AppDriver.idle();
        assertFalse(texts(service).contains("参保信息"));
        // Child 1 is taken as the cell of item 1, which holds while the list is unscrolled; next
        // returns null because nothing was started.
        list.getChildAt(1).performClick();
        assertNull(next());
    }

    /** The list row (a RecyclerView child) that shows this text. */
    private static View row(View root, String text) {
        View view = find(root, text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    @Test
    public void policyTabShowsOnePageForEachSubCategory() {
        View policy = tab(openMain(), POLICY);
        TabLayout tabs = policy.findViewById(R.id.tabLayout);

        shows(policy, "法律法规", "政策解读", "社会保险法", "工伤保险条例");
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // The second sub-category's items stay hidden until its tab is selected.
        assertFalse(texts(policy).contains("养老金调整政策解读"));
        tabs.getTabAt(1).select();
        shows(policy, "灵活就业人员参保政策解读", "养老金调整政策解读");
    }

    @Test
    public void aSingleParentCategoryStillGivesThePolicyTabItsPages() {
        // With category c2 dropped only one parent category remains, and its sub-categories must
        // still become pages.
        backend.drop("news", "categories", "id", "c2");
        shows(tab(openMain(), POLICY), "法律法规", "政策解读", "社会保险法");
    }

    @Test
    public void newsTabPagesItsNewsWithLoadMoreAndATapOpensTheDetail() {
        View news = tab(openMain(), NEWS);
        RecyclerView list = news.findViewById(R.id.recyclerView);

        // The first page holds 20 items; scrolling far down asks for the next page, which brings
        // the count to 22.
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 20);
        // The news page has its own tabLayout, hidden here since the news tab has no
        // sub-categories.
        assertEquals(View.GONE, news.findViewById(R.id.tabLayout).getVisibility());
        list.scrollBy(0, 100000);
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 22);
        // A further scroll past the last page must not break the list before the tap.
        list.scrollBy(0, 100000);
        AppDriver.idle();
        tap(news, "人社服务满意度调查启动");
        // The tapped item is post p26, whose detail URL comes from Rs.getNewsDetail.
        assertEquals(Rs.getNewsDetail("p26"), webUrl(next()));
    }

    @Test
    public void searchFromHomeFiltersTheLocalMenusAsTyped() {
        MainActivity main = openMain();
        tab(main, HOME).findViewById(R.id.searchTv).performClick();
        Activity search = AppDriver.follow(main);
        EditText box = search.findViewById(R.id.searchTv);
        View results = search.findViewById(R.id.contentView);
        MultipleStatusView status = search.findViewById(R.id.multipleStatusView);

        box.setText("记录");
        // Results start with a section header followed by the matching menus; the list is
        // refiltered on each new text.
        AppDriver.waitFor(() -> texts(results).equals(Arrays.asList("服务功能", "缴费记录", "就诊记录")));
        box.setText("养老");
        AppDriver.waitFor(() -> texts(results).equals(Arrays.asList("服务功能", "养老金发放")));
        box.setText("公积金");
        // A text with no match ends in the empty status rather than an empty list.
        AppDriver.waitFor(() -> status.getViewStatus() == MultipleStatusView.STATUS_EMPTY);
    }

    @Test
    public void aFailedNewsModuleShowsTheMessageAndItsTapLoadsAgain() {
        // A refused endpoint answers with the given message, which the module shows inside its
        // retry text.
        backend.refuse("/danyang/site/post/indexList", "服务繁忙");
        View home = tab(openMain(), HOME);
        shows(home, "加载失败：服务繁忙，点击重试");
        assertFalse(texts(home).contains("掌上社保新增工伤报备服务"));

        backend.allow("/danyang/site/post/indexList");
        // Tapping the retry text loads the module again, now allowed, so the news appears.
        tap(home, "加载失败：服务繁忙，点击重试");
        shows(home, "掌上社保新增工伤报备服务");
    }

    @Test
    public void failedCatalogsLeaveTheTabsEmptyUntilTheyAreShownAgain() {
        // Both catalogs fail, so neither the home nor the service page shows menus at first.
        backend.refuse("/danyang/app/get/index/catalog", "服务繁忙");
        backend.refuse("/danyang/app/get/server/catalog", "服务繁忙");
        MainActivity main = openMain();
        assertFalse(texts(tab(main, HOME)).contains("参保信息"));
        assertFalse(texts(tab(main, SERVICE)).contains("参保信息"));

        backend.allow("/danyang/app/get/index/catalog");
        backend.allow("/danyang/app/get/server/catalog");
        // Selecting each tab again after allow reloads its catalog.
        shows(tab(main, HOME), "参保信息");
        shows(tab(main, SERVICE), "参保信息");
    }

    @Test
    public void aFailedNewsPageShowsTheErrorAndTheSamePageIsAskedForNext() {
        MainActivity main = openMain();
        View news = tab(main, NEWS);
        RecyclerView list = news.findViewById(R.id.recyclerView);
        MultipleStatusView status = news.findViewById(R.id.multipleStatusView);
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 20);

        backend.refuse("/danyang/site/post/list", "服务繁忙");
        // Only the second page fails here; the first 20 items are already loaded.
        list.scrollBy(0, 100000);
        AppDriver.waitFor(() -> status.getViewStatus() == MultipleStatusView.STATUS_ERROR);
        assertTrue(texts(news).contains("服务繁忙"));

        backend.allow("/danyang/site/post/list");
        // Leaving and re-entering the tab clears the error; the count stays 20, and the next
        // scroll still reaches 22, so the failed page is the one asked for again.
        tab(main, HOME);
        tab(main, NEWS);
        AppDriver.waitFor(() -> status.getViewStatus() == MultipleStatusView.STATUS_CONTENT);
        assertEquals(20, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 22);
    }

    @Test
    public void aBrokenServerShowsTheNewsPageError() {
        // Unlike refuse, whose message is shown as given, a broken endpoint makes the page show
        // the app's generic service-error text.
        backend.breakDown("/danyang/site/post/list");
        View news = tab(openMain(), NEWS);
        MultipleStatusView status = news.findViewById(R.id.multipleStatusView);
        AppDriver.waitFor(() -> status.getViewStatus() == MultipleStatusView.STATUS_ERROR);
        assertTrue(texts(news).contains("服务异常，请稍后重试"));
    }

    @Test
    public void failedCategoriesLeaveThePolicyTabWithoutPagesUntilShownAgain() {
        backend.refuse("/danyang/site/category/list", "服务繁忙");
        MainActivity main = openMain();
        TabLayout tabs = tab(main, POLICY).findViewById(R.id.tabLayout);
        // With categories refused the policy page has no tabs; re-entering it after allow must
        // build both.
        assertEquals(0, tabs.getTabCount());

        backend.allow("/danyang/site/category/list");
        tab(main, HOME);
        tab(main, POLICY);
        AppDriver.waitFor(() -> tabs.getTabCount() == 2);
    }
}
