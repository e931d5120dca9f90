/*
 * Binds the activity_assign_photos_manual views with no variables, no included layouts and no
 * observed fields, so its only state is one dirty bit. The constructor maps the views into eight
 * slots and calls invalidateAll, which sets that bit and requests a rebind; executeBindings just
 * clears it.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belmeria.app.life.edu.teacher.R;

public class ActivityAssignPhotosManualBindingImpl extends ActivityAssignPhotosManualBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout has no includes, so mapBindings gets a null include table.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivToolbarBack, 1);
        sViewsWithIds.put(R.id.tvToolbarTitle, 2);
        sViewsWithIds.put(R.id.rvAlbum, 3);
        sViewsWithIds.put(R.id.bgRight, 4);
        sViewsWithIds.put(R.id.rvStudentGrid, 5);
        sViewsWithIds.put(R.id.bgBottom, 6);
        sViewsWithIds.put(R.id.btnAssignNow, 7);
    }
    // views
    @NonNull
    private final com.zcs.autolayout.AutoConstraintLayout mboundView0;

    public ActivityAssignPhotosManualBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0 and the seven id-bearing views at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityAssignPhotosManualBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing is observed, so onFieldChange below has no field to handle.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            , (cn.belmeria.android.base.shadow.ShadowLayout) bindings[4]
            , (cn.belmeria.android.base.widget.ScalableTextView) bindings[7]
            , (cn.belmeria.android.base.widget.ScalableImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (com.zcs.autolayout.AutoConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and has no observable behind it; setting it makes
                // hasPendingBindings return true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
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
        // No observed fields exist, so every change notice is reported as unhandled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bit is the whole rebind; no view is updated here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
