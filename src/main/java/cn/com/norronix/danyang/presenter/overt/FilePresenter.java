/*
 * Downloads a file into the app's external cache after asking for storage permissions, and reuses
 * an earlier download when a file of the same name is already there. The outcome goes to the
 * DownloadCallBack passed in, while the view's progress indicator is shown for the duration.
 * Without permission, only a toast is shown and the callback is never called.
 */
package cn.com.norronix.danyang.presenter.overt;

import android.Manifest;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.api.Rs;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;
import cn.dalnedex.android.library.tool.FileUtils;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FilePresenter extends IPresenter<IBaseView> {

    public FilePresenter(IBaseView view) {
        super(view);
    }

    /*下载文件*/
    public void download(final String url, DownloadCallBack callBack) {
        new RxPermissions(getView().context())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(isGranted -> {
                    if (isGranted) {
                        getView().showProgress(true);
                        Call<ResponseBody> call = Rs.longTime().download(url);
                        String absoluteUrl = call.request().url().toString();
                        // The file name is the part of the resolved request URL after the last
                        // slash, with any query string cut off; for example,
                        // .../docs/report.pdf?x=1 is saved as the external cache dir plus
                        // /down/report.pdf.
                        String fileName = absoluteUrl.substring(absoluteUrl.lastIndexOf("/") + 1);
                        String path = getView().context().getExternalCacheDir() + "/down/" + fileName.substring(0, fileName.indexOf("?") >= 0 ? fileName.indexOf("?") : fileName.length());
                        File saveFile = new File(path);
                        // An existing file counts as done: the unstarted call is cancelled and the
                        // cached file is returned at once, whatever its age.
                        if (saveFile.exists()) {
                            call.cancel();
                            callBack.onDownloadResult(true, "", saveFile);
                            getView().showProgress(false);
                            return;
                        }
                        call.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                byte[] bytes = null;
                                try {
                                    // A non-2xx status is thrown as IOException so it shares the
                                    // read-failure path: the progress indicator is hidden and a
                                    // failure is reported.
                                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                                    bytes = response.body().bytes();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    getView().showProgress(false);
                                    callBack.onDownloadResult(false, "文件异常，请稍后重试", null);
                                    return;
                                }
                                // The whole body is held in memory and then written to path; a
                                // null file means creating or writing failed, and it yields the
                                // same message as a read failure.
                                File file = FileUtils.createOrExistsFile(path) && FileUtils.writeFileFromIS(path, new ByteArrayInputStream(bytes), false) ? new File(path) : null;
                                callBack.onDownloadResult(file != null, file != null ? "" : "文件异常，请稍后重试", file);
                                getView().showProgress(false);
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                // Transport failures, as opposed to HTTP error statuses, get a
                                // network message.
                                callBack.onDownloadResult(false, "网络异常，请稍后重试", null);
                                getView().showProgress(false);
                            }
                        });
                    } else {
                        ToastUtils.showLong(R.string.prompt_permission_used_storage);
                    }
                });
    }

    public interface DownloadCallBack {
        void onDownloadResult(boolean success, String message, File file);
    }
}
