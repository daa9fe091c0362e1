/*
 * Maps layout resource IDs and layout tag strings to binding classes for Android data binding. A
 * resource ID is first translated through INTERNAL_LAYOUT_ID_LOOKUP to a dense local index from 1
 * to 26, and the switch in getDataBinder picks a case from that index. The root view's tag must
 * then equal the expected "layout/<name>_0" string before the matching binding class is
 * constructed. getLayoutId goes the other way, from tag string to resource ID, through
 * InnerLayoutIdLookup. convertBrIdToString resolves variable IDs through InnerBrLookup, and
 * collectDependencies returns two further mappers. The constants, both tables and the switch cases
 * must be changed together when a layout is added or removed.
 */
package com.allavio.huzhu;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.allavio.huzhu.databinding.ActivityBigPictureBindingImpl;
import com.allavio.huzhu.databinding.ActivityEditUserInfoBindingImpl;
import com.allavio.huzhu.databinding.ActivityInviteDxDetailBindingImpl;
import com.allavio.huzhu.databinding.ActivityInviteListBindingImpl;
import com.allavio.huzhu.databinding.ActivityInviteRecordBindingImpl;
import com.allavio.huzhu.databinding.ActivityLoginBindingImpl;
import com.allavio.huzhu.databinding.ActivityMainBindingImpl;
import com.allavio.huzhu.databinding.ActivityMessageBindingImpl;
import com.allavio.huzhu.databinding.ActivityMianMoreBindingImpl;
import com.allavio.huzhu.databinding.ActivityPayDetailBindingImpl;
import com.allavio.huzhu.databinding.ActivityPushDetailBindingImpl;
import com.allavio.huzhu.databinding.ActivityPushPayDetailBindingImpl;
import com.allavio.huzhu.databinding.ActivityPushRecordBindingImpl;
import com.allavio.huzhu.databinding.ActivitySplashBindingImpl;
import com.allavio.huzhu.databinding.ActivityTaskDetailBindingImpl;
import com.allavio.huzhu.databinding.ActivityWebViewBindingImpl;
import com.allavio.huzhu.databinding.ActivityWithdrawDetailBindingImpl;
import com.allavio.huzhu.databinding.FragmentMainBindingImpl;
import com.allavio.huzhu.databinding.FragmentMineBindingImpl;
import com.allavio.huzhu.databinding.FragmentPushBindingImpl;
import com.allavio.huzhu.databinding.ItemInviteNumSBindingImpl;
import com.allavio.huzhu.databinding.ItemInvitePeopleBindingImpl;
import com.allavio.huzhu.databinding.ItemInviteRecordBindingImpl;
import com.allavio.huzhu.databinding.ItemMainTagBindingImpl;
import com.allavio.huzhu.databinding.ItemMessageBindingImpl;
import com.allavio.huzhu.databinding.ItemRankBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The overrides below are the entry points the data binding library calls. None of them keep state
 * beyond the static tables, which are filled once and only read afterwards.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYBIGPICTURE = 1;

  private static final int LAYOUT_ACTIVITYEDITUSERINFO = 2;

  private static final int LAYOUT_ACTIVITYINVITEDXDETAIL = 3;

  private static final int LAYOUT_ACTIVITYINVITELIST = 4;

  private static final int LAYOUT_ACTIVITYINVITERECORD = 5;

  private static final int LAYOUT_ACTIVITYLOGIN = 6;

  private static final int LAYOUT_ACTIVITYMAIN = 7;

  private static final int LAYOUT_ACTIVITYMESSAGE = 8;

  private static final int LAYOUT_ACTIVITYMIANMORE = 9;

  private static final int LAYOUT_ACTIVITYPAYDETAIL = 10;

  private static final int LAYOUT_ACTIVITYPUSHDETAIL = 11;

  private static final int LAYOUT_ACTIVITYPUSHPAYDETAIL = 12;

  private static final int LAYOUT_ACTIVITYPUSHRECORD = 13;

  private static final int LAYOUT_ACTIVITYSPLASH = 14;

  private static final int LAYOUT_ACTIVITYTASKDETAIL = 15;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 16;

  private static final int LAYOUT_ACTIVITYWITHDRAWDETAIL = 17;

  private static final int LAYOUT_FRAGMENTMAIN = 18;

  private static final int LAYOUT_FRAGMENTMINE = 19;

  private static final int LAYOUT_FRAGMENTPUSH = 20;

  private static final int LAYOUT_ITEMINVITENUMS = 21;

  private static final int LAYOUT_ITEMINVITEPEOPLE = 22;

  private static final int LAYOUT_ITEMINVITERECORD = 23;

  private static final int LAYOUT_ITEMMAINTAG = 24;

  private static final int LAYOUT_ITEMMESSAGE = 25;

  private static final int LAYOUT_ITEMRANK = 26;

  /**
   * Keys are R.layout resource IDs and values are the local constants above, for example
   * R.layout.activity_login maps to 6. The capacity of 26 equals the number of put calls below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(26);

  static {
    // The static block runs once when the class is initialized, so the table is complete before
    // any getDataBinder call reads it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_big_picture, LAYOUT_ACTIVITYBIGPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_user_info, LAYOUT_ACTIVITYEDITUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invite_dx_detail, LAYOUT_ACTIVITYINVITEDXDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invite_list, LAYOUT_ACTIVITYINVITELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invite_record, LAYOUT_ACTIVITYINVITERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message, LAYOUT_ACTIVITYMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mian_more, LAYOUT_ACTIVITYMIANMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay_detail, LAYOUT_ACTIVITYPAYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_push_detail, LAYOUT_ACTIVITYPUSHDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_push_pay_detail, LAYOUT_ACTIVITYPUSHPAYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_push_record, LAYOUT_ACTIVITYPUSHRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_task_detail, LAYOUT_ACTIVITYTASKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_withdraw_detail, LAYOUT_ACTIVITYWITHDRAWDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_push, LAYOUT_FRAGMENTPUSH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_invite_num_s, LAYOUT_ITEMINVITENUMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_invite_people, LAYOUT_ITEMINVITEPEOPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_invite_record, LAYOUT_ITEMINVITERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_tag, LAYOUT_ITEMMAINTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message, LAYOUT_ITEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rank, LAYOUT_ITEMRANK);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so views of unknown layouts
      // never need a tag.
      final Object tag = view.getTag();
      // A known layout with an untagged root view is a hard failure, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each value stored in the lookup table (1 to 26) has a case, and every case either returns
      // or throws, so control never leaves the switch once a local index was found.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBIGPICTURE: {
          if("layout/activity_big_picture_0".equals(tag)) {
            return new ActivityBigPictureBindingImpl(component, view);
          }
          // A wrong tag throws IllegalArgumentException naming both the expected layout and the
          // received tag, which helps find a view inflated from a different layout than its ID
          // claims.
          throw new IllegalArgumentException("The tag for activity_big_picture is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITUSERINFO: {
          if("layout/activity_edit_user_info_0".equals(tag)) {
            return new ActivityEditUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVITEDXDETAIL: {
          if("layout/activity_invite_dx_detail_0".equals(tag)) {
            return new ActivityInviteDxDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_invite_dx_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVITELIST: {
          if("layout/activity_invite_list_0".equals(tag)) {
            return new ActivityInviteListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_invite_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVITERECORD: {
          if("layout/activity_invite_record_0".equals(tag)) {
            return new ActivityInviteRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_invite_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          // Same pattern as every case: an exact string match on the tag decides between
          // constructing the binding and throwing.
          if("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMESSAGE: {
          if("layout/activity_message_0".equals(tag)) {
            return new ActivityMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMIANMORE: {
          if("layout/activity_mian_more_0".equals(tag)) {
            return new ActivityMianMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mian_more is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYDETAIL: {
          if("layout/activity_pay_detail_0".equals(tag)) {
            return new ActivityPayDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPUSHDETAIL: {
          if("layout/activity_push_detail_0".equals(tag)) {
            return new ActivityPushDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_push_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPUSHPAYDETAIL: {
          if("layout/activity_push_pay_detail_0".equals(tag)) {
            return new ActivityPushPayDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_push_pay_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPUSHRECORD: {
          if("layout/activity_push_record_0".equals(tag)) {
            return new ActivityPushRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_push_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTASKDETAIL: {
          if("layout/activity_task_detail_0".equals(tag)) {
            return new ActivityTaskDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_task_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          // Each binding is given the same component and view that were passed in; no view other
          // than this root is looked at here.
          if("layout/activity_web_view_0".equals(tag)) {
            return new ActivityWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWITHDRAWDETAIL: {
          if("layout/activity_withdraw_detail_0".equals(tag)) {
            return new ActivityWithdrawDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_withdraw_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAIN: {
          if("layout/fragment_main_0".equals(tag)) {
            return new FragmentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPUSH: {
          // A fragment layout goes through the same tag check as an activity layout; this method
          // does not treat the two differently.
          if("layout/fragment_push_0".equals(tag)) {
            return new FragmentPushBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_push is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINVITENUMS: {
          if("layout/item_invite_num_s_0".equals(tag)) {
            return new ItemInviteNumSBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_invite_num_s is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINVITEPEOPLE: {
          if("layout/item_invite_people_0".equals(tag)) {
            return new ItemInvitePeopleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_invite_people is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINVITERECORD: {
          if("layout/item_invite_record_0".equals(tag)) {
            return new ItemInviteRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_invite_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINTAG: {
          if("layout/item_main_tag_0".equals(tag)) {
            return new ItemMainTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGE: {
          if("layout/item_message_0".equals(tag)) {
            return new ItemMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRANK: {
          // Last case; its constant 26 is the highest local index and equals the table's capacity.
          if("layout/item_rank_0".equals(tag)) {
            return new ItemRankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_rank is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, that is, the layoutId is not in
    // INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same 0-means-unknown convention as the single-view method.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view is inspected; tags on the remaining views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Checked first so that a null tag never reaches the map and always maps to 0.
    if (tag == null) {
      return 0;
    }
    // InnerLayoutIdLookup is a nested class, so its map is built the first time this line touches
    // it, not when DataBinderMapperImpl loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for an unknown tag, which becomes 0 here instead of failing while
    // being unboxed to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table for convertBrIdToString, sized for its single entry.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Key 0 must stay equal to BR._all, or the two names would disagree.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the same 26 layouts as INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag string instead of
   * resource ID.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 26 equals the number of puts, one for each layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(26);

    static {
      // Each key must be the same literal that getDataBinder compares against, or getLayoutId and
      // getDataBinder would disagree about the same layout.
      sKeys.put("layout/activity_big_picture_0", R.layout.activity_big_picture);
      sKeys.put("layout/activity_edit_user_info_0", R.layout.activity_edit_user_info);
      sKeys.put("layout/activity_invite_dx_detail_0", R.layout.activity_invite_dx_detail);
      sKeys.put("layout/activity_invite_list_0", R.layout.activity_invite_list);
      sKeys.put("layout/activity_invite_record_0", R.layout.activity_invite_record);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_message_0", R.layout.activity_message);
      sKeys.put("layout/activity_mian_more_0", R.layout.activity_mian_more);
      sKeys.put("layout/activity_pay_detail_0", R.layout.activity_pay_detail);
      sKeys.put("layout/activity_push_detail_0", R.layout.activity_push_detail);
      sKeys.put("layout/activity_push_pay_detail_0", R.layout.activity_push_pay_detail);
      sKeys.put("layout/activity_push_record_0", R.layout.activity_push_record);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_task_detail_0", R.layout.activity_task_detail);
      sKeys.put("layout/activity_web_view_0", R.layout.activity_web_view);
      sKeys.put("layout/activity_withdraw_detail_0", R.layout.activity_withdraw_detail);
      sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_push_0", R.layout.fragment_push);
      // The key keeps the layout name item_invite_num_s unchanged and adds only the "layout/"
      // prefix and "_0" suffix.
      sKeys.put("layout/item_invite_num_s_0", R.layout.item_invite_num_s);
      sKeys.put("layout/item_invite_people_0", R.layout.item_invite_people);
      sKeys.put("layout/item_invite_record_0", R.layout.item_invite_record);
      sKeys.put("layout/item_main_tag_0", R.layout.item_main_tag);
      sKeys.put("layout/item_message_0", R.layout.item_message);
      // Last of the 26 entries; a layout added elsewhere also needs an entry here, or getLayoutId
      // returns 0 for its tag.
      sKeys.put("layout/item_rank_0", R.layout.item_rank);
    }
  }
}
