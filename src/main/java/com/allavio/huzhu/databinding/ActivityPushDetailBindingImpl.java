/*
 * Concrete binding for activity_push_detail. A static table gives each of fourteen view ids a
 * slot, mapBindings fills a fifteen-slot array from the view tree, and the constructor casts each
 * slot into the parent's typed fields. A single dirty-flag long, accessed under
 * synchronized(this), tracks whether a rebind is pending. With no variables or observed fields,
 * executeBindings only resets that flag.
 */
package com.allavio.huzhu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.allavio.huzhu.R;

public class ActivityPushDetailBindingImpl extends ActivityPushDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids take slots 1 to 14 in insertion order; slot 0 stays for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_title, 1);
        sViewsWithIds.put(R.id.tv_main, 2);
        sViewsWithIds.put(R.id.tv_back, 3);
        sViewsWithIds.put(R.id.iv_message, 4);
        sViewsWithIds.put(R.id.tv_message_num, 5);
        sViewsWithIds.put(R.id.edt_title, 6);
        sViewsWithIds.put(R.id.edt_price, 7);
        sViewsWithIds.put(R.id.edt_task_type, 8);
        sViewsWithIds.put(R.id.rv_task_type, 9);
        sViewsWithIds.put(R.id.edt_content, 10);
        sViewsWithIds.put(R.id.ll_push_img, 11);
        sViewsWithIds.put(R.id.tv_push_img, 12);
        sViewsWithIds.put(R.id.rv_img, 13);
        sViewsWithIds.put(R.id.tv_commit, 14);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public ActivityPushDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 covers the root plus fourteen ids. sIncludes is null, so no included layouts are
        // looked up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityPushDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to fields by id: slot 10 (R.id.edt_content) becomes edtContent, and slot 8
        // (R.id.edt_task_type) becomes edtTaskType as a TextView. A view whose class does not fit
        // its cast throws ClassCastException here.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Replaces the root's tag: it is first cleared, then set by setRootTag to this binding so
        // the binding can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with a pending rebind even though nothing is bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind runs after the lock is released, so the scheduling code does not hold this
        // binding's monitor.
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
        // Returning false tells the caller that no change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // After this, hasPendingBindings returns false until invalidateAll sets the flag
            // again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
