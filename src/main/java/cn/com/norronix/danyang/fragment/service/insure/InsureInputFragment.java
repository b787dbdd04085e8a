/*
 * Collects the data for an insurance registration and hands the filled form to the listener.
 * onCreateView reads the type argument, shows the user from the application tag, and starts two
 * loads whose results arrive in onLoadResult and onAreaResult. The two selector rows open bottom
 * dialogs built from those results, and their picks come back through onChooseResult, while
 * onPicClick stores compressed photo paths. onSubmitClick checks the fields in a fixed order and,
 * when all pass, copies them into form and calls onFragRegister. Type 1 shows and requires the
 * bank account and town rows; other types hide them.
 */
package cn.com.norronix.danyang.fragment.service.insure;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.norronix.common.view.InputEditText;
import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.api.type.Area;
import cn.com.norronix.danyang.api.type.Community;
import cn.com.norronix.danyang.api.type.InsuranceTypeInfo;
import cn.com.norronix.danyang.api.type.InsureRegistrationForm;
import cn.com.norronix.danyang.api.type.InsuredRegistration;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.danyang.api.type.Village;
import cn.com.norronix.danyang.glide.GlideApp;
import cn.com.norronix.danyang.presenter.AreaPresenter;
import cn.com.norronix.danyang.presenter.user.InsuredRegistrationPresenter;
import cn.com.norronix.danyang.tool.ValidateUtils;
import cn.com.norronix.danyang.tool.interf.OnInsureRegisterListener;
import cn.com.norronix.widget.AreaBottomDialog;
import cn.com.norronix.widget.CommonBottomDialog;
import cn.com.norronix.widget.MePanel;
import cn.com.norronix.widget.inter.ChooseResultListener;
import cn.dalnedex.android.library.BaseFragment;
import cn.dalnedex.android.library.SimpleActivity;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

