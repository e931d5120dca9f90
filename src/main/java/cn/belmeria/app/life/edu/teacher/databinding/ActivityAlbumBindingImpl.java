/*
 * Concrete binding for the album layout. The library walks the inflated view tree once and
 * collects its views into a ten-slot array, and this class passes them to the abstract binding in
 * the order its constructor expects. The layout binds no variables or expressions, so the dirty
 * flags only record that a first, empty pass is due. executeBindings clears that flag and changes
 * no view. Construction ends by requesting that pass, and hasPendingBindings reports true until it
 * has run.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.app.life.edu.teacher.R;

import com.zcs.autolayout.AutoConstraintLayout;

public class ActivityAlbumBindingImpl extends ActivityAlbumBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.customToolbar, 1);
        sViewsWithIds.put(R.id.ivToolbarBack, 2);
        sViewsWithIds.put(R.id.rvAlbum, 3);
        sViewsWithIds.put(R.id.bgBottom, 4);
        sViewsWithIds.put(R.id.tv1, 5);
        sViewsWithIds.put(R.id.tvCount, 6);
        sViewsWithIds.put(R.id.tv2, 7);
        sViewsWithIds.put(R.id.btnFinish, 8);
        sViewsWithIds.put(R.id.btnUpload, 9);
    }
    // views
    @NonNull
    private final AutoConstraintLayout mboundView0;

    public ActivityAlbumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the array using sViewsWithIds. This layout includes no other layouts,
        // so sIncludes is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityAlbumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match the slot set in sViewsWithIds. For example, bgBottom was put
        // at 4, so bindings[4] feeds the bgBottom parameter. The 0 means no observable local
        // fields are watched.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (cn.belmeria.android.base.widget.ScalableTextView) bindings[8]
            , (cn.belmeria.android.base.widget.ScalableTextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (cn.belmeria.android.base.widget.ScalableImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (AutoConstraintLayout) bindings[0];
        // Clears the tag the root carries from the inflated layout, then tags the root with this
        // binding so the binding can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0 exists, so setting 0x1 marks the single pending pass. requestRebind
                // then schedules executeBindings.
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
        // Stores nothing, and every call reports true whatever the id.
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
            // Clearing the flags is the whole pass. Afterwards hasPendingBindings returns false
            // until invalidateAll runs again.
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
