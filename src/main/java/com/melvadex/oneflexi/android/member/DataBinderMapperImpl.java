/*
 * Turns layout resource ids into data binding objects for this Android module. A static table maps
 * each registered layout id to a small case number. getDataBinder looks up that number, checks the
 * root view's tag and builds the binding class for that case. Several layouts share one case
 * number, and screen-width folder variants share a layout id, so the tag decides which class is
 * built. getLayoutId goes the other way, from a tag to a layout id through reflection on R.layout,
 * and returns only ids present in the table. The table is filled once in the static initializer
 * and only read afterwards.
 */
package com.melvadex.oneflexi.android.member;

import app.binding.WebActivityBinding;
import app.binding.FormBinding;
import app.binding.ListBinding;
import app.binding.CardBinding;
import app.binding.DetailBinding;
import app.binding.ProfileBinding;
import app.binding.GameLayoutBinding;
import app.binding.GameWideLayoutBinding;
import app.binding.ListScreenBinding;
import app.binding.ContentScreenBinding;
import app.binding.ToolbarScreenBinding;
import app.binding.HomeScreenBinding;
import app.binding.WebFragmentBinding;
import app.binding.TwoTextFragmentBinding;
import app.binding.ConstraintFragmentBinding;
import app.binding.EmptyFrameFragmentBinding;
import app.binding.TwoImageButtonFragmentBinding;
import app.binding.ThreeTextFragmentBinding;
import app.binding.TextPanelBinding;
import app.binding.FullContentBinding;
import app.binding.RelativeBarBinding;
import app.binding.FormScreenBinding;
import app.binding.CardItemBinding;
import app.binding.WebScreenBinding;
import app.binding.CardBindingImpl;
import app.binding.ProfileBindingImpl;
import app.binding.GameLayoutBindingImpl;
import app.binding.LoadingBindingImpl;
import app.binding.WebBindingImpl;
import app.binding.DialogBindingImpl;
import app.binding.FooterBindingImpl;
import app.binding.InputBindingImpl;
import app.binding.PromptBindingImpl;
import app.binding.DetailFragmentBinding;
import app.binding.FormFragmentBinding;
import app.binding.WebPanelBinding;
import app.binding.SignUpFormBinding;
// The older game screens, their dialogs and rows, and the old info/deals/wish screens cast to these:
import com.melvadex.oneflexi.android.member.databinding.DialogExchangeCoinPopupBinding;
import com.melvadex.oneflexi.android.member.databinding.DialogGamePasscodePopupBinding;
import com.melvadex.oneflexi.android.member.databinding.DialogInsufficentCoinPopupBinding;
import com.melvadex.oneflexi.android.member.databinding.FragmentAboutUsBinding;
import com.melvadex.oneflexi.android.member.databinding.FragmentContactUsBinding;
import com.melvadex.oneflexi.android.member.databinding.FragmentDealsBinding;
import com.melvadex.oneflexi.android.member.databinding.FragmentGameAngbaoResultBinding;
import com.melvadex.oneflexi.android.member.databinding.FragmentGameHistoryBinding;
import com.melvadex.oneflexi.android.member.databinding.FragmentGameIntroductionBindingImpl;
import com.melvadex.oneflexi.android.member.databinding.FragmentGameIntroductionBindingSw600dpImpl;
import com.melvadex.oneflexi.android.member.databinding.FragmentGameIntroductionBindingSw720dpImpl;
import com.melvadex.oneflexi.android.member.databinding.FragmentGameLandingBindingImpl;
import com.melvadex.oneflexi.android.member.databinding.FragmentGameLandingBindingSw600dpImpl;
import com.melvadex.oneflexi.android.member.databinding.FragmentGameLandingBindingSw720dpImpl;
import com.melvadex.oneflexi.android.member.databinding.FragmentMyWishlistBinding;
import com.melvadex.oneflexi.android.member.databinding.GameBackgroundLayoutBinding;
import com.melvadex.oneflexi.android.member.databinding.GameHistoryItemBinding;
import com.melvadex.oneflexi.android.member.databinding.GameToolbarLayoutBinding;
import com.melvadex.oneflexi.android.member.databinding.RowOffersBinding;
import com.melvadex.oneflexi.android.member.databinding.RowVoucherGridBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * The data binding runtime calls this mapper with a layout id or a tag and gets back a binding or
 * a layout id; a null binding or a 0 id means this mapper does not handle the layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keyed by R.layout id, valued by case number; values start at 1, so the 0 that
   * SparseIntArray.get returns for a missing key means unregistered. The initial capacity of 34 is
   * only a sizing hint, since the array grows past it.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(34);

  static {
    // Case numbers only need to match the switch in getDataBinder; each number from 1 to 39 has a
    // case there, but more than one layout may map to the same number.
    layoutIds.put(R.layout.activity_gamification, 1);
    layoutIds.put(R.layout.activity_login, 2);
    layoutIds.put(R.layout.activity_normal_login, 3);
    layoutIds.put(R.layout.activity_payment, 4);
    layoutIds.put(R.layout.activity_sign_in_sign_up, 5);
    layoutIds.put(R.layout.activity_sign_up, 6);
    layoutIds.put(R.layout.activity_terms_services, 7);
    layoutIds.put(R.layout.common_detail_toolbar, 8);
    layoutIds.put(R.layout.common_loading, 9);
    layoutIds.put(R.layout.dialog_exchange_coin_popup, 10);
    layoutIds.put(R.layout.dialog_game_earn_more, 11);
    layoutIds.put(R.layout.dialog_game_passcode_popup, 12);
    layoutIds.put(R.layout.dialog_insufficent_coin_popup, 13);
    layoutIds.put(R.layout.fragment_about_us, 14);
    layoutIds.put(R.layout.fragment_contact_us, 15);
    layoutIds.put(R.layout.fragment_deals, 16);
    layoutIds.put(R.layout.fragment_game_angbao_result, 17);
    layoutIds.put(R.layout.fragment_game_history, 18);
    layoutIds.put(R.layout.fragment_game_introduction, 19);
    layoutIds.put(R.layout.fragment_home_deals, 20);
    layoutIds.put(R.layout.fragment_my_accounts, 21);
    layoutIds.put(R.layout.fragment_my_wishlist, 22);
    layoutIds.put(R.layout.fragment_offers_detailed, 23);
    layoutIds.put(R.layout.fragment_web_detailed, 24);
    layoutIds.put(R.layout.fragment_web_detailed_content, 25);
    layoutIds.put(R.layout.game_background_layout, 26);
    layoutIds.put(R.layout.game_button_layout, 27);
    layoutIds.put(R.layout.game_history_header_item, 28);
    layoutIds.put(R.layout.game_history_item, 29);
    layoutIds.put(R.layout.game_toolbar_layout, 30);
    layoutIds.put(R.layout.row_offers, 31);
    layoutIds.put(R.layout.row_voucher_grid, 32);
    layoutIds.put(R.layout.test, 33);
    layoutIds.put(R.layout.webview_fullscreen, 34);
    // The account part's screens: the info pages, the contact form, make a wish and the loading
    // include they share.
    layoutIds.put(R.layout.fragmentAbout, 35);
    // The four info pages all map to case 35, which builds the same binding class for any of their
    // four tags, so adding another page means adding both a put here and its tag to that case.
    layoutIds.put(R.layout.fragment_faq, 35);
    layoutIds.put(R.layout.privacyPolicy, 35);
    layoutIds.put(R.layout.fragment_terms, 35);
    layoutIds.put(R.layout.fragment_contact, 36);
    layoutIds.put(R.layout.makeAWishFragment, 37);
    // Reuses case 9, so a view inflated from this layout binds only if its root carries the tag
    // layout/common_loading_0, which is the only tag case 9 accepts.
    layoutIds.put(R.layout.commonLoadingId, 9);
    // The older game's landing page (three folder variants, told apart by the tag).
    layoutIds.put(R.layout.fragment_game_landing, 38);
    // The sign-up form (activity/SignUpActivity).
    layoutIds.put(R.layout.activity_signup, 39);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Layouts from the data binding library's base adapters module are resolved by that module's
    // own mapper, which the runtime consults alongside this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_faq gives 35 and an unknown id gives 0, which skips the whole
    // block and returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is read only for registered layouts; a missing tag stops binding with a
      // RuntimeException before any case runs.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag by exact string equality and throws IllegalArgumentException,
      // naming the received tag, when none of its tags match; a tag valid for another layout still
      // fails here.
      switch(localizedLayoutId) {
        case  1: {
          if("layout/activity_gamification_0".equals(tag)) {
            return new ConstraintFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gamification is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/activity_login_0".equals(tag)) {
            return new DetailFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/activity_normal_login_0".equals(tag)) {
            return new FormFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_normal_login is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/activity_payment_0".equals(tag)) {
            return new WebPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_payment is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/activity_sign_in_sign_up_0".equals(tag)) {
            return new FullContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_in_sign_up is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/activity_sign_up_0".equals(tag)) {
            return new FormScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_up is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/activity_terms_services_0".equals(tag)) {
            return new WebScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_terms_services is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/common_detail_toolbar_0".equals(tag)) {
            return new ProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_detail_toolbar is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/common_loading_0".equals(tag)) {
            return new LoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_loading is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/dialog_exchange_coin_popup_0".equals(tag)) {
            return new DialogExchangeCoinPopupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_exchange_coin_popup is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/dialog_game_earn_more_0".equals(tag)) {
            return new FooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_game_earn_more is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/dialog_game_passcode_popup_0".equals(tag)) {
            return new DialogGamePasscodePopupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_game_passcode_popup is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/dialog_insufficent_coin_popup_0".equals(tag)) {
            return new DialogInsufficentCoinPopupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_insufficent_coin_popup is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/fragment_about_us_0".equals(tag)) {
            return new FragmentAboutUsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about_us is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/fragment_contact_us_0".equals(tag)) {
            return new FragmentContactUsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_us is invalid. Received: " + tag);
        }
        case  16: {
          if("layout/fragment_deals_0".equals(tag)) {
            return new FragmentDealsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_deals is invalid. Received: " + tag);
        }
        case  17: {
          if("layout/fragment_game_angbao_result_0".equals(tag)) {
            return new FragmentGameAngbaoResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_angbao_result is invalid. Received: " + tag);
        }
        case  18: {
          if("layout/fragment_game_history_0".equals(tag)) {
            return new FragmentGameHistoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_history is invalid. Received: " + tag);
        }
        case  19: {
          // Case 19 has three layout folders under one id; the folder prefix of the tag picks the
          // class, and because the checks are exact matches their order does not change the
          // result.
          if("layout-sw600dp/fragment_game_introduction_0".equals(tag)) {
            return new FragmentGameIntroductionBindingSw600dpImpl(component, view);
          }
          if("layout/fragment_game_introduction_0".equals(tag)) {
            return new FragmentGameIntroductionBindingImpl(component, view);
          }
          if("layout-sw720dp/fragment_game_introduction_0".equals(tag)) {
            return new FragmentGameIntroductionBindingSw720dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_introduction is invalid. Received: " + tag);
        }
        case  20: {
          if("layout/fragment_home_deals_0".equals(tag)) {
            return new ListScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_deals is invalid. Received: " + tag);
        }
        case  21: {
          if("layout/fragment_my_accounts_0".equals(tag)) {
            return new ContentScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_accounts is invalid. Received: " + tag);
        }
        case  22: {
          if("layout/fragment_my_wishlist_0".equals(tag)) {
            return new FragmentMyWishlistBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_wishlist is invalid. Received: " + tag);
        }
        case  23: {
          if("layout/fragment_offers_detailed_0".equals(tag)) {
            return new HomeScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_offers_detailed is invalid. Received: " + tag);
        }
        case  24: {
          if("layout/fragment_web_detailed_0".equals(tag)) {
            return new WebFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_detailed is invalid. Received: " + tag);
        }
        case  25: {
          if("layout/fragment_web_detailed_content_0".equals(tag)) {
            return new TwoTextFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_detailed_content is invalid. Received: " + tag);
        }
        case  26: {
          if("layout/game_background_layout_0".equals(tag)) {
            return new GameBackgroundLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for game_background_layout is invalid. Received: " + tag);
        }
        case  27: {
          if("layout/game_button_layout_0".equals(tag)) {
            return new TwoImageButtonFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for game_button_layout is invalid. Received: " + tag);
        }
        case  28: {
          if("layout/game_history_header_item_0".equals(tag)) {
            return new ThreeTextFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for game_history_header_item is invalid. Received: " + tag);
        }
        case  29: {
          if("layout/game_history_item_0".equals(tag)) {
            return new GameHistoryItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for game_history_item is invalid. Received: " + tag);
        }
        case  30: {
          if("layout/game_toolbar_layout_0".equals(tag)) {
            return new GameToolbarLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for game_toolbar_layout is invalid. Received: " + tag);
        }
        case  31: {
          if("layout/row_offers_0".equals(tag)) {
            return new RowOffersBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_offers is invalid. Received: " + tag);
        }
        case  32: {
          if("layout/row_voucher_grid_0".equals(tag)) {
            return new RowVoucherGridBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_voucher_grid is invalid. Received: " + tag);
        }
        case  33: {
          if("layout/test_0".equals(tag)) {
            return new GameLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for test is invalid. Received: " + tag);
        }
        case  34: {
          if("layout/webview_fullscreen_0".equals(tag)) {
            return new WebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for webview_fullscreen is invalid. Received: " + tag);
        }
        case  35: {
          // Any of the four info page tags builds the same binding class, which is why these
          // layouts can share one case number.
          if("layout/fragment_about_0".equals(tag) || "layout/fragment_faq_0".equals(tag)
              || "layout/privacy_policy_0".equals(tag) || "layout/fragment_terms_0".equals(tag)) {
            return new WebActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for an info page is invalid. Received: " + tag);
        }
        case  36: {
          if("layout/fragment_contact_0".equals(tag)) {
            return new FormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact is invalid. Received: " + tag);
        }
        case  37: {
          if("layout/make_awish_fragment_0".equals(tag)) {
            return new ToolbarScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for make_awish_fragment is invalid. Received: " + tag);
        }
        case  38: {
          // Same scheme as case 19: layout, layout-sw600dp and layout-sw720dp tags each select
          // their own class.
          if("layout/fragment_game_landing_0".equals(tag)) {
            return new FragmentGameLandingBindingImpl(component, view);
          }
          if("layout-sw600dp/fragment_game_landing_0".equals(tag)) {
            return new FragmentGameLandingBindingSw600dpImpl(component, view);
          }
          if("layout-sw720dp/fragment_game_landing_0".equals(tag)) {
            return new FragmentGameLandingBindingSw720dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_landing is invalid. Received: " + tag);
        }
        case  39: {
          if("layout/activity_signup_0".equals(tag)) {
            return new SignUpFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_signup is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from the table, since every number the table holds has a case
    // that either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the table is consulted, so views[0] below is
    // always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked, and it is checked only for registered layouts.
      final Object tag = views[0].getTag();
      // Raises the same exception as the single-view overload for a registered layout whose first
      // root has no tag; otherwise this overload returns null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Layout id for a root tag "layout/<name>_0" (or a "layout-swNNNdp/" variant), as
   * DataBindingUtil.bind(View) asks; 0 for a tag of no layout registered above.
   */
  @Override
  public int getLayoutId(String tag) {
    // A usable tag starts with layout, ends with _0 and contains a slash; for example layout_0
    // passes the first two tests but has no slash and gives 0.
    if(tag == null || !tag.startsWith("layout") || !tag.endsWith("_0") || tag.indexOf('/') < 0) {
      return 0;
    }
    // The name runs from just after the first slash to before the trailing _0, so
    // layout-sw600dp/fragment_game_landing_0 and layout/fragment_game_landing_0 both give
    // fragment_game_landing. The _0 suffix guarantees the slash lies before the last two
    // characters, so the substring bounds are always valid.
    String name = tag.substring(tag.indexOf('/') + 1, tag.length() - 2);
    try {
      // Looks the name up as a static field of R.layout, hence the null receiver;
      // layout/fragment_faq_0 reads the value of R.layout.fragment_faq.
      int layoutId = R.layout.class.getField(name).getInt(null);
      // A field that exists but was never put in the table gives 0, so tags for layouts this
      // mapper cannot bind are refused.
      return layoutIds.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      // A name with no matching field ends here, which covers tags for layouts outside this
      // module.
      return 0;
    }
  }
}
