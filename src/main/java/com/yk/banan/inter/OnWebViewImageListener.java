/*
 * Declares one callback that receives the URL string of a clicked image.
 */
package com.yk.banan.inter;

/**
 * WebView图片点击事件接口
 * 
 */
public interface OnWebViewImageListener {
	public void onImageClick(String url);
}
