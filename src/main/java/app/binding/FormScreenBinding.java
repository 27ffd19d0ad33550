package app.binding;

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
import androidx.databinding.e_2;

import app.res.ResourceIds;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Concrete FormBinding2 whose root view is footerRowTwo, at index 0.
 */
public class FormScreenBinding extends FormBinding2 {
  private static final ViewDataBinding.i_2 sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1 so that o() returns true until g() resets it.
   */
  private long dirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    // Indices 1 to 57 each name the bindings[] slot cast for that view in the private constructor.
    // The order is unrelated to FormBinding2's field order, so adding a view means updating both
    // the index here and the matching cast.
    sViewsWithIds.put(ResourceIds.labelFour, 1);
    sViewsWithIds.put(ResourceIds.labelEleven, 2);
    sViewsWithIds.put(ResourceIds.sectionRowThree, 3);
    sViewsWithIds.put(ResourceIds.labelSix, 4);
    sViewsWithIds.put(ResourceIds.phoneLayout, 5);
    sViewsWithIds.put(ResourceIds.emailInput, 6);
    sViewsWithIds.put(ResourceIds.helpIcon, 7);
    sViewsWithIds.put(ResourceIds.sectionRowSeven, 8);
    sViewsWithIds.put(ResourceIds.labelTen, 9);
    sViewsWithIds.put(ResourceIds.passwordLayout, 10);
    sViewsWithIds.put(ResourceIds.passwordInput, 11);
    sViewsWithIds.put(ResourceIds.clearButton, 12);
    sViewsWithIds.put(ResourceIds.checkIcon, 13);
    sViewsWithIds.put(ResourceIds.labelOne, 14);
    sViewsWithIds.put(ResourceIds.sectionRowTwo, 15);
    sViewsWithIds.put(ResourceIds.labelFive, 16);
    sViewsWithIds.put(ResourceIds.nameLayout, 17);
    sViewsWithIds.put(ResourceIds.confirmInput, 18);
    sViewsWithIds.put(ResourceIds.toggleButton, 19);
    sViewsWithIds.put(ResourceIds.arrowIcon, 20);
    sViewsWithIds.put(ResourceIds.sectionRowFour, 21);
    sViewsWithIds.put(ResourceIds.labelSeven, 22);
    sViewsWithIds.put(ResourceIds.addressLayout, 23);
    sViewsWithIds.put(ResourceIds.zipInput, 24);
    sViewsWithIds.put(ResourceIds.menuIcon, 25);
    sViewsWithIds.put(ResourceIds.sectionRowSix, 26);
    sViewsWithIds.put(ResourceIds.labelNine, 27);
    sViewsWithIds.put(ResourceIds.zipLayout, 28);
    sViewsWithIds.put(ResourceIds.addressInput, 29);
    sViewsWithIds.put(ResourceIds.warnIcon, 30);
    sViewsWithIds.put(ResourceIds.sectionRowFive, 31);
    sViewsWithIds.put(ResourceIds.labelEight, 32);
    sViewsWithIds.put(ResourceIds.actionBar, 33);
    sViewsWithIds.put(ResourceIds.cityLayout, 34);
    sViewsWithIds.put(ResourceIds.phoneInput, 35);
    sViewsWithIds.put(ResourceIds.avatarIcon, 36);
    sViewsWithIds.put(ResourceIds.infoIcon, 37);
    sViewsWithIds.put(ResourceIds.fieldRowOne, 38);
    sViewsWithIds.put(ResourceIds.labelThree, 39);
    sViewsWithIds.put(ResourceIds.emailLayout, 40);
    sViewsWithIds.put(ResourceIds.fieldRowTwo, 41);
    sViewsWithIds.put(ResourceIds.nameInput, 42);
    sViewsWithIds.put(ResourceIds.flagIcon, 43);
    sViewsWithIds.put(ResourceIds.cityInput, 44);
    sViewsWithIds.put(ResourceIds.bannerIcon, 45);
    sViewsWithIds.put(ResourceIds.noteInput, 46);
    sViewsWithIds.put(ResourceIds.logoIcon, 47);
    sViewsWithIds.put(ResourceIds.labelTwo, 48);
    sViewsWithIds.put(ResourceIds.fieldRowThree, 49);
    sViewsWithIds.put(ResourceIds.rememberCheck, 50);
    sViewsWithIds.put(ResourceIds.fieldRowFour, 51);
    sViewsWithIds.put(ResourceIds.agreeCheck, 52);
    sViewsWithIds.put(ResourceIds.sectionRowOne, 53);
    sViewsWithIds.put(ResourceIds.optInCheck, 54);
    sViewsWithIds.put(ResourceIds.footerRowOne, 55);
    sViewsWithIds.put(ResourceIds.okButton, 56);
    sViewsWithIds.put(ResourceIds.cancelButton, 57);
  }


  public FormScreenBinding(e_2 bindingComponent, View root) {
    // The 58 is the root at index 0 plus the 57 ids above, matching FormBinding2's 58 view fields.
    this(bindingComponent, root, ViewDataBinding.s(bindingComponent, root, 58, sIncludes, sViewsWithIds));
  }

  @Override
  protected void g() {
    synchronized (this) {
      dirtyFlags = 0L;
    }
  }

  @Override
  public boolean o() {
    synchronized (this) {
      if (dirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void p() {
    synchronized (this) {
      dirtyFlags = 1L;
    }
    v();
  }

  private FormScreenBinding(e_2 bindingComponent, View root, Object[] bindings) {
    // Casts are listed in FormBinding2's parameter order. For example, okButton is index 56 and
    // footerRowTwo is index 0, the root.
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
    // footerRowTwo is the root, bindings[0], so its tag is the one cleared.
    footerRowTwo.setTag(null);
    x(root);
    p();
  }
}
