/*
 * Shows picked media as square thumbnails, along with an "add picture" cell, and reports touches
 * to the single OnMediaClickListener passed to the constructor. Listeners are attached once per
 * holder in onCreateViewHolder and read holder.value. onBindViewHolder replaces holder.value on
 * every bind, so a recycled cell reports the item it shows now. A debounced tap on the picture
 * calls onMedia. A long press on the picture, or a tap on the clear icon, calls removeMedia.
 */
package cn.com.norronix.danyang.multitype.view.overt;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.glide.GlideApp;
import cn.dalnedex.android.library.tool.ScreenInfo;

import com.jakewharton.rxbinding2.view.RxView;
import com.yanzhenjie.album.AlbumFile;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

public class AlbumFileViewBinder extends ItemViewBinder<AlbumFile, AlbumFileViewBinder.Holder> {


    /**
     * value holds the currently bound AlbumFile, so listeners created only once still see the
     * current item.
     */
    static class Holder extends RecyclerView.ViewHolder {
        ImageView pictureIv;
        ImageView clearIv;

        AlbumFile value;

        public Holder(View itemView) {
            super(itemView);
            pictureIv = (ImageView) itemView.findViewById(R.id.pictureIv);
            clearIv = (ImageView) itemView.findViewById(R.id.clearIv);
        }

        public Context getContext() {
            return itemView.getContext();
        }
    }

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        final Holder holder = new Holder(inflater.inflate(R.layout.binder_local_media, viewGroup, false));

        // Both sides of the thumbnail come from ScreenInfo's percent-width helper with 200 as
        // input. They are set once per holder because every cell uses the same size.
        int thumbSize = ScreenInfo.getPercentWidthSize(200);
        holder.pictureIv.getLayoutParams().height = thumbSize;
        holder.pictureIv.getLayoutParams().width = thumbSize;

        // Debounce waits for 300 ms of quiet and then passes on only the last click, so a burst of
        // taps opens one item. RxJava's debounce emits on its computation scheduler, so accept is
        // moved back to the main thread.
        RxView.clicks(holder.pictureIv)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (listener != null) {
                            listener.onMedia(holder.value);
                        }
                    }
                });
        holder.pictureIv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.removeMedia(holder.value);
                }
                // Returning true consumes the long press, so Android does not also deliver a click
                // to the debounced stream afterwards.
                return true;
            }
        });
        holder.clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.removeMedia(holder.value);
                }
            }
        });

        return holder;
    }

    @Override
    protected void onBindViewHolder(Holder holder, AlbumFile value) {
        holder.value = value;

        // media type -1 marks the "add picture" placeholder item
        if (value.getMediaType() == -1) {
            holder.pictureIv.setImageResource(R.drawable.picture_add);
        } else {
            GlideApp.with(holder.getContext())
                    .load(value.getPath())
                    .placeHolder()
                    .into(holder.pictureIv);
        }
        // Visibility is set on both branches because holders are reused: the placeholder hides the
        // clear icon, and a real picture shows it again.
        holder.clearIv.setVisibility(value.getMediaType() == -1 ? View.GONE : View.VISIBLE);
    }

    /**
     * One listener is shared by all holders and may be null; every callback checks it before use.
     */
    OnMediaClickListener listener;

    public AlbumFileViewBinder(OnMediaClickListener listener) {
        this.listener = listener;
    }

    /**
     * Both methods receive the AlbumFile bound to the touched cell, and that can be the
     * placeholder with media type -1.
     */
    public interface OnMediaClickListener {

        void removeMedia(AlbumFile value);

        void onMedia(AlbumFile value);
    }


}
