/*
 * Gives typed access to the three text views and the public row container of the
 * game_history_header_item layout. Each inflate overload either goes through DataBindingUtil or
 * inflates without a parent and calls bind. bind checks the root's layout tag, and the constructor
 * then maps ids to slots and casts each slot to its field. A dirty-flag word guarded by the
 * instance lock is set by invalidateAll, reported by hasPendingBindings and reset to zero by
 * executeBindings, which updates no views.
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

public class GameHistoryHeaderItemBinding extends ViewDataBinding {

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
	public final LinearLayout rvHeader;
	private long dirtyFlags = -1L;
	static {
		viewsWithIds.put(R.id.date, 1);
		viewsWithIds.put(R.id.earnCoin, 2);
		viewsWithIds.put(R.id.activity, 3);
	}

	public GameHistoryHeaderItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// Four slots: slot 0 is the root LinearLayout and slots 1 to 3 follow viewsWithIds, so
		// date, earnCoin and activity are read from 1, 2 and 3.
		Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
		activity = (TextView) bindings[3];
		date = (TextView) bindings[1];
		earnCoin = (TextView) bindings[2];
		rvHeader = (LinearLayout) bindings[0];
		// Clears the layout tag checked by bind before setRootTag attaches this binding to the
		// root view.
		rvHeader.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Marks one pending pass; requestRebind then schedules executeBindings instead of
			// running it here.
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
	public static GameHistoryHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static GameHistoryHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return DataBindingUtil.<GameHistoryHeaderItemBinding>inflate(inflater, R.layout.game_history_header_item, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static GameHistoryHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static GameHistoryHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflates with no parent, so no container's layout parameters are applied; bind then
		// checks the tag and builds the binding.
		return bind(inflater.inflate(R.layout.game_history_header_item, null, false), bindingComponent);
	}
	@NonNull
	public static GameHistoryHeaderItemBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static GameHistoryHeaderItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		if ("layout/game_history_header_item_0".equals(view.getTag())) {
			return new GameHistoryHeaderItemBinding(bindingComponent, view);
		}
		throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
	}
}
