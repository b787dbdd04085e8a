/*
 * Plain holder pairing a detection result code with its description text.
 */
package cn.com.sydadex.hllivenessdetection.Model;

public class HLLivenessDetectionResult {
    public HLLivenessDetectionResultCode resultCode;    // 检测结果code
    public String detectionString;                      // 检测结果描述
}
