/*
 * Stands in for the kotlin-android-extensions plugin's generated accessors (not served) for the
 * layout my_zone_activity_layout: one property per view id, looked up on the Activity.
 */
package kotlinx.android.synthetic.main.my_zone_activity_layout

import android.app.Activity
import android.support.constraint.ConstraintLayout
import android.support.v4.view.ViewPager
import android.widget.ImageView
import android.widget.TextView
import com.teltavia.basecomponet.customview.slidetablayout.XHLTabLayout3
import com.teltavia.friendcirclecomponent.R

val Activity.container: ConstraintLayout get() = findViewById(R.id.container)
val Activity.zoneBgImg: ImageView get() = findViewById(R.id.zoneBgImg)
val Activity.headImg: ImageView get() = findViewById(R.id.headImg)
val Activity.nameTv: TextView get() = findViewById(R.id.nameTv)
val Activity.vertifiedImg: ImageView get() = findViewById(R.id.vertifiedImg)
val Activity.authenticationImg: ImageView get() = findViewById(R.id.authenticationImg)
val Activity.subscribeImg: ImageView get() = findViewById(R.id.subscribeImg)
val Activity.mainTab: XHLTabLayout3 get() = findViewById(R.id.mainTab)
val Activity.mainVp: ViewPager get() = findViewById(R.id.mainVp)
