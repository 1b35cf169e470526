/*
 * Builds a user list with CommonAdapter over mFans, then posts one moments/getFollowList.html
 * request whose type parameter follows the gotofanslist extra. The response is parsed into a
 * FansListDataClass, appended to mFans, and the adapter is refreshed. The finish callback closes
 * the progress dialog and shows the empty view when nothing was loaded. Tapping a user packs their
 * id, nickname and avatar into a MomentsParamsDataLisInfo for MyZoneActivity.
 */
package com.yk.banan.find.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.annotations.Expose;
import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.adapter.CommonAdapter;
import com.yk.banan.config.Configs;
import com.yk.banan.dataclass.DataClass;
import com.yk.banan.dataclass.UserMessageDataClass;
import com.yk.banan.find.dataclass.MomentsParamsDataLisInfo;
import com.yk.banan.find.view.ShapeImageView;
import com.yk.banan.interfacer.GetDataFromServerCallBackInterface;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.GlideUtils;
import com.yk.banan.util.RequestBuilder;
import com.yk.banan.util.RequestDataAndGetNoteMsg;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的关注（gotofanslist "0"）或我的粉丝（"1"）：用户列表（moments/getFollowList.html），点一行进入该用户的空间。
 */
public class FansListActivity extends BaseActivity {
    private ListView lvFans;
    private TextView tvFansEmpty;
    /**
     * Backing list shared with mAdapter. Only the request callback fills it, so the adapter starts
     * empty.
     */
    private ArrayList<FansInfo> mFans = new ArrayList<FansInfo>();
    private CommonAdapter mAdapter;

    public static class FansListDataClass extends DataClass {
        @Expose
        public Data data;

        public static class Data implements Serializable {
            @Expose
            public ArrayList<FansInfo> dataList;
        }
    }

    public static class FansInfo implements Serializable {
        @Expose
        public String userId;
        @Expose
        public String nickName;
        @Expose
        public String avatar;
    }

    /**
     * Holder class passed to CommonAdapter for item_fans; handle receives an instance of it and
     * reads its two views.
     */
    public static class FansViewHolder {
        ShapeImageView iv_headPic;
        TextView tvuserName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_list);
        // Any value other than "1", including a missing extra, is treated as the follow list, both
        // for the title and for the request type.
        String type = getIntent().getStringExtra("gotofanslist");
        setTitle("1".equals(type) ? "我的粉丝" : "我的关注");
        setLeftClick();
        mAdapter = new CommonAdapter(mContext, mFans, R.layout.item_fans, FansViewHolder.class, new CommonAdapter.HandleCallBack() {
            @Override
            public void handle(int position, View convertView, ViewGroup parent, Object holder, Object data) {
                final FansInfo info = (FansInfo) data;
                FansViewHolder h = (FansViewHolder) holder;
                GlideUtils.loadImage(mContext, info.avatar, h.iv_headPic, R.drawable.personal_head_default);
                h.tvuserName.setText(info.nickName);
                // The listener is reset on each bind, so a recycled row opens the user it now
                // shows.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MomentsParamsDataLisInfo zone = new MomentsParamsDataLisInfo();
                        zone.userId = info.userId;
                        zone.userNickname = info.nickName;
                        zone.userAvatar = info.avatar;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("zoneparams", zone);
                        startActivity(new Intent(mContext, MyZoneActivity.class).putExtras(bundle));
                    }
                });
            }
        });
        lvFans.setAdapter(mAdapter);
        // With no stored session the request is still sent, just without sessionId and token.
        UserMessageDataClass user = BaseTools.getInstance().getSessionIdAndToken(mContext);
        RequestBuilder.RequestObject object = new RequestBuilder.RequestObject();
        object.method = "moments/getFollowList.html";
        object.map.put("appId", Configs.appId);
        if (user != null) {
            object.map.put("sessionId", user.sessionId);
            object.map.put("token", user.token);
        }
        object.map.put("type", "1".equals(type) ? "1" : "0");
        // The dialog is shown before posting and dismissed only in finish, which the callback
        // provides for both outcomes.
        showProgressDialog();
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(object, new GetDataFromServerCallBackInterface() {
            @Override
            public void success(String result, DataClass dc) {
                // The cast holds because a new FansListDataClass is passed as the parse target at
                // the end of this call.
                FansListDataClass fans = (FansListDataClass) dc;
                if (fans.data != null && fans.data.dataList != null) {
                    // Appends rather than replaces; onCreate sends a single request, so rows are
                    // added only once per activity.
                    mFans.addAll(fans.data.dataList);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void error(String error) {
                // A null or empty message falls back to Configs.INTENT_ERROR.
                showToast(error == null || error.length() == 0 ? Configs.INTENT_ERROR : error);
            }

            @Override
            public void finish(int tag) {
                dismissProgressDialog();
                // The empty view is shown only when mFans is still empty at finish, for example
                // after an error or an empty dataList.
                tvFansEmpty.setVisibility(mFans.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, new FansListDataClass());
    }
}
