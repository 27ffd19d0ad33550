/*
 * Abstract data-binding holder for a large form screen: buttons, check boxes, nine text inputs,
 * seven TextInputLayouts, ten icons, row and section layouts, an action bar and eleven labels. The
 * constructor takes fifty-eight views in one fixed order and copies each into the public final
 * field of the same name. FormScreenBinding supplies them from the slots mapBindings fills, so
 * this parameter order and that class's argument order must stay in step.
 */
package app.binding;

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

import com.google.android.material.textfield.TextInputLayout;

public abstract class FormBinding2 extends ViewDataBinding {
  // views
  public final Button okButton;
  public final Button cancelButton;
  /**
   * Both ImageButtons are filled from slots 12 and 19.
   */
  public final ImageButton clearButton;
  public final ImageButton toggleButton;
  /**
   * The three check boxes are filled from slots 50, 52 and 54.
   */
  public final CheckBox rememberCheck;
  public final CheckBox agreeCheck;
  public final CheckBox optInCheck;
  /**
   * Nine EditText fields share one type, so the order of these parameters alone decides which view
   * each name gets.
   */
  public final EditText nameInput;
  public final EditText emailInput;
  public final EditText phoneInput;
  public final EditText addressInput;
  public final EditText cityInput;
  public final EditText zipInput;
  public final EditText passwordInput;
  public final EditText confirmInput;
  public final EditText noteInput;
  /**
   * The ten icons are filled in no numeric order, avatarIcon from slot 36 through checkIcon from
   * slot 13, so the id table in FormScreenBinding is the guide to which view each gets.
   */
  public final ImageView avatarIcon;
  public final ImageView flagIcon;
  public final ImageView bannerIcon;
  public final ImageView logoIcon;
  public final ImageView arrowIcon;
  public final ImageView helpIcon;
  public final ImageView menuIcon;
  public final ImageView infoIcon;
  public final ImageView warnIcon;
  public final ImageView checkIcon;
  /**
   * fieldRowOne to fieldRowFour come from slots 38, 41, 49 and 51.
   */
  public final LinearLayout fieldRowOne;
  public final LinearLayout fieldRowTwo;
  public final LinearLayout fieldRowThree;
  public final LinearLayout fieldRowFour;
  public final LinearLayout sectionRowOne;
  public final LinearLayout sectionRowTwo;
  public final LinearLayout sectionRowThree;
  public final LinearLayout sectionRowFour;
  public final LinearLayout sectionRowFive;
  public final LinearLayout sectionRowSix;
  public final LinearLayout sectionRowSeven;
  /**
   * actionBar is the one RelativeLayout here; a view of another type at R.id.actionBar makes
   * FormScreenBinding's cast throw ClassCastException.
   */
  public final RelativeLayout actionBar;
  public final LinearLayout footerRowOne;
  /**
   * In FormScreenBinding, footerRowTwo is slot 0, the root view passed to mapBindings rather than
   * an id from its table, and it is the view whose tag that constructor clears.
   */
  public final LinearLayout footerRowTwo;
  /**
   * Seven layout fields for nine inputs: confirmInput and noteInput have no layout field of
   * matching name; zipLayout and passwordLayout come from slots 28 and 10.
   */
  public final TextInputLayout nameLayout;
  public final TextInputLayout emailLayout;
  public final TextInputLayout phoneLayout;
  public final TextInputLayout addressLayout;
  public final TextInputLayout cityLayout;
  public final TextInputLayout zipLayout;
  public final TextInputLayout passwordLayout;
  /**
   * labelOne through labelEleven are filled from slots 14, 48, 39, 1, 16, 4, 22, 32, 27, 9 and 2.
   */
  public final TextView labelOne;
  public final TextView labelTwo;
  public final TextView labelThree;
  public final TextView labelFour;
  public final TextView labelFive;
  public final TextView labelSix;
  public final TextView labelSeven;
  public final TextView labelEight;
  public final TextView labelNine;
  public final TextView labelTen;
  public final TextView labelEleven;

