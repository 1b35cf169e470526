package com.yk.banan.util;

import android.text.TextUtils;

import com.yk.banan.dataclass.NewListItemDataClass.NewListInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 列表数据处理.
 */
public class DataTools {

    /** listViewType values NewsListAdapter has a row layout for (25 is the topic list). */
    private static final List<String> SUPPORT_LIST_VIEW_TYPES = Arrays.asList("0", "1", "2", "3", "4", "5", "7", "8", "9", "14", "25");

    /**
     * Drops the news the list cannot show: null rows and rows whose numeric listViewType has no
     * row layout. An empty or non-numeric listViewType shows as a text row; the
     * NEWS_NORMAL_NOTOP_PLF template shows every row as a big picture; in the "MyCollection"
     * column a row whose sourceType is not "1" is shown by its sourceType.
     */
    public static List<NewListInfo> filterOnSupportNews(List<NewListInfo> list, String name, String templetCode) {
        if (list == null || "NEWS_NORMAL_NOTOP_PLF".equals(templetCode)) {
            return list;
        }
        List<NewListInfo> result = new ArrayList<NewListInfo>();
        for (NewListInfo info : list) {
            if (info == null) {
                continue;
            }
            if (TextUtils.isEmpty(info.listViewType) || !TextUtils.isDigitsOnly(info.listViewType)
                    || SUPPORT_LIST_VIEW_TYPES.contains(String.valueOf(Integer.parseInt(info.listViewType)))
                    || ("MyCollection".equals(name) && !TextUtils.isEmpty(info.sourceType) && !"1".equals(info.sourceType))) {
                result.add(info);
            }
        }
        return result;
    }
}
