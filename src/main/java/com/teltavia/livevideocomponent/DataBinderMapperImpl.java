/*
 * Maps this module's layout resources to their generated binding classes for the Android data
 * binding library. A static table turns each registered R.layout id into a local code from 1 to
 * 17. getDataBinder switches on that code, checks the root view's tag against the expected
 * "layout/<name>_0" string and builds the matching binding. getLayoutId goes the other way, from
 * such a tag string back to the R.layout id, and convertBrIdToString names property ids from a
 * second table. collectDependencies hands the library six mappers from other modules to consult
 * alongside this one.
 */
package com.teltavia.livevideocomponent;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.teltavia.livevideocomponent.databinding.ActivityLiveLayoutBindingImpl;
import com.teltavia.livevideocomponent.databinding.Demo22LayoutBindingImpl;
import com.teltavia.livevideocomponent.databinding.FloatListRcItemLayoutBindingImpl;
import com.teltavia.livevideocomponent.databinding.FragmentGiftPopLayoutBindingImpl;
import com.teltavia.livevideocomponent.databinding.LiveRoomRcItemLayoutBindingImpl;
import com.teltavia.livevideocomponent.databinding.LiveVideoChatRoomRcItemLayoutBindingImpl;
import com.teltavia.livevideocomponent.databinding.LiveVideoCommentLayoutBindingImpl;
import com.teltavia.livevideocomponent.databinding.LiveVideoCommentRcItemLayoutBindingImpl;
import com.teltavia.livevideocomponent.databinding.RcSendGiftItemLayoutBindingImpl;
import com.teltavia.livevideocomponent.databinding.RcSenderItemLayoutBindingImpl;
import com.teltavia.livevideocomponent.databinding.RedBaoListRcItemLayoutBindingImpl;
import com.teltavia.livevideocomponent.databinding.RedBaoReadyForOpenLayoutBindingImpl;
import com.teltavia.livevideocomponent.databinding.RedbaoNoMoreLayoutBindingImpl;
import com.teltavia.livevideocomponent.databinding.RedbaoPopLayoutBindingImpl;
import com.teltavia.livevideocomponent.databinding.RedbaoTooLateLayoutBindingImpl;
import com.teltavia.livevideocomponent.databinding.RedbaoVailedLayoutBindingImpl;
import com.teltavia.livevideocomponent.databinding.RelationNewsRcItemLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes used only inside this class as switch labels. Each is positive, so a lookup miss,
   * which yields 0, is never mistaken for a layout.
   */
  private static final int LAYOUT_ACTIVITYLIVELAYOUT = 1;

  private static final int LAYOUT_DEMO22LAYOUT = 2;

  private static final int LAYOUT_FLOATLISTRCITEMLAYOUT = 3;

  private static final int LAYOUT_FRAGMENTGIFTPOPLAYOUT = 4;

  private static final int LAYOUT_LIVEROOMRCITEMLAYOUT = 5;

  private static final int LAYOUT_LIVEVIDEOCHATROOMRCITEMLAYOUT = 6;

  private static final int LAYOUT_LIVEVIDEOCOMMENTLAYOUT = 7;

  private static final int LAYOUT_LIVEVIDEOCOMMENTRCITEMLAYOUT = 8;

  /**
   * Codes 9 and 10 go to the send-gift item and the sender item in that order, the reverse of
   * their declaration order here; only the values matter to the switch.
   */
  private static final int LAYOUT_RCSENDERITEMLAYOUT = 10;

  private static final int LAYOUT_RCSENDGIFTITEMLAYOUT = 9;

  private static final int LAYOUT_REDBAOLISTRCITEMLAYOUT = 11;

  private static final int LAYOUT_REDBAONOMORELAYOUT = 13;

  private static final int LAYOUT_REDBAOPOPLAYOUT = 14;

  private static final int LAYOUT_REDBAOREADYFOROPENLAYOUT = 12;

  private static final int LAYOUT_REDBAOTOOLATELAYOUT = 15;

  private static final int LAYOUT_REDBAOVAILEDLAYOUT = 16;

  private static final int LAYOUT_RELATIONNEWSRCITEMLAYOUT = 17;

  /**
   * Keyed by R.layout id and valued by the local codes above, with room for its 17 entries.
   * SparseIntArray.get returns 0 for a key that was never put.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    // Every layout handled by the switch below must be registered here, or getDataBinder returns
    // null for it before the switch is reached.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_layout, LAYOUT_ACTIVITYLIVELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.demo_2_2_layout, LAYOUT_DEMO22LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.float_list_rc_item_layout, LAYOUT_FLOATLISTRCITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gift_pop_layout, LAYOUT_FRAGMENTGIFTPOPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_room_rc_item_layout, LAYOUT_LIVEROOMRCITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_video_chat_room_rc_item_layout, LAYOUT_LIVEVIDEOCHATROOMRCITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_video_comment_layout, LAYOUT_LIVEVIDEOCOMMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_video_comment_rc_item_layout, LAYOUT_LIVEVIDEOCOMMENTRCITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rc_send_gift_item_layout, LAYOUT_RCSENDGIFTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rc_sender_item_layout, LAYOUT_RCSENDERITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.red_bao_list_rc_item_layout, LAYOUT_REDBAOLISTRCITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.red_bao_ready_for_open_layout, LAYOUT_REDBAOREADYFOROPENLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.redbao_no_more_layout, LAYOUT_REDBAONOMORELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.redbao_pop_layout, LAYOUT_REDBAOPOPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.redbao_too_late_layout, LAYOUT_REDBAOTOOLATELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.redbao_vailed_layout, LAYOUT_REDBAOVAILEDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.relation_news_rc_item_layout, LAYOUT_RELATIONNEWSRCITEMLAYOUT);
  }

  /**
   * Builds the binding for a single root view. Example: layoutId R.layout.redbao_pop_layout gives
   * code 14, and a view tagged "layout/redbao_pop_layout_0" yields a new
   * RedbaoPopLayoutBindingImpl. A layoutId not in the table gives 0, and the method returns null
   * without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the id is not one of this module's registered layouts, so control skips to the
    // null return.
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, and a missing tag there is an error rather than a
      // null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns or throws, so no case falls through. Each code the table can
      // yield, 1 to 17, has its own case.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLIVELAYOUT: {
          // The literal comes first in equals, so a tag that is not a String simply fails the
          // test. The trailing _0 is part of the expected tag. Any other value, such as another
          // layout's tag, raises IllegalArgumentException naming what was received.
          if ("layout/activity_live_layout_0".equals(tag)) {
            return new ActivityLiveLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DEMO22LAYOUT: {
          if ("layout/demo_2_2_layout_0".equals(tag)) {
            return new Demo22LayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for demo_2_2_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FLOATLISTRCITEMLAYOUT: {
          if ("layout/float_list_rc_item_layout_0".equals(tag)) {
            return new FloatListRcItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for float_list_rc_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGIFTPOPLAYOUT: {
          if ("layout/fragment_gift_pop_layout_0".equals(tag)) {
            return new FragmentGiftPopLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gift_pop_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVEROOMRCITEMLAYOUT: {
          if ("layout/live_room_rc_item_layout_0".equals(tag)) {
            return new LiveRoomRcItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_room_rc_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVEVIDEOCHATROOMRCITEMLAYOUT: {
          if ("layout/live_video_chat_room_rc_item_layout_0".equals(tag)) {
            return new LiveVideoChatRoomRcItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_video_chat_room_rc_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVEVIDEOCOMMENTLAYOUT: {
          if ("layout/live_video_comment_layout_0".equals(tag)) {
            return new LiveVideoCommentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_video_comment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVEVIDEOCOMMENTRCITEMLAYOUT: {
          if ("layout/live_video_comment_rc_item_layout_0".equals(tag)) {
            return new LiveVideoCommentRcItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_video_comment_rc_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_RCSENDGIFTITEMLAYOUT: {
          if ("layout/rc_send_gift_item_layout_0".equals(tag)) {
            return new RcSendGiftItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rc_send_gift_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_RCSENDERITEMLAYOUT: {
          if ("layout/rc_sender_item_layout_0".equals(tag)) {
            return new RcSenderItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rc_sender_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_REDBAOLISTRCITEMLAYOUT: {
          if ("layout/red_bao_list_rc_item_layout_0".equals(tag)) {
            return new RedBaoListRcItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for red_bao_list_rc_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_REDBAOREADYFOROPENLAYOUT: {
          if ("layout/red_bao_ready_for_open_layout_0".equals(tag)) {
            return new RedBaoReadyForOpenLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for red_bao_ready_for_open_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_REDBAONOMORELAYOUT: {
          if ("layout/redbao_no_more_layout_0".equals(tag)) {
            return new RedbaoNoMoreLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for redbao_no_more_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_REDBAOPOPLAYOUT: {
          if ("layout/redbao_pop_layout_0".equals(tag)) {
            return new RedbaoPopLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for redbao_pop_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_REDBAOTOOLATELAYOUT: {
          if ("layout/redbao_too_late_layout_0".equals(tag)) {
            return new RedbaoTooLateLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for redbao_too_late_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_REDBAOVAILEDLAYOUT: {
          if ("layout/redbao_vailed_layout_0".equals(tag)) {
            return new RedbaoVailedLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for redbao_vailed_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_RELATIONNEWSRCITEMLAYOUT: {
          if ("layout/relation_news_rc_item_layout_0".equals(tag)) {
            return new RelationNewsRcItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for relation_news_rc_item_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the table.
    return null;
  }

  /**
   * Multi-view variant. It checks that the first view carries a tag for a known layout but
   * constructs no binding, so every path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] from being
    // read out of range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag string to an R.layout id. Example: "layout/demo_2_2_layout_0"
   * gives R.layout.demo_2_2_layout, while "layout/demo_2_2_layout" without the suffix gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both map to 0, so callers get one sentinel for any miss.
    if (tag == null) {
      return 0;
    }
    // The Integer is unboxed only after the null test, because unboxing a missing entry would
    // throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the property name for a local id in InnerBrLookup. Ids outside 0 to 8 return null, as
   * SparseArray.get does for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on every call, sized for exactly its six entries, and each mapper in it is
   * newly constructed as well.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.oven.qrcomponent.DataBinderMapperImpl());
    result.add(new com.teltavia.baesfortop.DataBinderMapperImpl());
    result.add(new com.teltavia.basecomponet.DataBinderMapperImpl());
    result.add(new com.teltavia.videocomponet.DataBinderMapperImpl());
    result.add(new com.teltavia.x5webviewcomponent.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: its table is built the first time sKeys is accessed, not when the outer class
   * loads.
   */
  private static class InnerBrLookup {
    /**
     * Nine property names keyed by consecutive ids 0 to 8. This numbering belongs to this table
     * and is what convertBrIdToString reads.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bindablePraised");
      sKeys.put(2, "data");
      sKeys.put(3, "model");
      sKeys.put(4, "praise");
      sKeys.put(5, "praiseCount");
      sKeys.put(6, "praised");
      sKeys.put(7, "praiseda");
      sKeys.put(8, "showPlayOverView");
    }
  }

  /**
   * Also a lazily initialised holder. Its 17 keys are the same tag strings that getDataBinder
   * compares against, and each maps to this module's R.layout id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      // Keys must match the tag literals in getDataBinder character for character, or getLayoutId
      // and getDataBinder will disagree about a layout.
      sKeys.put("layout/activity_live_layout_0", com.teltavia.livevideocomponent.R.layout.activity_live_layout);
      sKeys.put("layout/demo_2_2_layout_0", com.teltavia.livevideocomponent.R.layout.demo_2_2_layout);
      sKeys.put("layout/float_list_rc_item_layout_0", com.teltavia.livevideocomponent.R.layout.float_list_rc_item_layout);
      sKeys.put("layout/fragment_gift_pop_layout_0", com.teltavia.livevideocomponent.R.layout.fragment_gift_pop_layout);
      sKeys.put("layout/live_room_rc_item_layout_0", com.teltavia.livevideocomponent.R.layout.live_room_rc_item_layout);
      sKeys.put("layout/live_video_chat_room_rc_item_layout_0", com.teltavia.livevideocomponent.R.layout.live_video_chat_room_rc_item_layout);
      sKeys.put("layout/live_video_comment_layout_0", com.teltavia.livevideocomponent.R.layout.live_video_comment_layout);
      sKeys.put("layout/live_video_comment_rc_item_layout_0", com.teltavia.livevideocomponent.R.layout.live_video_comment_rc_item_layout);
      sKeys.put("layout/rc_send_gift_item_layout_0", com.teltavia.livevideocomponent.R.layout.rc_send_gift_item_layout);
      sKeys.put("layout/rc_sender_item_layout_0", com.teltavia.livevideocomponent.R.layout.rc_sender_item_layout);
      sKeys.put("layout/red_bao_list_rc_item_layout_0", com.teltavia.livevideocomponent.R.layout.red_bao_list_rc_item_layout);
      sKeys.put("layout/red_bao_ready_for_open_layout_0", com.teltavia.livevideocomponent.R.layout.red_bao_ready_for_open_layout);
      sKeys.put("layout/redbao_no_more_layout_0", com.teltavia.livevideocomponent.R.layout.redbao_no_more_layout);
      sKeys.put("layout/redbao_pop_layout_0", com.teltavia.livevideocomponent.R.layout.redbao_pop_layout);
      sKeys.put("layout/redbao_too_late_layout_0", com.teltavia.livevideocomponent.R.layout.redbao_too_late_layout);
      sKeys.put("layout/redbao_vailed_layout_0", com.teltavia.livevideocomponent.R.layout.redbao_vailed_layout);
      sKeys.put("layout/relation_news_rc_item_layout_0", com.teltavia.livevideocomponent.R.layout.relation_news_rc_item_layout);
    }
  }
}
