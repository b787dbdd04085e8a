/*
 * Shows picked photos and videos in a four-column grid whose last cell is always an add tile: an
 * AlbumFile with media type -1. Tapping that tile opens the Album picker, limited to the free
 * slots. The picked files replace the tile, and a new tile is appended after them. A long-lived
 * item is removed only after the user confirms in a dialog. getResultItems hands back the real
 * files without the tile. All state lives in the adapter's item list, which the two view-binder
 * callbacks onMedia and removeMedia change in place.
 */
package cn.com.norronix.danyang.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.multitype.view.overt.AlbumFileViewBinder;
import cn.dalnedex.android.library.tool.ActivitiesManager;
import cn.dalnedex.android.library.tool.ScreenInfo;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class FileUploadRecyclerView extends RecyclerView implements AlbumFileViewBinder.OnMediaClickListener {
    /**
     * Cap on real files, not counting the add tile. It limits both how many the picker may return
     * and whether the picker opens at all.
     */
    private static final int MAX_NUM = 99;

    MultiTypeAdapter adapter;
    AlertDialog removeDialog;
    Disposable disposable;

    public FileUploadRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        adapter = new MultiTypeAdapter();
        adapter.register(AlbumFile.class, new AlbumFileViewBinder(this));
        setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Every cell gets 16dp of space on its right and bottom, so columns and rows are evenly
        // spaced.
        addItemDecoration(new ItemDecoration() { //Item的装饰设计模式
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                outRect.bottom = outRect.right = ScreenInfo.dip2px(16.0F);
            }
        });

        //Adapter数据适配器，媒体类型-1表示添加按钮
        adapter.setItems(new ArrayList<AlbumFile>() {
            {
                // The list starts with only the add tile. Later code relies on this tile always
                // staying at the end.
                final AlbumFile addButton = new AlbumFile();
                addButton.setMediaType(-1);
                add(addButton);
            }
        });
        setAdapter(adapter);
    }

    public FileUploadRecyclerView(Context context) {
        this(context, null);
    }

    public FileUploadRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    public void onMedia(AlbumFile albumFile) {
        // Since the add tile is always last, its index equals the number of real files already
        // shown. With 97 files the tile sits at 97, so the picker allows 99 - 97 = 2 more.
        int recentlyAdd = adapter.getItems().indexOf(albumFile);
        // Any still-running subscription is disposed before a new tap is handled.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // Only the add tile opens the picker, and only while fewer than MAX_NUM files are shown.
        // Taps on real files fall through and do nothing here.
        if (albumFile.getMediaType() == -1 && recentlyAdd < MAX_NUM) {
            Album.image(getContext()) // Image selection.
                    .multipleChoice()
                    .camera(true)
                    .columnCount(3)
                    .selectCount(MAX_NUM - recentlyAdd)
                    .widget(Widget.newDarkBuilder(getContext())
                            .toolBarColor(ContextCompat.getColor(getContext(), R.color.colorAccent))
                            .title("文件选择")
                            .build())
                    .onResult(new Action<ArrayList<AlbumFile>>() {
                        @Override
                        public void onAction(@NonNull ArrayList<AlbumFile> result) {
                            // An empty or null pick leaves the list untouched.
                            if (result == null || result.isEmpty()) {
                                return;
                            }
                            // The tile is looked up again when the result arrives. If it is no
                            // longer in the list, the pick is dropped.
                            int index = adapter.getItems().indexOf(albumFile);
                            // Removing the last element and appending the picks plus a fresh tile
                            // is the same as replacing position index and inserting after it. With
                            // 3 files and 2 picks, position 3 changes and positions 4 and 5 are
                            // inserted, so the size goes from 4 to 6.
                            if (index >= 0) {
                                //remove老的
                                adapter.getItems().remove(index);
                                //add新的集合
                                ((List<AlbumFile>) adapter.getItems()).addAll(result);
                                //add一个上传按钮
                                final AlbumFile addButton = new AlbumFile();
                                // The fresh tile keeps the invariant that the add tile is the last
                                // item. The casts let AlbumFile items be added to the adapter's
                                // own list.
                                addButton.setMediaType(-1);
                                ((List<AlbumFile>) adapter.getItems()).add(addButton);

                                //通知改变的项
                                adapter.notifyItemChanged(index);
                                //通知添加的新项: the other picked files and the new add tile
                                adapter.notifyItemRangeInserted(index + 1, result.size());
                            }
                        }
                    })
                    .onCancel(new Action<String>() {
                        // Cancelling the picker leaves the list as it was.
                        @Override
                        public void onAction(@NonNull String result) {

                        }
                    })
                    .start();
        } else if (recentlyAdd >= MAX_NUM) {
            // At 99 or more files the tile only shows a toast.
            ToastUtils.showLong("照片已达上限,请先删除无用的照片");
        }
    }

    @Override
    public void removeMedia(final AlbumFile albumFile) {
        // The add tile is never removable.
        if (albumFile.getMediaType() == -1) {
            return;
        }
        // Any dialog still open is dismissed first, so at most one confirmation is showing.
        if (removeDialog != null) {
            removeDialog.dismiss();
        }
        // The dialog is built on the activity that ActivitiesManager reports as current, not on
        // this view's context.
        removeDialog = new AlertDialog.Builder(ActivitiesManager.getInstance().currentActivity())
                .setTitle("温馨提示")
                .setMessage("您确定要删除该文件吗？")
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    // Deletion happens only on the positive button. The negative button just
                    // closes the dialog.
                    deleteMedia(albumFile);
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .create();
        removeDialog.show();


    }

    private void deleteMedia(AlbumFile albumFile) {
        if (albumFile.getMediaType() == -1) {
            return;
        }
        // The index is looked up at confirm time, because the list may have changed while the
        // dialog was open. A file that is no longer present is ignored.
        int index = adapter.getItems().indexOf(albumFile);
        if (index >= 0) {
            adapter.getItems().remove(index);
            adapter.notifyItemRemoved(index);
        }
    }

    //返回媒体类型为1或2的文件
    public List<AlbumFile> getResultItems() {
        // Keeps only image and video entries, so the -1 add tile is never returned. The result is
        // a new list, separate from the adapter's.
        List<AlbumFile> newItems = new ArrayList<>();
        for (AlbumFile albumFile : (List<AlbumFile>) adapter.getItems()) {
            if (albumFile.getMediaType() == AlbumFile.TYPE_VIDEO || albumFile.getMediaType() == AlbumFile.TYPE_IMAGE) {
                newItems.add(albumFile);
            }
        }
        return newItems;
    }
}
