/*
 * Concrete binding for activity_start_class. The static table assigns each of the fifteen ids a
 * slot from 1 to 15, mapBindings fills a sixteen-slot array with the root in slot 0, and the
 * private constructor casts the slots into the superclass's field-ordered parameters. There are no
 * variables or observed fields, so invalidateAll only sets the single dirty flag and requests a
 * rebind, and executeBindings only clears mDirtyFlags, which hasPendingBindings reads.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.app.life.edu.teacher.R;

public class ActivityStartClassBindingImpl extends ActivityStartClassBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 1 to 15 in the order listed. Adding an id here needs a new slot and a
        // larger count in the public constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainContent, 1);
        sViewsWithIds.put(R.id.bgPhotos, 2);
        sViewsWithIds.put(R.id.rvPhotos, 3);
        sViewsWithIds.put(R.id.bgPhotosVp, 4);
        sViewsWithIds.put(R.id.vpPhotos, 5);
        sViewsWithIds.put(R.id.tvScalePercent, 6);
        sViewsWithIds.put(R.id.btnPhotoPrev, 7);
        sViewsWithIds.put(R.id.btnPhotoNext, 8);
        sViewsWithIds.put(R.id.btnRotationL, 9);
        sViewsWithIds.put(R.id.btnRotationR, 10);
        sViewsWithIds.put(R.id.btnZoomOut, 11);
        sViewsWithIds.put(R.id.btnZoomBig, 12);
        sViewsWithIds.put(R.id.btnBack, 13);
        sViewsWithIds.put(R.id.groupRV, 14);
        sViewsWithIds.put(R.id.groupVP, 15);
    }
    // views
    @NonNull
    private final com.zcs.autolayout.AutoConstraintLayout mboundView0;

    public ActivityStartClassBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the root plus the fifteen mapped ids, and it must exceed the highest slot number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityStartClassBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Worked mapping: btnBack is slot 13 but the third argument, and mainContent is slot 1 but
        // the twelfth, because the arguments follow field names.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[4]
            , (cn.belmeria.android.base.widget.ScalableTextView) bindings[13]
            , (cn.belmeria.android.base.widget.ScalableTextView) bindings[8]
            , (cn.belmeria.android.base.widget.ScalableTextView) bindings[7]
            , (cn.belmeria.android.base.widget.ScalableTextView) bindings[9]
            , (cn.belmeria.android.base.widget.ScalableTextView) bindings[10]
            , (cn.belmeria.android.base.widget.ScalableTextView) bindings[12]
            , (cn.belmeria.android.base.widget.ScalableTextView) bindings[11]
            , (androidx.constraintlayout.widget.Group) bindings[14]
            , (androidx.constraintlayout.widget.Group) bindings[15]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (androidx.viewpager2.widget.ViewPager2) bindings[5]
            );
        this.mboundView0 = (com.zcs.autolayout.AutoConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1L is used here, so any pending work is this one flag.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // The lock guards mDirtyFlags against a concurrent invalidateAll.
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
