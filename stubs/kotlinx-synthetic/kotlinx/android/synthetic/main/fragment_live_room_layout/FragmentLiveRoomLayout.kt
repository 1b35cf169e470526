/*
 * Stands in for the kotlin-android-extensions plugin's generated accessors (not served) for the
 * layout fragment_live_room_layout: one property per view id, looked up on the Fragment.
 */
package kotlinx.android.synthetic.main.fragment_live_room_layout

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import com.teltavia.basecomponet.customview.refreshlayout.XHLSmartRefreshLayout
import com.teltavia.livevideocomponent.R

val Fragment.mainRc: RecyclerView get() = view!!.findViewById(R.id.mainRc)
val Fragment.mainSwp: XHLSmartRefreshLayout get() = view!!.findViewById(R.id.mainSwp)
