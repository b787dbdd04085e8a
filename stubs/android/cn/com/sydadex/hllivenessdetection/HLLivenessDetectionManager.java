// Stand-in for the HL liveness SDK (cn.com.sydadex.hllivenessdetection): no camera and no native
// detector. The camera's stand-in is the image file named by the system property
// "hlliveness.frame": when it exists the run completes with that frame as base64, otherwise the
// camera is reported unavailable. The callback runs once per start, on the main thread.
package cn.com.sydadex.hllivenessdetection;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import cn.com.sydadex.hllivenessdetection.Interface.HLLivenessManagerCallBack;
import cn.com.sydadex.hllivenessdetection.Model.HLLivenessDetectionParameter;
import cn.com.sydadex.hllivenessdetection.Model.HLLivenessDetectionResult;
import cn.com.sydadex.hllivenessdetection.Model.HLLivenessDetectionResultCode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class HLLivenessDetectionManager {
    public static final String FRAME_PROPERTY = "hlliveness.frame";
    private static final HLLivenessDetectionManager instance = new HLLivenessDetectionManager();

    public static HLLivenessDetectionManager getInstance() {
        return instance;
    }

    public void startLivenessDetect(Activity activity, HLLivenessDetectionParameter parameter, HLLivenessManagerCallBack callBack) {
        final HLLivenessDetectionResult result = new HLLivenessDetectionResult();
        String path = System.getProperty(FRAME_PROPERTY);
        File frame = path == null ? null : new File(path);
        if (frame == null || !frame.isFile()) {
            result.resultCode = HLLivenessDetectionResultCode.NO_CAMERA;
            result.detectionString = "无法打开相机";
        } else {
            try (InputStream in = new FileInputStream(frame)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; )
                    out.write(buf, 0, n);
                result.resultCode = HLLivenessDetectionResultCode.COMPLETE;
                result.detectionString = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            } catch (IOException e) {
                result.resultCode = HLLivenessDetectionResultCode.FAILED;
                result.detectionString = e.getMessage();
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> callBack.didGetResult(result));
    }
}
