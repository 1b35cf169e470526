/*
 * Shows a pull-to-refresh, page-by-page list of topics from the server, with a sort menu, a
 * category menu and a toggleable name search. Every list query goes through getMomentsTopic with
 * one shared MomentsTopicParams object. The menus, refresh, load-more and search each change that
 * object before calling it. Its isAdd flag, captured per request, tells MomentsTopicCallBack
 * whether to replace or append the rows in mTopicListInfo, which the adapter shares. Category
 * entries come from topicInfoTypes and the search hint count from getMomentsCount, and every
 * callback's finish stops the list's refresh and load-more state.
 */
package com.yk.banan.find.controller.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.config.Configs;
import com.yk.banan.dataclass.DataClass;
import com.yk.banan.dataclass.UserMessageDataClass;
import com.yk.banan.find.adapter.TopicListAdapter;
import com.yk.banan.find.dataclass.DropDownDataClass;
import com.yk.banan.find.dataclass.GetMomentDataClass;
import com.yk.banan.find.dataclass.MomentsTopicDataClass;
import com.yk.banan.find.dataclass.TopicInfoTypeDataClass;
import com.yk.banan.find.view.DropDownMenu;
import com.yk.banan.interfacer.DropMenuClickInterface;
import com.yk.banan.interfacer.GetDataFromServerCallBackInterface;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.KeyboardUtil;
import com.yk.banan.util.RequestBuilder;
import com.yk.banan.util.RequestDataAndGetNoteMsg;
import com.yk.banan.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 描述：话题列表
 */
public class TopicListActivity extends BaseActivity implements View.OnClickListener{
    @ID("llSearch")
    private LinearLayout llSearch;
    @ID("ddmTopSort")
    private DropDownMenu ddmTopSort;
    @ID("ddmTopClassification")
    private DropDownMenu ddmTopClassification;
    /**
     * Each Show list and its DataClass list are filled in the same order, so a menu click's
     * groupClick index picks the matching code from the DataClass list.
     */
    private ArrayList<String>mAlclassificationShow;
    private ArrayList<DropDownDataClass> mAlclassificationDataClass;
    private ArrayList<String>mAlSortShow;
    private ArrayList<DropDownDataClass> mAlSortDataClass;
    @ID("xlvTopicList")
    private XListView xlvTopicList;

    private ImageView ivTopicSearch;
    /**
     * Holds the activity's creation time formatted by sdf, shown as the list's refresh time; it is
     * set only once here.
     */
    private String lastUpdateTimeRf="";
    private SimpleDateFormat sdf;