  /**
   * All fifty-eight arguments are matched by position only. Many share a type, so inserting or
   * reordering a parameter needs the same change in FormScreenBinding's super call, or views land
   * in the wrong fields without a compile error.
   */
  protected FormBinding2(Object bindingComponent, View root, int localFieldCount
      , Button okButton
      , Button cancelButton
      , ImageButton clearButton
      , ImageButton toggleButton
      , CheckBox rememberCheck
      , CheckBox agreeCheck
      , CheckBox optInCheck
      , EditText nameInput
      , EditText emailInput
      , EditText phoneInput
      , EditText addressInput
      , EditText cityInput
      , EditText zipInput
      , EditText passwordInput
      , EditText confirmInput
      , EditText noteInput
      , ImageView avatarIcon
      , ImageView flagIcon
      , ImageView bannerIcon
      , ImageView logoIcon
      , ImageView arrowIcon
      , ImageView helpIcon
      , ImageView menuIcon
      , ImageView infoIcon
      , ImageView warnIcon
      , ImageView checkIcon
      , LinearLayout fieldRowOne
      , LinearLayout fieldRowTwo
      , LinearLayout fieldRowThree
      , LinearLayout fieldRowFour
      , LinearLayout sectionRowOne
      , LinearLayout sectionRowTwo
      , LinearLayout sectionRowThree
      , LinearLayout sectionRowFour
      , LinearLayout sectionRowFive
      , LinearLayout sectionRowSix
      , LinearLayout sectionRowSeven
      , RelativeLayout actionBar
      , LinearLayout footerRowOne
      , LinearLayout footerRowTwo
      , TextInputLayout nameLayout
      , TextInputLayout emailLayout
      , TextInputLayout phoneLayout
      , TextInputLayout addressLayout
      , TextInputLayout cityLayout
      , TextInputLayout zipLayout
      , TextInputLayout passwordLayout
      , TextView labelOne
      , TextView labelTwo
      , TextView labelThree
      , TextView labelFour
      , TextView labelFive
      , TextView labelSix
      , TextView labelSeven
      , TextView labelEight
      , TextView labelNine
      , TextView labelTen
      , TextView labelEleven
  ) {super(bindingComponent, root, localFieldCount
        );
    // Each assignment mirrors one parameter; a null argument leaves its field null.
    this.okButton = okButton;
    this.cancelButton = cancelButton;
    this.clearButton = clearButton;
    this.toggleButton = toggleButton;
    this.rememberCheck = rememberCheck;
    this.agreeCheck = agreeCheck;
    this.optInCheck = optInCheck;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.addressInput = addressInput;
    this.cityInput = cityInput;
    this.zipInput = zipInput;
    this.passwordInput = passwordInput;
    this.confirmInput = confirmInput;
    this.noteInput = noteInput;
    this.avatarIcon = avatarIcon;
    this.flagIcon = flagIcon;
    this.bannerIcon = bannerIcon;
    this.logoIcon = logoIcon;
    this.arrowIcon = arrowIcon;
    this.helpIcon = helpIcon;
    this.menuIcon = menuIcon;
    this.infoIcon = infoIcon;
    this.warnIcon = warnIcon;
    this.checkIcon = checkIcon;
    this.fieldRowOne = fieldRowOne;
    this.fieldRowTwo = fieldRowTwo;
    this.fieldRowThree = fieldRowThree;
    this.fieldRowFour = fieldRowFour;
    this.sectionRowOne = sectionRowOne;
    this.sectionRowTwo = sectionRowTwo;
    this.sectionRowThree = sectionRowThree;
    this.sectionRowFour = sectionRowFour;
    this.sectionRowFive = sectionRowFive;
    this.sectionRowSix = sectionRowSix;
    this.sectionRowSeven = sectionRowSeven;
    this.actionBar = actionBar;
    this.footerRowOne = footerRowOne;
    this.footerRowTwo = footerRowTwo;
    this.nameLayout = nameLayout;
    this.emailLayout = emailLayout;
    this.phoneLayout = phoneLayout;
    this.addressLayout = addressLayout;
    this.cityLayout = cityLayout;
    this.zipLayout = zipLayout;
    this.passwordLayout = passwordLayout;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.labelNine = labelNine;
    this.labelTen = labelTen;
    this.labelEleven = labelEleven;
  }

}
