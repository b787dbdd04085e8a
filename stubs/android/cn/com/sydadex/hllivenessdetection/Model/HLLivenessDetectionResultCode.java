// Stand-in for the HL liveness SDK's result codes (cn.com.sydadex.hllivenessdetection.Model).
package cn.com.sydadex.hllivenessdetection.Model;

public enum HLLivenessDetectionResultCode {
    COMPLETE,       // 检测完成，detectionString 为人脸照片 base64
    NO_CAMERA,      // 无法取得相机画面
    FAILED,         // 检测失败
    CANCEL          // 用户取消
}
