// Stand-in for EasyPhotos' album builder: start() opens the system picker (images, or videos after
// filter("video")) and reports the chosen files as local paths (content is copied to the cache),
// after the still-existing preselected paths, at most setCount of them. Camera, puzzle, clean menu,
// file provider and video length settings belong to the real album screen and are not used here.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class AlbumBuilder {
    private final FragmentActivity activity;
    private String type = "image/*";
    private int count = 1;
    private ArrayList<String> selected = new ArrayList<>();

    AlbumBuilder(FragmentActivity activity) {
        this.activity = activity;
    }

    public AlbumBuilder setFileProviderAuthority(String authority) {
        return this;
    }

    public AlbumBuilder setPuzzleMenu(boolean show) {
        return this;
    }

    public AlbumBuilder setCleanMenu(boolean show) {
        return this;
    }

    public AlbumBuilder setVideo(boolean show) {
        return this;
    }

    public AlbumBuilder setVideoMaxSecond(int seconds) {
        return this;
    }

    public AlbumBuilder filter(String type) {
        this.type = type + "/*";
        return this;
    }

    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public AlbumBuilder setSelectedPhotoPaths(ArrayList<String> paths) {
        selected = paths;
        return this;
    }

    public void start(SelectCallback callback) {
        PickFragment fragment = new PickFragment();
        fragment.builder = this;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "easyphotos.pick").commitNow();
        fragment.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType(type)
                .addCategory(Intent.CATEGORY_OPENABLE).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1), 1);
    }

    void report(SelectCallback callback, Intent data) {
        ArrayList<String> paths = new ArrayList<>();
        for (String path : selected) {
            if (path != null && new File(path).isFile()) {
                paths.add(path);
            }
        }
        ClipData clip = data.getClipData();
        int n = clip == null ? 1 : clip.getItemCount();
        for (int i = 0; i < n && paths.size() < count; i++) {
            String path = toPath(clip == null ? data.getData() : clip.getItemAt(i).getUri(), i);
            if (path != null && !paths.contains(path)) {
                paths.add(path);
            }
        }
        ArrayList<Photo> photos = new ArrayList<>();
        for (String path : paths) {
            photos.add(new Photo(path));
        }
        // isOriginal is always false in this stub, unlike EasyPhotos, which passes whether the
        // user chose to keep the original images.
        callback.onResult(photos, paths, false);
    }

    private String toPath(Uri uri, int index) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(activity.getCacheDir(), "album_" + System.currentTimeMillis() + "_" + index);
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int r; (r = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, r);
            }
            return file.getPath();
        } catch (IOException | NullPointerException e) {
            return null;
        }
    }

    /** Headless fragment that receives the picker's result for the calling activity. */
    public static class PickFragment extends Fragment {
        AlbumBuilder builder;
        SelectCallback callback;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode == Activity.RESULT_OK && data != null && builder != null) {
                builder.report(callback, data);
            }
        }
    }
}
