/*
 * Shows a pager of three full-screen guide images that does not loop. Tapping the third page
 * (index 2) clears the "needGuide_1" tag, opens the navigation route and closes the guide.
 */
package cn.com.norronix.danyang.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.tool.StatusBarHelper;
import cn.dalnedex.android.library.BaseActivity;
import cn.dalnedex.android.library.route.RouteUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {

    ConvenientBanner convenientBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_guide);
        StatusBarHelper.translucent(this);
        convenientBanner = findViewById(R.id.convenientBanner);
        // Only the last page responds to taps; the earlier pages can only be swiped.
        convenientBanner.setOnItemClickListener(position -> {
            if (position == 2) {
                App.getInstance().setTag("needGuide_1", false);
                ARouter.getInstance().build(RouteUtil.builder("/public/navigation")).navigation(GuideActivity.this);
                onBackPressed();
            }
        });
        // Auto-turning is stopped and looping is disabled, so the pages run once from first to
        // last.
        convenientBanner.stopTurning();
        convenientBanner.setCanLoop(false);

        // Each holder keeps the single ImageView it created, and UpdateUI sets the drawable id for
        // its position. The order of the list below is therefore the page order.
        convenientBanner.setPages(() -> new Holder<Integer>() {
            private ImageView image;

            @Override
            public View createView(Context context) {
                //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
                image = new ImageView(context);
                // Match-parent size with center crop fills the page whatever the image's aspect
                // ratio.
                image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return image;
            }

            @Override
            public void UpdateUI(Context context, int position, Integer data) {
                image.setImageResource(data);
            }
        }, new ArrayList<Integer>() {
            {
                add(R.drawable.guide_1);
                add(R.drawable.guide_2);
                add(R.drawable.guide_3);
            }
        });
    }
}