    private TopicListAdapter mTopicListAdapter;
    private UserMessageDataClass mUserMessageDataClass;
    private MomentsTopicParams mMomentsTopicParams;
    private GetMomentsCountParams mGetMomentsCountParams;
    private TopicInfoTypesParams mTopicInfoTypesParams;
    private ArrayList<MomentsTopicDataClass.MomentsTopicDataListInfo> mTopicListInfo;
    @ID("edtTopicSearch")
    private EditText edtTopicSearch;
    @ID("tvTopicSearch")
    private TextView tvTopicSearch;
    private boolean isShowSearch=false;//标记是否已经打开搜索框
    private int isInsertTopic;//标记是否是从发布页进入
    @ID("showGrayLine")
    private View showGrayLine;//分割线

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert_topic);
        initControl();
    }

    private void initControl() {
        // Defaults to 0 when the extra is absent. Any value other than 0 or 1 leaves the title
        // unset, but still sends useType "0".
        isInsertTopic = getIntent().getIntExtra("fromReleasePost",0);//标记是否是从发布页进入
        if(isInsertTopic==1){
            setTitle("参与活动");
        }else if(isInsertTopic==0){
            setTitle("话题");
        }

        setLeftClick();
        tvTopicSearch.setOnClickListener(this);
        //点击排序和分类
        mAlSortShow = new ArrayList<>();
        mAlSortDataClass = new ArrayList<>();
        mAlclassificationShow = new ArrayList<>();
        mAlclassificationDataClass = new ArrayList<>();
        DropDownDataClass dropDownDataClass;
        // The sort codes c, h and n are the order values the server takes, as the
        // MomentsTopicParams comment lists them. "全部" maps to c, the same default that is set on
        // the params later.
        mAlSortShow.add("全部");
        dropDownDataClass = new DropDownDataClass();
        dropDownDataClass.name="全部";
        dropDownDataClass.type = "c";
        mAlSortDataClass.add(dropDownDataClass);
        mAlSortShow.add("热门");
        dropDownDataClass = new DropDownDataClass();
        dropDownDataClass.name="热门";
        dropDownDataClass.type = "h";
        mAlSortDataClass.add(dropDownDataClass);
        mAlSortShow.add("最新");
        dropDownDataClass = new DropDownDataClass();
        dropDownDataClass.name="最新";
        dropDownDataClass.type = "n";
        mAlSortDataClass.add(dropDownDataClass);
        // Both menus read mMomentsTopicParams only when clicked, and by then the params object
        // further down in this method has been created.
        ddmTopSort.setDataSouece(mAlSortShow);
        ddmTopSort.setDropMenuClickInterface(new DropMenuClickInterface() {
            @Override
            public void dropMenuItemClick(int groupClick, int childClick) {
                // Clearing lastId and lastBusinessValue and setting isAdd to false makes this a
                // first-page request whose rows replace the current list.
                mMomentsTopicParams.order=mAlSortDataClass.get(groupClick).type;
                mMomentsTopicParams.isAdd=false;
                mMomentsTopicParams.lastBusinessValue="";
                mMomentsTopicParams.lastId="";
                getMomentsTopic(mMomentsTopicParams);
            }
        });

        ddmTopSort.setTitleFontColor(Color.parseColor("#666666"));
        ddmTopSort.setmMenuPressedTitleTextColor(R.color.app_theme_color);
        ddmTopSort.setChoiceFrontColor(R.color.app_theme_color);
        ddmTopClassification.setTitleFontColor(getResources().getColor(R.color.app_theme_color));
        ddmTopClassification.setmMenuPressedTitleTextColor(R.color.app_theme_color);
        ddmTopClassification.setChoiceFrontColor(R.color.app_theme_color);
        ddmTopClassification.setDropMenuClickInterface(new DropMenuClickInterface() {
            @Override
            public void dropMenuItemClick(int groupClick, int childClick) {
                // The leading "全部" category entry is added without a type, so picking it sends
                // whatever default DropDownDataClass holds for type.
                mMomentsTopicParams.configCommonTypeId=mAlclassificationDataClass.get(groupClick).type;
                mMomentsTopicParams.isAdd=false;
                mMomentsTopicParams.lastBusinessValue="";
                mMomentsTopicParams.lastId="";
                getMomentsTopic(mMomentsTopicParams);
            }
        });


        mMomentsTopicParams = new MomentsTopicParams();
        mGetMomentsCountParams = new GetMomentsCountParams();
        mTopicInfoTypesParams = new TopicInfoTypesParams();
        // When no local login info is found, sessionId and token stay unset and are sent as they
        // are.
        mUserMessageDataClass = BaseTools.getInstance().getSessionIdAndToken(mContext);//获取本地的登录信息
        mMomentsTopicParams.appId= Configs.appId;
        mGetMomentsCountParams.appId=Configs.appId;
        mTopicInfoTypesParams.appId=Configs.appId;
        if(mUserMessageDataClass!=null){
            mMomentsTopicParams.sessionId=mUserMessageDataClass.sessionId;
            mMomentsTopicParams.token=mUserMessageDataClass.token;
        }
        mMomentsTopicParams.order="c";
        xlvTopicList.setPullLoadEnable(true);
        xlvTopicList.setPullRefreshEnable(true);
        xlvTopicList.mFooterView.hide();
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formats the time as, for example, 2000-01-02 03:04:05.
        lastUpdateTimeRf=sdf.format(new Date());
        xlvTopicList.setRefreshTime(lastUpdateTimeRf);
        mTopicListInfo = new ArrayList<>();
        // The adapter gets the same list instance that the callbacks clear and fill, so
        // notifyDataSetChanged is enough to redraw.
        mTopicListAdapter = new TopicListAdapter(mContext,isInsertTopic,mTopicListInfo);
        xlvTopicList.setAdapter(mTopicListAdapter);
        xlvTopicList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets the paging cursor but keeps the current order, category
                // and search name.
                mMomentsTopicParams.isAdd=false;
                mMomentsTopicParams.lastId="";
                mMomentsTopicParams.lastBusinessValue="";
                getMomentsTopic(mMomentsTopicParams);
            }

            @Override
            public void onLoadMore() {
                // The cursor sent to the server is the last row's field that matches the sort:
                // sortNo for c, momentsInfoCount for h, createTime for n. For example, with 20
                // rows and order h, lastBusinessValue becomes row 20's momentsInfoCount and lastId
                // becomes row 20's id.
                if(mTopicListInfo!=null&&mTopicListInfo.size()>0&&!TextUtils.isEmpty(mMomentsTopicParams.order)){
                    if(mMomentsTopicParams.order.equals("c")){
                        mMomentsTopicParams.lastBusinessValue = mTopicListInfo.get(mTopicListInfo.size()-1).sortNo;
                    }else if(mMomentsTopicParams.order.equals("h")){
                        mMomentsTopicParams.lastBusinessValue = mTopicListInfo.get(mTopicListInfo.size()-1).momentsInfoCount;
                    }else if(mMomentsTopicParams.order.equals("n")){
                        mMomentsTopicParams.lastBusinessValue = mTopicListInfo.get(mTopicListInfo.size()-1).createTime;
                    }else{
                        mMomentsTopicParams.lastBusinessValue ="";
                    }
                }else{
                    mMomentsTopicParams.lastBusinessValue ="";
                }
                mMomentsTopicParams.isAdd=true;
                // With an empty list, lastId keeps its previous value, which is "" after any
                // reset.
                if(mTopicListInfo.size()>0){
                    mMomentsTopicParams.lastId = mTopicListInfo.get(mTopicListInfo.size()-1).id;
                }
                getMomentsTopic(mMomentsTopicParams);
            }
        });
        ivTopicSearch.setOnClickListener(this);
        // The category request and the first list request run at the same time, and their
        // callbacks can arrive in either order.
        topicInfoTypes(mTopicInfoTypesParams);
        getMomentsTopic(mMomentsTopicParams);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for every click, before the view id is checked.
        KeyboardUtil.hideKeyboard(v);
        switch (v.getId()) {
            case R.id.ivTopicSearch:
                // Opening the search bar only fetches the topic count for the hint. Closing it
                // clears the text and the name filter and reloads the first page unfiltered.
                if(!isShowSearch){
                    ivTopicSearch.setBackground(getResources().getDrawable(R.drawable.icon_closesearch));
                    getMomentsCount(mGetMomentsCountParams);
                    llSearch.setVisibility(View.VISIBLE);
                    isShowSearch = true;
                }else{
                    ivTopicSearch.setBackground(getResources().getDrawable(R.drawable.icon_topicsearch));
                    llSearch.setVisibility(View.GONE);
                    isShowSearch = false;
                    edtTopicSearch.setText("");
                    mMomentsTopicParams.isAdd=false;
                    mMomentsTopicParams.lastBusinessValue="";
                    mMomentsTopicParams.lastId="";
                    mMomentsTopicParams.name="";
                    getMomentsTopic(mMomentsTopicParams);
                }
                break;

            case R.id.tvTopicSearch:
                // Input is trimmed, so a blank or whitespace-only entry shows a toast and sends no
                // request.
                if(!TextUtils.isEmpty(edtTopicSearch.getText().toString().trim())){
                    mMomentsTopicParams.isAdd=false;
                    mMomentsTopicParams.name=edtTopicSearch.getText().toString().trim();
                    mMomentsTopicParams.lastId="";
                    getMomentsTopic(mMomentsTopicParams);
                }else{
                    showToast("请输入活动名称进行搜索");
                }
                break;
        }
    }

    /**
     * 获取话题列表
     */
    private void getMomentsTopic(MomentsTopicParams params){
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        requestObject.method = "moments/getMomentsTopic.html";
        requestObject.map.put("appId",params.appId);
        requestObject.map.put("sessionId",params.sessionId);
        requestObject.map.put("token",params.token);
        requestObject.map.put("configCommonTypeId",params.configCommonTypeId);
        requestObject.map.put("name",params.name);
        // useType tells the server whether the list is for picking a topic from the post page (1)
        // or for plain browsing (0).
        if(isInsertTopic==1){
            requestObject.map.put("useType","1");
        }else{
            requestObject.map.put("useType","0");
        }
        requestObject.map.put("order",params.order);
        requestObject.map.put("lastId",params.lastId);
        requestObject.map.put("lastBusinessValue",params.lastBusinessValue);
        MomentsTopicDataClass topicDataClass = new MomentsTopicDataClass();
        // A new callback gets the isAdd value as it is at send time, so later changes to the
        // shared params do not change how this response is merged.
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject,new MomentsTopicCallBack(params.isAdd),topicDataClass);
    }
    /** 获取话题列表回调*/
    private class MomentsTopicCallBack implements GetDataFromServerCallBackInterface {
        private boolean isAdd;
        public MomentsTopicCallBack(boolean add){
            isAdd = add;
        }
        @Override
        public void success(String note, DataClass note_obj) {
            // The list is cleared before the response is checked, so a fresh request that returns
            // no rows empties the list.
            if(!isAdd){
                mTopicListInfo.clear();
            }
            final MomentsTopicDataClass topicDataClass = (MomentsTopicDataClass)note_obj;
            // The divider is shown whenever rows arrive, and hidden only when the list ends up
            // empty.
            if(topicDataClass!=null&&topicDataClass.data!=null&&topicDataClass.data.dataList!=null&&topicDataClass.data.dataList.size()>0){
                mTopicListInfo.addAll(topicDataClass.data.dataList);
                showGrayLine.setVisibility(View.VISIBLE);
            }else if(mTopicListInfo.isEmpty()){
                showGrayLine.setVisibility(View.GONE);
            }
            mTopicListAdapter.notifyDataSetChanged();
        }

        /**
         * Errors are ignored here, but finish still runs stopLoadAndRegresh, so the list does not
         * stay stuck in loading.
         */
        @Override
        public void error(String note) {
        }
        @Override
        public void finish(int request_status) {
            stopLoadAndRegresh(xlvTopicList);
        }
    }
    /**
     * 获得活动分类
     */
    private void topicInfoTypes(TopicInfoTypesParams params){
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        requestObject.method = "moments/topicInfoTypes.html";
        requestObject.map.put("appId",params.appId);
        TopicInfoTypeDataClass topicInfoTypeDataClass = new TopicInfoTypeDataClass();
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject,new TopicInfoTypesCallBack(),topicInfoTypeDataClass);
    }
    /** 获取活动分类回调*/
    private class TopicInfoTypesCallBack implements GetDataFromServerCallBackInterface {
        @Override
        public void success(String note, DataClass note_obj) {
            try {
                mAlclassificationShow.clear();
                mAlclassificationDataClass.clear();
                // The raw note text is parsed instead of note_obj. It must look like
                // {"data":{"dataList":[...]}}, or a JSONException skips the rest, leaving the
                // category lists cleared.
                JSONObject objects = new JSONObject(note);
                JSONObject jsonObject = objects.getJSONObject("data");
                JSONArray rData = jsonObject.getJSONArray("dataList");
                // The "全部" entry goes first in both lists, so server categories start at index 1
                // in each list.
                mAlclassificationShow.add("全部");
                DropDownDataClass dropDownDataClass = new DropDownDataClass();
                mAlclassificationDataClass.add(dropDownDataClass);
                if(rData!=null&&rData.length()>0){
                    for (int i=0;i<rData.length();i++){
                        if(!TextUtils.isEmpty(rData.get(i).toString())){
                            DropDownDataClass dropDownDataClass1= new DropDownDataClass();
                            // Each element is turned back into text and split on ":". For example,
                            // {"12":"Sports"} gives "{\"12\"" and "\"Sports\"}", and stripping
                            // quotes and braces leaves type 12 and name Sports.
                            String str = rData.get(i).toString();
                            String[] str1 = str.split(":");
                            if(str1!=null&&str1.length>1){
                                if(!TextUtils.isEmpty(str1[0])){
                                    dropDownDataClass1.type = str1[0].replace("\"", "").replace("{", "").replace("}", "");
                                }
                                // An entry is added to both lists only when its name part is
                                // non-empty, which keeps the two lists index-aligned.
                                if(!TextUtils.isEmpty(str1[1])){
                                    mAlclassificationShow.add(str1[1].replace("\"", "").replace("{", "").replace("}", ""));
                                    dropDownDataClass1.name = str1[1].replace("\"", "").replace("{", "").replace("}", "");
                                    mAlclassificationDataClass.add(dropDownDataClass1);
                                }
                            }
                        }
                    }
                    // The menu data is replaced only when the server returned at least one
                    // element.
                    ddmTopClassification.setDataSouece(mAlclassificationShow);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void error(String note) {
        }
        @Override
        public void finish(int request_status) {
            stopLoadAndRegresh(xlvTopicList);
        }
    }
    /**
     * Shared by all three callbacks' finish. It ends pull-to-refresh and load-more, hides the
     * footer again, and dismisses any progress dialog.
     */
    private void stopLoadAndRegresh(XListView xListView){
        if(xListView!=null){
            xListView.stopLoadMore();
            xListView.stopRefresh();
            xListView.mFooterView.hide();
        }
        dismissProgressDialog();
    }

    /**
     * The fields are private, but the enclosing activity can still read and write them because
     * this is a nested class. All list queries reuse one instance, so its fields carry over from
     * call to call.
     */
    public class MomentsTopicParams{
        private String appId;//应用ID
        private String sessionId;//登录成功后，返回值中sessionId
        private String token;
        private String configCommonTypeId;//活动分类ID
        private String name;//话题名称
        private String order;//排序值 c:综合(默认) , h:热门, n:最新  将最后一条查询结果集的排序值传给lastBusinessValue
        private String lastId;//最后一条数据的id值
        /**
         * Holds the sort value of the last row loaded, used with lastId as the paging cursor.
         * isAdd is not sent to the server; it only chooses append or replace in the callback.
         */
        private String lastBusinessValue;
        private boolean isAdd;
    }
   /**
    * Only appId is set and sent in the shown code.
    */
   public class TopicInfoTypesParams{
       private String appId;//应用ID
       private String sessionId;//登录成功后，返回值中sessionId
       private String token;
       private String configCommonTypeId;//活动分类ID
       private String name;//话题名称
       private String order;
       private String lastId;//最后一条ID
       private String lastBusinessValue;
       private boolean isAdd;
    }
    /**
     * On success, the hint becomes, for example, "共42个活动，输入活动名称" when the server returns 42. An
     * empty count leaves the hint unchanged.
     */
    private class getMomentsCountCallBack implements GetDataFromServerCallBackInterface {
        @Override
        public void success(String note, DataClass note_obj) {
            final GetMomentDataClass getMomentDataClass = (GetMomentDataClass)note_obj;
            if(getMomentDataClass!=null&&!TextUtils.isEmpty(getMomentDataClass.data)){
                edtTopicSearch.setHint("共"+getMomentDataClass.data+"个活动，输入活动名称");
            }
        }
        @Override
        public void error(String note) {

        }
        @Override
        public void finish(int request_status) {
            // The count request also ends the list's loading state, even though it does not change
            // the list.
            stopLoadAndRegresh(xlvTopicList);
        }
    }
    /**获得话题数量*/
    private void getMomentsCount(GetMomentsCountParams params){

        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        // Only appId is sent, so the count does not depend on the current sort, category or
        // search.
        requestObject.method = "moments/getMomentsTopicCount.html";
        requestObject.map.put("appId",params.appId);
        GetMomentDataClass getMomentDataClass = new GetMomentDataClass();
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject,new getMomentsCountCallBack(),getMomentDataClass);
    }

    /**
     * Holds only the appId, which is set once in initControl.
     */
    public class GetMomentsCountParams{
        private String appId;//应用ID
    }
}
