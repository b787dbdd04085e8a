/*
 * Middle step of phone rebinding: collects a name, a security number and a card number, checks
 * their lengths, and asks BindPhonePresenter to validate them. On success the SerInfo from the
 * callback goes to the host's startBindPhone, which shows the new-phone step; on failure the
 * message is toasted. The host listener is taken from the activity's current fragment when
 * attached.
 */
package cn.com.norronix.danyang.presenter.user.profile.bind;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.common.view.InputEditText;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.presenter.user.BindPhonePresenter;
import cn.com.norronix.danyang.tool.ValidateUtils;
import cn.com.norronix.widget.inter.OnBindPhoneListener;
import cn.dalnedex.android.library.BaseFragment;
import cn.dalnedex.android.library.SimpleActivity;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.tool.ToastUtils;

public class ValidSsnFragment extends BaseFragment implements IBaseView {
    @BindView(R.id.nameEt) InputEditText nameEt;
    @BindView(R.id.securityEt) InputEditText securityEt;
    @BindView(R.id.cardEt) InputEditText cardEt;
    OnBindPhoneListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SimpleActivity) {
            SimpleActivity simpleActivity = (SimpleActivity) activity;
            if (simpleActivity.getCurrentFragment() instanceof OnBindPhoneListener) {
                listener = (OnBindPhoneListener) simpleActivity.getCurrentFragment();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_bind_valid_ssn, container, false);
        super.bindView(view);
        return view;
    }

    /**
     * Created at field initialisation with this fragment as view, so it exists before any click.
     */
    BindPhonePresenter presenter = new BindPhonePresenter(this);
    @OnClick(R.id.submitBtn) public void onSubmitClick(){
        String name = nameEt.getText().toString();
        String securityNo = securityEt.getText().toString();
        String cardNo = cardEt.getText().toString();
        // Checks run in order: name with bounds 1 and 6, security number with 1 and 30, card
        // number with 1 and 30; the first failing field shows its toast and stops the submit.
        if (!ValidateUtils.isValidateString(name, 1, 6)){
            ToastUtils.showLong(R.string.prompt_fail_input_name);
            return;
        }
        if (!ValidateUtils.isValidateString(securityNo, 1, 30)){
            ToastUtils.showLong(R.string.prompt_fail_input_social_security_number);
            return;
        }
        if (!ValidateUtils.isValidateString(cardNo, 1, 30)){
            ToastUtils.showLong(R.string.prompt_fail_input_card_number);
            return;
        }

        // The callback receives success, message and a SerInfo; only the success branch uses
        // serInfo.
        presenter.validSsn(name, securityNo, cardNo, (success, message, serInfo) -> {
            if (success) {
                // Without a listener a successful validation changes nothing on screen.
                if (listener != null) {
                    listener.startBindPhone(serInfo);
                }
            } else {
                ToastUtils.showLong(message);
            }
        });
    }
}
