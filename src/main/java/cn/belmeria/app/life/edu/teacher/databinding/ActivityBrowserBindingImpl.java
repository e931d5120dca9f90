/*
 * Wires the activity_browser views and an included error layout binding into the abstract fields,
 * keeping one long of dirty bits. Construction maps the views into four slots, passes them in
 * parameter order and calls invalidateAll, which dirties both this binding and the error binding
 * and requests a rebind. executeBindings clears the bits and runs the error binding, whose changes
 * arrive in onFieldChange as local field 0. Lifecycle owners set here are forwarded to the error
 * binding too.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belmeria.app.life.edu.teacher.R;

public class ActivityBrowserBindingImpl extends ActivityBrowserBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: the root at 0, the error include at 1, webView at 2 and loadingLayout at 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_error_view"},
            new int[] {1},
            new int[] {R.layout.layout_error_view});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.webView, 2);
        sViewsWithIds.put(R.id.loadingLayout, 3);
    }
    // views
    @NonNull
    private final com.zcs.autolayout.AutoConstraintLayout mboundView0;

    public ActivityBrowserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityBrowserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 covers the error binding; loadingLayout is read from slot 3 and
        // webView from slot 2, matching the superclass parameter order rather than the table
        // order.
        super(bindingComponent, root, 1
            , (cn.belmeria.app.life.edu.teacher.databinding.LayoutErrorViewBinding) bindings[1]
            , (com.zcs.autolayout.AutoLinearLayout) bindings[3]
            , (cn.belmeria.android.base.widget.SX5WebView) bindings[2]
            );
        this.mboundView0 = (com.zcs.autolayout.AutoConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the unobserved bit 1 (0x2); the error binding's bit 0 is set only
                // through onFieldChange.
                mDirtyFlags = 0x2L;
        }
        includeErrorLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the error binding makes this binding pending even when its own bits are
        // clear.
        if (includeErrorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeErrorLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeErrorLayout((cn.belmeria.app.life.edu.teacher.databinding.LayoutErrorViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeErrorLayout(cn.belmeria.app.life.edu.teacher.databinding.LayoutErrorViewBinding IncludeErrorLayout, int fieldId) {
        // Only field id 0 marks the error binding's bit; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Delegates the only work of this pass to the error binding.
        executeBindingsOn(includeErrorLayout);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeErrorLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
