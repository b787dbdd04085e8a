/*
 * Declares the single callback through which an implementer receives a liveness detection result.
 */
package cn.com.sydadex.hllivenessdetection.Interface;

import cn.com.sydadex.hllivenessdetection.Model.HLLivenessDetectionResult;

public interface HLLivenessManagerCallBack {
    void didGetResult(HLLivenessDetectionResult detectionResult);
}
