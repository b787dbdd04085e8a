/*
 * Tests the injury declaration form against the stub backend, using ServiceTestCase's helpers for
 * taps, picks, toasts and dialogs. The form is reached through the service list. Its project comes
 * from a separate list screen whose result is handed back by hand. Photos go into two single slots
 * and three grids. Submitting asks for confirmation, then sends the form, finishes the screen and
 * leaves a record the backend keeps. Other tests cover which missing item the form names first,
 * back with unsaved input, and a project list the server refuses.
 */
package cn.com.norronix.danyang.service;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.fragment.overt.SysCodeListFragment;
import cn.com.norronix.danyang.fragment.service.InjuredDeclareFragment;
import cn.com.norronix.danyang.host.AppDriver;
import cn.com.norronix.danyang.multitype.view.overt.AlbumFileViewBinder;
import cn.dalnedex.android.library.SimpleActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yanzhenjie.album.AlbumFile;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import me.drakeet.multitype.MultiTypeAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InjuredDeclareTest extends ServiceTestCase {
    private static Activity open() {
        Activity form = openService(logIn(), "工伤报备");
        assertTrue(((SimpleActivity) form).getCurrentFragment() instanceof InjuredDeclareFragment);
        // The project field shows only once the project list has loaded, so waiting for it means
        // the form is ready.
        AppDriver.waitFor(() -> form.findViewById(R.id.xmmcEt).isShown());
        return form;
    }

    /** Taps the project field, picks the row with this title in the list it opens, and hands the result back. */
    private static void chooseProject(Activity form, String title) {
        tap(form.findViewById(R.id.xmmcEt));
        Activity list = next(form);
        assertTrue(((SimpleActivity) list).getCurrentFragment() instanceof SysCodeListFragment);
        tap(find(list.getWindow().getDecorView(), title));
        assertTrue(list.isFinishing());
        // The list's result code and intent are handed to the form, as the system would when the
        // list finishes.
        shadowOf(form).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    private static String text(Activity form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private static String submit(Activity form) {
        tap(form.findViewById(R.id.submitBtn));
        // A validation failure is expected to show its toast before the tap returns.
        return toast();
    }

    @Test
    public void aDeclarationIsSentWithItsCompressedPhotosAndStored() throws Exception {
        Activity form = open();
        assertEquals("张三", text(form, R.id.barTv));
        assertEquals("13800000001", text(form, R.id.barphTv));
        chooseProject(form, "丹阳建设工程项目部");
        assertEquals("丹阳建设工程项目部", text(form, R.id.xmmcEt));
        assertEquals("按项目参保 2023-06 起", text(form, R.id.jzdwEt));
        tap(form.findViewById(R.id.sgsjEt));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // The picker's positive button accepts its default time, which is written as yyyy-MM-dd
        // HH:mm.
        assertTrue(text(form, R.id.sgsjEt).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        ((TextView) form.findViewById(R.id.sszgxmEt)).setText("赵六");
        ((TextView) form.findViewById(R.id.sgmsEt)).setText("脚手架坠落，左腿骨折");
        pickOne(form.findViewById(R.id.pic1Iv));
        pickOne(form.findViewById(R.id.pic2Iv));
        int[] lists = {R.id.cl2Rv, R.id.cl3Rv, R.id.cl4Rv};
        for (int i = 0; i < lists.length; i++) {
            RecyclerView grid = form.findViewById(lists[i]);
            // Taps the first child, the add tile, and picks 1, 2 and 3 files for the three grids.
            pick(grid.getChildAt(0).findViewById(R.id.pictureIv), i + 1);
            int shown = i + 2;
            // The grid shows the picked files plus its add tile. For example, 3 files picked at i
            // = 2 give 4 children.
            AppDriver.waitFor(() -> grid.getChildCount() == shown);
        }
        tap(form.findViewById(R.id.submitBtn));
        // The first tap only opens a confirmation, and its positive button sends the form.
        tap(alert().getButton(DialogInterface.BUTTON_POSITIVE));

        AppDriver.waitFor(form::isFinishing);
        assertEquals("工伤报备成功", toast());
        JsonObject sent = backend.records("injury").get(0);
        assertEquals("P002", sent.get("projectid").getAsString());
        assertEquals("按项目参保 2023-06 起", sent.get("accidentplace").getAsString());
        assertEquals(text(form, R.id.sgsjEt), sent.get("accidenttime").getAsString());
        assertEquals("赵六", sent.get("informantname").getAsString());
        assertEquals("张三", sent.get("name").getAsString());
        Map<String, Integer> perField = new HashMap<>();
        Set<String> names = new HashSet<>();
        for (JsonElement file : sent.getAsJsonArray("files")) {
            perField.merge(file.getAsJsonObject().get("field").getAsString(), 1, Integer::sum);
            names.add(file.getAsJsonObject().get("name").getAsString());
            assertTrue(file.getAsJsonObject().get("name").getAsString().endsWith(".jpg"));
        }
        // The two single slots together make files1=2, and the grids give 1, 2 and 3. That is 8
        // files in all, so 8 distinct names means no file name was reused.
        assertEquals("{files1=2, files2=1, files3=2, files4=3}", new TreeMap<>(perField).toString());
        assertEquals(8, names.size());
    }

    @Test
    public void pickedFilesAreAllAddedAndAPictureThatCannotBeCompressedIsRefused() throws Exception {
        Activity form = open();
        chooseProject(form, "丹阳精工机械有限公司");
        ((TextView) form.findViewById(R.id.sszgxmEt)).setText("赵六");
        ((TextView) form.findViewById(R.id.sgmsEt)).setText("手部划伤");
        pickOne(form.findViewById(R.id.pic1Iv));
        pickOne(form.findViewById(R.id.pic2Iv));

        // a tap on the add tile reaches the grid on the main thread; the grid is told of each file
        RecyclerView grid = form.findViewById(R.id.cl2Rv);
        MultiTypeAdapter adapter = (MultiTypeAdapter) grid.getAdapter();
        AlbumFileViewBinder binder = (AlbumFileViewBinder) adapter.getTypePool().getItemViewBinder(0);
        Field field = AlbumFileViewBinder.class.getDeclaredField("listener");
        field.setAccessible(true);
        // The binder's private listener is swapped through reflection for a wrapper. The wrapper
        // records which thread each onMedia call comes on and hands every call to the original.
        AlbumFileViewBinder.OnMediaClickListener grids = (AlbumFileViewBinder.OnMediaClickListener) field.get(binder);
        List<Boolean> onMain = new ArrayList<>();
        field.set(binder, new AlbumFileViewBinder.OnMediaClickListener() {
            public void removeMedia(AlbumFile value) {
                grids.removeMedia(value);
            }

            public void onMedia(AlbumFile value) {
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
                grids.onMedia(value);
            }
        });
        // The counter starts at the grid's current count of 1, the add tile, and adds every
        // insertion the adapter announces.
        int[] told = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told[0] += itemCount;
            }
        });
        pick(grid.getChildAt(0).findViewById(R.id.pictureIv), 3);
        AppDriver.waitFor(() -> grid.getChildCount() == 4);
        assertEquals(Arrays.asList(true), onMain);
        // One tap on the add tile gives a single onMedia call on the main thread, and the adapter
        // announces 3 inserted files, so the count goes from 1 to 4.
        assertEquals(4, told[0]);
        for (int id : new int[]{R.id.cl3Rv, R.id.cl4Rv}) {
            RecyclerView other = form.findViewById(id);
            pick(other.getChildAt(0).findViewById(R.id.pictureIv), 1);
            AppDriver.waitFor(() -> other.getChildCount() == 2);
        }

        // After noRoomForPictures, picking into pic1 fails with the compression toast. The toast
        // is reset so that showedToast below sees only the toast from submitting.
        noRoomForPictures(form);
        pick(form.findViewById(R.id.pic1Iv), 1);
        AppDriver.idle();
        assertEquals("图片处理失败，请重新选择", toast());
        ShadowToast.reset();
        tap(form.findViewById(R.id.submitBtn));
        tap(alert().getButton(DialogInterface.BUTTON_POSITIVE));
        AppDriver.waitFor(() -> ShadowToast.showedToast("图片处理失败，请重新选择"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(form.isFinishing());
        // The confirmation has closed, the form stays open and nothing was sent.
        assertTrue(backend.records("injury").isEmpty());
    }

    @Test
    public void submitNamesTheFirstMissingOrBlankItem() throws Exception {
        Activity form = open();
        assertEquals("请选择项目", submit(form));
        chooseProject(form, "丹阳精工机械有限公司");
        ((TextView) form.findViewById(R.id.sszgxmEt)).setText("   ");
        assertEquals("请输入受伤职工姓名", submit(form));
        ((TextView) form.findViewById(R.id.sszgxmEt)).setText("赵六");
        assertEquals("请输入事故描述", submit(form));
        ((TextView) form.findViewById(R.id.sgmsEt)).setText(new String(new char[501]).replace('\0', '字'));
        assertEquals("请输入事故描述", submit(form));
        ((TextView) form.findViewById(R.id.sgmsEt)).setText("手部划伤");
        pickOne(form.findViewById(R.id.pic1Iv));
        assertEquals("请上传受伤职工身份证的正反面照片", submit(form));
        pickOne(form.findViewById(R.id.pic2Iv));
        assertEquals("请上传受伤职工及受伤部位照片", submit(form));
        assertTrue(backend.records("injury").isEmpty());
    }

    @Test
    public void backOnTheFormAsksBeforeLeaving() {
        Activity form = open();
        ((TextView) form.findViewById(R.id.sszgxmEt)).setText("赵六");
        form.onBackPressed();
        assertEquals("退出后，将不再保留当前内容。", ((TextView) alert().findViewById(android.R.id.message)).getText().toString());
        // The negative button keeps the form and what was typed. Pressing back again and tapping
        // positive leaves it.
        tap(alert().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(form.isFinishing());
        assertEquals("赵六", text(form, R.id.sszgxmEt));
        form.onBackPressed();
        tap(alert().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(form.isFinishing());
    }

    @Test
    public void aRefusedProjectListShowsTheReasonAndBackLeavesWithoutAsking() {
        Activity main = logIn();
        backend.reset(); // the server no longer knows the session
        Activity form = openService(main, "工伤报备");
        AppDriver.waitFor(() -> find(form.getWindow().getDecorView(), "登录已失效，请重新登录") != null);
        assertFalse(form.findViewById(R.id.xmmcEt).isShown());
        // With no project list loaded, back leaves at once without asking.
        form.onBackPressed();
        assertTrue(form.isFinishing());
    }
}
