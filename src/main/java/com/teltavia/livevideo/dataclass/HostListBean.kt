/*
 * Holds one host entry; every field is nullable and defaults to null.
 */
package com.teltavia.livevideo.dataclass

data class HostListBean(
    val id: String? = null,
    val compereId: String? = null,
    val compereName: String? = null,
    val content: String? = null
)
