/*
 * Shows either a logged-in user card or a login prompt, both inflated from one merge layout, and
 * forwards taps on the login button to an optional listener. setValue fills the card and switches
 * to it; enableNotLogin switches back to the prompt.
 */
package cn.com.norronix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.glide.GlideApp;

public class MePanel extends RelativeLayout {

    OnMeClickListener listener;
    View loginLl, userRl;
    ImageView headIv;
    TextView nameTv, verifyTv, idCardTv;

    public MePanel(Context context) {
        this(context, null);
    }

    public MePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.merge_me, this);
        userRl = findViewById(R.id.userRl);
        loginLl = findViewById(R.id.loginLl);
        headIv = findViewById(R.id.headIv);
        nameTv = findViewById(R.id.nameTv);
        idCardTv = findViewById(R.id.idCardTv);
        verifyTv = findViewById(R.id.verifyTv);
        // The listener is read at click time, so it can be set after construction. With no
        // listener set, the tap does nothing.
        findViewById(R.id.loginTv).setOnClickListener(view -> {
            if (listener != null) {
                listener.onToLoginClick();
            }
        });
    }

    public void setValue(String name, String headImagePath, String idCard, boolean verified) {
        nameTv.setText(name);
        idCardTv.setText(idCard);
        verifyTv.setVisibility(verified ? VISIBLE : GONE);
        // The head image is loaded with Glide and drawn through its circle option.
        GlideApp.with(getContext())
                .load(headImagePath)
                .circle()
                .into(headIv);

        userRl.setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps the hidden part taking up its space in the layout.
        loginLl.setVisibility(INVISIBLE);
    }

    public void enableNotLogin() {
        loginLl.setVisibility(VISIBLE);
        userRl.setVisibility(INVISIBLE);
    }

    public void setOnMeClickListener(OnMeClickListener listener) {
        this.listener = listener;
    }

    public interface OnMeClickListener {
        void onToLoginClick();
    }
}
