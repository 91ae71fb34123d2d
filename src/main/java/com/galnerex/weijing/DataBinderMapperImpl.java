/*
 * Resolves data-binding classes for this module's layouts. A view is bound in three steps: its
 * layout resource id maps to a local index from 1 to 23, the switch on that index picks the
 * binding class, and the view's root tag must equal that layout's expected tag string. The reverse
 * tables turn a tag back into a resource id and a BR id into its name. Layouts this module does
 * not know are left to the mappers returned by collectDependencies. Adding or renaming a layout
 * means keeping layoutIds, the switch and InnerLayoutIdLookup in step, because each table is
 * written out separately.
 */
package com.galnerex.weijing;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.AddListBinding;
import app.binding.AddressEditBinding;
import app.binding.BindPhoneBinding;
import app.binding.CircleDetailBindingImpl;
import app.binding.CircleItemBindingImpl;
import app.binding.CommentReplyBinding;
import app.binding.ShopTabBindingImpl;
import app.binding.HomeFragmentBindingImpl;
import app.binding.RegisterBinding;
import app.binding.UserLoginBindingImpl;
import app.binding.MainTabBindingImpl;
import app.binding.ProfileBindingImpl;
import app.binding.MineTabBindingImpl;
import app.binding.PublishBindingImpl;
import app.binding.CircleListBindingImpl;
import app.binding.RefreshListBinding;
import app.binding.FindPsdBindingImpl;
import app.binding.SettingsBindingImpl;
import app.binding.SplashBindingImpl;
import app.binding.TabViewPagerBindingImpl;
import app.binding.ActivityDetailBindingImpl;
import app.binding.WebViewBindingImpl;
import app.binding.WebContainerBindingImpl;

