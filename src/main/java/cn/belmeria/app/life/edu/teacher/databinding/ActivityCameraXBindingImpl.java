/*
 * Connects the inflated camera screen layout to its binding fields. The constructor finds twelve
 * views by id, hands them to the parent binding and then marks itself dirty. The layout has no
 * variables or observed fields, so the dirty flag only records that a first pass is owed.
 * executeBindings clears that flag without touching any view. invalidateAll, hasPendingBindings
 * and executeBindings share mDirtyFlags under the binding's own lock.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.app.life.edu.teacher.R;

public class ActivityCameraXBindingImpl extends ActivityCameraXBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the
        // ids take slots 1 to 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.surfacePreview, 1);
        sViewsWithIds.put(R.id.picPreview, 2);
        sViewsWithIds.put(R.id.btnOutSide, 3);
        sViewsWithIds.put(R.id.tvTimer, 4);
        sViewsWithIds.put(R.id.bgControl, 5);
        sViewsWithIds.put(R.id.tvModePhoto, 6);
        sViewsWithIds.put(R.id.tvModeRecorder, 7);
        sViewsWithIds.put(R.id.takePhoto, 8);
        sViewsWithIds.put(R.id.takeVideo, 9);
        sViewsWithIds.put(R.id.stopVideo, 10);
        sViewsWithIds.put(R.id.btnSwitch, 11);
        sViewsWithIds.put(R.id.ivThumb, 12);
    }
    // views
    @NonNull
    private final com.zcs.autolayout.AutoConstraintLayout mboundView0;

    public ActivityCameraXBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots hold the root plus the twelve ids above; mapBindings walks the view tree
        // under root and fills each slot with the view whose id matches.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityCameraXBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's parameter order, not slot order, so
        // bgControl comes first from slot 5. A wrong index here would hand the wrong view to a
        // field and could fail with ClassCastException.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[3]
            , (cn.belmeria.android.base.widget.ScalableImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (cn.belmeria.android.base.widget.ScalableImageView) bindings[10]
            , (androidx.camera.view.PreviewView) bindings[1]
            , (cn.belmeria.android.base.widget.ScalableImageView) bindings[8]
            , (cn.belmeria.android.base.widget.ScalableImageView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (com.zcs.autolayout.AutoConstraintLayout) bindings[0];
        // The root's plain tag is cleared once mapping has read it; setRootTag then records this
        // binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single full-refresh flag so one binding pass is scheduled after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this layout has; any nonzero value counts as pending.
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
        // No variables are stored, and true is returned for every id passed.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag: there are no expressions, so no view is updated.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
