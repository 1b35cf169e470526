/*
 * Builds one column screen: a row of tabbed child pages plus a carousel banner above them.
 * initView reads this column's selected child columns from the local database and picks a page
 * type for each from its template code. It binds those pages and their names to the view pager and
 * tab strip, and sets up an empty banner adapter. loadData posts a news request, and its carousel
 * items are converted to NewsEntity and appended to bannerDataList, which the banner adapter
 * shares. setBannerData dereferences mBannerAdapter, so initBanner must run before a successful
 * response arrives.
 */
package com.yk.banan.fragement

import android.annotation.SuppressLint
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.teltavia.basecomponet.base.BaseFragment
import com.teltavia.basecomponet.customview.banner.XHLAdView
import com.teltavia.basecomponet.customview.banner.adapter.XHLAdAdapter
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.radiotvcomponent.radio.RadioFragment
import com.xiaojinzi.component.impl.Router
import com.yk.banan.R
import com.yk.banan.adapter.NewsFragmentPagerAdapter
import com.yk.banan.config.Configs
import com.yk.banan.dataclass.DataClass
import com.yk.banan.dataclass.GetColumnRequestDataClass
import com.yk.banan.dataclass.NewListItemDataClass
import com.yk.banan.dataclass.NewsRequestParams
import com.yk.banan.db.DatabaseHelper
import com.yk.banan.find.controller.fragment.FindFragment
import com.yk.banan.governance.controller.fragment.GovernanceHomeFragement
import com.yk.banan.interfacer.GetDataFromServerCallBackInterface
import com.yk.banan.mall.fragment.MallMainFragment
import com.yk.banan.util.GlideUtils
import com.yk.banan.util.RequestBuilder
import com.yk.banan.util.RequestDataAndGetNoteMsg
import com.yk.banan.webview.model.IntentManager
import kotlinx.android.synthetic.main.fragment_common.*

@SuppressLint("ValidFragment")
class CommonFragment() : BaseFragment() {
    // Replaced with a new adapter on every initFragment call.
    var mAdapetr: NewsFragmentPagerAdapter? = null
    // Pages in the same order as their titles in mListIsShow. The list is created once and cleared
    // on later initFragment calls.
    lateinit var fragments: ArrayList<Fragment>
    var mBannerAdapter: XHLAdAdapter? = null
    // Created by initBanner and given to the banner adapter; setBannerData appends to this same
    // list.
    lateinit var bannerDataList: MutableList<NewsEntity>
    // Holds the column's code, not its id. It is the parentCode filter for child columns, while
    // the id goes into mListParams for the news request.
    var columnId = ""

    // Java callers get a one-argument overload that uses the default layout; the three-level
    // column case passes fragment_common_threed_column instead.
    @JvmOverloads
    constructor(columnInfo: GetColumnRequestDataClass.ColumnsInfo, layoutRes: Int = R.layout.fragment_common) : this() {
        columnId = columnInfo.code
        this.layoutRes = layoutRes;
        // Only this constructor creates request params; with the no-argument constructor
        // mListParams stays null and loadData sends nothing.
        mListParams = NewsRequestParams()
        mListParams!!.columnId = columnInfo.id
    }


    override fun loadData() {
        if (mListParams != null) {
            getListData(mListParams!!)
        }
    }

    override fun getLayoutId() = layoutRes

    // Pages are built before the banner; both need the views from the fragment_common synthetic
    // import to exist.
    override fun initView() {
        initFragment(getColumnDataFromDb(columnId))
        initBanner()
    }

    // Returns columns whose parentCode equals parentID and isSelected equals isSelect, sorted by
    // sortid ascending. For example, called with columnId "abc", it yields the selected children
    // of column abc in display order.
    fun getColumnDataFromDb(parentID: String = "", isSelect: String = "1"): ArrayList<GetColumnRequestDataClass.ColumnsInfo> {
        return DatabaseHelper.getHelper(mContext).getDao(GetColumnRequestDataClass.ColumnsInfo::class.java).queryBuilder().orderBy("sortid", true).where().eq("parentCode", parentID).and().eq("isSelected", isSelect).query() as ArrayList<GetColumnRequestDataClass.ColumnsInfo>
    }

    // Tab titles, kept parallel to fragments.
    val mListIsShow = ArrayList<String>()

