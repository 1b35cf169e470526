package com.teltavia.basecomponet.extension

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Binding adapter: loads [src] (an address or a Drawable) into the image, showing [placeholder]
 * until it arrives and when [src] is null.
 */
fun setImage(view: ImageView, src: Any?, placeholder: Drawable?) {
    Glide.with(view).load(src).apply(RequestOptions().placeholder(placeholder).fallback(placeholder)).into(view)
}
