// Stand-in for Umeng share (com.umeng.socialize.media.UMImage). Nothing is ever sent, so the image
// is not kept.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }
}
