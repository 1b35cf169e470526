/*
 * Stands in for the kotlin-android-extensions plugin's generated accessors (not served) for the
 * layout friend_circle_tiezi_detail_activity_layout: one property per view id, looked up on the Activity.
 */
package kotlinx.android.synthetic.main.friend_circle_tiezi_detail_activity_layout

import android.app.Activity
import android.support.v7.widget.RecyclerView
import com.teltavia.basecomponet.customview.refreshlayout.XHLSmartRefreshLayout
import com.teltavia.basecomponet.customview.topbar.CommonTopBar
import com.teltavia.friendcirclecomponent.R

val Activity.mainRc: RecyclerView get() = findViewById(R.id.mainRc)
val Activity.mainSwp: XHLSmartRefreshLayout get() = findViewById(R.id.mainSwp)
val Activity.topbar: CommonTopBar get() = findViewById(R.id.topbar)
