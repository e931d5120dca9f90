/*
 * Binds the lesson history screen, whose only dynamic part is the included error layout. The
 * constructor maps the views into a five-slot array and tracks the included binding as observable
 * field 0; a change reported by that binding sets dirty bit 0x1. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each also forward to the nested
 * binding, so the two refresh together.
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

import com.zcs.autolayout.AutoConstraintLayout;

public class ActivityLessonHistoryBindingImpl extends ActivityLessonHistoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: the root at 0, the included error layout at 1, and the three views with ids
        // at 2 to 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The include sits directly under the root view (index 0), and its binding goes into slot
        // 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_error_view_v2"},
            new int[] {1},
            new int[] {cn.belmeria.app.life.edu.teacher.R.layout.layout_error_view_v2});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnCleanHistory, 2);
        sViewsWithIds.put(R.id.rvLesson, 3);
        sViewsWithIds.put(R.id.ivToolbarBack, 4);
    }
    // views
    @NonNull
    private final AutoConstraintLayout mboundView0;

    public ActivityLessonHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 5 is one more than the highest slot, 4, used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityLessonHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observable slot 0 for the included binding, which
        // matches the case in onFieldChange.
        super(bindingComponent, root, 1
            , (cn.belmeria.android.base.widget.ScalableLinearLayout) bindings[2]
            , (cn.belmeria.app.life.edu.teacher.databinding.LayoutErrorViewV2Binding) bindings[1]
            , (cn.belmeria.android.base.widget.ScalableImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (com.zcs.autolayout.AutoConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the flags to the full-invalidation bit, then marks the nested binding dirty
                // as well, so the next pass rebinds both.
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
        // Pending work in the included layout counts as pending here, even when this binding's own
        // flags are clear.
        if (includeErrorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout uses the same lifecycle owner as this screen.
        includeErrorLayout.setLifecycleOwner(lifecycleOwner);
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeErrorLayout((cn.belmeria.app.life.edu.teacher.databinding.LayoutErrorViewV2Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeErrorLayout(cn.belmeria.app.life.edu.teacher.databinding.LayoutErrorViewV2Binding IncludeErrorLayout, int fieldId) {
        // Only a change to all properties (id 0) marks this binding dirty. Any other id returns
        // false and leaves the flags alone.
        switch (fieldId) {
            // 0 is the id for a change of all properties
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
        // The flags are cleared without being read, because this binding applies no values of its
        // own. The pass only runs the pending work of the included binding.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeErrorLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeErrorLayout
    flag mapping end*/
}
