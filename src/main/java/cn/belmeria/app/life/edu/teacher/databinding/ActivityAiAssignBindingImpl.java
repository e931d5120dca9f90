/*
 * Concrete binding for activity_ai_assign, which embeds the toolbar_custom_normal layout.
 * mapBindings fills nine slots: the root AutoConstraintLayout at 0, the included toolbar's binding
 * at 1 and seven views with ids at 2 to 8. Two dirty bits are kept under this object's lock: 0x1
 * for a toolbar change and 0x2 for a full refresh. Invalidation, pending checks, the lifecycle
 * owner and execution are each forwarded to the toolbar binding as well.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.belmeria.app.life.edu.teacher.R;

public class ActivityAiAssignBindingImpl extends ActivityAiAssignBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The included layout sits directly in the root (slot 0), at slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The three arrays run in parallel, one entry per include: the layout name, the target
        // slot and the layout resource.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_custom_normal"},
            new int[] {1},
            new int[] {cn.belmeria.app.life.edu.teacher.R.layout.toolbar_custom_normal});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivPhotoSrc, 2);
        sViewsWithIds.put(R.id.btnCreateFaceSet, 3);
        sViewsWithIds.put(R.id.btnDelFaceSet, 4);
        sViewsWithIds.put(R.id.addFaceByFile, 5);
        sViewsWithIds.put(R.id.searchById, 6);
        sViewsWithIds.put(R.id.btnStart, 7);
        sViewsWithIds.put(R.id.rvFace, 8);
    }
    // views
    @NonNull
    private final com.zcs.autolayout.AutoConstraintLayout mboundView0;

    public ActivityAiAssignBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityAiAssignBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field: the toolbar binding, tracked as local field 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[7]
            , (cn.belmeria.app.life.edu.teacher.databinding.ToolbarCustomNormalBinding) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.Button) bindings[6]
            );
        this.mboundView0 = (com.zcs.autolayout.AutoConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the catch-all bit; 0x1 is left for onChangeCustomToolbar to set.
                mDirtyFlags = 0x2L;
        }
        // The toolbar is invalidated too, since its own flags are kept apart from these.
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
        // Pending work in the toolbar counts as pending here even when this binding's own flags
        // are 0.
        if (customToolbar.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the toolbar's bindings follow the same lifecycle.
        customToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is handled; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeCustomToolbar((cn.belmeria.app.life.edu.teacher.databinding.ToolbarCustomNormalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCustomToolbar(cn.belmeria.app.life.edu.teacher.databinding.ToolbarCustomNormalBinding CustomToolbar, int fieldId) {
        // Only BR._all (0), meaning every property changed, marks the toolbar dirty; for example
        // flags 0x0 become 0x1, and returning true makes the base class request a rebind. Any
        // other fieldId returns false.
        switch (fieldId) {
            case cn.belmeria.app.life.edu.teacher.BR._all: {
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
            // Both bits are dropped at once because this binding has no expressions of its own;
            // only the toolbar has work left.
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings now, in the same pass as this binding.
        executeBindingsOn(customToolbar);
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): customToolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
