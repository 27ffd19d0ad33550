/*
 * Holds references to the toolbar controls of game_toolbar_layout: back, question and home image
 * buttons, a close control that is a LinearLayout, and a spacer view. The static table sets which
 * slot of the mapped array each id fills, and the constructor casts those slots to their fields.
 * Every inflate and bind overload ends in that constructor once the root's tag matches. A
 * lock-guarded dirty flag records whether a binding pass is owed; executeBindings clears it and
 * writes nothing to the views.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvadex.oneflexi.android.member.R;

public class GameToolbarLayoutBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * Five ids take slots 1 to 5 in the order they are put below; slot 0 is the root
	 * RelativeLayout.
	 */
	@Nullable
	private static final SparseIntArray viewsWithIds = new SparseIntArray();
	@NonNull
	public final ImageButton backBtn;
	@NonNull
	public final LinearLayout closeBtn;
	@NonNull
	public final ImageButton homeBtn;
	@NonNull
	private final RelativeLayout rootLayout;
	@NonNull
	public final ImageButton questionBtn;
	@NonNull
	public final View spaceView;
	private long dirtyFlags = -1L;
	static {
		viewsWithIds.put(R.id.space_view, 1);
		viewsWithIds.put(R.id.back_btn, 2);
		viewsWithIds.put(R.id.question_btn, 3);
		viewsWithIds.put(R.id.home_btn, 4);
		viewsWithIds.put(R.id.close_btn, 5);
	}

	public GameToolbarLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// Six slots covers the root plus the five ids. Each index in viewsWithIds must match the
		// cast below; for example, close_btn at slot 5 is cast to LinearLayout.
		Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
		backBtn = (ImageButton) bindings[2];
		// Unlike the other buttons, closeBtn is cast to LinearLayout. The close_btn view in this
		// layout must therefore be a LinearLayout, or this cast throws.
		closeBtn = (LinearLayout) bindings[5];
		homeBtn = (ImageButton) bindings[4];
		rootLayout = (RelativeLayout) bindings[0];
		rootLayout.setTag(null);
		questionBtn = (ImageButton) bindings[3];
		spaceView = (View) bindings[1];
		setRootTag(root);
		// Marks the binding dirty and requests a rebind, so the first executeBindings pass is
		// scheduled right after construction.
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
	public static GameToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static GameToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return DataBindingUtil.<GameToolbarLayoutBinding>inflate(inflater, R.layout.game_toolbar_layout, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static GameToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static GameToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflating without a parent goes through bind, so a root with the wrong tag ends in the
		// RuntimeException there.
		return bind(inflater.inflate(R.layout.game_toolbar_layout, null, false), bindingComponent);
	}
	@NonNull
	public static GameToolbarLayoutBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static GameToolbarLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		if ("layout/game_toolbar_layout_0".equals(view.getTag())) {
			return new GameToolbarLayoutBinding(bindingComponent, view);
		}
		throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
	}
}
