/*
 * Single-method callback that hands back a nullable result.
 */
package com.teltavia.basecomponet.interfacer

/**
 * 通用回调
 */
interface CommonInterface<T> {
    fun callback(data: T?)
}
