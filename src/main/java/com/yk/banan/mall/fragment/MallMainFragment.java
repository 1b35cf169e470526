/*
 * Shows the mall home screen: a pull-to-refresh list of shop sections, with a header holding a
 * banner and a four-column category grid. Refresh and resume call getIndexInfo with no paging
 * keys. Load-more builds five paging keys from the last loaded section and goods item and passes
 * them in. The success callback merges the returned sections into shopLists and hands them to the
 * list adapter. The header view is inflated on the first successful response and reused after
 * that, and the click handlers open search, info, address, exchange-record, login and web-view
 * screens.
 */
package com.yk.banan.mall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.activity.BaseFragement;
import com.yk.banan.activity.firstpage.LoginActivity;
import com.yk.banan.config.Configs;
import com.yk.banan.control.ThemeSkin;
import com.yk.banan.dao.SettingDao;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.dataclass.SettingClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.http.HttpCallBack;
import com.yk.banan.http.HttpHelper;
import com.yk.banan.mall.activity.AddrListActivity;
import com.yk.banan.mall.activity.ExchangeRecordsActivity;
import com.yk.banan.mall.activity.MallInfoActivity;
import com.yk.banan.mall.activity.MoreGoodsActivity;
import com.yk.banan.mall.activity.SearchGoodsActivity;
import com.yk.banan.mall.adapter.MallMainListAdapter;
import com.yk.banan.mall.adapter.MallMoreClassifyAdapter;
import com.yk.banan.mall.inf.MallMainMoreClick;
import com.yk.banan.mall.logic.GetUserPoint;
import com.yk.banan.mall.vo.index.GoodsDetail;
import com.yk.banan.mall.vo.index.MallIndexInfo;
import com.yk.banan.mall.vo.index.RecommendGoods;
import com.yk.banan.mall.vo.index.ResponseIndex;
import com.yk.banan.mall.vo.index.ShopList;
import com.yk.banan.mall.widget.BannerView;
import com.yk.banan.net.Net;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.ScreenUtils;
import com.yk.banan.view.TopBarView;
import com.yk.banan.view.XListView;
import com.yk.banan.webview.controller.X5Activity;
import com.yk.banan.webview.model.IntentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商城首页
 */
