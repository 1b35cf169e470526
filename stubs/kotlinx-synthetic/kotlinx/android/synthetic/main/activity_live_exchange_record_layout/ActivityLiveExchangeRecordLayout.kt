/*
 * Stands in for the kotlin-android-extensions plugin's generated accessors (not served) for the
 * layout activity_live_exchange_record_layout: one property per view id, looked up on the Activity.
 */
package kotlinx.android.synthetic.main.activity_live_exchange_record_layout

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.teltavia.livevideocomponent.R

val Activity.iv_back: TextView get() = findViewById(R.id.iv_back)
val Activity.mainSwp: SmartRefreshLayout get() = findViewById(R.id.mainSwp)
val Activity.recordRc: RecyclerView get() = findViewById(R.id.recordRc)
