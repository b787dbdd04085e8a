/*
 * Binds a News item to a row with an optional picture, a title that gets a leading icon when the
 * item is marked top, and an optional source. The holder stores the bound item, and its click
 * listener, set once, opens the /public/web route with the detail url that Rs.getNewsDetail builds
 * from that item's postId.
 */
package cn.com.norronix.danyang.multitype.view;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.api.Rs;
import cn.com.norronix.danyang.glide.GlideApp;
import cn.com.norronix.danyang.multitype.model.News;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ActivitiesManager;

import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 功能:新闻
 */

public class NewsViewBinder extends ItemViewBinder<News, NewsViewBinder.Holder> {

    /**
     * Replaced on every onCreateViewHolder, so all rows bound afterwards share the newest span.
     */
    ImageSpan topIs;

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.binder_news, parent, false);
        topIs = new ImageSpan(parent.getContext(), R.drawable.icon_top);
        return new Holder(v);
    }

    @Override
    protected void onBindViewHolder(Holder holder, News item) {
        holder.news = item;
        // An empty picture hides the image view, so a recycled row never shows an earlier picture.
        boolean isShowPic = !TextUtils.isEmpty(item.picture);
        holder.picIv.setVisibility(isShowPic ? View.VISIBLE : View.GONE);
        if (isShowPic) {
            GlideApp.with(holder.itemView.getContext())
                    .load(item.picture)
                    .placeHolder()
                    .into(holder.picIv);
        }
        if (item.isTop) {
            // Two leading spaces: the span covers index 0 only, so the icon takes the first space
            // and the second keeps it off the text; for title "A" the string is "  A" with the
            // icon over character 0.
            SpannableString ss = new SpannableString("  " + item.title);
            ss.setSpan(topIs, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.titleTv.setText(ss);
        } else {
            holder.titleTv.setText(item.title);
        }
        if (!TextUtils.isEmpty(item.source)) {
            holder.sourceTv.setText(item.source);
        }
        // Visibility is set on every bind, so a row without a source hides text left from an
        // earlier item.
        holder.sourceTv.setVisibility(TextUtils.isEmpty(item.source) ? View.GONE : View.VISIBLE);
    }

    public class Holder extends RecyclerView.ViewHolder {

        ImageView picIv;
        TextView titleTv;
        TextView sourceTv;
        News news;

        public Holder(View itemView) {
            super(itemView);
            picIv = (ImageView) itemView.findViewById(R.id.picIv);
            titleTv = (TextView) itemView.findViewById(R.id.titleTv);
            sourceTv = (TextView) itemView.findViewById(R.id.sourceTv);

            itemView.setOnClickListener(v -> {
                // 跳转新闻详情页面
                Activity activity = ActivitiesManager.getInstance().currentActivity();
                // With no current activity the tap is dropped.
                if (activity == null) {
                    return;
                }
                ARouter.getInstance().build(RouteUtil.builder("/public/web"))
                        .withString("url", Rs.getNewsDetail(news.postId))
                        .navigation(activity);
            });
        }

    }
}
