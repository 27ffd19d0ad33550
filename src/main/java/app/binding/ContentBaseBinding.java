/*
 * Holds typed references to the thirty-one views of a content screen, so callers reach them as
 * fields instead of looking them up by id. A concrete subclass finds the views in an inflated
 * layout and passes them to the constructor. The constructor hands the binding component, root and
 * local-field count to ViewDataBinding and stores each view in its matching public final field.
 * The fields cannot change after construction.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Abstract, so an instance exists only through a subclass that maps a layout's views. It adds no
 * binding logic of its own beyond storing those views.
 */
public abstract class ContentBaseBinding extends ViewDataBinding {

    /**
     * Each field is set once in the constructor. The subclass decides which mapped view lands in
     * each field, so a field name describes its slot here, not what the view shows.
     */
    public final Button primaryButton;
    public final Button secondaryButton;
    public final CoordinatorLayout coordinatorLayout;
    public final ImageButton backButton;
    public final ImageView imageLogo;
    public final ImageView imageBanner;
    public final ImageView imageIcon;
    public final ImageView imageClose;
    public final LinearLayout panelTop;
    public final LinearLayout panelMiddle;
    public final LinearLayout panelBottom;
    public final LinearLayout panelLeft;
    public final LinearLayout panelRight;
    public final LinearLayout panelFooter;
    public final NestedScrollView scrollContent;
    public final TextView textTitle;
    public final TextView textSubtitle;
    public final CircleImageView avatarImage;
    public final TextView textDescription;
    public final SwipeRefreshLayout refreshLayout;
    public final LinearLayout listContainer;
    public final RecyclerView recyclerList;
    public final LinearLayout footerContainer;
    public final TextView textLabelOne;
    public final TextView textLabelTwo;
    public final TextView textLabelThree;
    public final TextView textLabelFour;
    public final TextView textLabelFive;
    public final TextView textLabelSix;
    public final TextView textLabelSeven;
    public final View dividerView;

    /**
     * Parameters come in the same order as the fields, and many share a type: ten TextViews, eight
     * LinearLayouts and four ImageViews. A subclass that swaps two views of the same type still
     * compiles, so it must pass them in exactly this order.
     */
    protected ContentBaseBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            Button primaryButton,
            Button secondaryButton,
            CoordinatorLayout coordinatorLayout,
            ImageButton backButton,
            ImageView imageLogo,
            ImageView imageBanner,
            ImageView imageIcon,
            ImageView imageClose,
            LinearLayout panelTop,
            LinearLayout panelMiddle,
            LinearLayout panelBottom,
            LinearLayout panelLeft,
            LinearLayout panelRight,
            LinearLayout panelFooter,
            NestedScrollView scrollContent,
            TextView textTitle,
            TextView textSubtitle,
            CircleImageView avatarImage,
            TextView textDescription,
            SwipeRefreshLayout refreshLayout,
            LinearLayout listContainer,
            RecyclerView recyclerList,
            LinearLayout footerContainer,
            TextView textLabelOne,
            TextView textLabelTwo,
            TextView textLabelThree,
            TextView textLabelFour,
            TextView textLabelFive,
            TextView textLabelSix,
            TextView textLabelSeven,
            View dividerView
    ) {
        // localFieldCount is handed to ViewDataBinding as is; ContentScreenBinding passes 0
        // because it observes no data fields.
        super(bindingComponent, root, localFieldCount);
        // Plain assignments with no null checks. A null argument stays null in its field, so
        // callers must check any view a layout may leave out.
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.coordinatorLayout = coordinatorLayout;
        this.backButton = backButton;
        this.imageLogo = imageLogo;
        this.imageBanner = imageBanner;
        this.imageIcon = imageIcon;
        this.imageClose = imageClose;
        this.panelTop = panelTop;
        this.panelMiddle = panelMiddle;
        this.panelBottom = panelBottom;
        this.panelLeft = panelLeft;
        this.panelRight = panelRight;
        this.panelFooter = panelFooter;
        this.scrollContent = scrollContent;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.avatarImage = avatarImage;
        this.textDescription = textDescription;
        this.refreshLayout = refreshLayout;
        this.listContainer = listContainer;
        this.recyclerList = recyclerList;
        this.footerContainer = footerContainer;
        this.textLabelOne = textLabelOne;
        this.textLabelTwo = textLabelTwo;
        this.textLabelThree = textLabelThree;
        this.textLabelFour = textLabelFour;
        this.textLabelFive = textLabelFive;
        this.textLabelSix = textLabelSix;
        this.textLabelSeven = textLabelSeven;
        this.dividerView = dividerView;
    }

}
