/*
 * Binds the views of dialog_custom_update found in an inflated tree and runs a rebind cycle that
 * has nothing to update. mapBindings walks the tree and places each id'd view at the slot given in
 * sViewsWithIds. The private constructor hands those slots to the parent and keeps the root
 * layout. Because executeBindings only resets mDirtyFlags, the scheduled first pass leaves the
 * views as inflated.
 */
package cn.belmeria.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.android.R;

public class DialogCustomUpdateBindingImpl extends DialogCustomUpdateBinding {

  /**
   * No included layouts exist in this layout.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot per view id; slot 0 stays for the root, so seven ids take 1 to 7.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvTitle, 1);
    sViewsWithIds.put(R.id.ivClose, 2);
    sViewsWithIds.put(R.id.tvMsg, 3);
    sViewsWithIds.put(R.id.ivCheck, 4);
    sViewsWithIds.put(R.id.tvIgnore, 5);
    sViewsWithIds.put(R.id.btnConfirm, 6);
    sViewsWithIds.put(R.id.btnCancel, 7);
  }
  // views
  @NonNull
  private final com.zcs.autolayout.AutoLinearLayout mboundView0;

  public DialogCustomUpdateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Array size 8 equals the root plus seven id'd views; it must stay above the highest slot
    // number.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private DialogCustomUpdateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Field order and slot order differ: btnCancel, the first argument, comes from slot 7 and
    // btnConfirm from slot 6, as set in the static block.
    super(bindingComponent, root, 0
        , (cn.belmeria.android.base.widget.ScalableTextView) bindings[7]
        , (cn.belmeria.android.base.widget.ScalableTextView) bindings[6]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (com.zcs.autolayout.AutoLinearLayout) bindings[0];
    // Removes the layout's tag from the root so that setRootTag can store this binding there.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Marks the single flag bit; the constructor's call turns the all-ones start value into 1.
        mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings for later instead of running it inline.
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
      // Ignores the id and value and reports them as taken.
      return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only clears the flag, since no expression reads any variable.
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields exist, so no change is handled.
    return false;
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
