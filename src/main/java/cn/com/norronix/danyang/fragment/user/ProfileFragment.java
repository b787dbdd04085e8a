/*
 * Shows the signed-in user's profile. The User stored on App under "user2" is read again on every
 * onResume and written into the row views, with sbbm, name and phone passed through the User's
 * getEncrypt getters. The avatar is loaded with Glide into a fixed-size SimpleTarget that places
 * it as the right-hand drawable of avatarTv. Tapping the phone or address row opens its edit
 * route.
 */
package cn.com.norronix.danyang.fragment.user;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.common.view.PureRowTextView;
import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.danyang.glide.GlideApp;
import cn.com.norronix.danyang.route.MainPage;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ScreenInfo;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

@Route(path = MainPage.PUser.URI_PROFILE)
public class ProfileFragment extends ToolbarFragment {
    @BindView(R.id.avatarTv)
    TextView avatarTv;
    @BindView(R.id.sbbmCtv)
    PureRowTextView sbbmCtv;
    @BindView(R.id.birthdayCtv)
    PureRowTextView birthdayCtv;
    @BindView(R.id.nameCtv)
    PureRowTextView nameCtv;
    @BindView(R.id.phoneCtv)
    PureRowTextView phoneCtv;
    @BindView(R.id.addressCtv)
    PureRowTextView addressCtv;

    User user;

    /**
     * Avatar edge in pixels, from ScreenInfo.getPercentWidthSize(80). It is computed once when the
     * class loads and serves both as the Glide target size and as the placeholder bounds.
     */
    public static final int HEAD_WIDTH_AND_HEIGHT = ScreenInfo.getPercentWidthSize(80);
    /**
     * Held in a field so every onResume load reuses this same target.
     */
    private SimpleTarget<Drawable> avatarTarget = new SimpleTarget<Drawable>(HEAD_WIDTH_AND_HEIGHT, HEAD_WIDTH_AND_HEIGHT) {

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            // The loaded image goes in the right-hand slot, sized by its own intrinsic bounds.
            avatarTv.setCompoundDrawablesWithIntrinsicBounds(null, null, resource, null);
        }

        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {
            // setCompoundDrawables draws with the bounds already set on the drawable, so the
            // placeholder is first sized to the avatar edge.
            placeholder.setBounds(0, 0, HEAD_WIDTH_AND_HEIGHT, HEAD_WIDTH_AND_HEIGHT);
            avatarTv.setCompoundDrawables(null, null, placeholder, null);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorPlaceholder) {
            // The error image goes in the relative end slot, which is the right side in
            // left-to-right layouts.
            avatarTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, errorPlaceholder, null);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_user_profile, container, false);
        super.bindToolbarView(view, R.string.nav_me);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume so edits made on the phone or address pages show on return.
        user = (User) App.getInstance().getTag("user2");
        sbbmCtv.setText(user.getEncryptSbbm());
        nameCtv.setText(user.getEncryptName());
        birthdayCtv.setText(user.birth);
        phoneCtv.setText(user.getEncryptPhone());
        addressCtv.setText(user.address);
        // The default avatar is both the placeholder while loading and the image shown on failure.
        GlideApp.with(getActivity()).load(user.imgStr).circle().error(R.drawable.default_avatar).placeholder(R.drawable.default_avatar).into(avatarTarget);
    }

    @OnClick(R.id.phoneCtv)
    public void onPhoneClick() {
        ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/bind/phone")).navigation(getActivity());
    }

    @OnClick(R.id.addressCtv)
    public void onAddressClick() {
        ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/update/address")).navigation(getActivity());
    }
}
