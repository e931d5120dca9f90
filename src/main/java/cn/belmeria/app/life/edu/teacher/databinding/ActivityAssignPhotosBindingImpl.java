/*
 * Connects the activity_assign_photos views (a ShadowLayout, two ScalableTextViews, an ImageView,
 * a RecyclerView and an included toolbar binding) to the abstract binding's fields, with a long of
 * dirty bits as its only state. Construction maps the views into seven slots and calls
 * invalidateAll, which dirties this binding and the toolbar's and requests a rebind. A rebind only
 * clears the bits and runs the toolbar binding, and the toolbar reports its changes through
 * onFieldChange as local field 0.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belmeria.app.life.edu.teacher.R;

public class ActivityAssignPhotosBindingImpl extends ActivityAssignPhotosBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: the root at 0, the toolbar include at 1, and the five id-bearing views at 2
        // to 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_custom_normal"},
            new int[] {1},
            new int[] {R.layout.toolbar_custom_normal});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rvAlbum, 2);
        sViewsWithIds.put(R.id.ivCheckbox, 3);
        sViewsWithIds.put(R.id.bgBottom, 4);
        sViewsWithIds.put(R.id.btnAssignByUser, 5);
        sViewsWithIds.put(R.id.btnAssignByAI, 6);
    }
    // views
    @NonNull
    private final com.zcs.autolayout.AutoConstraintLayout mboundView0;

    public ActivityAssignPhotosBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityAssignPhotosBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of table order to fit the superclass parameters: btnAssignByAI, last
        // in the table at slot 6, is the third argument, ahead of btnAssignByUser from slot 5.
        super(bindingComponent, root, 1
            , (cn.belmeria.android.base.shadow.ShadowLayout) bindings[4]
            , (cn.belmeria.android.base.widget.ScalableTextView) bindings[6]
            , (cn.belmeria.android.base.widget.ScalableTextView) bindings[5]
            , (cn.belmeria.app.life.edu.teacher.databinding.ToolbarCustomNormalBinding) bindings[1]
            , (android.widget.ImageView) bindings[3]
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
                mDirtyFlags = 0x2L;
        }
        // The toolbar keeps its own dirty bits, which this call marks as well.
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
        // A pending rebind in the toolbar counts as pending for this binding too, even when all of
        // this binding's bits are clear.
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
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets bit 0 (0x1), the toolbar's bit, and returning true tells the caller
                    // that a rebind is needed.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores both arguments and reports any id as set.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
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
