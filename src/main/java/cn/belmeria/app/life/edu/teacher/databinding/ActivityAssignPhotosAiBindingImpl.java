/*
 * Concrete binding for the AI photo-assign layout, which includes a toolbar layout with its own
 * binding. sIncludes tells mapBindings to put that child binding in slot 1, and sViewsWithIds
 * places the other views in slots 2 to 9. The parent keeps the child in step in several ways.
 * invalidateAll and hasPendingBindings also act on the child, setLifecycleOwner is forwarded to
 * it, and a change reported by the child sets dirty bit 0. executeBindings clears the parent's
 * bits and then runs the child's pending bindings. The child is observed as local field 0, which
 * is why the constructor passes a field count of 1.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.app.life.edu.teacher.R;

import com.zcs.autolayout.AutoConstraintLayout;

public class ActivityAssignPhotosAiBindingImpl extends ActivityAssignPhotosAiBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 10 is the size of the bindings array. setIncludes(0, ...) says the root, slot 0,
        // includes toolbar_custom_normal, whose binding goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_custom_normal"},
            new int[] {1},
            new int[] {cn.belmeria.app.life.edu.teacher.R.layout.toolbar_custom_normal});
        sViewsWithIds = new android.util.SparseIntArray();
        // Numbering starts at 2 because slot 1 already holds the included toolbar binding.
        sViewsWithIds.put(R.id.rvAlbum, 2);
        sViewsWithIds.put(R.id.ivFace, 3);
        sViewsWithIds.put(R.id.bgBottom, 4);
        sViewsWithIds.put(R.id.tvCheckedCount1, 5);
        sViewsWithIds.put(R.id.tvCheckedCount, 6);
        sViewsWithIds.put(R.id.btnAddFace, 7);
        sViewsWithIds.put(R.id.btnSearchFace, 8);
        sViewsWithIds.put(R.id.btnStartAssign, 9);
    }
    // views
    @NonNull
    private final AutoConstraintLayout mboundView0;

    public ActivityAssignPhotosAiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityAssignPhotosAiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, slot 1 was given to the include, so bindings[1] is cast to
        // ToolbarCustomNormalBinding and passed as customToolbar.
        super(bindingComponent, root, 1
            , (cn.belmeria.android.base.shadow.ShadowLayout) bindings[4]
            , (cn.belmeria.android.base.widget.ScalableTextView) bindings[7]
            , (cn.belmeria.android.base.widget.ScalableTextView) bindings[8]
            , (cn.belmeria.android.base.widget.ScalableTextView) bindings[9]
            , (cn.belmeria.app.life.edu.teacher.databinding.ToolbarCustomNormalBinding) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (AutoConstraintLayout) bindings[0];
        // Untags the root, then records this binding on it so the binding can be found from the
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 1, which stands for the whole binding. Bit 0 is left for toolbar
                // changes.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full refresh also covers the toolbar's views.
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
        // Pending work in the child counts as pending here, even when the parent's own flags are
        // clear.
        if (customToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No value is stored, and true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the toolbar binding follows the same lifecycle as this one.
        customToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar binding. Any other id is not observed, so false is
        // returned.
        switch (localFieldId) {
            case 0 :
                return onChangeCustomToolbar((cn.belmeria.app.life.edu.teacher.databinding.ToolbarCustomNormalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCustomToolbar(cn.belmeria.app.life.edu.teacher.databinding.ToolbarCustomNormalBinding CustomToolbar, int fieldId) {
        switch (fieldId) {
            // BR._all means the whole child changed. Setting bit 0 and returning true tells the
            // library this binding needs a rebind.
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
            // Both bits are cleared before the child runs, so a change reported during the child's
            // pass marks a new pass instead of being erased.
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings as part of this pass.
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
