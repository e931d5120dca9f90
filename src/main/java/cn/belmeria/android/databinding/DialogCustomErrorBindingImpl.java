/*
 * Builds the dialog_custom_error binding from an inflated tree and keeps the rebind bookkeeping,
 * for a layout with no expressions. The public constructor collects the views into an array by id
 * through mapBindings, and the private one casts each slot into the parent's fields. The root is
 * then tagged, and invalidateAll schedules a first pass. That pass, executeBindings, only clears
 * the dirty flag, so hasPendingBindings is true only between an invalidation and the next pass.
 */
package cn.belmeria.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.android.R;

public class DialogCustomErrorBindingImpl extends DialogCustomErrorBinding {

  /**
   * Null because the layout includes no other layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot; slot 0 is the root, so the ids take 1 to 6.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvTitle, 1);
    sViewsWithIds.put(R.id.ivClose, 2);
    sViewsWithIds.put(R.id.ivIcon, 3);
    sViewsWithIds.put(R.id.tvMsg, 4);
    sViewsWithIds.put(R.id.btnCancel, 5);
    sViewsWithIds.put(R.id.btnConfirm, 6);
  }
  // views
  @NonNull
  private final com.zcs.autolayout.AutoLinearLayout mboundView0;

  public DialogCustomErrorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 7 is the root plus six id'd views; adding an id'd view needs a new slot here and a
    // larger size.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private DialogCustomErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots match by number, not by position: btnCancel gets bindings[5] because R.id.btnCancel
    // was put at 5.
    super(bindingComponent, root, 0
        , (cn.belmeria.android.base.widget.ScalableTextView) bindings[5]
        , (cn.belmeria.android.base.widget.ScalableTextView) bindings[6]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (com.zcs.autolayout.AutoLinearLayout) bindings[0];
    // Clears the root's own tag before setRootTag stores this binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag in use; it replaces the all-ones start value.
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
      // Accepts any id and value without storing them.
      return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing is bound, so a pass only marks the binding clean.
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered, so no field change asks for a rebind.
    return false;
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
