/*
 * Maps a layout resource id plus the tag on an inflated root view to the matching binding class,
 * and maps tag strings back to layout ids. getDataBinder switches on the layout id, reads the root
 * view's tag through getRequiredTag and constructs the binding whose expected tag string equals
 * it; for two layouts the tag also picks a screen-width variant. getLayoutId answers the reverse
 * question from the InnerLayoutIdLookup table, and convertBrIdToString reads names from
 * InnerBrLookup. The switch and the table list the same 39 tag strings, so a new layout or variant
 * has to be added to both. No instance state is kept; both lookup tables are static.
 */
package android.databinding;

import android.view.View;

import com.melvadex.oneflexi.android.member.R;
import com.melvadex.oneflexi.android.member.databinding.ActivityGamificationBinding;
import com.melvadex.oneflexi.android.member.databinding.ActivityLoginBinding;
import com.melvadex.oneflexi.android.member.databinding.ActivityNormalLoginBinding;
import com.melvadex.oneflexi.android.member.databinding.ActivityPaymentBinding;
import com.melvadex.oneflexi.android.member.databinding.ActivitySignInSignUpBinding;
import com.melvadex.oneflexi.android.member.databinding.ActivitySignUpBinding;
import com.melvadex.oneflexi.android.member.databinding.ActivityTermsServicesBinding;
import com.melvadex.oneflexi.android.member.databinding.CommonDetailToolbarBinding;
import com.melvadex.oneflexi.android.member.databinding.CommonLoadingBinding;
import com.melvadex.oneflexi.android.member.databinding.DialogExchangeCoinPopupBinding;
import com.melvadex.oneflexi.android.member.databinding.DialogGameEarnMoreBinding;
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
import com.melvadex.oneflexi.android.member.databinding.FragmentHomeDealsBinding;
import com.melvadex.oneflexi.android.member.databinding.FragmentMyAccountsBinding;
import com.melvadex.oneflexi.android.member.databinding.FragmentMyWishlistBinding;
import com.melvadex.oneflexi.android.member.databinding.FragmentOffersDetailedBinding;
import com.melvadex.oneflexi.android.member.databinding.FragmentWebDetailedBinding;
import com.melvadex.oneflexi.android.member.databinding.FragmentWebDetailedContentBinding;
import com.melvadex.oneflexi.android.member.databinding.GameBackgroundLayoutBinding;
import com.melvadex.oneflexi.android.member.databinding.GameButtonLayoutBinding;
import com.melvadex.oneflexi.android.member.databinding.GameHistoryHeaderItemBinding;
import com.melvadex.oneflexi.android.member.databinding.GameHistoryItemBinding;
import com.melvadex.oneflexi.android.member.databinding.GameToolbarLayoutBinding;
import com.melvadex.oneflexi.android.member.databinding.RowOffersBinding;
import com.melvadex.oneflexi.android.member.databinding.RowVoucherGridBinding;
import com.melvadex.oneflexi.android.member.databinding.TestBinding;
import com.melvadex.oneflexi.android.member.databinding.WebviewFullscreenBinding;

import java.util.HashMap;

