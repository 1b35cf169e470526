// Stand-in for EasyPhotos (com.huantansheng.easyphotos.EasyPhotos), a device-side photo album:
// createAlbum returns an AlbumBuilder that opens the system picker instead.
package com.huantansheng.easyphotos;

import android.support.v4.app.FragmentActivity;

import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotos {
    public static AlbumBuilder createAlbum(FragmentActivity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(activity);
    }
}