    /*初始化页面*/
    fun initFragment(mColumnInfoList: ArrayList<GetColumnRequestDataClass.ColumnsInfo>) {
        if (!::fragments.isInitialized) {
            fragments = ArrayList()
        }
        // With no child columns the tab strip is hidden, but the pager still gets an adapter over
        // an empty list.
        if (mColumnInfoList.size == 0) { //如果为0 则不显示 分类条
            mTabLayout.visibility = View.GONE
        }
        fragments.clear()
        // Positions in mColumnInfoList whose page was actually created, so titles can be matched
        // to pages when a routed page comes back null.
        val shownIndices = ArrayList<Int>()
        for ((index, columnInfo) in mColumnInfoList.withIndex()) {


            // The template code selects the page. The Router branches return whatever navigate()
            // yields, which may be null; unknown codes fall through to a news list page.
            val activity: Fragment? = when (columnInfo.templetCode) {
                "BROADCAST_PLF" -> RadioFragment()                           //广播
                "TV_PLF" -> {                                                 //TV
                    // The TV page gets the column id, a direction of 2 and an item width of half
                    // the screen, e.g. 540 px on a 1080 px wide screen.
                    Router.with("radiotv.tvfragmentwithnews")
                            .putString("radiotv.tvfragment.colunm.id", columnInfo.id)
                            .putInt("radiotv.tvfragment.direction", 2)
                            .putInt("radiotv.tvfragment.eachitemwidht", ScreenUtils.getScreenWidth() / 2)
                            .navigate()
                }
                "NEWS_VIDEO_PLF" -> VideoFragment(columnInfo)                //视频
                "NEWS_NORMAL_TOP_PLF" -> HomePagerFragement(columnInfo, index)  //Top栏目
                "NEWS_CHILD_PARENT_PLF" -> ThreeColumnListFragment(columnInfo) //三级栏目
                "NEWS_LIVE" -> LiveFragment(columnInfo.id)                    //直播
                "POLITICS_PLF" -> GovernanceHomeFragement()                                //政务
                "NEWS_SHORT_VIDEO_PLF" -> {                                                // 新闻 短视频
                    Router.with("\u5361\u7247\u89c6\u9891\u9875\u9762")
                            .putInt("type", 1)
                            .putInt("itemLayoutRes", R.layout.card_list_video_item_layout)
                            .putString("videoSourceType", "1")
                            .putString("userId", Configs.userInfo.userId)   //用户id
                            .putBoolean("isShowPublish", true)  //是否显示发布视频按钮
                            .putBoolean("isShowMyZone", true)   //是否显示我的空间入口
                            .navigate()
                }
                "ACTIVITY_PLF" -> ZhuanTiOrActivityFragment()                   //专题和活动
                "O2O_SHOP_PLF" -> BusinessInfoFragment(columnInfo)           //商务频道
                "FIND_PLF" ->FindFragment()                      //发现
                "POINT_SHOP_PLF" -> MallMainFragment()                           //积分商城
                "JJ_DUOMEITI" -> MediaFragment(columnInfo.id)                                //积积多媒体
                "INDEX_PLF" ->  LocalFragement(columnInfo)                  //首页
                "INFORMATION_DUANZHI_PLF" -> SatinFragment()                                  //段子
                "NEWS_TOPIC" -> ZhuanTiOrActivityFragment(columnInfo.id)                                 //新闻主体页
                "NEWS_CHILD_TOP_PLF", "NEWS_CHILD_NOTOP_PLF"->//3级
                    CommonFragment(columnInfo,R.layout.fragment_common_threed_column)
                "P_NOMAL_LINK", "NOMAL_LINK" -> {
                    // Link templates show the column's URL in a web-view fragment, which also
                    // receives the template code.
                    IntentManager.getX5Fragment(columnInfo.columnsUrl, columnInfo.templetCode)
                }
                else -> NewListFragement(mContext, columnInfo, null)
            }

            // routed fragments may be missing
            if (activity != null) {
                // fragments and shownIndices grow together, so the n-th page always comes from the
                // column at shownIndices[n].
                fragments.add(activity)
                shownIndices.add(index)
            }
        }


        // The pages are children of this fragment, so its child manager holds them. It throws if
        // the fragment is detached.
        mAdapetr = NewsFragmentPagerAdapter(childFragmentManager, fragments)

        // The pager must have its adapter before setupWithViewPager links the tab strip to it.
        mViewPager.adapter = mAdapetr

        // Example: columns A, B, C where B's route returns null give shownIndices [0, 2], so the
        // titles become [A, C] for the two pages. Empty input leaves the previous titles in place.
        if (mColumnInfoList.size > 0) {
            mListIsShow.clear()
            for (x in shownIndices) {
                mListIsShow.add(mColumnInfoList[x].name)
            }
        }

        mTabLayout.setTitles(mListIsShow)

        //绑定
        mTabLayout.setupWithViewPager(mViewPager)
    }