public class MallMainFragment extends BaseFragement implements AdapterView.OnItemClickListener,
        BannerView.BannerViewListener, MallMainMoreClick, View.OnClickListener, XListView.IXListViewListener {
    private TopBarView topBarView;
    /**
     * Root view of the fragment, kept across onCreateView calls so that a recreated view hierarchy
     * reuses the same inflated layout.
     */
    private View layoutInflater;
    private XListView xListView;
    /**
     * Header view for the list. It stays null until the first successful response, and the null
     * check is what keeps the header from being added twice.
     */
    private View bannerView = null;
    private BannerView banner = null;
    private int screenWidth;
    private List<RecommendGoods> recommendGoodses = new ArrayList<>();
    private MallMainListAdapter mainListAdapter;
    /**
     * Backing list shared with mainListAdapter. A refresh clears it, and load-more appends to it
     * or extends its last section.
     */
    private List<ShopList> shopLists = new ArrayList<>();
    /**
     * Data from the latest response. onLoadMore reads categoryType from it, and while it is null
     * load-more only stops the indicator.
     */
    private MallIndexInfo mallIndexInfo = null;
    private RecyclerView rvMallMainClassify;
    private MallMoreClassifyAdapter mMallMoreClassifyAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (layoutInflater == null) {
            // Inflated only on the first call; later calls return the same view.
            layoutInflater = inflater.inflate(R.layout.mall_fragment_main, container, false);
        }
        // A reused view may still be attached to its old container, and adding a child that
        // already has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) layoutInflater.getParent();
        if (parent != null) {
            parent.removeView(layoutInflater);
        }
        return layoutInflater;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Used to size the banner to half the screen width, so a 1080 px wide screen gives a 540
        // px tall banner.
        screenWidth = ScreenUtils.getScreenWidth(getActivity());
        // initWidget has to run first, because setEventListener registers the listener on the
        // xListView that initWidget looks up.
        initWidget();
        setEventListener();
    }

    private void initWidget() {
        topBarView = (TopBarView) getActivity().findViewById(R.id.mall_main_top_bar_view);
        topBarView.addMainTopBarView(getActivity(), ThemeSkin.mallIndex);

        xListView = ((XListView) getActivity().findViewById(R.id.mall_main_list_view));
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        // The footer starts hidden; stopLoadAndRefresh hides it again after each request.
        xListView.mFooterView.hide();

        integralSurplus = (TextView) getActivity().findViewById(R.id.mall_main_integral_surplus);

        // The adapter holds the same shopLists instance and gets this fragment as its
        // MallMainMoreClick, so "more" taps reach onMoreClick.
        mainListAdapter = new MallMainListAdapter(getActivity(),shopLists,this);
        xListView.setAdapter(mainListAdapter);
    }

    private void setEventListener() {
        xListView.setXListViewListener(this);
        getActivity().findViewById(R.id.mall_column_top_back).setOnClickListener(this);
        getActivity().findViewById(R.id.mall_main_addr).setOnClickListener(this);
        getActivity().findViewById(R.id.mall_main_integral).setOnClickListener(this);
        getActivity().findViewById(R.id.mall_column_top_info).setOnClickListener(this);
        getActivity().findViewById(R.id.mall_column_top_search).setOnClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes the item at this position is a GoodsDetail.
        GoodsDetail goodsDetail = (GoodsDetail) parent.getItemAtPosition(position);
        BaseTools.getInstance().showToast(getActivity(), goodsDetail.getGoodsName());
    }

    /**
     * 功能描述:是否加载更多，如果加载更多，需要传入加载的位置信息
     */
    private void getIndexInfo(final boolean isLoadMore, String... params) {
        // Send either no params, for the first page, or exactly five, in the order shopSortNo,
        // shopId, categoryType, categorySortNo, categoryId, as onLoadMore does. The session and
        // token come from the user row with id 1.
        UserClass uc = new UserDao(getActivity()).queryForId(1);
        Map<String, String> map = new HashMap<>();
        // The extra "v"="1" key is sent only when Configs.ISADDPOINTS is set.
        if(Configs.ISADDPOINTS){ map.put("v","1");}
        map.put("appId", Configs.appId);
        map.put("sessionId", uc.getSessionId());
        map.put("token", uc.getToken());

        // Paging keys are added only when exactly five params are given; for example,
        // getIndexInfo(false) posts only the appId and credential keys.
        if(5 == params.length){
            map.put("shopSortNo", params[0]);// 商店排序值
            map.put("shopId", params[1]);// 商店id
            map.put("categoryType", params[2]);// 商品类型 0是列表 1是九宫格
            map.put("categorySortNo", params[3]);// 商品分类的排序值
            map.put("categoryId", params[4]);//商品类型id
        }
        HttpHelper.getInstance().post(null, Net.INSTANCE.getMALL_SHOP_INDEX(), map,
                new HttpCallBack<ResponseIndex>() {
                    @Override
                    public void onSuccess(final ResponseIndex result) {
                        // The pull and load indicators are stopped before any response handling,
                        // so they stop even if a later step throws.
                        stopLoadAndRefresh(xListView);
                        mallIndexInfo = result.getData();
                        if (mainListAdapter != null){mainListAdapter.setMallIndexInfo(mallIndexInfo);}

                        integralSurplus.setText("积分余额  " + result.getData().getCurrentPoint());
                        // This branch runs on later responses, when the header already exists and
                        // its grid only needs the new type list. On the first response these
                        // fields are null, and the grid adapter is built with the type list below.
                        if (bannerView != null && rvMallMainClassify != null && mMallMoreClassifyAdapter != null) {
                            mMallMoreClassifyAdapter.setMdata(mallIndexInfo.getTypeList());
                        }
                        // Both branches build the same header once and differ only in the banner
                        // images. With no recommend images, an empty list is passed so the header,
                        // and with it the category grid, still shows.
                        if(mallIndexInfo.getRecommendImgList()!=null&&mallIndexInfo.getRecommendImgList().size()>0) {
                            if(bannerView==null){
                                bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.mall_column_banner, null);
                                banner = (BannerView) bannerView.findViewById(R.id.banner_view);
                                rvMallMainClassify = (RecyclerView)bannerView.findViewById(R.id.rvMallMainClassify);
                                LinearLayout.LayoutParams aaa = (LinearLayout.LayoutParams) banner.getLayoutParams();
                                aaa.height = screenWidth / 2;
                                banner.setLayoutParams(aaa);
                                // The category grid shows four columns per row.
                                rvMallMainClassify.setLayoutManager(new GridLayoutManager(getActivity(),4));
                                rvMallMainClassify.setItemAnimator(new DefaultItemAnimator());
                                mMallMoreClassifyAdapter = new MallMoreClassifyAdapter(getActivity(), mallIndexInfo.getTypeList());
                                rvMallMainClassify.setAdapter(mMallMoreClassifyAdapter);
                                // Reached only while bannerView is null, so the header is added to
                                // the list exactly once.
                                xListView.addHeaderView(bannerView);
                            }
                            banner.setImageResources(result.getData().getRecommendImgList(),
                                    MallMainFragment.this);
                        } else {
                            if(bannerView==null){
                                bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.mall_column_banner, null);
                                banner = (BannerView) bannerView.findViewById(R.id.banner_view);
                                rvMallMainClassify = (RecyclerView)bannerView.findViewById(R.id.rvMallMainClassify);
                                LinearLayout.LayoutParams aaa = (LinearLayout.LayoutParams) banner.getLayoutParams();
                                aaa.height = screenWidth / 2;
                                banner.setLayoutParams(aaa);
                                rvMallMainClassify.setLayoutManager(new GridLayoutManager(getActivity(),4));
                                rvMallMainClassify.setItemAnimator(new DefaultItemAnimator());
                                mMallMoreClassifyAdapter = new MallMoreClassifyAdapter(getActivity(), mallIndexInfo.getTypeList());
                                rvMallMainClassify.setAdapter(mMallMoreClassifyAdapter);
                                xListView.addHeaderView(bannerView);
                            }
                            //没有图片为了显示分类所以也显示头部
                            banner.setImageResources(new ArrayList<RecommendGoods>(), MallMainFragment.this);
                        }
                        // A non-empty section list either replaces the current sections (refresh)
                        // or is merged into them (load-more).
                        if(mallIndexInfo.getShopList()!=null&&mallIndexInfo.getShopList().size()>0){
                            if(!isLoadMore){shopLists.clear();}
                            //如果跟之前添加的是同一类型，则把该商品加入之前的
                            if(shopLists.size()>=1&&result.getData().getShopList().size()==1&&shopLists.get(shopLists.size()-1).getConfigCommonTypeId().equals(result.getData().getShopList().get(0).getConfigCommonTypeId())){
                                shopLists.get(shopLists.size()-1).getGoodsList().addAll(result.getData().getShopList().get(0).getGoodsList());
                            }else{
                                shopLists.addAll(result.getData().getShopList());
                            }
                            mainListAdapter.refrestAdapter(shopLists);
                        }else {
                            // An empty result clears the list on refresh. On load-more the loaded
                            // sections stay and only the toast is shown.
                            if(!isLoadMore){
                                shopLists.clear();
                                mainListAdapter.refrestAdapter(shopLists);
                            }
                            BaseTools.getInstance().showToast(getActivity(),"没有更多数据");
                        }

                        // Both header branches above create mMallMoreClassifyAdapter when needed,
                        // so it is set by the time the grid is notified here.
                        mMallMoreClassifyAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(String exception) {
                        stopLoadAndRefresh(xListView);
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }

    @Override
    public void displayImage(String imageUrl, final ImageView imageView) {
        // BannerView calls this to load each banner image. Images are loaded only when the
        // settings row with id 1 exists and its isNoPic is 0; otherwise the view is left
        // untouched. Any exception is printed and swallowed.
        try {
            SettingClass sc = new SettingDao(getActivity()).queryForId(1);
            if(sc!=null&&sc.isNoPic==0) {
                ImageLoader.getInstance().displayImage(imageUrl, imageView, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // The placeholder is set as the background, so it sits behind the bitmap
                        // that is set as the image on success.
                        imageView.setBackgroundResource(R.drawable.icon_default2x1);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        imageView.setBackgroundResource(R.drawable.icon_default2x1);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage != null) {
                            // The previous image resource and bitmap are cleared before the loaded
                            // bitmap is set.
                            imageView.setImageResource(0);
                            imageView.setImageBitmap(null);
                            imageView.setImageBitmap(loadedImage);
                        } else {
                            imageView.setBackgroundResource(R.drawable.icon_default2x1);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onImageClick(RecommendGoods info, int position, View imageView) {
        // A banner tap opens the web view for the goods URL, with source "mall" and a serializable
        // GoodsDetail built from the goods id and its share fields.
        Intent webIntent = new Intent(getActivity(), X5Activity.class);
        webIntent.putExtra("url", info.getUrl());
        webIntent.putExtra("source", "mall");
        Bundle bs = new Bundle();
        bs.putSerializable("goodsDetail",new GoodsDetail(info.getGoodsId(),info.getShareUrl(),info.getShareTitle(),info.getShareImg(),info.getShareContent()));
        webIntent.putExtras(bs);
        int screen=0;
        NewListItemDataClass.NewListInfo entity= IntentManager.setInfoUrl(info.getUrl());
        // The entity is tagged with source type "24" and the goods id before IntentManager starts
        // the activity.
        entity.sourceType="24";
        entity.id = info.getGoodsId();
        IntentManager.intentToX5WebView((Activity) getContext(),
                IntentManager.hideBottom(""), entity, screen, webIntent,
                "MallGridViewAdapter");
    }

    /**
     * 功能描述:查看更多
     */
    @Override
    public void onMoreClick(String configCommonTypeName,String configCommonTypeId) {
        // Opens the goods list for one section, passing its type id and name.
        Intent intent = new Intent(getActivity(), MoreGoodsActivity.class);
        intent.putExtra("configCommonTypeId",configCommonTypeId);
        intent.putExtra("configCommonTypeName",configCommonTypeName);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        Intent intet;
        switch (v.getId()) {
            case R.id.mall_column_top_back:
                // Back closes the host activity, not just this fragment.
                getActivity().finish();
            break;
            case R.id.mall_column_top_info:
                startActivity(new Intent(getActivity(),MallInfoActivity.class));
                break;
            case R.id.mall_column_top_search:
                startActivity(new Intent(getActivity(),SearchGoodsActivity.class));
                break;
            case R.id.mall_main_addr:
                startActivity(new Intent(getActivity(),AddrListActivity.class));
                break;
            case R.id.mall_main_integral:
                UserClass uc = new UserDao(getActivity()).queryForId(1);
                // With no user row, or is_login equal to 0, the login screen opens in phone-only
                // mode with request code 1. Otherwise the exchange records open. Both cases use
                // the same slide transition.
                if(uc==null||uc.getIs_login()==0){//是否登录过
                    intet = new Intent(getActivity(), LoginActivity.class);
                    intet.putExtra("isOnlyPhoneLogin",true);
                    startActivityForResult(intet,1);
                    getActivity().overridePendingTransition(R.anim.slide_in_right,
                            R.anim.slide_out_left);
                } else {
                    startActivity(new Intent(getActivity(),ExchangeRecordsActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_in_right,
                            R.anim.slide_out_left);
                }
                break;
        }
    }

    /**
     * Called after every request outcome, and whenever a request is skipped, so the list never
     * stays in its loading state. Exceptions are printed and ignored.
     */
    private void stopLoadAndRefresh(XListView xListView){
        try{
            xListView.stopLoadMore();
            xListView.stopRefresh();
            xListView.mFooterView.hide();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private TextView integralSurplus;
    /**
     * Marks the first onResume, which skips the point-balance fetch.
     */
    private boolean isFirstIn = true;

    @Override
    public void onRefresh() {
        // With no network the request is skipped, but the refresh indicator is still stopped.
        if(!BaseActivity.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(),"当前网络不佳",Toast.LENGTH_LONG).show();
            stopLoadAndRefresh(xListView);
        } else {
            getIndexInfo(false);
        }
    }

    @Override
    public void onLoadMore() {
        if(!BaseActivity.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(),"当前网络不佳",Toast.LENGTH_LONG).show();
            stopLoadAndRefresh(xListView);
        } else {
            // Paging needs a loaded response and at least one section; otherwise the load-more
            // indicator is just stopped.
            if(mallIndexInfo!=null&&shopLists.size()!=0){
                ShopList shopList = shopLists.get(shopLists.size()-1);
                // The last goods item of the last section is read, so that section's goods list
                // must not be empty.
                GoodsDetail goodsDetail = shopList.getGoodsList().get(shopList.getGoodsList().size() - 1);
                String categoryType = mallIndexInfo.getCategoryType();// 商品类型 0是列表 1是九宫格
                String shopSortNo,shopId,categorySortNo,categoryId;
                shopSortNo = shopId = categorySortNo = categoryId = "";
                // With categoryType "0", the cursor is the last goods item's sortNo and goodsId.
                // For any other value it is the section's categorySortNo. For example, type "1"
                // sends an empty shopSortNo and shopId. categoryId is always the last section's
                // type id.
                if("0".equals(categoryType)){//0是列表显示方式,商品排序
                    shopSortNo = goodsDetail.getSortNo();
                    shopId = goodsDetail.getGoodsId();
                } else {//商品分类排序
                    categorySortNo = shopList.getCategorySortNo();
                }
                categoryId = shopList.getConfigCommonTypeId();
                // The argument order must match the index order that getIndexInfo reads.
                getIndexInfo(true,shopSortNo,shopId,categoryType,categorySortNo,categoryId);
            } else {
                stopLoadAndRefresh(xListView);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only clears the flag. Later resumes refresh the point balance through
        // GetUserPoint, but return early without reloading when integralSurplus is null.
        if(isFirstIn){
            isFirstIn = false;
        } else {
            if(integralSurplus==null) {
                return;
            }
            new GetUserPoint().getUserPointInfo(getActivity(),integralSurplus);
        }
        // Each resume reloads the first page, which replaces the loaded sections.
        getIndexInfo(false);
    }

}
