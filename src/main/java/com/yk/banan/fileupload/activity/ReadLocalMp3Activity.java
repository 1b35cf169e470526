/*
 * Builds a newest-first list of the device's audio files from the media store, keeping titles for
 * display and file paths in a parallel list with the same indexes. A tap hands the matching path
 * to upload, which sends the file with the stored user's session, token and the file's MD5 in one
 * multipart POST. The activity finishes only when the reply body is non-empty; an error or empty
 * reply shows a toast and leaves the list open for another try.
 */
package com.yk.banan.fileupload.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.net.Net;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.EncryptUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 选择本地音频上传：列出手机里的音频，点选一首后上传到 s/file/userUpload.html（回复即文件地址），
 * 成功后以 mp3Url 返回（请求码 0x521，由 UploadUtils.callBackAudio 交给页面）。
 */
public class ReadLocalMp3Activity extends BaseActivity {
    /**
     * Kept in the same order as the adapter's titles, so a clicked position indexes both; rows are
     * added only while onCreate reads the cursor.
     */
    private final List<String> mPaths = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readlocalmp3);
        List<String> titles = new ArrayList<>();
        // Column 0 is TITLE for display and column 1 is DATA, the file path later uploaded;
        // DATE_ADDED descending puts the newest audio first.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA}, null, null, MediaStore.Audio.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(0));
                mPaths.add(cursor.getString(1));
            }
            cursor.close();
        }
        ListView list = (ListView) findViewById(R.id.lvMp3List);
        // The empty-text view appears when the query gave no rows or returned a null cursor.
        list.setEmptyView(findViewById(R.id.tvMp3Empty));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                upload(new File(mPaths.get(position)));
            }
        });
    }

    private void upload(File file) {
        // Reads the user stored under row id 1; when there is none, sessionId and token are sent
        // as empty strings.
        UserClass user = new UserDao(this).queryForId(1);
        RequestParams params = new RequestParams(Net.INSTANCE.getGET_USER_UPLOAD());
        params.addBodyParameter("sessionId", user == null ? "" : user.getSessionId());
        params.addBodyParameter("token", user == null ? "" : user.getToken());
        params.addBodyParameter("md5", EncryptUtils.fileToMd5(file));
        params.addBodyParameter("file", file);
        params.setMultipart(true);
        x.http().post(params, new MainCallBack() {
            @Override
            public void onMySuccess(String url) {
                if (TextUtils.isEmpty(url)) {
                    BaseTools.getInstance().showToast(ReadLocalMp3Activity.this, "上传失败");
                    return;
                }
                // Trimming keeps stray spaces or line breaks of the reply body out of the returned
                // URL.
                setResult(RESULT_OK, new Intent().putExtra("mp3Url", url.trim()));
                finish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                BaseTools.getInstance().showToast(ReadLocalMp3Activity.this, "上传失败");
            }
        });
    }
}
