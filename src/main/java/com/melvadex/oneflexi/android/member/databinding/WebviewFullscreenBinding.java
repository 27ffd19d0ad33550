/*
 * Holds the views of the webview_fullscreen layout: a RelativeLayout root plus, by id, a WebView
 * and a loading ProgressBar, with the root kept private. Callers get an instance through inflate
 * or by passing an inflated view to bind. Bind checks the layout tag before the constructor maps
 * the tree into a three-slot array. With no variables or observed fields, its binding cycle only
 * sets and clears one dirty flag.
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
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.melvadex.oneflexi.android.member.R;

public class WebviewFullscreenBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // webView takes slot 1 and loadingProgressBar slot 2; slot 0 is the root, hence the array
        // size of 3 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webView, 1);
        sViewsWithIds.put(R.id.loadingProgressBar, 2);
    }
    // views
    @NonNull
    public final ProgressBar loadingProgressBar;
    /**
     * Private, so callers reach the root through getRoot of the base class instead of a named
     * field.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final WebView webView;

    // runtime
    private long mDirtyFlags = -1;


    public WebviewFullscreenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, 0, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WebviewFullscreenBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Object[] bindings) {
        // Field count is : 3
        super(bindingComponent, root, 0);
        this.loadingProgressBar = (ProgressBar) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind checked, so wrapping this same view with bind again
        // throws.
        this.rootLayout.setTag(null);
        this.webView = (WebView) bindings[1];

        setRootTag(root);
        invalidateAll();
    }
    /**
     * Sets flag 0x1, the only flag this binding has, and schedules a rebind.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1 before the first pass, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * Always false, as nothing here is observed, so no field change can trigger a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flag under the lock is the whole pass; nothing is written to the WebView or
        // ProgressBar.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @NonNull
    public static WebviewFullscreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WebviewFullscreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<WebviewFullscreenBinding>inflate(inflater, R.layout.webview_fullscreen, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static WebviewFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WebviewFullscreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with no parent and without attaching still goes through bind, so the tag check
        // applies here too.
        return bind(inflater.inflate(R.layout.webview_fullscreen, null, false), bindingComponent);
    }
    @NonNull
    public static WebviewFullscreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WebviewFullscreenBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/webview_fullscreen_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WebviewFullscreenBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
