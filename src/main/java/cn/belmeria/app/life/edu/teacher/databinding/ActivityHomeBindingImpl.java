/*
 * Binds the home screen. The constructor finds every needed view once, and executeBindings then
 * turns three boolean queries on HomeViewModel into visibility for nine views. Changes travel
 * through mDirtyFlags: setViewModel sets bit 0x1 and invalidateAll sets bit 0x2, and both ask the
 * library for a rebind, which later calls executeBindings. That method reads and clears the flags
 * under the object lock, so a change that arrives while it runs is kept for the next pass. No
 * observable fields are tracked, so only a new model or a full invalidation causes an update.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.app.life.edu.teacher.R;

import com.zcs.autolayout.AutoConstraintLayout;

public class ActivityHomeBindingImpl extends ActivityHomeBinding  {

    /**
     * There are no included layouts, so this stays null and mapBindings has nothing to expand.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 10 to 29 of the bindings array. Slots 1 to 9 hold the views whose
        // visibility is bound and are located through their tags, and slot 0 holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainContent, 10);
        sViewsWithIds.put(R.id.loadingLayout, 11);
        sViewsWithIds.put(R.id.ivCursor, 12);
        sViewsWithIds.put(R.id.ivTab1, 13);
        sViewsWithIds.put(R.id.tvTab1, 14);
        sViewsWithIds.put(R.id.ivTab2, 15);
        sViewsWithIds.put(R.id.tvTab2, 16);
        sViewsWithIds.put(R.id.ivTab3, 17);
        sViewsWithIds.put(R.id.tvTab3, 18);
        sViewsWithIds.put(R.id.ivTab4, 19);
        sViewsWithIds.put(R.id.tvTab4, 20);
        sViewsWithIds.put(R.id.ivLogo, 21);
        sViewsWithIds.put(R.id.tvAbout, 22);
        sViewsWithIds.put(R.id.btnAbout, 23);
        sViewsWithIds.put(R.id.navBarFloat, 24);
        sViewsWithIds.put(R.id.btnNotify, 25);
        sViewsWithIds.put(R.id.btnMock1, 26);
        sViewsWithIds.put(R.id.btnMock2, 27);
        sViewsWithIds.put(R.id.btnMock3, 28);
        sViewsWithIds.put(R.id.btnMockClean, 29);
    }
    // views
    @NonNull
    private final AutoConstraintLayout mboundView0;

    /**
     * Sizes the bindings array at 30, so every index from 0 to 29 used in the cast list below is
     * in range.
     */
    public ActivityHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type of the matching base constructor argument, so the slot numbers
     * must stay in step with the argument order. The 0 passed as the local field count means no
     * observable values are watched.
     */
    private ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[23]
            , (android.widget.Button) bindings[26]
            , (android.widget.Button) bindings[27]
            , (android.widget.Button) bindings[28]
            , (android.widget.Button) bindings[29]
            , (android.widget.Button) bindings[25]
            , (com.zcs.autolayout.AutoLinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[21]
            , (cn.belmeria.android.base.widget.ScalableImageView) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[19]
            , (com.zcs.autolayout.AutoLinearLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[10]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[7]
            , (cn.belmeria.android.base.widget.ScalableLinearLayout) bindings[3]
            , (cn.belmeria.android.base.widget.ScalableLinearLayout) bindings[4]
            , (cn.belmeria.android.base.widget.ScalableLinearLayout) bindings[5]
            , (cn.belmeria.android.base.widget.ScalableLinearLayout) bindings[6]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.view.View) bindings[8]
            );
        // Clears the tag on each bound view, because the library used it only to find the view
        // during mapping.
        this.bgLeft.setTag(null);
        this.cursorLine.setTag(null);
        this.ivScanQrCode.setTag(null);
        this.mboundView0 = (com.zcs.autolayout.AutoConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rectQr.setTag(null);
        this.tab1.setTag(null);
        this.tab2.setTag(null);
        this.tab3.setTag(null);
        this.tab4.setTag(null);
        this.vCircleOuter.setTag(null);
        // Links the root view to this binding, so a later bind on the same view can find it.
        setRootTag(root);
        // Forces the first pass to read the model and apply visibility even before setViewModel is
        // called. With no model set, every bound view becomes GONE.
        invalidateAll();
    }

    /**
     * Replaces the flags rather than ORing into them, which leaves only the full-invalidation bit
     * 0x2 set.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Work is pending whenever any dirty bit is set, which holds from a change until the next
     * executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only the viewModel variable id. For any other id it leaves the binding untouched and
     * returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (cn.belmeria.app.life.edu.teacher.BR.viewModel == variableId) {
            // A value of another type fails this cast with a ClassCastException.
            setViewModel((cn.belmeria.app.life.edu.teacher.mvvm.vm.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.belmeria.app.life.edu.teacher.mvvm.vm.HomeViewModel ViewModel) {
        // The field is written outside the lock; only the dirty bit below is guarded.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding about the new model before the rebind is requested.
        notifyPropertyChanged(cn.belmeria.app.life.edu.teacher.BR.viewModel);
        super.requestRebind();
    }

    /**
     * No observable values are registered, so no change notification can mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and resets the flags in one locked step, so a setViewModel call that races with
        // this pass sets a fresh bit instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIfWithBank = false;
        int viewModelIfWithPermissionVisibility = 0;
        boolean viewModelIfWithLesson = false;
        int viewModelIfWithLessonVisibility = 0;
        boolean viewModelIfWithPermission = false;
        int viewModelIfWithBankVisibility = 0;
        cn.belmeria.app.life.edu.teacher.mvvm.vm.HomeViewModel viewModel = mViewModel;

        // Mask 0x3 covers both a new model (0x1) and a full invalidation (0x2). In either case all
        // three flags are read again.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model, the three booleans keep their false defaults, so every bound
                // view ends up GONE.
                if (viewModel != null) {
                    // read viewModel.ifWithPermission()
                    viewModelIfWithPermission = viewModel.ifWithPermission();
                    // read viewModel.ifWithLesson()
                    viewModelIfWithLesson = viewModel.ifWithLesson();
                    // read viewModel.ifWithBank()
                    viewModelIfWithBank = viewModel.ifWithBank();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIfWithPermission) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIfWithLesson) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIfWithBank) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read viewModel.ifWithPermission() ? View.VISIBLE : View.GONE
                viewModelIfWithPermissionVisibility = ((viewModelIfWithPermission) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.ifWithLesson() ? View.VISIBLE : View.GONE
                viewModelIfWithLessonVisibility = ((viewModelIfWithLesson) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.ifWithBank() ? View.VISIBLE : View.GONE
                viewModelIfWithBankVisibility = ((viewModelIfWithBank) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: a model that returns true for permission, false for lesson and true for bank
        // shows bgLeft, cursorLine and tabs 1 to 4, and hides ivScanQrCode, rectQr and
        // vCircleOuter. GONE also frees the space of a hidden view in layout.
        if ((dirtyFlags & 0x3L) != 0) {

            // The permission flag governs bgLeft, cursorLine, tab1 and tab4. The lesson flag
            // governs ivScanQrCode, rectQr and vCircleOuter, and the bank flag governs tab2 and
            // tab3.
            this.bgLeft.setVisibility(viewModelIfWithPermissionVisibility);
            this.cursorLine.setVisibility(viewModelIfWithPermissionVisibility);
            this.ivScanQrCode.setVisibility(viewModelIfWithLessonVisibility);
            this.rectQr.setVisibility(viewModelIfWithLessonVisibility);
            this.tab1.setVisibility(viewModelIfWithPermissionVisibility);
            this.tab2.setVisibility(viewModelIfWithBankVisibility);
            this.tab3.setVisibility(viewModelIfWithBankVisibility);
            this.tab4.setVisibility(viewModelIfWithPermissionVisibility);
            this.vCircleOuter.setVisibility(viewModelIfWithLessonVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
