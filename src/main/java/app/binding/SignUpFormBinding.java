/*
 * Maps the sign-up layout's views onto typed fields once, when the binding is built. The static
 * table pairs each view id with a slot in the bindings array. ViewDataBinding.mapBindings walks
 * the view tree and fills those slots, and the private constructor casts each slot to its field.
 * No variables or expressions are bound, so the dirty flag only records whether a rebind is
 * pending. invalidateAll raises it and schedules a rebind, executeBindings clears it and
 * hasPendingBindings reads it, all under the instance lock.
 */
package app.binding;

import com.melvadex.oneflexi.android.member.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds the three-step sign-up form (layout activity_signup, root ScrollView at index 0): step one
 * email and passwords, step two names and gender, step three birth date and the opt-in boxes.
 * The password eye buttons and the sign-in link carry the ids SignUpActivity's click handler
 * checks (showIcon, eye_button, link_button).
 */
public class SignUpFormBinding extends ViewDataBinding {
  /**
   * Null because the layout includes no other layouts, so mapBindings resolves views by id alone.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps a view id to its slot index. No id maps to 0, which holds the root.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    // Filled once when the class loads, before any binding is built. Every index must be unique
    // and below the count given to mapBindings, or a view lands in the wrong field or outside the
    // array.
    sViewsWithIds = new SparseIntArray();
    // Index i here is the bindings[] slot cast for the field in the constructor.
    sViewsWithIds.put(R.id.okButton, 1);
    sViewsWithIds.put(R.id.cancelButton, 2);
    sViewsWithIds.put(R.id.link_button, 3);
    // showIcon takes slot 4 and eye_button takes slot 5, which the constructor stores as
    // clearButton and toggleButton, so the field names do not follow the ids.
    sViewsWithIds.put(R.id.showIcon, 4);
    sViewsWithIds.put(R.id.eye_button, 5);
    sViewsWithIds.put(R.id.rememberCheck, 6);
    sViewsWithIds.put(R.id.agreeCheck, 7);
    sViewsWithIds.put(R.id.optInCheck, 8);
    sViewsWithIds.put(R.id.emailInput, 9);
    sViewsWithIds.put(R.id.passwordInput, 10);
    sViewsWithIds.put(R.id.confirmInput, 11);
    sViewsWithIds.put(R.id.zipInput, 12);
    sViewsWithIds.put(R.id.addressInput, 13);
    sViewsWithIds.put(R.id.genderInput, 14);
    sViewsWithIds.put(R.id.dayInput, 15);
    sViewsWithIds.put(R.id.monthInput, 16);
    sViewsWithIds.put(R.id.yearInput, 17);
    sViewsWithIds.put(R.id.emailLayout, 18);
    sViewsWithIds.put(R.id.passwordLayout, 19);
    // labelSix sits among the TextInputLayout slots, 18 to 23, so its field is a TextInputLayout,
    // unlike the TextView labels from slot 45 on.
    sViewsWithIds.put(R.id.labelSix, 20);
    sViewsWithIds.put(R.id.zipLayout, 21);
    sViewsWithIds.put(R.id.addressLayout, 22);
    sViewsWithIds.put(R.id.genderLayout, 23);
    sViewsWithIds.put(R.id.menuIcon, 24);
    sViewsWithIds.put(R.id.checkIcon, 25);
    sViewsWithIds.put(R.id.confirmErrorIcon, 26);
    sViewsWithIds.put(R.id.infoIcon, 27);
    sViewsWithIds.put(R.id.lastNameErrorIcon, 28);
    sViewsWithIds.put(R.id.genderIcon, 29);
    sViewsWithIds.put(R.id.warnIcon, 30);
    sViewsWithIds.put(R.id.flagIcon, 31);
    sViewsWithIds.put(R.id.bannerIcon, 32);
    sViewsWithIds.put(R.id.logoIcon, 33);
    sViewsWithIds.put(R.id.dobContainer, 34);
    sViewsWithIds.put(R.id.sectionRowOne, 35);
    sViewsWithIds.put(R.id.sectionRowTwo, 36);
    sViewsWithIds.put(R.id.sectionRowThree, 37);
    sViewsWithIds.put(R.id.sectionRowFour, 38);
    sViewsWithIds.put(R.id.sectionRowFive, 39);
    sViewsWithIds.put(R.id.sectionRowSix, 40);
    sViewsWithIds.put(R.id.sectionRowSeven, 41);
    sViewsWithIds.put(R.id.fieldRowOne, 42);
    sViewsWithIds.put(R.id.fieldRowThree, 43);
    sViewsWithIds.put(R.id.fieldRowFour, 44);
    sViewsWithIds.put(R.id.labelOne, 45);
    sViewsWithIds.put(R.id.labelTwo, 46);
    sViewsWithIds.put(R.id.labelThree, 47);
    sViewsWithIds.put(R.id.labelFour, 48);
    sViewsWithIds.put(R.id.labelFive, 49);
    sViewsWithIds.put(R.id.labelSeven, 50);
    sViewsWithIds.put(R.id.labelEight, 51);
    sViewsWithIds.put(R.id.labelTen, 52);
    sViewsWithIds.put(R.id.labelEleven, 53);
    // dobLabel takes the last slot, 54, which fixes the array size at 55.
    sViewsWithIds.put(R.id.dobLabel, 54);
  }

  // views
  public final Button okButton;
  public final Button cancelButton;
  public final TextView linkButton;
  /**
   * clearButton is the view with id showIcon and toggleButton is the one with id eye_button. A
   * click handler that switches on view ids sees those ids, not the field names.
   */
  public final ImageButton clearButton;
  public final ImageButton toggleButton;
  public final CheckBox rememberCheck;
  public final CheckBox agreeCheck;
  public final CheckBox optInCheck;
  public final EditText emailInput;
  public final EditText passwordInput;
  public final EditText confirmInput;
  public final EditText zipInput;
  public final EditText addressInput;
  public final EditText genderInput;
  public final EditText dayInput;
  public final EditText monthInput;
  public final EditText yearInput;
  public final TextInputLayout emailLayout;
  public final TextInputLayout passwordLayout;
  public final TextInputLayout labelSix;
  public final TextInputLayout zipLayout;
  public final TextInputLayout addressLayout;
  public final TextInputLayout genderLayout;
  public final ImageView menuIcon;
  public final ImageView checkIcon;
  public final ImageView confirmErrorIcon;
  public final ImageView infoIcon;
  public final ImageView lastNameErrorIcon;
  public final ImageView genderIcon;
  public final ImageView warnIcon;
  public final ImageView flagIcon;
  public final ImageView bannerIcon;
  public final ImageView logoIcon;
  public final LinearLayout dobContainer;
  public final LinearLayout sectionRowOne;
  public final LinearLayout sectionRowTwo;
  public final LinearLayout sectionRowThree;
  public final LinearLayout sectionRowFour;
  public final LinearLayout sectionRowFive;
  public final LinearLayout sectionRowSix;
  public final LinearLayout sectionRowSeven;
  public final LinearLayout fieldRowOne;
  public final LinearLayout fieldRowThree;
  public final LinearLayout fieldRowFour;
  public final TextView labelOne;
  public final TextView labelTwo;
  public final TextView labelThree;
  public final TextView labelFour;
  public final TextView labelFive;
  public final TextView labelSeven;
  public final TextView labelEight;
  public final TextView labelTen;
  public final TextView labelEleven;
  public final TextView dobLabel;
  /**
   * Private because it is the root itself; callers reach it through getRoot().
   */
  private final ScrollView rootLayout;

