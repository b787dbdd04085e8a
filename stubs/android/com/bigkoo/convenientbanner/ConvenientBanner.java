// Stand-in for the ConvenientBanner SDK (com.bigkoo.convenientbanner): a ViewPager of pages made
// by holders, optional endless looping, timed turning and a row of indicator dots.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, a touch on the banner does not pause timed turning. The library stops
 * turning on touch down and starts it again on release, but here the turner keeps firing during a
 * drag.
 */
public class ConvenientBanner extends FrameLayout {
    /** Pages per data item in loop mode, so swiping either way seldom reaches an end. */
    private static final int LOOP_FACTOR = 300;
    private final ViewPager pager;
    private final LinearLayout dots;
    private CBViewHolderCreator creator;
    private List<?> data = new ArrayList<>();
    private int[] indicatorRes;
    private boolean canLoop = true, turning;
    private long turnMs;
    private OnItemClickListener listener;
    private final Runnable turner = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = pager.getAdapter();
            if (!turning)
                return;
            if (adapter != null && adapter.getCount() > 1)
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount(), true);
            postDelayed(this, turnMs);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(dots, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns nothing here, where the library's setPages returns the banner so that calls can be
     * chained.
     */
    public void setPages(CBViewHolderCreator creator, List data) {
        this.creator = creator;
        this.data = data == null ? new ArrayList<>() : data;
        resetAdapter();
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        resetAdapter();
    }

    public void setPageIndicator(int[] res) {
        indicatorRes = res;
        resetAdapter();
    }

    public void startTurning(long ms) {
        stopTurning();
        turnMs = ms;
        turning = true;
        postDelayed(turner, ms);
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turner);
    }

    private void resetAdapter() {
        if (creator == null)
            return;
        final int n = data.size();
        final boolean loop = canLoop && n > 1;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return loop ? n * LOOP_FACTOR : n;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, int position) {
                final int index = position % n;
                Holder holder = creator.createHolder();
                View v = holder.createView(getContext());
                holder.UpdateUI(getContext(), index, data.get(index));
                v.setOnClickListener(view -> {
                    if (listener != null)
                        listener.onItemClick(index);
                });
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(loop ? n * (LOOP_FACTOR / 2) : 0, false);
        dots.removeAllViews();
        for (int i = 0; indicatorRes != null && i < n; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dp(4), 0, dp(4), 0);
            dots.addView(dot);
        }
        updateDots();
    }

    private void updateDots() {
        int n = dots.getChildCount();
        for (int i = 0; i < n; i++)
            ((ImageView) dots.getChildAt(i)).setImageResource(indicatorRes[i == pager.getCurrentItem() % n ? 1 : 0]);
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }
}
