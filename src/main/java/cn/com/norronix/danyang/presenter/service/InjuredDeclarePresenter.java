/*
 * Builds and sends an injury declaration as a multipart form made of text fields from the caller,
 * fields from the User cached under "user2", and four groups of pictures compressed with Luban.
 * Each picture group is compressed as its own Flowable on the io scheduler. Flowable.zip waits for
 * all four groups, then appends their files to one shared MultipartBody.Builder. The request is
 * built and sent only after zip emits, so build() sees every part. The View gets progress toggles
 * and one onSubmitResult, whether the outcome is success, a server failure, a network error or a
 * compression failure.
 */
package cn.com.norronix.danyang.presenter.service;

import android.text.TextUtils;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.api.Rs;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.danyang.tool.ErrorHandlers;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;
import cn.dalnedex.android.library.tool.FileUtils;

import com.yanzhenjie.album.AlbumFile;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;

public class InjuredDeclarePresenter extends IPresenter<InjuredDeclarePresenter.View> {

    public InjuredDeclarePresenter(View view) {
        super(view);
    }

    /**
     * Needs a User cached under "user2", because its token and id card are read at once.
     * picture1_1 and picture1_2 are sent under files1, and the three album lists under files2 to
     * files4. Several files can share one part name.
     */
    public void submit(String projectId,
                       String accidentPlace,
                       String accidentTime,
                       String informantName,
                       String accidentDetails,
                       String name,
                       String phone,
                       String picture1_1,
                       String picture1_2,
                       List<AlbumFile> picture2,
                       List<AlbumFile> picture3,
                       List<AlbumFile> picture4) {
        getView().showProgress(true);
        User user = (User) App.getInstance().getTag("user2");
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("access_token", user.accessToken);
        builder.addFormDataPart("projectid", projectId);
        builder.addFormDataPart("accidentplace", accidentPlace);
        // accidenttime is added only when it is non-empty. Every other text field is added as
        // given.
        if (!TextUtils.isEmpty(accidentTime))
            builder.addFormDataPart("accidenttime", accidentTime);
        builder.addFormDataPart("informantname", informantName);
        builder.addFormDataPart("accidentdetails", accidentDetails);
        builder.addFormDataPart("name", name);
        builder.addFormDataPart("phone", phone);
        builder.addFormDataPart("type", "1");
        builder.addFormDataPart("idcard", user.idcard);

        // zip emits once, after each of the four compressions has produced its list. If any of
        // them errors, zip errors and the error branch below runs instead of the upload.
        Flowable.zip(zipPicture(picture1_1, picture1_2), zipPicture(picture2), zipPicture(picture3), zipPicture(picture4),
                (files, files2, files3, files4) -> {
                    for (File file : files) {
                        builder.addFormDataPart("files1", FileUtils.getFileName(file.getPath()), RequestBody.create(MediaType.parse("image/*"), file));
                    }
                    for (File file : files2) {
                        builder.addFormDataPart("files2", FileUtils.getFileName(file.getPath()), RequestBody.create(MediaType.parse("image/*"), file));
                    }
                    for (File file : files3) {
                        builder.addFormDataPart("files3", FileUtils.getFileName(file.getPath()), RequestBody.create(MediaType.parse("image/*"), file));
                    }
                    for (File file : files4) {
                        builder.addFormDataPart("files4", FileUtils.getFileName(file.getPath()), RequestBody.create(MediaType.parse("image/*"), file));
                    }
                    return 1;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    // The upload starts inside the zip subscriber so that builder.build() includes
                    // every picture. subscribeOn(io) keeps the network call off the main thread,
                    // and doFinally hides progress after success, error or disposal.
                    Rs.longTime()
                            .injuryRegister(builder.build())
                            .compose(getView().bindToLifecycle())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .doFinally(() -> getView().showProgress(false))
                            .subscribe(response -> getView().onSubmitResult(response.success, response.message),
                                    throwable -> getView().onSubmitResult(false, ErrorHandlers.message(throwable)));
                }, throwable -> {
                    // A picture could not be compressed: nothing was sent.
                    getView().showProgress(false);
                    getView().onSubmitResult(false, "图片处理失败，请重新选择");
                });
    }

    /**
     * Compresses the picked album files in list order. Luban's get() is synchronous, which is why
     * map comes after observeOn(io).
     */
    private Flowable<List<File>> zipPicture(List<AlbumFile> attachments) {
        return Flowable.just(attachments)
                .observeOn(Schedulers.io())
                .map(albumFiles -> {
                    List<String> paths = new ArrayList<>();
                    for (AlbumFile file : albumFiles) {
                        paths.add(file.getPath());
                    }
                    return Luban.with(getView().context()).load(paths).get();
                });
    }

    /**
     * Overload for the two single-path pictures. Arrays.asList keeps the order picture1_1 then
     * picture1_2 in the compressed result.
     */
    private Flowable<List<File>> zipPicture(String... paths) {
        return Flowable.just(paths)
                .observeOn(Schedulers.io())
                .map(strings -> Luban.with(getView().context()).load(Arrays.asList(strings)).get());
    }

    public interface View extends IBaseView {
        void onSubmitResult(boolean success, String message);
    }
}
