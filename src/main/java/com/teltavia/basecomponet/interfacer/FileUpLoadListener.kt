/*
 * Upload callback that reports byte progress and then either an address or an error message.
 */
package com.teltavia.basecomponet.interfacer

/**
 * 文件上传回调
 */
interface FileUpLoadListener {
    fun onSuccess(url: String?)
    fun onFailure(errorMsg: String?)
    fun onProgress(currentSize: Long, totalSize: Long)
}
