/*
 * Concrete binding for the form layout whose executeBindings writes nothing to its views. The
 * public constructor has mapBindings place the root and fifty-seven id-marked views into a
 * fifty-eight-slot array. The private constructor casts each slot into the matching FormBinding2
 * field. dirtyFlags is the one per-instance field this class adds: invalidateAll sets it and
 * requests a rebind, executeBindings clears it, and hasPendingBindings is true while it is
 * nonzero.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;


import com.google.android.material.textfield.TextInputLayout;

public class FormScreenBinding extends FormBinding2 {
  /**
   * Null tells mapBindings there are no included bound layouts to wire in.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Lookup from view id to array slot; slot numbers do not follow field order, so the private
   * constructor must read each field from the slot its id maps to here.
   */
  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1 so that hasPendingBindings() returns true until executeBindings() resets it.
   */
  private long dirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    // Example: R.id.labelFour maps to 1, and the private constructor passes bindings[1] as
    // labelFour.
    sViewsWithIds.put(R.id.labelFour, 1);
    sViewsWithIds.put(R.id.labelEleven, 2);
    sViewsWithIds.put(R.id.sectionRowThree, 3);
    sViewsWithIds.put(R.id.labelSix, 4);
    sViewsWithIds.put(R.id.phoneLayout, 5);
    sViewsWithIds.put(R.id.emailInput, 6);
    sViewsWithIds.put(R.id.helpIcon, 7);
    sViewsWithIds.put(R.id.sectionRowSeven, 8);
    sViewsWithIds.put(R.id.labelTen, 9);
    sViewsWithIds.put(R.id.passwordLayout, 10);
    sViewsWithIds.put(R.id.passwordInput, 11);
    sViewsWithIds.put(R.id.clearButton, 12);
    sViewsWithIds.put(R.id.checkIcon, 13);
    sViewsWithIds.put(R.id.labelOne, 14);
    sViewsWithIds.put(R.id.sectionRowTwo, 15);
    sViewsWithIds.put(R.id.labelFive, 16);
    sViewsWithIds.put(R.id.nameLayout, 17);
    sViewsWithIds.put(R.id.confirmInput, 18);
    sViewsWithIds.put(R.id.toggleButton, 19);
    sViewsWithIds.put(R.id.arrowIcon, 20);
    sViewsWithIds.put(R.id.sectionRowFour, 21);
    sViewsWithIds.put(R.id.labelSeven, 22);
    sViewsWithIds.put(R.id.addressLayout, 23);
    sViewsWithIds.put(R.id.zipInput, 24);
    sViewsWithIds.put(R.id.menuIcon, 25);
    sViewsWithIds.put(R.id.sectionRowSix, 26);
    sViewsWithIds.put(R.id.labelNine, 27);
    sViewsWithIds.put(R.id.zipLayout, 28);
    sViewsWithIds.put(R.id.addressInput, 29);
    sViewsWithIds.put(R.id.warnIcon, 30);
    sViewsWithIds.put(R.id.sectionRowFive, 31);
    sViewsWithIds.put(R.id.labelEight, 32);
    sViewsWithIds.put(R.id.actionBar, 33);
    sViewsWithIds.put(R.id.cityLayout, 34);
    sViewsWithIds.put(R.id.phoneInput, 35);
    sViewsWithIds.put(R.id.avatarIcon, 36);
    sViewsWithIds.put(R.id.infoIcon, 37);
    sViewsWithIds.put(R.id.fieldRowOne, 38);
    sViewsWithIds.put(R.id.labelThree, 39);
    sViewsWithIds.put(R.id.emailLayout, 40);
    sViewsWithIds.put(R.id.fieldRowTwo, 41);
    sViewsWithIds.put(R.id.nameInput, 42);
    sViewsWithIds.put(R.id.flagIcon, 43);
    sViewsWithIds.put(R.id.cityInput, 44);
    sViewsWithIds.put(R.id.bannerIcon, 45);
    sViewsWithIds.put(R.id.noteInput, 46);
    sViewsWithIds.put(R.id.logoIcon, 47);
    sViewsWithIds.put(R.id.labelTwo, 48);
    sViewsWithIds.put(R.id.fieldRowThree, 49);
    sViewsWithIds.put(R.id.rememberCheck, 50);
    sViewsWithIds.put(R.id.fieldRowFour, 51);
    sViewsWithIds.put(R.id.agreeCheck, 52);
    sViewsWithIds.put(R.id.sectionRowOne, 53);
    sViewsWithIds.put(R.id.optInCheck, 54);
    sViewsWithIds.put(R.id.footerRowOne, 55);
    // okButton is slot 56, read first in the super call because it is FormBinding2's first
    // parameter.
    sViewsWithIds.put(R.id.okButton, 56);
    sViewsWithIds.put(R.id.cancelButton, 57);
  }


  public FormScreenBinding(DataBindingComponent bindingComponent, View root) {
    // 58 is ids 1 to 57 plus slot 0 for the root; a new id added to the table needs this size
    // raised to cover its slot.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 58, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    // Nothing is written to any view here, so a rebind only clears the flag.
    synchronized (this) {
      dirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Read under the same lock that invalidateAll and executeBindings use, so a flag set on
      // another thread is seen.
      if (dirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1L;
    }
    // Called outside the lock, after the flag is set.
    requestRebind();
  }

  private FormScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow FormBinding2's parameter order: bindings[56] is okButton, bindings[0] is
    // footerRowTwo and bindings[2] is labelEleven; each cast throws ClassCastException if the view
    // at that id has another type.
    super(bindingComponent, root, 0
        , (Button) bindings[56]
        , (Button) bindings[57]
        , (ImageButton) bindings[12]
        , (ImageButton) bindings[19]
        , (CheckBox) bindings[50]
        , (CheckBox) bindings[52]
        , (CheckBox) bindings[54]
        , (EditText) bindings[42]
        , (EditText) bindings[6]
        , (EditText) bindings[35]
        , (EditText) bindings[29]
        , (EditText) bindings[44]
        , (EditText) bindings[24]
        , (EditText) bindings[11]
        , (EditText) bindings[18]
        , (EditText) bindings[46]
        , (ImageView) bindings[36]
        , (ImageView) bindings[43]
        , (ImageView) bindings[45]
        , (ImageView) bindings[47]
        , (ImageView) bindings[20]
        , (ImageView) bindings[7]
        , (ImageView) bindings[25]
        , (ImageView) bindings[37]
        , (ImageView) bindings[30]
        , (ImageView) bindings[13]
        , (LinearLayout) bindings[38]
        , (LinearLayout) bindings[41]
        , (LinearLayout) bindings[49]
        , (LinearLayout) bindings[51]
        , (LinearLayout) bindings[53]
        , (LinearLayout) bindings[15]
        , (LinearLayout) bindings[3]
        , (LinearLayout) bindings[21]
        , (LinearLayout) bindings[31]
        , (LinearLayout) bindings[26]
        , (LinearLayout) bindings[8]
        , (RelativeLayout) bindings[33]
        , (LinearLayout) bindings[55]
        , (LinearLayout) bindings[0]
        , (TextInputLayout) bindings[17]
        , (TextInputLayout) bindings[40]
        , (TextInputLayout) bindings[5]
        , (TextInputLayout) bindings[23]
        , (TextInputLayout) bindings[34]
        , (TextInputLayout) bindings[28]
        , (TextInputLayout) bindings[10]
        , (TextView) bindings[14]
        , (TextView) bindings[48]
        , (TextView) bindings[39]
        , (TextView) bindings[1]
        , (TextView) bindings[16]
        , (TextView) bindings[4]
        , (TextView) bindings[22]
        , (TextView) bindings[32]
        , (TextView) bindings[27]
        , (TextView) bindings[9]
        , (TextView) bindings[2]
        );
    // footerRowTwo is slot 0, the root; its tag is cleared now that mapBindings has run.
    footerRowTwo.setTag(null);
    // Stores this binding on root so it can be looked up from the view later.
    setRootTag(root);
    // Marks the binding dirty and requests the first rebind once every field is set.
    invalidateAll();
  }
}
