/*
 * Provides shared string keys for passing video and audio URL, name and cover picture between
 * components. It also holds integer request codes for gallery pick, camera, crop, local video,
 * audio results and storage permission. Request codes must stay distinct so result handlers can
 * tell them apart.
 */
package com.yk.banan.fileupload;

public class Config {
	public static final String VIDEOURL = "videoUrl";
	public static final String VIDEONAME = "videoName";
	public static final String VIDEOPIC = "videoPic";

	public static final String MP3URL = "mp3Url";
	public static final String MP3NAME = "mp3Name";
	public static final String MP3PIC = "mp3Pic";
	public static final String VIDEOCALLBACK = "videocallback";

	public static final String EDITVIDEOURL = "editvideoUrl";

	/**
	 * 选择图库获取图片
	 */
	public static final int CHOOSEPICTURE = 1301;
	/**
	 * 调取相机拍照
	 */
	public static final int CAMER_REQUEST_CODE = 1302;
	/**
	 * 剪切图片
	 */
	public static final int TAKE_PICTURE = 1303;

	/**
	 * 获取本地视频路径
	 */
	public static final int VIDEORESULT = 1312;
	/**
	 * The permission request code is 100, kept apart from the 13xx activity request codes.
	 */
	public static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 100;;// 获取读写SD卡权限
	public static final int MP3RESULT = 1313;
}