  /**
   * Starts at -1 so that hasPendingBindings() returns true until executeBindings() resets it.
   */
  private long dirtyFlags = -1L;

  /**
   * Worked count: 54 ids in slots 1 to 54, plus the root, makes 55. A new view needs the next
   * slot, 55, in the table, and the count raised to 56.
   */
  public SignUpFormBinding(DataBindingComponent bindingComponent, View root) {
    // The count is the root at index 0 plus the ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 55, sIncludes, sViewsWithIds));
  }

  /**
   * Runs after mapBindings has filled the array. Each cast throws ClassCastException if the view
   * with that id has another type in the layout, and an id the layout lacks leaves its slot, and
   * so its field, null.
   */
  private SignUpFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, because nothing observable is bound, so no field observers are
    // registered.
    super(bindingComponent, root, 0);
    this.okButton = (Button) bindings[1];
    this.cancelButton = (Button) bindings[2];
    this.linkButton = (TextView) bindings[3];
    this.clearButton = (ImageButton) bindings[4];
    this.toggleButton = (ImageButton) bindings[5];
    this.rememberCheck = (CheckBox) bindings[6];
    this.agreeCheck = (CheckBox) bindings[7];
    this.optInCheck = (CheckBox) bindings[8];
    this.emailInput = (EditText) bindings[9];
    this.passwordInput = (EditText) bindings[10];
    this.confirmInput = (EditText) bindings[11];
    this.zipInput = (EditText) bindings[12];
    this.addressInput = (EditText) bindings[13];
    this.genderInput = (EditText) bindings[14];
    this.dayInput = (EditText) bindings[15];
    this.monthInput = (EditText) bindings[16];
    this.yearInput = (EditText) bindings[17];
    this.emailLayout = (TextInputLayout) bindings[18];
    this.passwordLayout = (TextInputLayout) bindings[19];
    this.labelSix = (TextInputLayout) bindings[20];
    this.zipLayout = (TextInputLayout) bindings[21];
    this.addressLayout = (TextInputLayout) bindings[22];
    this.genderLayout = (TextInputLayout) bindings[23];
    this.menuIcon = (ImageView) bindings[24];
    this.checkIcon = (ImageView) bindings[25];
    this.confirmErrorIcon = (ImageView) bindings[26];
    this.infoIcon = (ImageView) bindings[27];
    this.lastNameErrorIcon = (ImageView) bindings[28];
    this.genderIcon = (ImageView) bindings[29];
    this.warnIcon = (ImageView) bindings[30];
    this.flagIcon = (ImageView) bindings[31];
    this.bannerIcon = (ImageView) bindings[32];
    this.logoIcon = (ImageView) bindings[33];
    this.dobContainer = (LinearLayout) bindings[34];
    this.sectionRowOne = (LinearLayout) bindings[35];
    this.sectionRowTwo = (LinearLayout) bindings[36];
    this.sectionRowThree = (LinearLayout) bindings[37];
    this.sectionRowFour = (LinearLayout) bindings[38];
    this.sectionRowFive = (LinearLayout) bindings[39];
    this.sectionRowSix = (LinearLayout) bindings[40];
    this.sectionRowSeven = (LinearLayout) bindings[41];
    this.fieldRowOne = (LinearLayout) bindings[42];
    this.fieldRowThree = (LinearLayout) bindings[43];
    this.fieldRowFour = (LinearLayout) bindings[44];
    this.labelOne = (TextView) bindings[45];
    this.labelTwo = (TextView) bindings[46];
    this.labelThree = (TextView) bindings[47];
    this.labelFour = (TextView) bindings[48];
    this.labelFive = (TextView) bindings[49];
    this.labelSeven = (TextView) bindings[50];
    this.labelEight = (TextView) bindings[51];
    this.labelTen = (TextView) bindings[52];
    this.labelEleven = (TextView) bindings[53];
    this.dobLabel = (TextView) bindings[54];
    // The root comes from slot 0 and must be a ScrollView, or the cast throws.
    this.rootLayout = (ScrollView) bindings[0];
    // Only the root is cleared of its tag; the other views are found by id.
    this.rootLayout.setTag(null);
    // Stores this binding on the root view, so it can be found again from that view, as
    // DataBindingUtil.getBinding does.
    setRootTag(root);
    // Marks the binding dirty and requests a rebind, so the first executeBindings runs on the next
    // frame.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Nothing is bound, so executing only clears the flag. The lock pairs with the reads and
      // writes in the two methods below.
      dirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Read under the same monitor as the writes, so a flag set on another thread is seen here.
      return dirtyFlags != 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Any non-zero value means pending. requestRebind stays outside the lock, which guards only
      // the flag.
      dirtyFlags = 1L;
    }
    requestRebind();
  }
}