    /*设置广告*/
    private fun initBanner() {
        // Starts empty, so the banner shows no items until setBannerData fills the list.
        bannerDataList = ArrayList()

        val params = XHLAdView.AdParams()
                .setAdType(0)
                .setSnapHelperType(0)

        // The banner view receives this fragment along with the ad params.
        mBannerView.setAdParams(this, params)
        val customLayout = XHLAdAdapter.CustomLayout<NewsEntity>()
                .setCustomLayoutId(R.layout.local_fragement_banner)
                .setOnBindViewListener(object : XHLAdAdapter.OnBindViewListener {
                    override fun onBind(helper: XHLAdAdapter.AdViewHolder, item: NewsEntity): Boolean {
                        // The title is split across two text views by setTitleValueByIndex.
                        setTitleValueByIndex(helper.getView<TextView>(R.id.title_tv), helper.getView<TextView>(R.id.title_tv2), item.title)


                        val iv = helper.getView<ImageView>(R.id.ivBannerImage)
                        // images may hold a comma-separated list, and only the first entry is
                        // used: "a.jpg,b.jpg" gives "a.jpg". A null value becomes an empty string,
                        // and the default drawable is passed as a placeholder.
                        val imgUrl = if (item.images != null && item.images.contains(","))
                            item.images.split(",".toRegex()).toTypedArray()[0]
                        else
                            item.images ?: ""

                        GlideUtils.loadImage(mContext, imgUrl, iv, R.drawable.icon_default7x3)
                        return true
                    }
                })

        mBannerAdapter = XHLAdAdapter(R.drawable.icon_default7x3, customLayout, bannerDataList)
        // On click, the NewsEntity is converted to NewListInfo by a JSON round trip, so only
        // fields with matching names carry over. Then a web view is opened titled with the item's
        // title.
        mBannerAdapter!!.setOnItemClickListener { adapter, view, position ->
            val localAd = adapter.getItem(position) as NewsEntity
            val newSinfo = GsonUtils.fromJson(GsonUtils.toJson(localAd), NewListItemDataClass.NewListInfo::class.java)
            IntentManager.intentToX5WebView(mContext, IntentManager.nothideTopAndBottom(localAd.title), newSinfo)
        }

        mBannerView.setAdapter(mBannerAdapter)
        mBannerView.startAutoScroll()


    }

    // Both views are cleared first, so a bound view never keeps text from an earlier item.
    private fun setTitleValueByIndex(title1: TextView?, title2: TextView, title: String?) {

        title1!!.text = ""
        title2.text = ""

        if (title != null && !TextUtils.isEmpty(title)) {
            title1.text = title
        } else {
            title1.text = ""
            title2.text = ""
        }
        // once laid out, move the ellipsized tail of the title to the second line
        title1.post {
            // layout is null until the view is laid out, hence the safe call. getEllipsisCount on
            // the last line gives how many characters were cut off. Example: a 30-character title
            // with 8 ellipsized puts characters 0 to 21 on the first line and the last 8 on the
            // second.
            val ellipsizeEnd = title1.layout?.getEllipsisCount(title1.lineCount - 1)
            if (ellipsizeEnd != null && 0 != ellipsizeEnd && title!!.length >= ellipsizeEnd) {
                title1.text = title.substring(0, title.length - ellipsizeEnd)
                title2.text = title.substring(title.length - ellipsizeEnd)
            }
        }

    }


    // Sends the column id and the last item's id, sort number and online time with isCarousel set.
    // Only the carousel part of the response is used, and errors and the finish callback are
    // ignored.
    private fun getListData(mLocalListParams: NewsRequestParams) {


        val request = RequestBuilder.RequestObject()
        request.method = "info/news.html"
        request.map.put("appId", Configs.appId)//配置APPID
        request.map.put("token", Configs.userInfo.token)
        request.map.put("sessionId", Configs.userInfo.sessionId)
        request.map.put("isCarousel", true)
        request.map.put("columnId", mLocalListParams.columnId)  //栏目id
        request.map.put("lastId", mLocalListParams.lastId)  //最后一条数据的id
        request.map.put("lastSortNo", mLocalListParams.lastSortNo) //最后一条数据的排序号
        request.map.put("lastOnlineTime", mLocalListParams.lastOnlineTime) //最后一条数据的上线时间
        request.map.put("v", "5")

        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(request, object : GetDataFromServerCallBackInterface {
            override fun error(errorMsg: String) {
            }

            override fun finish(tokenCode: Int) {
            }

            override fun success(s: String, dc: DataClass) {
                // The cast relies on the NewListItemDataClass instance passed as the last argument
                // setting the parsed result's type.
                val newListItemDataClass = dc as NewListItemDataClass
                if (newListItemDataClass.data != null) {

                    //传递广告集合
                    if (newListItemDataClass.data.carousels != null && newListItemDataClass.data.carousels.size > 0) {
                        // An empty or missing carousel list leaves the banner as it was.
                        setBannerData(newListItemDataClass.data.carousels)
                    }

                }
            }

        }, NewListItemDataClass())
    }


    /**
     * 设置广告
     */
    private fun setBannerData(mData: List<NewListItemDataClass.NewListInfo>) {
        // Each NewListInfo becomes a NewsEntity by serializing it to JSON and parsing it back.
        // Items are appended to the existing list rather than replacing it.
        for (i in mData) {
            val json = GsonUtils.toJson(i)
            bannerDataList.add(GsonUtils.fromJson(json, NewsEntity::class.java))
        }

        // The banner is shown only while the list holds at least one item.
        if (bannerDataList.size > 0) {
            mBannerView.visibility = View.VISIBLE
        } else {
            mBannerView.visibility = View.GONE
        }

        // Requires initBanner to have run, since mBannerAdapter is null before that.
        mBannerAdapter!!.setNewData(bannerDataList)
    }

    // Set by the secondary constructor and read through getLayoutId.
    var layoutRes: Int = R.layout.fragment_common
    // Null unless the secondary constructor ran; loadData checks this before requesting.
    var mListParams: NewsRequestParams? = null
}