/**
 * Package-private subclass of DataBinderMapper with no fields of its own; results come either from
 * new binding objects or from the two static tables, so one instance can serve any number of
 * calls.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Empty because every lookup uses static data, leaving nothing to set up per instance.
   */
  public DataBinderMapperImpl() {
  }

  // Only called for known layouts; unknown layout ids return null without touching the tag.
  private static Object getRequiredTag(View view) {
    // The tag is read once and handed back as an Object, so the caller can compare it against
    // several expected strings without calling getTag again.
    final Object tag = view.getTag();
    // A missing tag fails here with its own message; without this check a null tag would fall
    // through every equals test and surface as the less specific IllegalArgumentException
    // reporting "Received: null".
    if(tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Never null at this point, so callers may concatenate or compare it freely.
    return tag;
  }

  /**
   * Builds a binding for a single root view with three possible outcomes: a new binding when
   * layoutId is one of the 35 switch cases and the tag matches, an exception when the case matches
   * but the tag is null or unexpected, and null when layoutId is not a case at all.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
      // Case labels are R.layout constants, which a Java switch accepts only as compile-time
      // constants; each case body is wrapped in braces so every branch can declare its own final
      // tag local without clashing.
      switch(layoutId) {
        case  R.layout.activity_gamification: {
          // The tag is read only after the layout id has chosen a case, so a view with a missing
          // tag only fails when its layout id is one of the known ones.
          final Object tag = getRequiredTag(view);
          // equals is called on the literal, so a tag that is not a String, or a string for
          // another layout, compares false and reaches the throw below instead of raising a
          // ClassCastException. Example: tag "layout/activity_login_0" arriving under the
          // activity_gamification case fails here and is reported with that received value.
          if ("layout/activity_gamification_0".equals(tag)) {
            return new ActivityGamificationBinding(bindingComponent, view);
          }
          // String concatenation uses the tag's toString, so even a tag of an unexpected type
          // shows up readably in the error message.
          throw new IllegalArgumentException("The tag for activity_gamification is invalid. Received: " + tag);
        }
        case  R.layout.activity_login: {
          final Object tag = getRequiredTag(view);
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  R.layout.activity_normal_login: {
          final Object tag = getRequiredTag(view);
          if ("layout/activity_normal_login_0".equals(tag)) {
            return new ActivityNormalLoginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_normal_login is invalid. Received: " + tag);
        }
        case  R.layout.activity_payment: {
          final Object tag = getRequiredTag(view);
          if ("layout/activity_payment_0".equals(tag)) {
            return new ActivityPaymentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_payment is invalid. Received: " + tag);
        }
        case  R.layout.activity_sign_in_sign_up: {
          final Object tag = getRequiredTag(view);
          if ("layout/activity_sign_in_sign_up_0".equals(tag)) {
            return new ActivitySignInSignUpBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_in_sign_up is invalid. Received: " + tag);
        }
        case  R.layout.activity_sign_up: {
          final Object tag = getRequiredTag(view);
          if ("layout/activity_sign_up_0".equals(tag)) {
            return new ActivitySignUpBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_up is invalid. Received: " + tag);
        }
        case  R.layout.activity_terms_services: {
          final Object tag = getRequiredTag(view);
          if ("layout/activity_terms_services_0".equals(tag)) {
            return new ActivityTermsServicesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_terms_services is invalid. Received: " + tag);
        }
        case  R.layout.common_detail_toolbar: {
          final Object tag = getRequiredTag(view);
          if ("layout/common_detail_toolbar_0".equals(tag)) {
            return new CommonDetailToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_detail_toolbar is invalid. Received: " + tag);
        }
        case  R.layout.common_loading: {
          final Object tag = getRequiredTag(view);
          if ("layout/common_loading_0".equals(tag)) {
            return new CommonLoadingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_loading is invalid. Received: " + tag);
        }
        case  R.layout.dialog_exchange_coin_popup: {
          final Object tag = getRequiredTag(view);
          if ("layout/dialog_exchange_coin_popup_0".equals(tag)) {
            return new DialogExchangeCoinPopupBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_exchange_coin_popup is invalid. Received: " + tag);
        }
        case  R.layout.dialog_game_earn_more: {
          final Object tag = getRequiredTag(view);
          if ("layout/dialog_game_earn_more_0".equals(tag)) {
            return new DialogGameEarnMoreBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_game_earn_more is invalid. Received: " + tag);
        }
        case  R.layout.dialog_game_passcode_popup: {
          final Object tag = getRequiredTag(view);
          if ("layout/dialog_game_passcode_popup_0".equals(tag)) {
            return new DialogGamePasscodePopupBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_game_passcode_popup is invalid. Received: " + tag);
        }
        case  R.layout.dialog_insufficent_coin_popup: {
          final Object tag = getRequiredTag(view);
          if ("layout/dialog_insufficent_coin_popup_0".equals(tag)) {
            return new DialogInsufficentCoinPopupBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_insufficent_coin_popup is invalid. Received: " + tag);
        }
        case  R.layout.fragment_about_us: {
          final Object tag = getRequiredTag(view);
          if ("layout/fragment_about_us_0".equals(tag)) {
            return new FragmentAboutUsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about_us is invalid. Received: " + tag);
        }
        case  R.layout.fragment_contact_us: {
          final Object tag = getRequiredTag(view);
          if ("layout/fragment_contact_us_0".equals(tag)) {
            return new FragmentContactUsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_us is invalid. Received: " + tag);
        }
        case  R.layout.fragment_deals: {
          final Object tag = getRequiredTag(view);
          if ("layout/fragment_deals_0".equals(tag)) {
            return new FragmentDealsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_deals is invalid. Received: " + tag);
        }
        case  R.layout.fragment_game_angbao_result: {
          final Object tag = getRequiredTag(view);
          if ("layout/fragment_game_angbao_result_0".equals(tag)) {
            return new FragmentGameAngbaoResultBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_angbao_result is invalid. Received: " + tag);
        }
        case  R.layout.fragment_game_history: {
          final Object tag = getRequiredTag(view);
          if ("layout/fragment_game_history_0".equals(tag)) {
            return new FragmentGameHistoryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_history is invalid. Received: " + tag);
        }
        // First of the two layouts with several resource variants: the same layout id can arrive
        // with one of three tags, and the tag alone decides which binding class is built.
        case  R.layout.fragment_game_introduction: {
          final Object tag = getRequiredTag(view);
          // The plain "layout/" tag selects the default implementation.
          if ("layout/fragment_game_introduction_0".equals(tag)) {
            return new FragmentGameIntroductionBindingImpl(bindingComponent, view);
          }
          // Example: a view tagged "layout-sw720dp/fragment_game_introduction_0" fails the first
          // check and gets the Sw720dp implementation here; the three tag strings are distinct, so
          // the order of these checks never changes which one matches.
          if ("layout-sw720dp/fragment_game_introduction_0".equals(tag)) {
            return new FragmentGameIntroductionBindingSw720dpImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/fragment_game_introduction_0".equals(tag)) {
            return new FragmentGameIntroductionBindingSw600dpImpl(bindingComponent, view);
          }
          // Any other tag, including a valid tag belonging to a different layout, ends here; there
          // is no fallback to the default variant.
          throw new IllegalArgumentException("The tag for fragment_game_introduction is invalid. Received: " + tag);
        }
        // Same three-way choice as fragment_game_introduction, testing the default, sw720dp and
        // sw600dp tags in that order.
        case  R.layout.fragment_game_landing: {
          final Object tag = getRequiredTag(view);
          if ("layout/fragment_game_landing_0".equals(tag)) {
            return new FragmentGameLandingBindingImpl(bindingComponent, view);
          }
          if ("layout-sw720dp/fragment_game_landing_0".equals(tag)) {
            return new FragmentGameLandingBindingSw720dpImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/fragment_game_landing_0".equals(tag)) {
            return new FragmentGameLandingBindingSw600dpImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_landing is invalid. Received: " + tag);
        }
        case  R.layout.fragment_home_deals: {
          final Object tag = getRequiredTag(view);
          if ("layout/fragment_home_deals_0".equals(tag)) {
            return new FragmentHomeDealsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_deals is invalid. Received: " + tag);
        }
        case  R.layout.fragment_my_accounts: {
          final Object tag = getRequiredTag(view);
          if ("layout/fragment_my_accounts_0".equals(tag)) {
            return new FragmentMyAccountsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_accounts is invalid. Received: " + tag);
        }
        case  R.layout.fragment_my_wishlist: {
          final Object tag = getRequiredTag(view);
          if ("layout/fragment_my_wishlist_0".equals(tag)) {
            return new FragmentMyWishlistBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_wishlist is invalid. Received: " + tag);
        }
        case  R.layout.fragment_offers_detailed: {
          final Object tag = getRequiredTag(view);
          if ("layout/fragment_offers_detailed_0".equals(tag)) {
            return new FragmentOffersDetailedBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_offers_detailed is invalid. Received: " + tag);
        }
        case  R.layout.fragment_web_detailed: {
          final Object tag = getRequiredTag(view);
          if ("layout/fragment_web_detailed_0".equals(tag)) {
            return new FragmentWebDetailedBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_detailed is invalid. Received: " + tag);
        }
        case  R.layout.fragment_web_detailed_content: {
          final Object tag = getRequiredTag(view);
          if ("layout/fragment_web_detailed_content_0".equals(tag)) {
            return new FragmentWebDetailedContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_detailed_content is invalid. Received: " + tag);
        }
        case  R.layout.game_background_layout: {
          final Object tag = getRequiredTag(view);
          if ("layout/game_background_layout_0".equals(tag)) {
            return new GameBackgroundLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for game_background_layout is invalid. Received: " + tag);
        }
        case  R.layout.game_button_layout: {
          final Object tag = getRequiredTag(view);
          if ("layout/game_button_layout_0".equals(tag)) {
            return new GameButtonLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for game_button_layout is invalid. Received: " + tag);
        }
        case  R.layout.game_history_header_item: {
          final Object tag = getRequiredTag(view);
          if ("layout/game_history_header_item_0".equals(tag)) {
            return new GameHistoryHeaderItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for game_history_header_item is invalid. Received: " + tag);
        }
        case  R.layout.game_history_item: {
          final Object tag = getRequiredTag(view);
          if ("layout/game_history_item_0".equals(tag)) {
            return new GameHistoryItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for game_history_item is invalid. Received: " + tag);
        }
        case  R.layout.game_toolbar_layout: {
          final Object tag = getRequiredTag(view);
          if ("layout/game_toolbar_layout_0".equals(tag)) {
            return new GameToolbarLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for game_toolbar_layout is invalid. Received: " + tag);
        }
        case  R.layout.row_offers: {
          final Object tag = getRequiredTag(view);
          if ("layout/row_offers_0".equals(tag)) {
            return new RowOffersBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_offers is invalid. Received: " + tag);
        }
        case  R.layout.row_voucher_grid: {
          final Object tag = getRequiredTag(view);
          if ("layout/row_voucher_grid_0".equals(tag)) {
            return new RowVoucherGridBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_voucher_grid is invalid. Received: " + tag);
        }
        // Handled like every single-variant case: exactly one accepted tag, anything else throws.
        case  R.layout.test: {
          final Object tag = getRequiredTag(view);
          if ("layout/test_0".equals(tag)) {
            return new TestBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for test is invalid. Received: " + tag);
        }
        // Last case; a layout added later needs a case here and a key in InnerLayoutIdLookup,
        // otherwise getLayoutId and getDataBinder disagree about which tags exist.
        case  R.layout.webview_fullscreen: {
          final Object tag = getRequiredTag(view);
          if ("layout/webview_fullscreen_0".equals(tag)) {
            return new WebviewFullscreenBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for webview_fullscreen is invalid. Received: " + tag);
        }
      }
    // Reached only when layoutId matches none of the cases; the view and its tag are not examined
    // on this path.
    return null;
  }

  /**
   * Multi-root overload; it returns null for every layout id, so none of the layouts above can be
   * bound from an array of root views through this mapper.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  /**
   * Reverse lookup from tag string to layout id, with 0 as the no-match result.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked before the map lookup, so a null tag yields 0 without being used as a key.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/fragment_game_landing_0", "layout-sw600dp/fragment_game_landing_0" and
    // "layout-sw720dp/fragment_game_landing_0" all resolve to R.layout.fragment_game_landing,
    // because the table keys each variant separately but maps them to the one id.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only after the null test, so an unknown tag such as
    // "layout/fragment_game_landing_1" returns 0 instead of throwing a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric id into its name by indexing the InnerBrLookup array.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Both bounds are checked so negative and too-large ids return null rather than throwing
    // ArrayIndexOutOfBoundsException. With the single entry only 0 passes: 0 gives "_all", while
    // -1 or 1 give null.
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
      return InnerBrLookup.sKeys[localId];
    }
    // Null is the not-found result, mirroring the 0 that getLayoutId returns for an unknown tag.
    return null;
  }

  /**
   * Holder class whose static table is built the first time getLayoutId touches it; Java class
   * initialization runs the static block once, even when several threads make that first call
   * together.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the initial capacity 45 up to a 64-slot table with a resize threshold of 48
     * at the default load factor, so the 39 entries added below fit without resizing. Each key is
     * the exact tag string that the matching case in getDataBinder accepts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<>(45);

    static {
      // Insertion order carries no meaning because lookups go only through hashing; all keys are
      // distinct, so no put here overwrites another.
      sKeys.put("layout/game_background_layout_0", R.layout.game_background_layout);
      sKeys.put("layout/activity_sign_up_0", R.layout.activity_sign_up);
      sKeys.put("layout/game_button_layout_0", R.layout.game_button_layout);
      sKeys.put("layout/fragment_about_us_0", R.layout.fragment_about_us);
      sKeys.put("layout/activity_sign_in_sign_up_0", R.layout.activity_sign_in_sign_up);
      sKeys.put("layout/fragment_game_landing_0", R.layout.fragment_game_landing);
      sKeys.put("layout/game_history_item_0", R.layout.game_history_item);
      sKeys.put("layout/fragment_offers_detailed_0", R.layout.fragment_offers_detailed);
      sKeys.put("layout/dialog_exchange_coin_popup_0", R.layout.dialog_exchange_coin_popup);
      sKeys.put("layout/fragment_game_history_0", R.layout.fragment_game_history);
      sKeys.put("layout/common_loading_0", R.layout.common_loading);
      sKeys.put("layout/dialog_game_earn_more_0", R.layout.dialog_game_earn_more);
      sKeys.put("layout/fragment_my_accounts_0", R.layout.fragment_my_accounts);
      sKeys.put("layout/dialog_game_passcode_popup_0", R.layout.dialog_game_passcode_popup);
      sKeys.put("layout/row_offers_0", R.layout.row_offers);
      sKeys.put("layout/row_voucher_grid_0", R.layout.row_voucher_grid);
      sKeys.put("layout/game_history_header_item_0", R.layout.game_history_header_item);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/common_detail_toolbar_0", R.layout.common_detail_toolbar);
      sKeys.put("layout/fragment_deals_0", R.layout.fragment_deals);
      // Variant keys: fragment_game_introduction and fragment_game_landing each have three keys
      // (default, sw600dp, sw720dp) mapping to one layout id, which is why 35 layouts yield 39
      // entries.
      sKeys.put("layout-sw600dp/fragment_game_introduction_0", R.layout.fragment_game_introduction);
      sKeys.put("layout/fragment_home_deals_0", R.layout.fragment_home_deals);
      sKeys.put("layout-sw600dp/fragment_game_landing_0", R.layout.fragment_game_landing);
      sKeys.put("layout/webview_fullscreen_0", R.layout.webview_fullscreen);
      sKeys.put("layout-sw720dp/fragment_game_landing_0", R.layout.fragment_game_landing);
      sKeys.put("layout/activity_gamification_0", R.layout.activity_gamification);
      sKeys.put("layout/test_0", R.layout.test);
      sKeys.put("layout/dialog_insufficent_coin_popup_0", R.layout.dialog_insufficent_coin_popup);
      sKeys.put("layout/fragment_my_wishlist_0", R.layout.fragment_my_wishlist);
      sKeys.put("layout/fragment_web_detailed_content_0", R.layout.fragment_web_detailed_content);
      sKeys.put("layout/activity_terms_services_0", R.layout.activity_terms_services);
      sKeys.put("layout/fragment_contact_us_0", R.layout.fragment_contact_us);
      sKeys.put("layout/activity_payment_0", R.layout.activity_payment);
      sKeys.put("layout-sw720dp/fragment_game_introduction_0", R.layout.fragment_game_introduction);
      sKeys.put("layout/fragment_game_introduction_0", R.layout.fragment_game_introduction);
      sKeys.put("layout/fragment_game_angbao_result_0", R.layout.fragment_game_angbao_result);
      sKeys.put("layout/activity_normal_login_0", R.layout.activity_normal_login);
      sKeys.put("layout/fragment_web_detailed_0", R.layout.fragment_web_detailed);
      // Final entry; every tag accepted by a case in getDataBinder appears as a key above, so
      // getLayoutId returns that case's layout id for each of them.
      sKeys.put("layout/game_toolbar_layout_0", R.layout.game_toolbar_layout);
    }
  }

  /**
   * Index-to-name table read only by convertBrIdToString; a name's position in the array is its
   * numeric id.
   */
  private static class InnerBrLookup {
    /**
     * Holds a single name at index 0, so the valid id range is exactly 0 to 0.
     */
    static String[] sKeys = new String[] {
      "_all"    };
  }
}
