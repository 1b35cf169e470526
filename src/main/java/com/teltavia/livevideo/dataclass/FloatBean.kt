/*
 * Holds a single nullable groupIcon string, which is empty by default.
 */
package com.teltavia.livevideo.dataclass

data class FloatBean(
        val groupIcon: String? = ""
)
