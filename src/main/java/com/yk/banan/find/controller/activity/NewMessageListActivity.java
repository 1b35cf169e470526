/*
 * Shows a list of new messages and a confirm dialog for clearing them. The XListView is backed by
 * a CommonAdapter over a fixed list of six entries, and every row opens MomentsDetailActivity. The
 * title bar's "清空" action shows a dialog built once in initControl; its OK and Cancel buttons come
 * back to onClick, and both end by dismissing it. Pull-to-refresh re-reads the session data
 * through BaseTools, then stops the list's refresh and load-more states and hides its footer.
 */
package com.yk.banan.find.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.adapter.CommonAdapter;
import com.yk.banan.dataclass.UserMessageDataClass;
import com.yk.banan.find.view.ShapeImageView;
import com.yk.banan.interfacer.OnCloseInterfaceCallBack;
import com.yk.banan.util.BaseTools;
import com.teltavia.livevideo.customview.DialogView;
import com.yk.banan.view.XListView;

import java.util.ArrayList;

/**
 * 最新消息列表界面
 */
public class NewMessageListActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvNewsNoteTitle;
    private TextView tvNewsNoteOk;
    private TextView tvNewsNoteCancel;
    @ID("xlvNewMessage")
    private XListView xlvNewMessage;
    /**
     * Replaced on every pull-to-refresh by reFreshMessage.
     */
    private UserMessageDataClass mUserMessageDataClass;
    /**
     * Inflated once in initControl and reused each time the dialog is shown.
     */
    private View mDilogNoteView;
    private DialogView mDialogView;
    /**
     * Backing list for the adapter; its size sets how many rows appear.
     */
    private ArrayList<String> mFindListPicData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_message_list);
        initControl();
    }

    private void initControl() {
        // Six entries give six rows; the row binder never reads the item, so only the count
        // matters here.
        mFindListPicData = new ArrayList<String>();
        mFindListPicData.add("");
        mFindListPicData.add("");
        mFindListPicData.add("");
        mFindListPicData.add("");
        mFindListPicData.add("");
        mFindListPicData.add("");

        setLeftClick();

        setTitle("发现");
        // The dialog is created further down in this method, so the null check only matters if the
        // action fires before that.
        setRightClick("清空", new OnCloseInterfaceCallBack() {
            @Override
            public void onFinishListener() {
                if (mDialogView != null) {
                    mDialogView.show();
                }
            }
        });
        // handleCallBack is a field initializer, so it is already set when onCreate reaches this
        // line.
        CommonAdapter adapter = new CommonAdapter(mContext, mFindListPicData, R.layout.item_newmessage_list, NewMessageListViewHolder.class, handleCallBack);
        xlvNewMessage.setAdapter(adapter);
        xlvNewMessage.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                onRefreshMoments();

            }

            @Override
            public void onLoadMore() {
            }
        });
        mDilogNoteView = LayoutInflater.from(mContext).inflate(R.layout.item_deltopic_note, null);
        mDialogView = new DialogView(mContext, mDilogNoteView);
        tvNewsNoteTitle = (TextView) mDilogNoteView.findViewById(R.id.tvNewsNoteTitle);
        tvNewsNoteTitle.setText("是否清空所有内容");
        tvNewsNoteOk = (TextView) mDilogNoteView.findViewById(R.id.tvNewsNoteOk);
        tvNewsNoteCancel = (TextView) mDilogNoteView.findViewById(R.id.tvNewsNoteCancel);
        // Both buttons share this activity's onClick, which tells them apart by view id.
        tvNewsNoteOk.setOnClickListener(this);
        tvNewsNoteCancel.setOnClickListener(this);

    }

    private void onRefreshMoments() {
        reFreshMessage();
        // reFreshMessage returns synchronously, so the indicators are stopped right after the
        // read.
        stopLoadAndRegresh(xlvNewMessage);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvNewsNoteOk://确定清空
                showToast("已清空所有最新消息");
                dimissDialog();

                break;
            case R.id.tvNewsNoteCancel://取消弹窗
                dimissDialog();
                break;
        }
    }

    /**
     * Null-safe, so it can run even if the dialog was never built.
     */
    private void dimissDialog() {
        if (mDialogView != null) {
            mDialogView.dismiss();
        }
    }

    private void reFreshMessage() {
        mUserMessageDataClass = BaseTools.getInstance().getSessionIdAndToken(mContext);
    }

    /**
     * 停止加载刷新状态
     *
     * @param listView XListView控件
     */
    private void stopLoadAndRegresh(final XListView listView) {
        // The footer is hidden after both indicators stop; dismissProgressDialog still runs when
        // listView is null.
        if (listView != null) {
            listView.stopLoadMore();
            listView.stopRefresh();
            listView.mFooterView.hide();
        }

        dismissProgressDialog();
    }

    /**
     * Holder type handed to CommonAdapter; handle receives an instance of it for each row.
     */
    public static class NewMessageListViewHolder {
        ImageView ivNewMessageItemPic;
        ImageView ivPicZan;
        ShapeImageView iv_headPic;
        TextView tvNewMessageItemPic;
        TextView tvTopicContent;
        TextView tvTopicTime;
        TextView tvuserName;
        LinearLayout llMorelist;

    }

    /**
     * Binds each row. Position and item are ignored, so every row gets the same click target and
     * the same "findidformnewmessage" extra.
     */
    private CommonAdapter.HandleCallBack handleCallBack = new CommonAdapter.HandleCallBack() {

        @Override
        public void handle(int position, View view, ViewGroup parent, Object holder, Object object) {
            NewMessageListViewHolder newMessageHolder = (NewMessageListViewHolder) holder;
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, MomentsDetailActivity.class);
                    intent.putExtra("findidformnewmessage", "918");
                    startActivity(intent);
                }

            });

        }

    };
}
