/*
 * Binds dialog_input_sync_code, an AutoConstraintLayout root over eight views, with no data
 * variables. mapBindings collects the views into a nine-slot array through sViewsWithIds. The
 * private constructor casts them and passes them up to DialogInputSyncCodeBinding, then links the
 * root to this binding and marks it dirty. executeBindings clears that mark and writes nothing to
 * the views, and every access to the flag holds the lock on this.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.app.life.edu.teacher.R;

public class DialogInputSyncCodeBindingImpl extends DialogInputSyncCodeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Snake-case ids land in camel-case fields: R.id.id_iv_dialog_close takes slot 2, which
        // becomes idIvDialogClose.
        sViewsWithIds.put(R.id.outSide, 1);
        sViewsWithIds.put(R.id.id_iv_dialog_close, 2);
        sViewsWithIds.put(R.id.vcl, 3);
        sViewsWithIds.put(R.id.tvErrTips, 4);
        sViewsWithIds.put(R.id.id_btn_dialog_confirm, 5);
        sViewsWithIds.put(R.id.bgSyncing, 6);
        sViewsWithIds.put(R.id.pbSyncing, 7);
        sViewsWithIds.put(R.id.tvSyncing, 8);
    }
    // views
    @NonNull
    private final com.zcs.autolayout.AutoConstraintLayout mboundView0;

    public DialogInputSyncCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root at 0 and the eight ids at 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogInputSyncCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters: bgSyncing at slot 6 is first, and outSide at
        // slot 1 is fourth.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            , (cn.belmeria.android.base.widget.ScalableTextView) bindings[5]
            , (cn.belmeria.android.base.widget.ScalableImageView) bindings[2]
            , (android.view.View) bindings[1]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (cn.belmeria.app.life.edu.teacher.widget.ValidateCodeLayout) bindings[3]
            );
        this.mboundView0 = (com.zcs.autolayout.AutoConstraintLayout) bindings[0];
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is accepted and dropped, since the layout declares none.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are tracked, so the answer is always that no rebind is needed.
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