import com.galnerex.weijingyun.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are layout resource ids and values are the switch indexes 1 to 23. SparseIntArray.get
   * returns 0 for a missing key, which is why 0 means "not this module's layout".
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(23);

  static {
    layoutIds.put(R.layout.activity_activity, 1);
    layoutIds.put(R.layout.activity_main, 2);
    layoutIds.put(R.layout.circle_detail_activity, 3);
    layoutIds.put(R.layout.common_activity_ptr_recyclelist, 4);
    layoutIds.put(R.layout.common_activity_recyclelist, 5);
    layoutIds.put(R.layout.common_setting_ativity, 6);
    layoutIds.put(R.layout.common_splash_activity, 7);
    layoutIds.put(R.layout.common_x5web_activity, 8);
    layoutIds.put(R.layout.community_forum_conment_list_item, 9);
    layoutIds.put(R.layout.find_circle_list_fragment, 10);
    layoutIds.put(R.layout.find_circle_list_item, 11);
    layoutIds.put(R.layout.find_tab_activity, 12);
    layoutIds.put(R.layout.mine_tab_fragment, 13);
    layoutIds.put(R.layout.release_dynamic_activity, 14);
    layoutIds.put(R.layout.shop_tab_activity, 15);
    layoutIds.put(R.layout.tab_home_fragment, 16);
    layoutIds.put(R.layout.user_activity_add_address, 17);
    layoutIds.put(R.layout.user_activity_register, 18);
    layoutIds.put(R.layout.user_bind_phone_activity, 19);
    layoutIds.put(R.layout.user_find_psd_activity, 20);
    layoutIds.put(R.layout.user_info_activity, 21);
    layoutIds.put(R.layout.user_login_activity, 22);
    layoutIds.put(R.layout.vr_web_view_activity, 23);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The framework consults these mappers for layouts not listed here: the library's base
    // adapters and the basiclib module.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.solrebex.basiclib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_main gives 2, so case 2 runs. An id from another module gives 0,
    // and the method falls through to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view of a known layout that has no tag cannot be matched, so this is a hard failure
      // rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, "layout/<name>_0". A matching tag builds the binding;
      // any other tag throws IllegalArgumentException naming the layout.
      switch(localizedLayoutId) {
        case  1: {
          if("layout/activity_activity_0".equals(tag)) {
            return new ActivityDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_activity is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/activity_main_0".equals(tag)) {
            return new MainTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/circle_detail_activity_0".equals(tag)) {
            return new CircleDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for circle_detail_activity is invalid. Received: " + tag);
        }
        // Binding class names do not follow the layout names. For example,
        // common_activity_ptr_recyclelist builds RefreshListBinding and
        // common_activity_recyclelist builds AddListBinding, so go by this switch rather than by
        // names.
        case  4: {
          if("layout/common_activity_ptr_recyclelist_0".equals(tag)) {
            return new RefreshListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for common_activity_ptr_recyclelist is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/common_activity_recyclelist_0".equals(tag)) {
            return new AddListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for common_activity_recyclelist is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/common_setting_ativity_0".equals(tag)) {
            return new SettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_setting_ativity is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/common_splash_activity_0".equals(tag)) {
            return new SplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_splash_activity is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/common_x5web_activity_0".equals(tag)) {
            return new WebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_x5web_activity is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/community_forum_conment_list_item_0".equals(tag)) {
            // The list-item layouts, community_forum_conment_list_item and find_circle_list_item,
            // are bound here the same way as the activity and fragment layouts.
            return new CommentReplyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for community_forum_conment_list_item is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/find_circle_list_fragment_0".equals(tag)) {
            return new CircleListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for find_circle_list_fragment is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/find_circle_list_item_0".equals(tag)) {
            return new CircleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for find_circle_list_item is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/find_tab_activity_0".equals(tag)) {
            return new TabViewPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for find_tab_activity is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/mine_tab_fragment_0".equals(tag)) {
            return new MineTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_tab_fragment is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/release_dynamic_activity_0".equals(tag)) {
            return new PublishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for release_dynamic_activity is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/shop_tab_activity_0".equals(tag)) {
            return new ShopTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shop_tab_activity is invalid. Received: " + tag);
        }
        case  16: {
          if("layout/tab_home_fragment_0".equals(tag)) {
            return new HomeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_home_fragment is invalid. Received: " + tag);
        }
        case  17: {
          if("layout/user_activity_add_address_0".equals(tag)) {
            return new AddressEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_add_address is invalid. Received: " + tag);
        }
        case  18: {
          if("layout/user_activity_register_0".equals(tag)) {
            return new RegisterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_register is invalid. Received: " + tag);
        }
        case  19: {
          if("layout/user_bind_phone_activity_0".equals(tag)) {
            return new BindPhoneBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for user_bind_phone_activity is invalid. Received: " + tag);
        }
        case  20: {
          if("layout/user_find_psd_activity_0".equals(tag)) {
            return new FindPsdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_find_psd_activity is invalid. Received: " + tag);
        }
        case  21: {
          if("layout/user_info_activity_0".equals(tag)) {
            return new ProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_info_activity is invalid. Received: " + tag);
        }
        case  22: {
          if("layout/user_login_activity_0".equals(tag)) {
            return new UserLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_login_activity is invalid. Received: " + tag);
        }
        // This is the last index in layoutIds. A new layout needs both a new index there and a
        // case here.
        case  23: {
          if("layout/vr_web_view_activity_0".equals(tag)) {
            return new WebContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vr_web_view_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutIds has no entry for the id. Every known index either returns a
    // binding or throws.
    return null;
  }

  /**
   * Handles layouts whose root yields several views. No layout here is handled that way, so this
   * always returns null or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A known layout with an untagged first view still
      // throws, as in the single-view method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the same "not found" value that layoutIds uses.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/user_login_activity_0" gives R.layout.user_login_activity. Feeding that id
    // to getDataBinder then selects case 22.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ids 0 and 1 have names. SparseArray.get returns null for any other id.
    return InnerBrLookup.sKeys.get(localId);
  }

  public static class InnerBrLookup {
    /**
     * Maps BR variable ids to their names: 0 is "_all" and 1 is "bean".
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * The reverse of the tag checks in getDataBinder. Each key here must be the same string its
     * switch case compares against, or a tag resolves to a layout whose binding then rejects it.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

    static {
      sKeys.put("layout/activity_activity_0", R.layout.activity_activity);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/circle_detail_activity_0", R.layout.circle_detail_activity);
      sKeys.put("layout/common_activity_ptr_recyclelist_0", R.layout.common_activity_ptr_recyclelist);
      sKeys.put("layout/common_activity_recyclelist_0", R.layout.common_activity_recyclelist);
      sKeys.put("layout/common_setting_ativity_0", R.layout.common_setting_ativity);
      sKeys.put("layout/common_splash_activity_0", R.layout.common_splash_activity);
      sKeys.put("layout/common_x5web_activity_0", R.layout.common_x5web_activity);
      sKeys.put("layout/community_forum_conment_list_item_0", R.layout.community_forum_conment_list_item);
      sKeys.put("layout/find_circle_list_fragment_0", R.layout.find_circle_list_fragment);
      sKeys.put("layout/find_circle_list_item_0", R.layout.find_circle_list_item);
      sKeys.put("layout/find_tab_activity_0", R.layout.find_tab_activity);
      sKeys.put("layout/mine_tab_fragment_0", R.layout.mine_tab_fragment);
      sKeys.put("layout/release_dynamic_activity_0", R.layout.release_dynamic_activity);
      sKeys.put("layout/shop_tab_activity_0", R.layout.shop_tab_activity);
      sKeys.put("layout/tab_home_fragment_0", R.layout.tab_home_fragment);
      sKeys.put("layout/user_activity_add_address_0", R.layout.user_activity_add_address);
      sKeys.put("layout/user_activity_register_0", R.layout.user_activity_register);
      sKeys.put("layout/user_bind_phone_activity_0", R.layout.user_bind_phone_activity);
      sKeys.put("layout/user_find_psd_activity_0", R.layout.user_find_psd_activity);
      sKeys.put("layout/user_info_activity_0", R.layout.user_info_activity);
      sKeys.put("layout/user_login_activity_0", R.layout.user_login_activity);
      sKeys.put("layout/vr_web_view_activity_0", R.layout.vr_web_view_activity);
    }
  }
}
