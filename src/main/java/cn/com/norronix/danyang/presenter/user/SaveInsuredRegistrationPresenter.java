/*
 * Uploads an insured-registration form as multipart. It carries the caller's text fields plus the
 * cached access token, two id-card images under files, and one attachment under files2. The
 * request goes through Rs.longTime() on the io scheduler. The View receives one onSaveResult on
 * the main thread, for either the server response or the ErrorHandlers text of an error.
 */
package cn.com.norronix.danyang.presenter.user;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.api.Rs;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.danyang.tool.ErrorHandlers;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;
import cn.dalnedex.android.library.tool.FileUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SaveInsuredRegistrationPresenter extends IPresenter<SaveInsuredRegistrationPresenter.View> {

    public SaveInsuredRegistrationPresenter(View view) {
        super(view);
    }

    public interface View extends IBaseView.IFragmentView {
        void onSaveResult(boolean success, String msg);
    }

    public void save(Map<String, String> map, String frontPath,
                     String backPath,
                     String attachPath) {
        User user = (User) App.getInstance().getTag("user2");
        // The caller's map is changed in place, and access_token replaces any value already stored
        // under that key.
        map.put("access_token", user.accessToken);
        getView().showProgress(true);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Each map entry becomes one text part, in the map's key iteration order.
        for (String key : map.keySet()) {
            builder.addFormDataPart(key, map.get(key));
        }
        // All three paths must be non-null, because new File(null) throws a NullPointerException.
        // A missing file surfaces only when OkHttp writes the body.
        File front = new File(frontPath);
        File back = new File(backPath);
        File attach = new File(attachPath);
        // Front and back share the part name files, and front is added first.
        builder.addFormDataPart("files", FileUtils.getFileName(frontPath), RequestBody.create(MediaType.parse("image/*"), front));
        builder.addFormDataPart("files", FileUtils.getFileName(backPath), RequestBody.create(MediaType.parse("image/*"), back));
        builder.addFormDataPart("files2", FileUtils.getFileName(attachPath), RequestBody.create(MediaType.parse("image/*"), attach));
        Rs.longTime()
                .saveInsuredRegistration(builder.build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(response -> getView().onSaveResult(response.success, response.message),
                        throwable -> getView().onSaveResult(false, ErrorHandlers.message(throwable)));
    }
}
