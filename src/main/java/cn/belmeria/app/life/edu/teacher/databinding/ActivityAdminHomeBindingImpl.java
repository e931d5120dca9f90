/*
 * Concrete binding for activity_admin_home. mapBindings walks the root AutoConstraintLayout and
 * fills a nine-slot array: the root goes in slot 0 and each view with an id goes in the slot set
 * in sViewsWithIds. The constructor passes eight of those views to ActivityAdminHomeBinding and
 * keeps the root as mboundView0. Nothing is data-bound, so the single dirty flag is only set by
 * invalidateAll, tested by hasPendingBindings and cleared by executeBindings, all under this
 * object's lock.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.app.life.edu.teacher.R;

public class ActivityAdminHomeBindingImpl extends ActivityAdminHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.customToolbar, 1);
        sViewsWithIds.put(R.id.btnLogout, 2);
        sViewsWithIds.put(R.id.etKeyword, 3);
        sViewsWithIds.put(R.id.rvCategory, 4);
        sViewsWithIds.put(R.id.rvGrade, 5);
        sViewsWithIds.put(R.id.tvErrorTips, 6);
        sViewsWithIds.put(R.id.swipe_refresh_layout_common, 7);
        sViewsWithIds.put(R.id.rvLesson, 8);
    }
    // views
    @NonNull
    private final com.zcs.autolayout.AutoConstraintLayout mboundView0;

    public ActivityAdminHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the root plus the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityAdminHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments use the superclass order, so the slots are read as 2, 1, 3, 4, 5, 8, 7, 6;
        // btnLogout, for instance, is slot 2 but the first view argument.
        super(bindingComponent, root, 0
            , (cn.belmeria.android.base.widget.ScalableTextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (com.zcs.autolayout.AutoConstraintLayout) bindings[0];
        // Clears the root's layout tag, which served only to locate this binding class.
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
        // Stores nothing and returns true for any variableId.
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
            // Resetting to 0 makes hasPendingBindings false until invalidateAll runs again.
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
