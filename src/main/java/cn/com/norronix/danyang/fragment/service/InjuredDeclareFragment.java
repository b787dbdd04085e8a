/*
 * Collects a work-injury report. On creation it fills in the reporter's name and phone from the
 * cached "user2" object and loads the project list through SysCodePresenter, whose result decides
 * between showing the form and an error. Tapping the project field reloads the list and opens a
 * picker screen; the choice comes back through onActivityResult with request code 1. The two ID
 * photos are picked, compressed and kept as local paths. onSubmitClick validates the fields in
 * order, asks for confirmation and hands everything to InjuredDeclarePresenter, and a successful
 * result finishes the activity.
 */
package cn.com.norronix.danyang.fragment.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.norronix.common.view.InputEditText;
import cn.com.norronix.common.view.PureRowTextView;
import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.danyang.glide.GlideApp;
import cn.com.norronix.danyang.multitype.model.SysCode;
import cn.com.norronix.danyang.presenter.SysCodePresenter;
import cn.com.norronix.danyang.presenter.service.InjuredDeclarePresenter;
import cn.com.norronix.danyang.route.MainPage;
import cn.com.norronix.danyang.tool.ValidateUtils;
import cn.com.norronix.danyang.widget.FileUploadRecyclerView;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.presenter.IErrorView;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ActivitiesManager;
import cn.dalnedex.android.library.tool.TimeUtils;
import cn.dalnedex.android.library.tool.ToastUtils;
import cn.dalnedex.android.library.widget.MultipleStatusView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.TimePickerView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import top.zibin.luban.Luban;

