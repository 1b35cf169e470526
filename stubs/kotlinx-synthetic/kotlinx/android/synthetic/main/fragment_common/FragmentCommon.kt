/*
 * Stands in for the kotlin-android-extensions plugin's generated accessors (not served) for the
 * layout fragment_common (fragment_common_threed_column has the same ids): one property per view
 * id, looked up in the Fragment's view.
 */
package kotlinx.android.synthetic.main.fragment_common

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import com.teltavia.basecomponet.customview.banner.XHLAdView
import com.teltavia.basecomponet.customview.slidetablayout.XHLTabLayout3
import com.yk.banan.R

val Fragment.mTabLayout: XHLTabLayout3 get() = view!!.findViewById(R.id.mTabLayout)
val Fragment.mViewPager: ViewPager get() = view!!.findViewById(R.id.mViewPager)
val Fragment.mBannerView: XHLAdView get() = view!!.findViewById(R.id.mBannerView)
