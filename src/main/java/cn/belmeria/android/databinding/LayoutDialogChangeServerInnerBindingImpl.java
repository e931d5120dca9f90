/*
 * Binds the five Buttons of layout_dialog_change_server_inner from a tree whose root is an
 * AutoConstraintLayout. mapBindings puts each id'd Button in its numbered slot, and the private
 * constructor casts the slots into the parent's fields. It then tags the root and calls
 * invalidateAll. No binding expressions exist, so executeBindings only resets the dirty flag that
 * invalidateAll set.
 */
package cn.belmeria.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.android.R;

public class LayoutDialogChangeServerInnerBindingImpl extends LayoutDialogChangeServerInnerBinding {

  /**
   * Nothing is included from other layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the root, so the five Buttons take slots 1 to 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btnDev, 1);
    sViewsWithIds.put(R.id.btnHw, 2);
    sViewsWithIds.put(R.id.btnPre, 3);
    sViewsWithIds.put(R.id.btnRelease, 4);
    sViewsWithIds.put(R.id.btnK8s, 5);
  }
  // views
  @NonNull
  private final com.zcs.autolayout.AutoConstraintLayout mboundView0;

  public LayoutDialogChangeServerInnerBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Size 6 covers the root plus five Buttons; it must exceed the largest slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private LayoutDialogChangeServerInnerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow field order: btnK8s, the third argument, reads slot 5 while btnPre and
    // btnRelease read 3 and 4.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[1]
        , (android.widget.Button) bindings[2]
        , (android.widget.Button) bindings[5]
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[4]
        );
    // Unlike the other dialogs here, the root is an AutoConstraintLayout, and casting it to
    // another type would fail.
    this.mboundView0 = (com.zcs.autolayout.AutoConstraintLayout) bindings[0];
    // Clears the layout tag so that setRootTag can store this binding on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the only flag bit, replacing the all-ones start value.
        mDirtyFlags = 0x1L;
    }
    // Defers executeBindings to a later frame.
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
      // Returns true for any variable and keeps nothing.
      return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The only work in a pass is clearing the flag.
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no rebind follows.
    return false;
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
