/*
 * Concrete binding for the album preview layout. The static table gives each id'd view a slot,
 * mapBindings fills a ten-entry array from the view tree, and the private constructor spreads
 * those slots over the parent's parameters. No expressions are bound, so one dirty bit stands for
 * the whole binding. invalidateAll sets it and schedules a rebind, executeBindings just clears it,
 * and hasPendingBindings reads it under the same lock.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.app.life.edu.teacher.R;

import com.zcs.autolayout.AutoConstraintLayout;

public class ActivityAlbumPreviewBindingImpl extends ActivityAlbumPreviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.customToolbar, 1);
        sViewsWithIds.put(R.id.ivToolbarBack, 2);
        sViewsWithIds.put(R.id.ivCheckbox, 3);
        sViewsWithIds.put(R.id.vpCheckedAlbum, 4);
        sViewsWithIds.put(R.id.bgBottom, 5);
        sViewsWithIds.put(R.id.tv1, 6);
        sViewsWithIds.put(R.id.tvCount, 7);
        sViewsWithIds.put(R.id.tv2, 8);
        sViewsWithIds.put(R.id.btnUpload, 9);
    }
    // views
    @NonNull
    private final AutoConstraintLayout mboundView0;

    public ActivityAlbumPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No included layouts exist, so only the id table guides mapBindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityAlbumPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must stay in step with the id table. For example, vpCheckedAlbum was put at slot
        // 4, so bindings[4] goes to the ViewPager parameter, the last argument.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (cn.belmeria.android.base.widget.ScalableTextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (cn.belmeria.android.base.widget.ScalableImageView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            );
        this.mboundView0 = (AutoConstraintLayout) bindings[0];
        // The root's tag is removed, and the root is then tagged with this binding so the view can
        // lead back to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with the one defined bit. The lock keeps this
                // write and the reads in hasPendingBindings and executeBindings from interleaving.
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
        // Nothing is kept, and true comes back for any id.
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
            // Resets the flags. No view is touched, because the layout binds no values.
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
