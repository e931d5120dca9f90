/*
 * Binds the login screen: it maps nineteen view slots, holds a LoginKtModel and pushes its
 * userName and version values into two text views. setModel and the two LiveData callbacks each
 * set a bit in mDirtyFlags and request a rebind. executeBindings then takes and clears the bits
 * under the lock and re-reads only the LiveData whose own bit or a shared bit is set. It then
 * re-registers observers on that LiveData and writes the text. The masks 0xd and 0xe select the
 * userName and version work respectively.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.app.life.edu.teacher.R;

/**
 * Shows model.userName in etUserName and model.version in the unnamed version line (slot 2). Both
 * are LiveData, so they follow the model once a lifecycle owner is set.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and slots 1 and 2 are the bound views tagged binding_1 (etUserName)
        // and binding_2 (the version line). The views found by id take slots 3 to 18.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bgLoopVideo, 3);
        sViewsWithIds.put(R.id.loginContainer, 4);
        sViewsWithIds.put(R.id.ivLoginLogo, 5);
        sViewsWithIds.put(R.id.tvLoginTitle, 6);
        sViewsWithIds.put(R.id.tvLoginName, 7);
        sViewsWithIds.put(R.id.bgUser, 8);
        sViewsWithIds.put(R.id.ivUserIcon, 9);
        sViewsWithIds.put(R.id.vLine1, 10);
        sViewsWithIds.put(R.id.bgPwd, 11);
        sViewsWithIds.put(R.id.ivPwdIcon, 12);
        sViewsWithIds.put(R.id.etPwd, 13);
        sViewsWithIds.put(R.id.ivPwdVis, 14);
        sViewsWithIds.put(R.id.btnLogin, 15);
        sViewsWithIds.put(R.id.id_agreement_checkbox, 16);
        sViewsWithIds.put(R.id.tvUserAgreement, 17);
        sViewsWithIds.put(R.id.id_hidden_view_door, 18);
    }
    // views
    @NonNull
    private final com.zcs.autolayout.AutoConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots: the root, two tagged views and sixteen ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: 0 observes model.userName and 1 observes model.version.
        super(bindingComponent, root, 2
            , (cn.belmeria.android.base.widget.ScaleVideoView) bindings[3]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[8]
            , (android.widget.Button) bindings[15]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[16]
            , (android.view.View) bindings[18]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[9]
            , (com.zcs.autolayout.AutoConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[10]
            );
        // The bound views' binding tags have served mapBindings and are cleared here.
        this.etUserName.setTag(null);
        this.mboundView0 = (com.zcs.autolayout.AutoConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The version line has no id, so it is reachable only through this private field.
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets bit 0x8 so the first pass reads both values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside both masks 0xd and 0xe used in executeBindings, so a full
                // refresh rewrites both texts.
                mDirtyFlags = 0x8L;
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
        // Any other id leaves the model unchanged and returns false; a value that is not a
        // LoginKtModel fails the cast.
        if (cn.belmeria.app.life.edu.teacher.BR.model == variableId) {
            setModel((cn.belmeria.app.life.edu.teacher.mvvm.model.LoginKtModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable cn.belmeria.app.life.edu.teacher.mvvm.model.LoginKtModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // A new model dirties both texts, because 0x4 lies inside both 0xd and 0xe.
            mDirtyFlags |= 0x4L;
        }
        // Tells listeners of this binding that its model property changed, then schedules a pass.
        notifyPropertyChanged(cn.belmeria.app.life.edu.teacher.BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is whichever LiveData executeBindings last registered for
                // model.userName.
                return onChangeModelUserName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelVersion((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelUserName(androidx.lifecycle.MutableLiveData<java.lang.String> ModelUserName, int fieldId) {
        // Only a whole-value change counts; returning true tells the base class that a rebind is
        // needed.
        if (fieldId == cn.belmeria.app.life.edu.teacher.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelVersion(androidx.lifecycle.MutableLiveData<java.lang.String> ModelVersion, int fieldId) {
        // Same rule as for userName, but bit 0x2 means only the version text is redone.
        if (fieldId == cn.belmeria.app.life.edu.teacher.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock lets changes that arrive during the pass set fresh
        // bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelUserNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelUserName = null;
        java.lang.String modelVersionGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelVersion = null;
        cn.belmeria.app.life.edu.teacher.mvvm.model.LoginKtModel model = mModel;

        // 0xf matches any of the four bits.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers userName, model or full refresh. Example: if only version changed, the
            // flags are 0x2, and 0x2 & 0xd is 0, so etUserName is left alone.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (model != null) {
                        // read model.userName
                        modelUserName = model.getUserName();
                    }
                    // Moves observer slot 0 to the current LiveData and drops any old one; with a
                    // null model it passes null and only removes the old observer.
                    updateLiveDataRegistration(0, modelUserName);


                    // If there is no LiveData, the value stays null and the text is set to null.
                    if (modelUserName != null) {
                        // read model.userName.getValue()
                        modelUserNameGetValue = modelUserName.getValue();
                    }
            }
            // 0xe covers version, model or full refresh.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (model != null) {
                        // read model.version
                        modelVersion = model.getVersion();
                    }
                    // Observer slot 1 follows model.version in the same way.
                    updateLiveDataRegistration(1, modelVersion);


                    if (modelVersion != null) {
                        // read model.version.getValue()
                        modelVersionGetValue = modelVersion.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etUserName, modelUserNameGetValue);
        }
        // The writes use the same masks as the reads, so a text is written only when its value was
        // re-read in this pass.
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelVersionGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.userName
        flag 1 (0x2L): model.version
        flag 2 (0x4L): model
        flag 3 (0x8L): null
    flag mapping end*/
}
