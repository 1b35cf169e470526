/*
 * Contract through which components reach the host app. It covers reading configuration strings,
 * building Fragments for a column, opening pages and dialogs, sharing, and storing user and sign
 * state. Most structured data crosses as strings, in the parameters whose names end in Str.
 * gotoDYDetailActivity takes a typed NewsEntity list instead.
 */
package com.teltavia.basecomponet.service.shellcomponent;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.teltavia.basecomponet.entity.ColumnsInfo;
import com.teltavia.basecomponet.entity.NewsEntity;

import java.util.List;

/**
 * 外壳（主工程）向各组件提供的服务，实现为 com.yk.banan.impl.ShellImpl
 * (a Java interface: ShellImpl overrides with non-null parameters while Kotlin callers pass nullable values)
 */
public interface ShellService {
    String getActivityUrl();
    String getColunmsByParentCode(String parentCode);
    Fragment getX5Fragment(ColumnsInfo columnsInfo);
    Fragment getSceneryFragment(ColumnsInfo columnsInfo);
    String getUserInfo();
    void saveUser(String userStr);
    void openDefaultWebview(String title, String actUrl);
    void newsItemJumpWithSourceType25(Intent intent);
    void newsItemJumpToH5(String webparam, String newsStr);
    void gotoFriendCircleDetail(String itemStr, int index);
    void gotoFindBigPicActivity(String arrayListStr, int position);
    void gotoTopicDetailActivity(String momentsDetailStr);
    void toCommentListPage(String columnsId, String newsStr);
    String getXCQRefreshImg();
    /**
     * shareItems has the same array type that CommonTopBar reads from topBarShareItems.
     */
    void openShareDialog(String shareBeansStr, CharSequence[] shareItems);
    void clearShellDB();
    /**
     * The stored value is read back by getSignStatus.
     */
    void saveSignStatus(boolean isSign);
    boolean getSignStatus();
    void newsToZhuanTi(String columnsId, String newentityStr, boolean isHideComment);
    void gotoDYDetailActivity(List<NewsEntity> datas, int postion, boolean canScroll);
    void showIntergralDialog(String msg, String point);
}
