/*
 * Stands in for the kotlin-android-extensions plugin's generated accessors (not served) for the
 * layout friend_circle_home_page_fragment_layout: one property per view id, looked up on the View.
 */
package kotlinx.android.synthetic.main.friend_circle_home_page_fragment_layout.view

import android.view.View
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import com.teltavia.basecomponet.customview.refreshlayout.XHLSmartRefreshLayout
import com.teltavia.friendcirclecomponent.R

val View.mainRc: RecyclerView get() = findViewById(R.id.mainRc)
val View.mainSwp: XHLSmartRefreshLayout get() = findViewById(R.id.mainSwp)
val View.myZoneImg: ImageView get() = findViewById(R.id.myZoneImg)
val View.publishImg: ImageView get() = findViewById(R.id.publishImg)
