/*
 * Binds the views of the game_button_layout layout to typed fields. A static table gives each
 * child view id a slot, and the constructor fills those slots from the inflated tree. Every static
 * inflate and bind method ends in that constructor. Rebinding is tracked by one dirty-flag word:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it, each under the
 * instance lock. No view contents are written during a binding pass, so callers mainly use the
 * object to get direct references to the two image buttons.
 */
package com.melvadex.oneflexi.android.member.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.melvadex.oneflexi.android.member.R;

public class GameButtonLayoutBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes = null;
	@Nullable
	private static final SparseIntArray viewsWithIds = new SparseIntArray();
	@NonNull
	public final ImageButton closeBtn;
	@NonNull
	public final ImageButton gameBtn;
	@NonNull
	private final ConstraintLayout rootLayout;
	/**
	 * Starts with every bit set, so a binding counts as pending even before the constructor
	 * reaches invalidateAll.
	 */
	private long dirtyFlags = -1L;
	static {
		viewsWithIds.put(R.id.game_btn, 1);
		viewsWithIds.put(R.id.close_btn, 2);
	}

	public GameButtonLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// The size 3 is one root slot plus the two ids put in viewsWithIds; any slot index put in
		// that table must stay below it.
		Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
		closeBtn = (ImageButton) bindings[2];
		gameBtn = (ImageButton) bindings[1];
		rootLayout = (ConstraintLayout) bindings[0];
		// Clears the layout tag that bind checked; setRootTag then attaches this binding to the
		// root view.
		rootLayout.setTag(null);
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
	public static GameButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static GameButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return DataBindingUtil.<GameButtonLayoutBinding>inflate(inflater, R.layout.game_button_layout, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static GameButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static GameButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(R.layout.game_button_layout, null, false), bindingComponent);
	}
	@NonNull
	public static GameButtonLayoutBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static GameButtonLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Only a view whose tag is exactly this string is wrapped; any other tag, or a null tag,
		// reaches the exception below.
		if ("layout/game_button_layout_0".equals(view.getTag())) {
			return new GameButtonLayoutBinding(bindingComponent, view);
		}
		throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
	}
}
