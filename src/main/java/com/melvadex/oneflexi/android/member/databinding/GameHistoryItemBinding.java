/*
 * Wraps an inflated game_history_item row. The constructor takes the date, earnCoin and activity
 * text views out of the tree by their slot numbers and keeps the root LinearLayout private.
 * Callers reach it through inflate, which may attach to a parent, or through bind, which rejects
 * any view whose tag does not name this layout. Dirty state lives in one long that is read and
 * written inside synchronized blocks, so hasPendingBindings stays true from construction until
 * executeBindings resets it.
 */
package com.melvadex.oneflexi.android.member.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvadex.oneflexi.android.member.R;

public class GameHistoryItemBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes = null;
	@Nullable
	private static final SparseIntArray viewsWithIds = new SparseIntArray();
	@NonNull
	public final TextView activity;
	@NonNull
	public final TextView date;
	@NonNull
	public final TextView earnCoin;
	@NonNull
	private final LinearLayout rootLayout;
	/**
	 * -1L is nonzero, so hasPendingBindings would report true even before invalidateAll runs.
	 */
	private long dirtyFlags = -1L;
	static {
		viewsWithIds.put(R.id.date, 1);
		viewsWithIds.put(R.id.earnCoin, 2);
		viewsWithIds.put(R.id.activity, 3);
	}

	public GameHistoryItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// mapBindings walks the tree once and returns an array of 4: slot 0 for the tagged root
		// plus one slot per entry in viewsWithIds.
		Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
		activity = (TextView) bindings[3];
		date = (TextView) bindings[1];
		earnCoin = (TextView) bindings[2];
		rootLayout = (LinearLayout) bindings[0];
		rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Any nonzero value makes hasPendingBindings true; 0x1 is the only bit this class
			// sets.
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
			// Reads and resets the flags in one locked step, so hasPendingBindings returns false
			// once this pass has taken them.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
	}
	@NonNull
	public static GameHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static GameHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return DataBindingUtil.<GameHistoryItemBinding>inflate(inflater, R.layout.game_history_item, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static GameHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static GameHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(R.layout.game_history_item, null, false), bindingComponent);
	}
	@NonNull
	public static GameHistoryItemBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static GameHistoryItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Example: a view inflated from game_history_item carries "layout/game_history_item_0" and
		// is wrapped. A view from game_history_header_item carries a different tag and throws.
		if ("layout/game_history_item_0".equals(view.getTag())) {
			return new GameHistoryItemBinding(bindingComponent, view);
		}
		throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
	}
}
