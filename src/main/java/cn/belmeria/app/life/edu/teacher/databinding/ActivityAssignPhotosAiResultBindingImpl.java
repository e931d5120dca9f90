/*
 * Connects a layout's views (a ShadowLayout, two ScalableTextViews, a RecyclerView and an included
 * toolbar binding) to one binding object whose only state is a long of dirty bits. The constructor
 * maps the views into a six-slot array, passes them to the superclass and ends with invalidateAll,
 * which marks this binding dirty, invalidates the toolbar binding and requests a rebind.
 * executeBindings clears the bits and runs the toolbar binding. A change reported by the toolbar
 * reaches onFieldChange as local field 0.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belmeria.app.life.edu.teacher.R;

public class ActivityAssignPhotosAiResultBindingImpl extends ActivityAssignPhotosAiResultBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 1 takes the toolbar binding included under the root, and slots
        // 2 to 5 take the id-bearing views below, six slots in all.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_custom_normal"},
            new int[] {1},
            new int[] {R.layout.toolbar_custom_normal});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rvAlbum, 2);
        sViewsWithIds.put(R.id.bgBottom, 3);
        sViewsWithIds.put(R.id.btnCancel, 4);
        sViewsWithIds.put(R.id.btnConfirm, 5);
    }
    // views
    @NonNull
    private final com.zcs.autolayout.AutoConstraintLayout mboundView0;

    public ActivityAssignPhotosAiResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityAssignPhotosAiResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 counts the observed local fields, which here is only the toolbar binding; each
        // cast reads a fixed slot, so moving an entry in the tables above means changing the index
        // here too.
        super(bindingComponent, root, 1
            , (cn.belmeria.android.base.shadow.ShadowLayout) bindings[3]
            , (cn.belmeria.android.base.widget.ScalableTextView) bindings[4]
            , (cn.belmeria.android.base.widget.ScalableTextView) bindings[5]
            , (cn.belmeria.app.life.edu.teacher.databinding.ToolbarCustomNormalBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (com.zcs.autolayout.AutoConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 1 (0x2) is set, replacing the all-ones start value, so
                // hasPendingBindings reports work without marking the toolbar as changed.
                mDirtyFlags = 0x2L;
        }
        customToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (customToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        customToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCustomToolbar((cn.belmeria.app.life.edu.teacher.databinding.ToolbarCustomNormalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCustomToolbar(cn.belmeria.app.life.edu.teacher.databinding.ToolbarCustomNormalBinding CustomToolbar, int fieldId) {
        // Field id 0 stands for the whole toolbar binding; any other id leaves the bits alone and
        // returns false.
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
            // Bits are cleared before the toolbar is run, so a change raised during that run sets
            // new bits for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(customToolbar);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): customToolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
