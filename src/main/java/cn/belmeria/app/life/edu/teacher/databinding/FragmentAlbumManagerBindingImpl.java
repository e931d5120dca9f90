/*
 * Binds the album-manager fragment layout. It maps the inflated tree into ten slots, hands nine of
 * them and the included error-view binding to the base class, and keeps the root container for
 * itself. The included binding is the only observed field, local field 0. A change in it sets flag
 * 0x1, and invalidateAll sets 0x2. executeBindings clears every bit regardless of which were set,
 * then runs the child's pending work. The lifecycle owner and invalidation are forwarded to the
 * child too.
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

public class FragmentAlbumManagerBindingImpl extends FragmentAlbumManagerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The included layout sits directly in the root (slot 0), at slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"layout_error_view_v2"},
            new int[] {1},
            new int[] {cn.belmeria.app.life.edu.teacher.R.layout.layout_error_view_v2});
        // Ids take slots 2 to 9, after the root at 0 and the include at 1, which is why
        // mapBindings is asked for 10 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh_layout_common, 2);
        sViewsWithIds.put(R.id.rvAlbum, 3);
        sViewsWithIds.put(R.id.skatingView, 4);
        sViewsWithIds.put(R.id.tvAlbumName, 5);
        sViewsWithIds.put(R.id.tvAlbumDate, 6);
        sViewsWithIds.put(R.id.btnAssignPhotos, 7);
        sViewsWithIds.put(R.id.dividerLine, 8);
        sViewsWithIds.put(R.id.loadingLayout, 9);
    }
    // views
    @NonNull
    private final com.zcs.autolayout.AutoConstraintLayout mboundView0;

    public FragmentAlbumManagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 10-element array. bindings[0] is the root, bindings[1] is the
        // included binding, and bindings[2..9] are the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentAlbumManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields and matches the single case in onFieldChange. Each
        // argument is taken by slot: bindings[7] is the btnAssignPhotos view and bindings[2] is
        // the swipe-refresh layout. A slot changed above must be changed here too.
        super(bindingComponent, root, 1
            , (cn.belmeria.android.base.widget.ScalableTextView) bindings[7]
            , (android.view.View) bindings[8]
            , (cn.belmeria.app.life.edu.teacher.databinding.LayoutErrorViewV2Binding) bindings[1]
            , (com.zcs.autolayout.AutoLinearLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.zcs.autolayout.AutoLinearLayout) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (com.zcs.autolayout.AutoConstraintLayout) bindings[0];
        // Clears the marker tag that mapBindings used to find the root.
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so a later bind on the same view returns it instead of
        // building a new one.
        setRootTag(root);
        // Replaces the initial all-ones dirty value and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, which has no source. Setting it only forces a pass, because
                // executeBindings does not inspect individual bits.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so both bindings start the next pass fully dirty.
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
        // Pending work in the included layout counts as pending for this binding.
        if (includeErrorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout observes the same lifecycle as the fragment layout.
        includeErrorLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the included error-view binding. Any other id returns false and needs no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeErrorLayout((cn.belmeria.app.life.edu.teacher.databinding.LayoutErrorViewV2Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeErrorLayout(cn.belmeria.app.life.edu.teacher.databinding.LayoutErrorViewV2Binding IncludeErrorLayout, int fieldId) {
        switch (fieldId) {
            // Only a whole-binding change (_all) dirties the parent. Other field ids from the
            // child fall through and return false.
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
            // Flags are cleared under the lock before the work, so a change that arrives during
            // the pass sets them again and schedules another pass.
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings now, inside this pass, rather than waiting for its own
        // schedule.
        executeBindingsOn(includeErrorLayout);
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeErrorLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
