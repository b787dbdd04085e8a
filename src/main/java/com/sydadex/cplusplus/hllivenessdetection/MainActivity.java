/*
 * Declares Java entry points into a native liveness-detection library. Its methods set up
 * detection with a mode and parameters, process frames of a given width and height, return results
 * as a string, return the current frame and free native memory.
 */
package com.sydadex.cplusplus.hllivenessdetection;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

public class MainActivity {
	static AssetManager assetManager;

	// 针对验活编写的Java包调用C++过程.
	// [功能]:根据验活模式，返回验活结果
	// [输入参数]:w，h为输入的当前帧图像的宽高
	public native boolean HL_LivenessDectectionProc(AssetManager assetManager, byte[] input_image, Bitmap nv21Jpg,
													Bitmap output_bitmap, int w, int h, int nLivenessDetectionMode);

	// 初始化验活过程的参数：验活模式，
	public native boolean HL_InitLivenessDetectionWithParamters(int nLivenessDetectionMode, int nParam, String Model_Dir, int []iInteractionsInput);

	// 本地查询结果
	public native String HL_GetLivenessDetectionResults();

	// JNI Function to destory memory
	public native void HL_DestroyLivenessDetection();

	public native byte[] HL_GetCurrentFrame();

	static {
		// Loads the native library once, when the class is initialised; if it cannot be loaded,
		// UnsatisfiedLinkError is thrown and none of the native methods can be used.
		System.loadLibrary("HLLivenessDetection-jni");
	}
}
