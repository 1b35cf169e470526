/*
 * Shows the signed-in user's favorites as a paged pull-to-refresh list and lets the user enter a
 * management mode to select and remove favorites. getData posts the stored session and token with
 * a lastFavoriteId cursor, and callBack with flag 1 fills mListArticleListInfo, the same list
 * object the adapter displays. In management mode the delete bar joins the adapter's selected ids
 * and sends them through deleteData; callBack with flag 2 then leaves the mode and reloads from
 * the first page. Several shared-preference keys carry state between screens: "isdeleteitem"
 * mirrors management mode, and onResume applies, then clears, reply and praise values written for
 * one row index.
 */
package com.yk.banan.activity.firstpage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.adapter.NewsListAdapter;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.dataclass.RremoveFavoritesDataClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.http.HttpsUtils;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.net.Net;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.Options;
import com.yk.banan.util.SPreferencesmyy;
import com.yk.banan.view.XListView;

import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyCollectionActivity extends BaseActivity {
    private FragmentActivity activity;
    private XListView xlistview;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private NewsListAdapter mNewsListAdapter;
    private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo;
    /**
     * Replaced by the adapter's id list each time the delete bar is tapped, so it only holds the
     * ids of the latest delete attempt.
     */
    private ArrayList<String> mFavoriteIdList;//收藏data的id集合
    private TextView tv_title;
    private LinearLayout linear_delete;
    private TextView tvClose;
    private TextView tv_right;
    /**
     * Request code that onActivityResult checks before reloading the first page.
     */
    public static final int BACKSUCCEED = 291;
    /**
     * True while management mode is on; flipped by the right title button and reset to false by
     * setInitData.
     */
    private Boolean isDelete = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this ;
        setContentView(R.layout.my_collection_act);
        mListArticleListInfo = new ArrayList<NewListItemDataClass.NewListInfo>();
        // The adapter keeps this list reference, so every clear or addAll on mListArticleListInfo
        // followed by notifyDataSetChanged changes what is shown.
        mNewsListAdapter = new NewsListAdapter(mContext,mListArticleListInfo,"MyCollection","","");
        mFavoriteIdList = new ArrayList<String>();
        initView();
        // Must come after initView, which is where xlistview is assigned.
        xlistview.stopLoadMore();
        xlistview.stopRefresh();
        xlistview.mFooterView.hide();
        // An empty cursor with isAdd false asks for the first page and replaces the list.
        getData("",false);
    }
    private void refreshData(){
        getData("",false);
    }
    /**
     * 重新加载监听帖子回复列表页面返回数据刷新adapter
     */
    protected void onResume() {
        super.onResume();
        // "listdatatypeindex" is a row index stored by another screen, with -1 meaning none. An
        // index inside the list scrolls to that row; a larger one scrolls to the last row. For
        // example, with 10 rows an index of 4 selects row 4 and an index of 12 selects row 9.
        if((Integer)SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)!=-1&&mListArticleListInfo!=null&&mListArticleListInfo.size()>0&&mListArticleListInfo.size()>(Integer)SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)){
            xlistview.setSelection((Integer)SPreferencesmyy.getData(mContext, "listdatatypeindex", -1));
        }else if((Integer)SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)!=-1&&mListArticleListInfo!=null&&mListArticleListInfo.size()>0){
            xlistview.setSelection(mListArticleListInfo.size()-1);
        }
        // Every resume leaves management mode, so a selection does not survive a trip to another
        // screen.
        setInitData();
        if(mNewsListAdapter!=null){
            // The row is patched only when "ischangereplycount" is set. The index is checked
            // against the list size again before each get, so a list that shrank meanwhile cannot
            // be indexed past its end.
            if((Boolean)SPreferencesmyy.getData(mContext, "ischangereplycount", false)){
                if(mListArticleListInfo!=null&&mListArticleListInfo.size()>0){
                    if(!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "listdatatypecount", "").toString())&&(Integer)SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)!=-1&&(Integer)SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)<mListArticleListInfo.size()){
                        mListArticleListInfo.get((Integer)SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setReplyCount(SPreferencesmyy.getData(mContext, "listdatatypecount", "").toString());
                    }
                    if(!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isPraisedSuccess", "").toString())&&(Integer)SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)!=-1&&(Integer)SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)<mListArticleListInfo.size()){
                        mListArticleListInfo.get((Integer)SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setIsPraised(SPreferencesmyy.getData(mContext, "isPraisedSuccess", "0").toString());
                        mListArticleListInfo.get((Integer)SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setPriseCount(SPreferencesmyy.getData(mContext, "isPraisedCount", "0").toString());
                    }
                }
            }
            // These keys are cleared on every resume, even when nothing was applied, so stale
            // values cannot be applied to a later list.
            SPreferencesmyy.setData(mContext, "isPraisedCount", "0");
            SPreferencesmyy.setData(mContext, "isPraisedSuccess","");
            SPreferencesmyy.setData(mContext, "ischangereplycount", false);
            SPreferencesmyy.setData(mContext,"listdatatypecount","");
            SPreferencesmyy.setData(mContext,"listdatatypeindex",-1);
            mNewsListAdapter.notifyDataSetChanged();
            xlistview.stopRefresh();
            xlistview.stopLoadMore();
            xlistview.mFooterView.hide();
        }
    }
    /**
     * 初始化view(创建各个view 设置关联关系)
     */
    private void initView() {
        imageLoader = ImageLoader.getInstance();
        options = Options.getListOptions();
        findViewById(R.id.subject_title_back).setOnClickListener(//返回键
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        overridePendingTransition(
                                R.anim.slide_in_left, R.anim.slide_out_right);
                    }
                });
        linear_delete = (LinearLayout) findViewById(R.id.linear_delete);
        linear_delete.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Takes the current selection from the adapter.
                        mFavoriteIdList = mNewsListAdapter.getIdsList();
                        if (mFavoriteIdList!=null && mFavoriteIdList.size()>0){
                            String ids = "";
                            // Joins the ids with commas and no trailing comma; for example,
                            // ["5","8","13"] becomes "5,8,13".
                            for(int i=0; i<mFavoriteIdList.size(); i++ ){
                                if (i == (mFavoriteIdList.size()- 1)){
                                    ids = ids + mFavoriteIdList.get(i);
                                } else {
                                    ids = ids + mFavoriteIdList.get(i) + ",";
                                }
                            }
                            deleteData(ids);
                        } else {
                            showToast("请选择删除内容");
                        }

                    }
                });
        tv_title= (TextView) findViewById(R.id.subject_title_tv_name);
        tv_title.setText("我的收藏");

        tv_right= (TextView) findViewById(R.id.subject_title_tv_issue);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("管理");
        tv_right.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no rows, management mode is refused and isDelete stays unchanged.
                        if(mListArticleListInfo!=null && mListArticleListInfo.size() == 0) {
                            showToast("暂无可删除的数据");
                            return;
                        }
                        isDelete=!isDelete;
                        if(isDelete==true){
                            linear_delete.setVisibility(View.VISIBLE);
                            // The preference value is "1" while in management mode; it is set back
                            // to "0" here, in setInitData and in onDestroy.
                            SPreferencesmyy.setData(mContext,"isdeleteitem","1");
                            tv_right.setText("取消");
                            xlistview.scrollTo(20,0);
                            mNewsListAdapter.notifyDataSetChanged();
                            // Pull refresh and load-more are off while selecting, so the rows
                            // cannot be replaced under a selection; the other branch turns them
                            // back on.
                            xlistview.setPullRefreshEnable(false);
                            xlistview.setPullLoadEnable(false);
                        } else {
                            SPreferencesmyy.setData(mContext,"isdeleteitem","0");
                            xlistview.scrollTo(0,0);
                            linear_delete.setVisibility(View.GONE);
                            tv_right.setText("管理");
                            mNewsListAdapter.setIdsList();
                            mNewsListAdapter.notifyDataSetChanged();
                            xlistview.setPullRefreshEnable(true);
                            xlistview.setPullLoadEnable(true);
                        }
                    }
                });
        // Assigned after the title-button listener is set up, which works because that listener
        // only reads xlistview when it is clicked.
        xlistview = (XListView) findViewById(R.id.xlistview);// Xlistview 初始化
        xlistview.stopLoadMore();
        xlistview.stopRefresh();
        xlistview.setPullLoadEnable(true);
        xlistview.setPullRefreshEnable(true);
        //XListViewListener监听下拉刷新(需要重写两个方法onRefresh()下拉刷新，onLoadMore()上拉加载)
        xlistview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getData("",false);
            }
            @Override
            public void onLoadMore() {
                // Load-more passes the last row's favoriteId as the cursor, so the server returns
                // the items that follow it; nothing is requested while the list is empty.
                if (mListArticleListInfo!=null && mListArticleListInfo.size()>0){
                    getData(mListArticleListInfo.get(mListArticleListInfo.size()-1).favoriteId,true);
                }
            }
        });
        xlistview.setAdapter(mNewsListAdapter);
        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

    }
    /**
     * 请求数据
     *
     * @param lastId
     * @param isAdd
     */
    private void getData(String lastId, boolean isAdd) {
        RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "favorites.html");
        params.addBodyParameter("appId", Configs.appId);
        // Session and token come from the locally stored user row with id 1, both here and in
        // deleteData.
        UserClass uc = new UserDao(activity).queryForId(1);
        params.addBodyParameter("sessionId", uc.getSessionId());
        params.addBodyParameter("token", uc.getToken());
        params.addBodyParameter("lastFavoriteId", lastId);
        RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
        // Flag 1 sends the response to the list-parsing branch. lastId lets the callback tell a
        // first page from a later page.
        x.http().post(params1, new callBack(1,isAdd,lastId));
    }
    /**
     * Handles both requests. flag picks the parser (1 for the favorites page, 2 for removal), and
     * isAdd and lastId only matter for flag 1.
     */
    private class callBack extends MainCallBack {
        int flag = -1;
        boolean isAdd;
        String lastId ;
        public callBack(int flag, boolean isAdd,String lastId) {
            this.flag = flag;
            this.isAdd = isAdd;
            this.lastId = lastId;
        }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // A failed request only shows a toast; the list keeps its current rows.
            BaseTools.getInstance().showToast(MyCollectionActivity.this,Configs.INTENT_ERROR);
        }
        @Override
        public void onFinished() {
            // Stops the refresh and load-more indicators once the request has ended, whatever the
            // outcome.
            xlistview.stopRefresh();
            xlistview.stopLoadMore();
            xlistview.mFooterView.hide();
        }
        @Override
        public void onMySuccess(String result) {
            try {
                if (flag == 1) {
                    NewListItemDataClass nlidc = new NewListItemDataClass();
                    nlidc.getDataClassFromStr(result);
                    // Code "999992" sends the user to login instead of touching the list.
                    if (!TextUtils.isEmpty(nlidc.code) && nlidc.code.equals("999992")){
                        Configs.gotoLogin(activity);
                    } else if (!TextUtils.isEmpty(nlidc.code) && nlidc.code.equals("0")){
                        // An empty first page clears the list and shows the no-data message. An
                        // empty later page keeps the rows and shows the no-more-data message. A
                        // non-empty page replaces the list when isAdd is false and is appended
                        // otherwise. For example, with 3 rows shown, a refresh returning 5 leaves
                        // 5 rows, while a load-more returning 5 leaves 8.
                        if (lastId.equals("") && nlidc.data.dataList.size() == 0) {
                            xlistview.setSelection(0);
                            xlistview.stopRefresh();
                            xlistview.mFooterView.hide();
                            mListArticleListInfo.clear();
                            mNewsListAdapter.notifyDataSetChanged();
                            BaseTools.getInstance().showToast(activity, Configs.noDataInterface);
                            return;
                        } else if(!lastId.equals("") && nlidc.data.dataList.size() == 0){
                            BaseTools.getInstance().showToast(activity, Configs.noMoreDataInterface);
                            return;
                        }else if (isAdd == false) {
                            xlistview.setSelection(0);
                            mListArticleListInfo.clear();
                        }
                        mListArticleListInfo.addAll(nlidc.data.dataList);
                        xlistview.stopRefresh();
                        xlistview.mFooterView.hide();
                        mNewsListAdapter.notifyDataSetChanged();
                    } else {
                        // Any other code shows the server's message.
                        BaseTools.getInstance().showToast(activity, nlidc.msg);
                    }
                } else if(flag == 2){
                    RremoveFavoritesDataClass rfdc = new RremoveFavoritesDataClass();
                    rfdc.getDataClassFromStr(result);
                    // After a removal succeeds, setInitData leaves management mode, and a fresh
                    // first-page request reloads the list so removed rows disappear.
                    if (!TextUtils.isEmpty(rfdc.code) && rfdc.code.equals("0")) {
                        showToast("删除收藏成功");
                        setInitData();
                        getData("",false);
                    } else if(!TextUtils.isEmpty(rfdc.msg)){
                        showToast(rfdc.msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                BaseTools.getInstance().showToast(activity, "数据解析错误");
            }
        }
    }
    /**
     * Takes the comma-joined id string from the delete bar. The true and "" passed to callBack are
     * not read in the flag 2 branch.
     */
    private void deleteData(final String ids){
        RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "my/removeFavorites.html");
        params.addBodyParameter("appId", Configs.appId);
        UserClass uc = new UserDao(activity).queryForId(1);
        params.addBodyParameter("sessionId", uc.getSessionId());
        params.addBodyParameter("token", uc.getToken());
        params.addBodyParameter("ids", ids);
        RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params1, new callBack(2,true,""));
    }
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Returns false, so this screen does not consume fling gestures.
        return false;
    }
    //控制item删除 显示与隐藏
    private void setInitData() { //一些变量恢复
        isDelete = false;
        xlistview.setPullRefreshEnable(true);
        SPreferencesmyy.setData(mContext,"isdeleteitem","0");
        xlistview.setPullLoadEnable(true);
        xlistview.scrollTo(0,0);
        tv_right.setText("管理");
        mNewsListAdapter.setIdsList();
        linear_delete.setVisibility(View.GONE);
    }
    @Override
    protected void onActivityResult( int requestCode ,  int resultCode ,  Intent data ) {
        super.onActivityResult(requestCode,resultCode,data);
        // Only the request code is checked, not resultCode, so any return with BACKSUCCEED reloads
        // the first page.
        if(requestCode ==  BACKSUCCEED ){
        getData("",false);
            mNewsListAdapter.notifyDataSetChanged();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the management flag on destroy so "1" is not left in preferences after this
        // screen closes.
        SPreferencesmyy.setData(mContext,"isdeleteitem","0");
    }
}
