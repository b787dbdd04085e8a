/*
 * Shows a read-only summary of an insurance registration form passed in the "data" argument, then
 * submits it. onAttach finds the listener, onCreateView binds the views and reads the form, and
 * initView fills the rows and the three images. The bound submit button runs onSubmitClick, which
 * sends the form to SaveInsuredRegistrationPresenter. The presenter answers through onSaveResult,
 * and on success the listener is told to move on.
 */
package cn.com.norronix.danyang.fragment.service.insure;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.norronix.common.view.PureRowTextView;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.api.type.InsureRegistrationForm;
import cn.com.norronix.danyang.glide.GlideApp;
import cn.com.norronix.danyang.presenter.user.SaveInsuredRegistrationPresenter;
import cn.com.norronix.danyang.tool.interf.OnInsureRegisterListener;
import cn.dalnedex.android.library.BaseFragment;
import cn.dalnedex.android.library.SimpleActivity;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class ConfigRegisterFragment extends BaseFragment implements SaveInsuredRegistrationPresenter.View {
    /**
     * Set in onAttach only when the activity's current fragment implements
     * OnInsureRegisterListener; otherwise it stays null.
     */
    OnInsureRegisterListener listener;

    PureRowTextView cbrTv;
    PureRowTextView lyTv;
    PureRowTextView cbxzTv;
    PureRowTextView jfbzTv;
    PureRowTextView yhzhTv;
    PureRowTextView ssxzTv;
    PureRowTextView phoneTv;

    private InsureRegistrationForm form;

    /**
     * Filled by the view binding in this order: index 0 ID front, 1 ID back, 2 bank card, matching
     * facePic, oppositePic and bankPic in initView.
     */
    ImageView[] picTvs;

    SaveInsuredRegistrationPresenter presenter = new SaveInsuredRegistrationPresenter(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SimpleActivity) {
            SimpleActivity simpleActivity = (SimpleActivity) activity;
            if (simpleActivity.getCurrentFragment() instanceof OnInsureRegisterListener) {
                listener = (OnInsureRegisterListener) simpleActivity.getCurrentFragment();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_insure_config, container, false);
        super.bindView(root);
        // initView needs both the bound rows and form, so it runs after both are set;
        // getParcelable gives null when "data" is absent.
        form = getArguments().getParcelable("data");
        initView();
        return root;
    }

    private void initView() {
        // The bank account and town rows appear only for type 1; other types hide them.
        yhzhTv.setVisibility(form.type == 1 ? View.VISIBLE : View.GONE);
        ssxzTv.setVisibility(form.type == 1 ? View.VISIBLE : View.GONE);
        cbrTv.setText(form.name);
        lyTv.setText(form.cbly);
        cbxzTv.setText(form.insuranceType);
        jfbzTv.setText(form.basePayment);
        yhzhTv.setText(form.bankCard);
        ssxzTv.setText(form.countrySideName);
        phoneTv.setText(form.phoneNo);
        GlideApp.with(getContext()).load(form.facePic).placeHolder().into(picTvs[0]);
        GlideApp.with(getContext()).load(form.oppositePic).placeHolder().into(picTvs[1]);
        GlideApp.with(getContext()).load(form.bankPic).placeHolder().into(picTvs[2]);
    }


    public void onSubmitClick() {
        // Both ID photos are required here, while the bank photo is passed on as it is.
        if (TextUtils.isEmpty(form.facePic) || TextUtils.isEmpty(form.oppositePic)) {
            ToastUtils.showShort("请上传身份证正反面");
            return;
        }
        // Round-trips the form through JSON to get a flat string map: Gson leaves out null fields
        // by default, and a number such as type 1 comes back as the string "1".
        String json = new Gson().toJson(form);
        presenter.save(new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType()), form.facePic, form.oppositePic, form.bankPic);
    }

    @Override
    public void onSaveResult(boolean success, String msg) {
        if (success) {
            ToastUtils.showLong("参保成功");
            listener.onFragConfig();
        } else {
            ToastUtils.showLong(msg);
        }
    }
}
