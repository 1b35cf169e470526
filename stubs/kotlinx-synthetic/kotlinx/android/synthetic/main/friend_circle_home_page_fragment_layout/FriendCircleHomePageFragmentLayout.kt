/*
 * Stands in for the kotlin-android-extensions plugin's generated accessors (not served) for the
 * layout friend_circle_home_page_fragment_layout: one property per view id, looked up on the Fragment.
 */
package kotlinx.android.synthetic.main.friend_circle_home_page_fragment_layout

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import com.teltavia.basecomponet.customview.refreshlayout.XHLSmartRefreshLayout
import com.teltavia.friendcirclecomponent.R

val Fragment.mainRc: RecyclerView get() = view!!.findViewById(R.id.mainRc)
val Fragment.mainSwp: XHLSmartRefreshLayout get() = view!!.findViewById(R.id.mainSwp)
val Fragment.myZoneImg: ImageView get() = view!!.findViewById(R.id.myZoneImg)
val Fragment.publishImg: ImageView get() = view!!.findViewById(R.id.publishImg)