public class InsureInputFragment extends BaseFragment implements InsuredRegistrationPresenter.View,
        ChooseResultListener, AreaPresenter.View {
    MePanel mePanel;
    InputEditText cbxzTv;
    InputEditText jfbzTv;
    InputEditText yhzhTv;
    InputEditText ssxzTv;
    InputEditText phoneTv;
    TextView promptTv;

    /**
     * Null until the first successful load; onCbxzClick reloads while it is null.
     */
    private InsuredRegistration insuredRegistration;
    private CommonBottomDialog cbxzDialog;
    private List<Area> areas;
    private AreaBottomDialog ssxzDialog;

    View root;

    /**
     * Gathers choices, photo paths and text fields across several callbacks before submit hands it
     * over.
     */
    private InsureRegistrationForm form = new InsureRegistrationForm();
    OnInsureRegisterListener listener;
    /**
     * Read from the "type" argument and -1 when absent; 1 selects the town variant, and any other
     * value selects the alternate prompt and label.
     */
    int type;

    ImageView[] picTvs;

    AreaPresenter areaPresenter = new AreaPresenter(this);
    InsuredRegistrationPresenter insuredRegistrationPresenter = new InsuredRegistrationPresenter(this);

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
        type = getArguments().getInt("type", -1);
        root = inflater.inflate(R.layout.frag_insure_input, container, false);
        super.bindView(root);
        // Expects a User stored under the "user2" tag; the cast and the field reads assume it is
        // present.
        User user = (User) App.getInstance().getTag("user2");
        mePanel.setValue(user.name, user.imgStr, user.getEncryptIdCard(), false);
        // Both loads are asynchronous; the view setup below does not wait for them.
        insuredRegistrationPresenter.load(type);
        areaPresenter.load();
        showProgress(false);
        yhzhTv.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        ssxzTv.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        promptTv.setText(type == 1 ? R.string.text_prompt_insure_town : R.string.text_prompt_insure_seek);
        return root;
    }

    public void onCbxzClick() {
        // If the options have not arrived yet, this click only asks for them again, and the user
        // must click once more to open the dialog.
        if (insuredRegistration == null || insuredRegistration.insuranceTypeInfos == null) {
            insuredRegistrationPresenter.load(type);
            return;
        }
        // The dialog is built once from the list available at that moment, so a later load does
        // not change its entries.
        if (cbxzDialog == null) {
            cbxzDialog = new CommonBottomDialog(getActivity(), this, insuredRegistration.insuranceTypeInfos);
        }
        cbxzDialog.show();
    }

    void onSsxzClick() {
        // Same pattern as onCbxzClick: a first click without areas only reloads them.
        if (areas == null) {
            areaPresenter.load();
            return;
        }
        if (ssxzDialog == null) {
            ssxzDialog = new AreaBottomDialog(getActivity(), this, areas);
        }
        ssxzDialog.show();
    }

    public void onSubmitClick() {
        // Checks run in screen order and only the first failure is shown: insurance type, then
        // bank account and town for type 1, then phone, ID photos and bank photo. Each text field
        // must pass ValidateUtils with bounds 1 and 200.
        if (!ValidateUtils.isValidateString(cbxzTv.getText().toString(), 1, 200)) {
            ToastUtils.showShort(R.string.format_complete_info, cbxzTv.getLeftText());
        } else if (!ValidateUtils.isValidateString(yhzhTv.getText().toString(), 1, 200) && type == 1) {
            ToastUtils.showShort(R.string.format_complete_info, yhzhTv.getLeftText());
        } else if (!ValidateUtils.isValidateString(ssxzTv.getText().toString(), 1, 200) && type == 1) {
            ToastUtils.showShort(R.string.format_complete_info, ssxzTv.getLeftText());
        } else if (!ValidateUtils.isValidateString(phoneTv.getText().toString(), 1, 200)) {
            ToastUtils.showShort(R.string.format_complete_info, phoneTv.getLeftText());
        } else if (TextUtils.isEmpty(form.facePic) || TextUtils.isEmpty(form.oppositePic)) {
            ToastUtils.showShort("请上传身份证正反面");
        } else if (TextUtils.isEmpty(form.bankPic)) {
            ToastUtils.showShort("请上传银行卡照片");
        } else {
            // Typed values are written back into insuredRegistration first, so form takes bank
            // card and phone from the fields, while ID number and name come from the loaded
            // registration.
            insuredRegistration.bankCard = yhzhTv.getText().toString();
            insuredRegistration.phoneNo = phoneTv.getText().toString();

            form.bankCard = insuredRegistration.bankCard;
            form.idCard = insuredRegistration.idCard;
            form.phoneNo = phoneTv.getText().toString();
            form.name = insuredRegistration.name;
            // The label is a string resource picked by type: the town text for 1, the other text
            // for any other value.
            form.cbly = type == 1 ? getString(R.string.text_insure_town) : getString(R.string.text_insure_seek);
            form.type = type;
            listener.onFragRegister(form);
        }
    }

    @Override
    public void onLoadResult(boolean success, String msg, InsuredRegistration registration) {
        if (success) {
            insuredRegistration = registration;
            // Prefills only non-empty values, trimmed, so blanks from the server do not overwrite
            // the fields.
            if (!TextUtils.isEmpty(registration.bankCard)) yhzhTv.setText(registration.bankCard.trim());
            if (!TextUtils.isEmpty(registration.phoneNo)) phoneTv.setText(registration.phoneNo.trim());
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onChooseResult(Object... data) {
        // Tells the two dialogs apart by the shape of data. An InsuranceTypeInfo first means the
        // insurance type dialog, and a Village at index 2 means the area dialog, which also passes
        // the Area and Community. Anything else is ignored.
        if (data.length > 0 && data[0] instanceof InsuranceTypeInfo) {
            cbxzDialog.dismiss();
            InsuranceTypeInfo insuranceTypeInfo = (InsuranceTypeInfo) data[0];
            cbxzTv.setText(insuranceTypeInfo.insuranceType);
            jfbzTv.setText(insuranceTypeInfo.basePayment);
            form.insuranceType = insuranceTypeInfo.insuranceType;
            form.basePayment = insuranceTypeInfo.basePayment;
        } else if (data.length > 2 && data[2] instanceof Village) {
            Village village = (Village) data[2];
            ssxzTv.setText(village.name);
            ssxzDialog.dismiss();
            Area area = (Area) data[0];
            // The form keeps codes for all three levels plus the village name, while ssxzTv shows
            // only the name.
            form.town = area.code;
            Community community = (Community) data[1];
            form.village = community.code;
            form.countrySide = village.code;
            form.countrySideName = village.name;
        }
    }

    /**
     * 拍照上传
     */
    public void onPicClick(final View view) {
        // Picks one image (selectCount 1), compresses it with Luban off the main thread, then
        // updates the view and form on the main thread, unless the view is gone by then.
        Album.image(getContext()) // Image selection.
                .multipleChoice()
                .camera(true)
                .columnCount(3)
                .selectCount(1)
                .widget(
                        Widget.newDarkBuilder(getContext())
                                .toolBarColor(ContextCompat.getColor(getContext(), R.color.colorAccent))
                                .title("文件选择")
                                .build()
                )
                .onResult(result -> Flowable.just(result)
                        .map(albumFiles -> {
                            // Turns the picked files into paths for Luban, whose get() then
                            // compresses them synchronously on the io scheduler; a failure in
                            // either step reaches the error toast.
                            List<String> paths = new ArrayList<>();
                            for (AlbumFile file : albumFiles) {
                                paths.add(file.getPath());
                            }
                            return paths;
                        })
                        .observeOn(Schedulers.io())
                        .map(strings -> Luban.with(getActivity()).load(strings).get())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribe(files -> {
                            if (files != null && !files.isEmpty()) {
                                // Only the first compressed file is used, matching selectCount(1).
                                String path = files.get(0).getAbsolutePath();
                                // The clicked view's id picks the image slot: pic1Iv goes to 0,
                                // pic2Iv to 1, and any other id to 2.
                                GlideApp.with(view.getContext()).load(path).placeHolder().into(picTvs[view.getId() == R.id.pic1Iv ? 0 : view.getId() == R.id.pic2Iv ? 1 : 2]);
                                // The path is saved only for the three known ids; submit checks
                                // these fields.
                                if (view.getId() == R.id.pic1Iv) form.facePic = path;
                                else if (view.getId() == R.id.pic2Iv) form.oppositePic = path;
                                else if (view.getId() == R.id.pic3Iv) form.bankPic = path;
                            }
                        }, throwable -> ToastUtils.showShort("图片处理失败，请重新选择")))
                .start();
    }

    @Override
    public void onAreaResult(List<Area> data) {
        // Only stores the list; a dialog built earlier keeps its old entries.
        areas = data;
    }

    @Override
    public void cancelChoose() {
    }
}
