/* Stands in for SmartRefreshLayout 1.x's SpinnerStyle, not served: the one style the app names. */
package com.scwang.smartrefresh.layout.constant

enum class SpinnerStyle {
    FixedBehind
}
