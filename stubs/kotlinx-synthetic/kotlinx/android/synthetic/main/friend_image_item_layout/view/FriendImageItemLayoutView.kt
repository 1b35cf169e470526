/*
 * Stands in for the kotlin-android-extensions plugin's generated accessors (not served) for the
 * layout friend_image_item_layout: one property per view id, looked up on the View.
 */
package kotlinx.android.synthetic.main.friend_image_item_layout.view

import android.view.View
import android.widget.ImageView
import com.teltavia.friendcirclecomponent.R

val View.ivFindImage: ImageView get() = findViewById(R.id.ivFindImage)
