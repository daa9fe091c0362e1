/*
 * Concrete binding for activity_pay_detail that resolves its eighteen views in one pass over the
 * tree, using a static table from view id to array slot, and hands them positionally to the parent
 * constructor. Its state is a single long of dirty flags shared by invalidateAll,
 * hasPendingBindings and executeBindings, each guarded by synchronized(this). The class binds no
 * variables and observes no fields, so a rebind has nothing to write to the views and only clears
 * the flags.
 */
package com.allavio.huzhu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.allavio.huzhu.R;

public class ActivityPayDetailBindingImpl extends ActivityPayDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 18 follow the id order below; slot 0 is reserved for the root view, which has
        // no entry in this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_title, 1);
        sViewsWithIds.put(R.id.tv_main, 2);
        sViewsWithIds.put(R.id.tv_back, 3);
        sViewsWithIds.put(R.id.tv_tip, 4);
        sViewsWithIds.put(R.id.tv_num, 5);
        sViewsWithIds.put(R.id.line, 6);
        sViewsWithIds.put(R.id.tv2, 7);
        sViewsWithIds.put(R.id.tv_proxy, 8);
        sViewsWithIds.put(R.id.tv21, 9);
        sViewsWithIds.put(R.id.tv_yinsi, 10);
        sViewsWithIds.put(R.id.tv_pay_type_tip, 11);
        sViewsWithIds.put(R.id.ll_alipay, 12);
        sViewsWithIds.put(R.id.tv_alipay, 13);
        sViewsWithIds.put(R.id.cb_alipay_select, 14);
        sViewsWithIds.put(R.id.ll_wx, 15);
        sViewsWithIds.put(R.id.tv_wx, 16);
        sViewsWithIds.put(R.id.cb_wx_select, 17);
        sViewsWithIds.put(R.id.tv_commit, 18);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public ActivityPayDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the root slot plus eighteen ids. With sIncludes null, no included layouts are
        // resolved.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityPayDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts pick slots by id, not by field order: cbAlipaySelect comes from slot 14
        // (R.id.cb_alipay_select) and line from slot 6 (R.id.line). If a view's class does not
        // match its cast type, a ClassCastException is raised during construction.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[14]
            , (android.widget.CheckBox) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[12]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // The root's tag is cleared and then replaced, via setRootTag, by a reference to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, since 0x1 is the only flag this class uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that writers use, so a concurrent executeBindings or
        // invalidateAll is seen consistently.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is reported as accepted, yet the argument is discarded; there is no field to
        // receive it.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never requests a rebind, because no observable fields are registered (the constructor
        // passed 0).
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing to 0 ends the pending state begun by invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
