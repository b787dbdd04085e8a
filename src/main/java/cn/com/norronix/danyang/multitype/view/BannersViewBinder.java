/*
 * Shows a Banners item as one auto-paging ConvenientBanner that fills a list row.
 * onCreateViewHolder builds the banner in code, and onBindViewHolder hands it the item's banner
 * list, with BannerViewHolderCreator making one image page per entry. The holder keeps the last
 * bound Banners, and its click listener reads that stored item at tap time to find the tapped
 * entry and route to its uri.
 */
package cn.com.norronix.danyang.multitype.view;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.glide.GlideApp;
import cn.com.norronix.danyang.multitype.model.Banners;
import cn.dalnedex.android.library.tool.ActivitiesManager;
import cn.dalnedex.android.library.tool.ScreenInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 功能:轮播识图
 */

public class BannersViewBinder extends ItemViewBinder<Banners, BannersViewBinder.Holder> {

    /**
     * Passed to ScreenInfo.getPercentHeightSize for both the banner row and each page image, so
     * the two heights stay equal.
     */
    private final static int UI_HEIGHT = 598;

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Context context = inflater.getContext();
        ConvenientBanner v = new ConvenientBanner(context);
        v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenInfo.getPercentHeightSize(UI_HEIGHT)));
        // Paging starts at creation, every 3000 milliseconds, before any pages are set.
        v.startTurning(3000);
        v.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
        return new Holder(v);
    }

    @Override
    protected void onBindViewHolder(Holder holder, Banners item) {
        holder.banners = item;
        // The page list is item.banners itself, the same list the click listener indexes by
        // position.
        holder.itemView.setPages(new BannerViewHolderCreator(), item.banners);
    }

    static class BannerViewHolderCreator implements CBViewHolderCreator {

        @Override
        public LocalImageHolderView createHolder() {
            return new LocalImageHolderView();
        }

        /**
         * createView must run before UpdateUI, since UpdateUI loads into the image field that
         * createView stores; each createHolder call gives a new instance, so pages don't share an
         * image.
         */
        public class LocalImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<Banners.Banner> {
            private ImageView image;

            @Override
            public View createView(Context context) {
                image = new ImageView(context);
                image.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, ScreenInfo.getPercentHeightSize(UI_HEIGHT)));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return image;
            }

            @Override
            public void UpdateUI(Context context, int position, Banners.Banner data) {
                GlideApp.with(context)
                        .load(data.picture)
                        .placeHolder()
                        .into(image);
            }
        }
    }


    public class Holder extends RecyclerView.ViewHolder {

        ConvenientBanner itemView;
        Banners banners;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = (ConvenientBanner) itemView;
            this.itemView.setOnItemClickListener(position -> {
                // A tap before any bind, or on a missing or empty list, is dropped; position is an
                // index into the list given to setPages.
                if (banners == null || banners.banners == null || banners.banners.isEmpty()) {
                    return;
                }
                Banners.Banner banner = banners.banners.get(position);
                // A null entry or an empty uri also ends the tap without navigating.
                if (banner == null || TextUtils.isEmpty(banner.uri)) {
                    return;
                }
                ARouter.getInstance().build(Uri.parse(banner.uri)).navigation(ActivitiesManager.getInstance().currentActivity());
            });
        }
    }
}
