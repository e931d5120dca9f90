/*
 * Fills the dialog_splash_privacy fields from a view tree and carries a rebind cycle that updates
 * nothing. mapBindings gathers the id'd views into a five-slot array, and the private constructor
 * casts them into the parent's fields. The constructor then tags the root with this binding and
 * flags it dirty. The later executeBindings pass just clears that flag.
 */
package cn.belmeria.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.android.R;

public class DialogSplashPrivacyBindingImpl extends DialogSplashPrivacyBinding {

  /**
   * Null: the layout includes no other layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the root, so the four id'd views take slots 1 to 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvTitle, 1);
    sViewsWithIds.put(R.id.tvPrivacy, 2);
    sViewsWithIds.put(R.id.btnCancel, 3);
    sViewsWithIds.put(R.id.btnAgree, 4);
  }
  // views
  @NonNull
  private final com.zcs.autolayout.AutoLinearLayout mboundView0;

  public DialogSplashPrivacyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 slots: the root plus tvTitle, tvPrivacy, btnCancel and btnAgree.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private DialogSplashPrivacyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // btnAgree is the first field but comes from slot 4, where R.id.btnAgree was mapped; btnCancel
    // comes from slot 3.
    super(bindingComponent, root, 0
        , (cn.belmeria.android.base.widget.ScalableTextView) bindings[4]
        , (cn.belmeria.android.base.widget.ScalableTextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (com.zcs.autolayout.AutoLinearLayout) bindings[0];
    // The root's layout tag is dropped before setRootTag stores this binding on it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit serves as the dirty flag.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Any variable is accepted and dropped.
      return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // With no expressions, a pass only resets the flag to clean.
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are tracked, so this never requests a rebind.
    return false;
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
