/*
 * Binds dialog_ai_result_preview, an AutoConstraintLayout root over six views, with no data
 * variables. The public constructor calls mapBindings to gather the views into a seven-slot array.
 * The private constructor casts each slot to its type, passes them to
 * DialogAiResultPreviewBinding, ties the root to this binding and marks it dirty. executeBindings
 * only clears that dirty mark, as nothing is bound.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.app.life.edu.teacher.R;

public class DialogAiResultPreviewBindingImpl extends DialogAiResultPreviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run 1 to 6 in the order below; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivDialogClose, 1);
        sViewsWithIds.put(R.id.photoView, 2);
        sViewsWithIds.put(R.id.ivThumb, 3);
        sViewsWithIds.put(R.id.ivPlay, 4);
        sViewsWithIds.put(R.id.rvUsers, 5);
        sViewsWithIds.put(R.id.btnClose, 6);
    }
    // views
    @NonNull
    private final com.zcs.autolayout.AutoConstraintLayout mboundView0;

    public DialogAiResultPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is one root slot plus six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogAiResultPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go up in parameter order, not index order: R.id.btnClose maps to 6, so bindings[6]
        // comes first, and ivDialogClose at slot 1 comes second.
        super(bindingComponent, root, 0
            , (cn.belmeria.android.base.widget.ScalableTextView) bindings[6]
            , (cn.belmeria.android.base.widget.ScalableImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (com.github.chrisbanes.photoview.PhotoView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        this.mboundView0 = (com.zcs.autolayout.AutoConstraintLayout) bindings[0];
        // Clears the root's tag before the next line stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero until executeBindings runs; invalidateAll sets it back to 0x1.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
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