//工伤申报
@Route(path = MainPage.PService.URI_INJURED_DECLARE)
public class InjuredDeclareFragment extends ToolbarFragment implements InjuredDeclarePresenter.View, SysCodePresenter.View, IErrorView {
    /**
     * Both presenters take this fragment as their view, so they answer through onSubmitResult and
     * onLoadResult.
     */
    InjuredDeclarePresenter presenter = new InjuredDeclarePresenter(this);
    SysCodePresenter sysCodePresenter = new SysCodePresenter(this);
    /**
     * The view fields below are assigned by InjuredDeclareFragment_ViewBinding from the inflated
     * layout. onCreateView uses barTv right after bindToolbarView, so the binding must be in place
     * by then.
     */
    MultipleStatusView multipleStatusView;
    FileUploadRecyclerView cl2Rv;
    FileUploadRecyclerView cl3Rv;
    FileUploadRecyclerView cl4Rv;
    InputEditText xmmcEt;
    InputEditText jzdwEt;
    InputEditText sgddEt;
    InputEditText sgsjEt;
    InputEditText sszgxmEt;
    EditText sgmsEt;
    PureRowTextView barTv;
    PureRowTextView barphTv;
    /**
     * Index 0 is the pic1Iv image and index 1 the pic2Iv image; onPicClick picks the slot by the
     * clicked view's id.
     */
    ImageView[] picTvs;
    TimePickerView pvTime;
    /**
     * Project chosen on the picker screen. It stays null until onActivityResult receives one, and
     * onSubmitClick refuses to submit while it is null.
     */
    SysCode sysCode;
    /**
     * Local paths of the compressed front and back photos, set by onPicClick from taps on pic1Iv
     * and pic2Iv respectively.
     */
    String facePic, oppositePic;
    AlertDialog backDialog, submitDialog;
    /**
     * Set once a submit succeeds, so that onBackPressed closes without the discard dialog.
     */
    boolean isSubmitBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_injured_declare, container, false);
        super.bindToolbarView(view, R.string.label_injured_declare);
        // Requires a User stored under the "user2" tag, because the next two lines dereference it
        // directly.
        User user = (User) App.getInstance().getTag("user2");
        barTv.setText(user.name);
        barphTv.setText(user.phoneNo);

        // needOpen is false here, so this load only decides between content and error and does not
        // open the picker.
        sysCodePresenter.load("injuredDeclare", false, this);
        // Retry repeats the same initial load, again without opening the picker.
        multipleStatusView.setOnRetryClickListener(v -> sysCodePresenter.load("injuredDeclare", false, this));
        return view;
    }

    public void onSgsjClick() {
        // The picker is built on the first tap and reused afterwards. Its upper bound is therefore
        // fixed at the time of that first build.
        if (pvTime == null) {
            Calendar startDate = Calendar.getInstance();
            startDate.add(Calendar.YEAR, -1);
            // The earliest selectable day is 1 January 2013 and the latest is now.
            startDate.set(2013, Calendar.JANUARY, 1);
            // The type flags enable year, month, day, hour and minute and hide seconds, matching
            // the yyyy-MM-dd HH:mm text written into sgsjEt.
            pvTime = new TimePickerView.Builder(getActivity(), (date, v) -> sgsjEt.setText(TimeUtils.date2String(date, "yyyy-MM-dd HH:mm")))
                    .setType(new boolean[]{true, true, true, true, true, false})
                    .setLabel("年","月","日","时","分","秒")
                    .setDate(Calendar.getInstance())
                    .setRangDate(startDate, Calendar.getInstance())
                    .build();
        }
        pvTime.show();
    }

    public void onXmmcClick() {
        sysCodePresenter.load("injuredDeclare", true, InjuredDeclareFragment.this);
    }

    /**
     * One handler serves both photo views: view is the tapped pic1Iv or pic2Iv, and selectCount(1)
     * limits the album to a single image.
     */
    public void onPicClick(View view) {
        Album.image(getContext())
                .multipleChoice()
                .camera(true)
                .columnCount(3)
                .selectCount(1)
                .widget(Widget.newDarkBuilder(getContext())
                        .toolBarColor(ContextCompat.getColor(getContext(),R.color.colorAccent))
                        .title("文件选择")
                        .build())
                .onResult(result -> {
                    // Path extraction runs on the calling thread. Only the blocking Luban
                    // compression moves to the io scheduler, and the result comes back to the main
                    // thread for display while the view is there.
                    Flowable.just(result).map(albumFiles -> {
                        List<String> paths = new ArrayList<>();
                        for (AlbumFile file : albumFiles) {
                            paths.add(file.getPath());
                        }
                        return paths;
                    }).observeOn(Schedulers.io()).map(list ->
                            Luban.with(getActivity())
                                    .load(list)
                                    .get())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .subscribe(fileList -> {
                                // Only the first compressed file is used. A null or empty list
                                // leaves the previous photo and path unchanged.
                                if (fileList != null && !fileList.isEmpty()) {
                                    String path = fileList.get(0).getAbsolutePath();
                                    // Any id other than pic1Iv goes to slot 1 and oppositePic, so
                                    // a tap on pic2Iv fills the back photo.
                                    GlideApp.with(view.getContext()).load(path).placeHolder().into(picTvs[view.getId() == R.id.pic1Iv ? 0 : 1]);
                                    if (view.getId() == R.id.pic1Iv) facePic = path;
                                    else oppositePic = path;
                                }
                            }, throwable -> ToastUtils.showShort("图片处理失败，请重新选择"));
                })
                .start();
    }

    /**
     * The values are read into locals before validation, and the confirm callback captures them,
     * so it submits exactly what was checked. The checks run in order and only the first failure
     * is shown. For example, an address needs 1 to 50 characters and a description 1 to 500.
     */
    public void onSubmitClick() {
        String jzdwEtV = jzdwEt.getText().toString();
        String sgsjEtV = sgsjEt.getText().toString();
        String sszgxmEtV = sszgxmEt.getText().toString();
        String sgmsEtV = sgmsEt.getText().toString();
        String barV = barTv.getText().toString();
        String barphV = barphTv.getText().toString();
        List cl2Items = cl2Rv.getResultItems();
        List cl3Items = cl3Rv.getResultItems();
        List cl4Items = cl4Rv.getResultItems();

        if (sysCode == null) {
            ToastUtils.showLong("请选择项目");
        }
        else if (!ValidateUtils.isValidateString(jzdwEtV, 1, 50)) {
            ToastUtils.showLong("请输入建筑地址");
        }
        else if (!ValidateUtils.isValidateString(sszgxmEtV, 1, 50)) {
            ToastUtils.showLong("请输入受伤职工姓名");
        }
        else if (!ValidateUtils.isValidateString(sgmsEtV, 1, 500)) {
            ToastUtils.showLong("请输入事故描述");
        }
        else if (TextUtils.isEmpty(facePic) || TextUtils.isEmpty(oppositePic)) {
            ToastUtils.showLong("请上传受伤职工身份证的正反面照片");
        }
        else if (cl2Items == null || cl2Items.isEmpty()) {
            ToastUtils.showLong("请上传受伤职工及受伤部位照片");
        }
        else if (cl3Items == null || cl3Items.isEmpty()) {
            ToastUtils.showLong("请上传现场事故照片");
        }
        else if (cl4Items == null || cl4Items.isEmpty()) {
            ToastUtils.showLong("请上传建筑施工单位工地门头照片");
        }
        else {
            // An earlier confirmation dialog is dismissed before a new one is built, so repeated
            // taps leave only one dialog showing.
            if (submitDialog != null) submitDialog.dismiss();
            submitDialog = new AlertDialog.Builder(getActivity())
                    .setTitle("温馨提示")
                    .setMessage("您确定要提交此份工伤报备？")
                    .setPositiveButton(R.string.sure, (dialog, which) -> {
                        dialog.dismiss();
                        // The outcome of this submit arrives in onSubmitResult.
                        presenter.submit(sysCode.id, jzdwEtV, sgsjEtV, sszgxmEtV, sgmsEtV, barV, barphV, facePic, oppositePic, cl2Items, cl3Items, cl4Items);
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .create();
            submitDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one onLoadResult passes when navigating to the project picker. The
        // chosen SysCode comes back under "item", and its sutitle fills the address field.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            sysCode = data.getParcelableExtra("item");
            if (sysCode != null) {
                xmmcEt.setText(sysCode.title);
                jzdwEt.setText(sysCode.sutitle);
            }
        }
    }

    @Override
    public void onSubmitResult(boolean success, String msg) {
        if (success) {
            // Set before onBackPressed is called, so that call finishes the activity instead of
            // showing the discard dialog.
            isSubmitBack = true;
            onBackPressed();
            ToastUtils.showLong("工伤报备成功");
        } else {
            ToastUtils.showLong(msg);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Closes without asking after a successful submit, or while the status view shows
        // anything other than the content.
        if (isSubmitBack || multipleStatusView.getViewStatus() != MultipleStatusView.STATUS_CONTENT)
            ActivitiesManager.getInstance().finishActivity(getActivity());
        else {
            // The discard dialog is built once and reused on later back presses.
            if (backDialog == null)
                backDialog = new AlertDialog.Builder(getActivity())
                        .setTitle("温馨提示")
                        .setMessage("退出后，将不再保留当前内容。")
                        .setPositiveButton(R.string.sure, (dialog, which) -> {
                            dialog.dismiss();
                            ActivitiesManager.getInstance().finishActivity(getActivity());
                        }).setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss()).create();
            backDialog.show();
        }
        // Returns true in both branches, reporting the back press as handled whether the activity
        // finished or a dialog was shown.
        return true;
    }

    @Override
    public void onLoadResult(boolean success, boolean needOpen, String msg, ArrayList<SysCode> datas) {
        if (success) {
            // A successful load that returns no projects is shown as an error, since submitting
            // requires a project.
            if (datas == null || datas.isEmpty())
                multipleStatusView.showError("该人员不符合登记要求");
            else {
                multipleStatusView.showContent();
                // needOpen is true only for loads started by tapping the project field. The picker
                // gets the list under "items" and answers through onActivityResult with request
                // code 1.
                if (needOpen)
                    ARouter.getInstance().build(RouteUtil.builderWithFragment("/service/sysCode"))
                            .withString("title", "工伤所属项目")
                            .withParcelableArrayList("items", datas).navigation(getActivity(), 1);
            }
        } else
            multipleStatusView.showError(TextUtils.isEmpty(msg) ? "该人员不符合登记要求" : msg);
    }

    @Override
    public void onErrorResult(int errorCode, String msg) {
        // Errors reported through IErrorView, which was passed as this to sysCodePresenter.load,
        // switch the status view to its no-network state with the given message.
        multipleStatusView.showNoNetwork(msg);
    }
}
