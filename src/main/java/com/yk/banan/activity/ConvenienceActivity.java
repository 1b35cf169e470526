/*
 * Loads the convenience-service list from the server and shows it grouped by category in one
 * ListView. initControl reads the stored session id and token, then getconvenience posts them, and
 * CallBack receives the reply. On success the items are appended to list, the category keys are
 * collected in listclassification, and getdata builds one group per key into list1, which the
 * adapter displays. All of these fields are shared by the activity and its inner callback, so the
 * adapter must be bound before the reply arrives.
 */
package com.yk.banan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.adapter.MyListViewFragmentConvenienceAdapter;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.ConvenienceDataClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.http.HttpsUtils;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.net.Net;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ConvenienceActivity extends BaseActivity {

    /**
     * 便民服务列表
     */
    @ID(value = "listview_fragment_convenience2")
    private ListView listview_fragment_convenience2;

    /**
     * Category keys (typeSortNo values) in the order they first change within list; getdata uses
     * them to decide both the number and the order of the groups.
     */
    private List<String> listclassification;


    /**
     * Grouped data the adapter renders; getdata appends one entry per category key, each holding
     * all matching items.
     */
    private List<ConvenienceDataClass.ConvenienceDataInfo> list1;
    private MyListViewFragmentConvenienceAdapter adapter;

    /**
     * Flat items from the server, in response order; grouping is derived from this list.
     */
    private List<ConvenienceDataClass.ConvenienceInfo> list;
    /**
     * Credentials sent with the request; they stay "" when the stored user has none or when
     * reading it throws.
     */
    private String sessionId = "";
    private String token = "";
    private UserClass user;
    private ArrayList<ArrayList<ConvenienceDataClass.ConvenienceInfo>> mItemList;
    private ConvenienceDataClass.ConvenienceDataInfo convenienceDataInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_convenience);
        list = new ArrayList<>();
        initControl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getSessionIdAndToken();
    }

    /**
     * The adapter is attached to the empty list1 first, so getdata only has to fill list1 and
     * notify. Credentials are read before the request so that the post carries them.
     */
    private void initControl() {
        listclassification = new ArrayList<>();

        list1 = new ArrayList<>();
        adapter = new MyListViewFragmentConvenienceAdapter(ConvenienceActivity.this, list1);
        listview_fragment_convenience2.setAdapter(adapter);
        getSessionIdAndToken();
        getconvenience();
    }

    /**
     * Posts appId, sessionId and token to the base URL plus "convenience.html". The params pass
     * through HttpsUtils before sending, and the reply goes to a CallBack with flag 1 and no
     * views.
     */
    private void getconvenience() {
        mItemList = new ArrayList<ArrayList<ConvenienceDataClass.ConvenienceInfo>>();
        RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "convenience.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        params = HttpsUtils.setXtuilsHttps(params);

        x.http().post(params, new CallBack(1, null, null, null));
    }

    /**
     * Shared response handler; flag selects how a success is processed, and only flag 1 has a
     * branch here. The view fields hold whatever the caller passes, which is null for the list
     * request.
     */
    private class CallBack extends MainCallBack {
        private int flag;
        private TextView textView;
        private ImageView imageView;
        private LinearLayout linearLayout;

        public CallBack(int flag, ImageView imageView, TextView textView, LinearLayout linearLayout) {
            this.flag = flag;
            this.imageView = imageView;
            this.textView = textView;
            this.linearLayout = linearLayout;
        }

        @Override
        public void onMySuccess(String result) {
            // The reply is used only when code is "0" and data.dataList is non-null and non-empty.
            // Any other success reply changes nothing and shows no message.
            if (flag == 1) {
                ConvenienceDataClass cdc = new ConvenienceDataClass();
                cdc.getDataClassFromStr(result);
                if (cdc.data != null && cdc.data.dataList != null && cdc.code != null && cdc.code.equals("0")) {
                    if (cdc.data.dataList.size() > 0) {
                        list.addAll(cdc.data.dataList);
                        if (list != null && list.size() > 0) {
                            //用list中相邻成员的typeSortNo组成分类列表，第一个分类取list的第一个成员
                            //然后依次比较后面的成员是否与当前分类相同
                            String sortele = null; //当前用来比较的分类

                            sortele = list.get(0).typeSortNo;

                            listclassification.add(list.get(0).typeSortNo);

                            // A key is recorded whenever an item's typeSortNo differs from the
                            // last recorded one. Example: A, A, B, B, C gives A, B, C; item 0
                            // never adds a second A because it equals sortele.
                            for (int i = 0; i < list.size(); i++) {
                                //与当前的sortele比较，不相同时就记录新的分类并替换sortele
                                if (!sortele.equals(list.get(i).typeSortNo)) {
                                    if (i < list.size()) {
                                        listclassification.add(list.get(i).typeSortNo);
                                        sortele = list.get(i).typeSortNo;
                                    }
                                }

                            }
                        }

                        // Grouping runs only after listclassification is complete, and the
                        // server's msg, if any, is shown afterwards.
                        getdata();
                        if (!TextUtils.isEmpty(cdc.msg))
                            showToast(cdc.msg);
                    }
                }
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
            // A cancelled request and an error both end with the same failure toast, and the list
            // stays as it was.
            showToast("获取数据失败");
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            showToast("获取数据失败");
        }
    }

    //读取保存的sessionId和token
    private void getSessionIdAndToken() {
        try {
            UserDao userDao = new UserDao(getApplicationContext());
            user = userDao.queryForId(1);
            if (TextUtils.isEmpty(user.getSessionId()))
                sessionId = "";
            else
                sessionId = user.getSessionId();
            if (TextUtils.isEmpty(user.getToken()))
                token = "";
            else
                token = user.getToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * For each key, scans the whole of list and copies every item with that typeSortNo into a new
     * group. Example: keys A, B over items A1, B1, A2 give groups [A1, A2] and [B1].
     */
    private void getdata() {
        //根据生产出的分类数组取出分类
        //将原始数据里面的数据加入到对应分类中
        if (list != null) {
            for (int j = 0; j < listclassification.size(); j++) {
                String sortele = listclassification.get(j);
                convenienceDataInfo = new ConvenienceDataClass.ConvenienceDataInfo();
                convenienceDataInfo.dataList = new ArrayList<ConvenienceDataClass.ConvenienceInfo>();
                for (int i = 0; i < list.size(); i++) {
                    if (sortele.equals(list.get(i).typeSortNo)) {
                        convenienceDataInfo.dataList.add(list.get(i));
                    }
                }
                list1.add(convenienceDataInfo);
            }
        }
        adapter.notifyDataSetChanged();
    }

}
