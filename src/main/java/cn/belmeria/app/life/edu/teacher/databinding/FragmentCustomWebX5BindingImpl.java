/*
 * Maps the fragment_custom_web_x5 views into FragmentCustomWebX5Binding and drives the included
 * error-view binding. mapBindings fills a four-slot array, using the include table for slot 1 and
 * the id table for slots 2 and 3. The included binding is watched as local field 0: when it
 * reports a change, bit 0x1 is set, while invalidateAll sets bit 0x2 and also invalidates the
 * child. hasPendingBindings and executeBindings both take the child into account, so the pair
 * stays in step.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.app.life.edu.teacher.R;

public class FragmentCustomWebX5BindingImpl extends FragmentCustomWebX5Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The root in slot 0 holds one include, layout_error_view, whose binding goes in slot 1.
        // The web view and the loading layout take slots 2 and 3, which gives the array size of 4.
        sIncludes.setIncludes(0, 
            new String[] {"layout_error_view"},
            new int[] {1},
            new int[] {R.layout.layout_error_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webView, 2);
        sViewsWithIds.put(R.id.loadingLayout, 3);
    }
    @NonNull
    private final com.zcs.autolayout.AutoConstraintLayout mboundView0;

    public FragmentCustomWebX5BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentCustomWebX5BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means the included binding is observed as local field 0, which
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (cn.belmeria.app.life.edu.teacher.databinding.LayoutErrorViewBinding) bindings[1]
            , (com.zcs.autolayout.AutoLinearLayout) bindings[3]
            , (cn.belmeria.android.base.widget.SX5WebView) bindings[2]
            );
        this.mboundView0 = (com.zcs.autolayout.AutoConstraintLayout) bindings[0];
        // Only the root's mapping tag is cleared; setRootTag then marks the root as owned by this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks this binding dirty, and bit 0x1 is kept for changes reported by
                // the included binding.
                mDirtyFlags = 0x2L;
        }
        // The invalidation is passed on so the error view rebinds along with the outer layout.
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
        // Pending work in the included binding counts as pending for the whole layout, even when
        // this binding's own flags are 0.
        if (includeErrorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner, so both bindings are tied to one
        // lifecycle.
        includeErrorLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0 exists, so any other id falls through and returns false.
                return onChangeIncludeErrorLayout((cn.belmeria.app.life.edu.teacher.databinding.LayoutErrorViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeErrorLayout(cn.belmeria.app.life.edu.teacher.databinding.LayoutErrorViewBinding IncludeErrorLayout, int fieldId) {
        switch (fieldId) {
            // A fieldId of 0 stands for a change to the whole included binding. Setting 0x1 and
            // returning true marks this binding dirty and tells the caller a rebind is needed.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // This binding has no expressions of its own, so it only runs any pending bindings of the
        // included layout.
        executeBindingsOn(includeErrorLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
