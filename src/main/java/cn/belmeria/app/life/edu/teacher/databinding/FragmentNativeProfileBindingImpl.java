/*
 * Maps the fragment_native_profile views into FragmentNativeProfileBinding and fills two of them
 * with account data. mapBindings fills a sixteen-slot array, and the constructor casts each slot
 * into the matching base field. Each time the dirty flag is set, executeBindings reads the name
 * and school name from SAccountUtil and writes them into tvName and tvSchoolName. No fields are
 * observed, so only invalidateAll sets that flag, and a refresh of the account text needs
 * invalidateAll followed by a rebind.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.app.life.edu.teacher.R;

public class FragmentNativeProfileBindingImpl extends FragmentNativeProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only views without expressions are listed here, starting at slot 3. tvName and
        // tvSchoolName take slots 1 and 2, which mapBindings finds through their layout tags
        // rather than through this table.
        sViewsWithIds.put(R.id.contentRect, 3);
        sViewsWithIds.put(R.id.contentProfile, 4);
        sViewsWithIds.put(R.id.bgAvatar, 5);
        sViewsWithIds.put(R.id.bgOutCircle, 6);
        sViewsWithIds.put(R.id.ivAvatar, 7);
        sViewsWithIds.put(R.id.tvTeachingAge, 8);
        sViewsWithIds.put(R.id.tvTeachingInfo, 9);
        sViewsWithIds.put(R.id.contentMenu, 10);
        sViewsWithIds.put(R.id.rvMenus, 11);
        sViewsWithIds.put(R.id.btnLogout, 12);
        sViewsWithIds.put(R.id.tvBottomInfo, 13);
        sViewsWithIds.put(R.id.tvAgreementUser, 14);
        sViewsWithIds.put(R.id.tvAgreementPrivacy, 15);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentNativeProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 16 slots are the root at 0, the two text views with expressions at 1 and 2, and the
        // ids at 3 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentNativeProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[6]
            , (cn.belmeria.android.base.widget.ScalableTextView) bindings[12]
            , (com.lihang.ShadowLayout) bindings[10]
            , (com.lihang.ShadowLayout) bindings[4]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (cn.belmeria.android.base.widget.ScalableTextView) bindings[15]
            , (cn.belmeria.android.base.widget.ScalableTextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The tags that located these two views are cleared once the views are mapped.
        this.tvName.setTag(null);
        this.tvSchoolName.setTag(null);
        setRootTag(root);
        // This sets bit 0x1, so the first executeBindings fills in the name and school.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. An invalidateAll that arrives while
        // bindings run then sets the flag again, and that rebind is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tvNameAndroidBaseAccountSAccountUtilGetName = null;
        java.lang.String tvSchoolNameCnSxwAndroidBaseAccountSAccountUtilGetSchoolName = null;

        // Bit 0x1 is set only by invalidateAll. For example, after construction the flags are 0x1,
        // so the first run reads both account values and sets the text. A later run with flags 0
        // skips both reads and keeps the old text.
        if ((dirtyFlags & 0x1L) != 0) {
                // read cn.belmeria.android.base.account.SAccountUtil.getSchoolName()
                tvSchoolNameCnSxwAndroidBaseAccountSAccountUtilGetSchoolName = cn.belmeria.android.base.account.SAccountUtil.getSchoolName();
                // read cn.belmeria.android.base.account.SAccountUtil.getName()
                tvNameAndroidBaseAccountSAccountUtilGetName = cn.belmeria.android.base.account.SAccountUtil.getName();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // TextViewBindingAdapter.setText leaves the view as it is when the new text matches
            // the current text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, tvNameAndroidBaseAccountSAccountUtilGetName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSchoolName, tvSchoolNameCnSxwAndroidBaseAccountSAccountUtilGetSchoolName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
