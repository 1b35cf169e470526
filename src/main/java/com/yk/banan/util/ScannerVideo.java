/*
 * Walks the camera folder on external storage in the background and collects .mp4 files shorter
 * than three minutes, then reports the list to a listener on the UI thread. getVideoFile recurses
 * into subfolders through a FileFilter whose accept method does the work. The array listFiles
 * returns is ignored, and the list is filled as a side effect.
 */
package com.yk.banan.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Environment;

import com.yk.banan.dataclass.VideoInfo;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

public class ScannerVideo extends AsyncTask<Void,Integer,ArrayList<VideoInfo>> {
    private OnDataFinishedListener onDataFinishedListener;
    private Context mContext;
    public ScannerVideo(OnDataFinishedListener onDataFinishedListener) {
        this.onDataFinishedListener = onDataFinishedListener;
    }

    public ScannerVideo(OnDataFinishedListener onDataFinishedListener, Context mContext) {
        this.onDataFinishedListener = onDataFinishedListener;
        this.mContext = mContext;
    }

    @Override
    protected ArrayList<VideoInfo> doInBackground(Void... params) {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),"DCIM/Camera/");
        // The same field list is passed in and returned, so all results gather in it.
        videoInfos = getVideoFile(videoInfos,file);
        return videoInfos;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(ArrayList<VideoInfo> videoInfos) {
        super.onPostExecute(videoInfos);
        // An empty list counts as failure, so onDataFailed also means that no matching video was
        // found.
        if (onDataFinishedListener !=null){
            if (videoInfos !=null && videoInfos.size()>0){
                onDataFinishedListener.onDataSuccessfully(videoInfos);
            }else {
                onDataFinishedListener.onDataFailed();
            }
        }
    }

    private ArrayList<VideoInfo> videoInfos = new ArrayList<>();
    /**
     * Fills and returns list. The array from listFiles is never read, so a missing folder simply
     * adds nothing.
     */
    private ArrayList<VideoInfo> getVideoFile(final ArrayList<VideoInfo> list, File file) {

        file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                String name = file.getName();
                String path = file.toString();
                //文件名中最后一个'.'的位置

                int i = name.lastIndexOf('.');
                // A folder always fails the first test and is recursed into, even one named "a.b";
                // a file without a dot is skipped.
                if (i != -1 && !file.isDirectory()) {
                    name = name.substring(i);
                    // The extension is compared without case, so "CLIP.MP4" counts.
                    if (name.equalsIgnoreCase(".mp4")) {
                        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                        try {
                        mmr.setDataSource(file.getAbsolutePath());
                        String duration = mmr
                                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        if (duration != null) {
                            // Duration metadata is in milliseconds, so 180000 is three minutes:
                            // "95000" is kept, while "200000" is dropped.
                            int secondCounts = Integer.parseInt(duration);
                            if (secondCounts < 180000) {

                                VideoInfo videoInfo = new VideoInfo();
                                file.getUsableSpace();
                                videoInfo.setDisplayName(file.getName() );
                                videoInfo.setPath(file.getAbsolutePath());
                                list.add(videoInfo);
                            }
                        }
                        } catch (RuntimeException e) {
                            // Unreadable files are skipped.
                        } finally {
                            try {
                                // Frees the retriever's native resources even when reading the
                                // file failed.
                                mmr.release();
                            } catch (Exception e) {
                                // Nothing more to do.
                            }
                        }
                        // This value only decides what listFiles puts in its own result array,
                        // which is discarded.
                        return true;
                    }
                } else if (file.isDirectory()) {
                    getVideoFile(list, file);
                }

                return false;
            }
        });
        return list;
    }

    public interface OnDataFinishedListener{
        void onDataSuccessfully(Object o);
        void onDataFailed();
    }
}
