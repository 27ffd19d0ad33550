/*
 * Exposes the views of one row_offers card: the CardView root, a RelativeLayout, an ImageView, and
 * four text views for offer, highlight, title and category. bind first confirms the root's layout
 * tag, then the constructor locates each view once by its slot index from the static id table. The
 * inflate overloads either delegate to DataBindingUtil with a parent, or inflate detached and call
 * bind. Pending work is one flag word shared by invalidateAll, hasPendingBindings and
 * executeBindings under the instance lock, and no view contents are set here.
 */
package com.melvadex.oneflexi.android.member.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvadex.oneflexi.android.member.R;

public class RowOffersBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * Slot numbers follow the put order: rlRelay1 1, imageView 2, tvOffer 3, tvHighlight 4,
	 * tvTitle 5, tvCategory 6.
	 */
	@Nullable
	private static final SparseIntArray viewsWithIds = new SparseIntArray();
	@NonNull
	public final CardView cardView;
	@NonNull
	public final ImageView imageView;
	@NonNull
	public final RelativeLayout rlRelay1;
	@NonNull
	public final TextView tvCategory;
	@NonNull
	public final TextView tvHighlight;
	@NonNull
	public final TextView tvOffer;
	@NonNull
	public final TextView tvTitle;
	private long dirtyFlags = -1L;
	static {
		viewsWithIds.put(R.id.rlRelay1, 1);
		viewsWithIds.put(R.id.imageView, 2);
		viewsWithIds.put(R.id.tvOffer, 3);
		viewsWithIds.put(R.id.tvHighlight, 4);
		viewsWithIds.put(R.id.tvTitle, 5);
		viewsWithIds.put(R.id.tvCategory, 6);
	}

	public RowOffersBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// Seven slots: the six ids plus the CardView root in slot 0.
		Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
		cardView = (CardView) bindings[0];
		// Clears the layout tag that bind matched; setRootTag below then ties this binding to the
		// root view.
		cardView.setTag(null);
		imageView = (ImageView) bindings[2];
		rlRelay1 = (RelativeLayout) bindings[1];
		tvCategory = (TextView) bindings[6];
		tvHighlight = (TextView) bindings[4];
		tvOffer = (TextView) bindings[3];
		tvTitle = (TextView) bindings[5];
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			dirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// True from construction until executeBindings resets the word to zero, and true again
			// after each invalidateAll.
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		return variableSet;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
	}
	@NonNull
	public static RowOffersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static RowOffersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// Passing a parent with attachToRoot false still lets the inflater apply the parent's
		// layout parameters without adding the card to it.
		return DataBindingUtil.<RowOffersBinding>inflate(inflater, R.layout.row_offers, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static RowOffersBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static RowOffersBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(R.layout.row_offers, null, false), bindingComponent);
	}
	@NonNull
	public static RowOffersBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static RowOffersBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Any view whose tag is not this exact string, including one with a null tag, fails this
		// check; the exception message prints that tag.
		if ("layout/row_offers_0".equals(view.getTag())) {
			return new RowOffersBinding(bindingComponent, view);
		}
		throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
	}
}
