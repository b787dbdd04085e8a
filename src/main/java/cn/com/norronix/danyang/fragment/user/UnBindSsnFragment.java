/*
 * Runs the unbinding flow for the signed-in user's card. It shows the card and phone numbers of
 * the User stored on App under "user2", requests a verification code for that phone once an image
 * code has been typed, and submits the typed code with the user's access token.
 * VerifyCodePresenter supplies the image code and its token, which is kept in codeToken, and sends
 * the code. UnbindSsnPresenter performs the unbind, and success routes to the result page.
 * codeToken is set only by onImageCodeResult, so a code request sent before that carries null.
 */
package cn.com.norronix.danyang.fragment.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.common.view.VerifyCodeView;
import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.danyang.presenter.overt.VerifyCodePresenter;
import cn.com.norronix.danyang.presenter.user.UnbindSsnPresenter;
import cn.com.norronix.danyang.route.MainPage;
import cn.com.norronix.danyang.tool.ValidateUtils;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

@Route(path = MainPage.PUser.URI_UNBIND_SSN)
public class UnBindSsnFragment extends ToolbarFragment implements UnbindSsnPresenter.View, VerifyCodePresenter.View {

    @BindView(R.id.cardTv)
    TextView cardTv;
    @BindView(R.id.phoneTv)
    TextView phoneTv;
    @BindView(R.id.verifyEt)
    EditText verifyEt;
    @BindView(R.id.saveBt)
    Button saveBt;
    @BindView(R.id.getVerifyCodeTv)
    VerifyCodeView getVerifyCodeTv;
    @BindView(R.id.imgCodeEt)
    EditText imgCodeEt;
    @BindView(R.id.imgCodeIv)
    ImageView imgCodeIv;

    UnbindSsnPresenter presenter;
    User user;
    VerifyCodePresenter verifyCodePresenter = new VerifyCodePresenter(this);

    /**
     * Token paired with the image code currently shown. Each onImageCodeResult replaces it, and it
     * is sent with the typed image code when a verification code is requested.
     */
    String codeToken;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_unbind_ssn, container, false);
        super.bindToolbarView(view, "解绑社保卡");

        presenter = new UnbindSsnPresenter(this);
        user = (User) App.getInstance().getTag("user2");
        cardTv.setText(user.cardNo);
        phoneTv.setText(user.phoneNo);

        // throttleFirst keeps only the first click in each 200 ms window, so a quick double tap
        // submits once.
        RxView.clicks(saveBt)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // When the code field is empty, its hint is shown as a toast instead of
                    // submitting.
                    if (TextUtils.isEmpty(verifyEt.getText())) {
                        ToastUtils.showShort(verifyEt.getHint());
                    } else {
                        presenter.load(verifyEt.getText().toString(), user.accessToken);
                    }
                });

        return view;
    }

    @OnClick(R.id.imgCodeIv)
    void onImgCodeClick() {
        // Asks for a new image code; the picture and its token come back through
        // onImageCodeResult.
        verifyCodePresenter.refreshImageCode();
    }

    @OnClick(R.id.getVerifyCodeTv)
    public void getVerifyCodeClick() {
        String phone = user.phoneNo;
        String code = imgCodeEt.getText().toString();
        // ValidateUtils must accept the phone as exactly 11 characters, and the image code must be
        // non-empty. Only then is the request sent.
        if (!ValidateUtils.isValidateString(phone, 11, 11)) {
            ToastUtils.showLong("手机号码错误");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.showLong(imgCodeEt.getHint());
        } else {
            verifyCodePresenter.getVerifyCode(VerifyCodePresenter.ICodeType.UNBIND, phone, codeToken, code);
            // The countdown starts before the send result arrives, and onSendResult reverts it if
            // sending fails.
            getVerifyCodeTv.start();
        }
    }

    @Override
    public void onImageCodeResult(String image, String token) {
        codeToken = token;
        // The image string is handed to Glide as the load source for imgCodeIv.
        Glide.with(getActivity()).load(image).into(imgCodeIv);
    }

    @Override
    public void onResult(boolean success, String msg) {
        if (success) {
            // Success opens the unbind-success route with unbind set to true.
            ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/unbindSuccess")).withBoolean("unbind", true).navigation(getActivity());
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onSendResult(boolean success, String msg) {
        if (!success) {
            getVerifyCodeTv.revert();
        }
    }
}
