/*
 * Binds a note-list header layout to a CourseTabHeaderViewModel and pushes the model's values into
 * its views. Setting the model or changing one of its observed properties sets bits in mDirtyFlags
 * and requests a rebind. executeBindings then takes and clears those bits, reads only the model
 * getters behind each set bit, and updates only the views that depend on them. Clicks on the
 * add-note text and the right-hand text are routed through numbered OnClickListener callbacks back
 * to the model.
 */
package com.nd.ele.android.note.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.note.model.CourseTabHeaderViewModel;
import com.nd.hy.android.commons.ui.RoundedImageView;

/**
 * Implements OnClickListener.Listener so that both click callbacks land in
 * _internalCallbackOnClick, told apart by their source id.
 */
public class IncludeEleNoteCourseTabListHeaderBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Null means this layout has no included sub-layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression are mapped to binding slots 12 to 17, so
     * mapBindings can still place them in the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_avatar_root, 12);
        sViewsWithIds.put(R.id.iv_avatar1, 13);
        sViewsWithIds.put(R.id.iv_avatar2, 14);
        sViewsWithIds.put(R.id.iv_avatar3, 15);
        sViewsWithIds.put(R.id.tv_total_tip, 16);
        sViewsWithIds.put(R.id.tv_right_quote, 17);
    }
    // views
    @NonNull
    public final RoundedImageView ivAvatar;
    @NonNull
    public final RoundedImageView ivAvatar1;
    @NonNull
    public final RoundedImageView ivAvatar2;
    @NonNull
    public final RoundedImageView ivAvatar3;
    @NonNull
    public final RelativeLayout llAvatarRoot;
    @NonNull
    private final LinearLayout mBoundView0;
    @NonNull
    private final RelativeLayout mBoundView1;
    @NonNull
    private final View mBoundView3;
    @NonNull
    private final View mBoundView6;
    @NonNull
    private final RelativeLayout mBoundView7;
    @NonNull
    public final RelativeLayout rlUserInfoRoot;
    @NonNull
    public final TextView tvAddNote;
    @NonNull
    public final TextView tvLeft;
    @NonNull
    public final TextView tvMyNoteNum;
    @NonNull
    public final TextView tvNum;
    @NonNull
    public final TextView tvRight;
    @NonNull
    public final TextView tvRightQuote;
    @NonNull
    public final TextView tvTotalTip;
    // variables
    @Nullable
    private CourseTabHeaderViewModel mCoureTab;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Starts with every bit set, but the constructor's invalidateAll call overwrites it with 0x20
     * before the first bind.
     */
    private long mDirtyFlags = -1L;

    public IncludeEleNoteCourseTabListHeaderBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, local field id 0, which setCoureTab uses for the
        // model.
        super(bindingComponent, root, 1);
        // Collects the 18 views into an array indexed by binding slot; the casts below must match
        // each slot's view type in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.ivAvatar = (RoundedImageView) bindings[9];
        // Clears the layout bookkeeping tag on views that take bound values.
        this.ivAvatar.setTag(null);
        this.ivAvatar1 = (RoundedImageView) bindings[13];
        this.ivAvatar2 = (RoundedImageView) bindings[14];
        this.ivAvatar3 = (RoundedImageView) bindings[15];
        this.llAvatarRoot = (RelativeLayout) bindings[12];
        this.mBoundView0 = (LinearLayout) bindings[0];
        this.mBoundView0.setTag(null);
        this.mBoundView1 = (RelativeLayout) bindings[1];
        this.mBoundView1.setTag(null);
        this.mBoundView3 = (View) bindings[3];
        this.mBoundView3.setTag(null);
        this.mBoundView6 = (View) bindings[6];
        this.mBoundView6.setTag(null);
        this.mBoundView7 = (RelativeLayout) bindings[7];
        this.mBoundView7.setTag(null);
        this.rlUserInfoRoot = (RelativeLayout) bindings[4];
        this.rlUserInfoRoot.setTag(null);
        this.tvAddNote = (TextView) bindings[2];
        this.tvAddNote.setTag(null);
        this.tvLeft = (TextView) bindings[10];
        this.tvLeft.setTag(null);
        this.tvMyNoteNum = (TextView) bindings[5];
        this.tvMyNoteNum.setTag(null);
        this.tvNum = (TextView) bindings[11];
        this.tvNum.setTag(null);
        this.tvRight = (TextView) bindings[8];
        this.tvRight.setTag(null);
        this.tvRightQuote = (TextView) bindings[17];
        this.tvTotalTip = (TextView) bindings[16];
        // Tags the root so later binding lookups on this view find this instance.
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        // Schedules the first full bind, which is also the only pass that attaches the click
        // listeners.
        invalidateAll();
        if (false) {
            System.out.println(com.nd.sdp.imapp.fix.Hack.class);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x20 rather than OR-ing it in; every group mask in executeBindings
                // includes 0x20, so all views refresh.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a scheduled executeBindings has not yet consumed it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 5 is the coureTab variable; any other id returns false so the caller knows
        // it was not handled.
        if (5 == variableId) {
            setCoureTab((CourseTabHeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCoureTab(@Nullable CourseTabHeaderViewModel CoureTab) {
        // Registers the model as observable field 0 so its property changes reach onFieldChange;
        // this happens before the field is assigned.
        updateRegistration(0, CoureTab);
        this.mCoureTab = CoureTab;
        synchronized(this) {
            // Bit 0x1 marks the whole model as changed, and every value group below tests it.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that property 5 changed, then schedules the rebind.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public CourseTabHeaderViewModel getCoureTab() {
        return mCoureTab;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the model, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeCoureTab((CourseTabHeaderViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCoureTab(CourseTabHeaderViewModel CoureTab, int fieldId) {
        // Property id 0 means all of the model's properties changed, so it maps to the same 0x1
        // bit as replacing the model.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 31) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so changes that arrive during this pass set
        // fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the model is null: GONE for the add-note
        // views, "0" for num and a null count text.
        int vmStartStudyYetGoneVisibility = 0;
        boolean vmShowInteriorAddNoteBtn = false;
        java.lang.String stringifyNum = null;
        int vmNum = 0;
        com.nd.ele.android.note.model.CourseTabHeaderViewModel coureTab = mCoureTab;
        boolean vmStartStudyYet = false;
        java.lang.String courseVmTvLeftAndroidStringEleNoteCourseAllNote = null;
        java.lang.String vmCourseNotStartNoteCount = null;
        int vmShowVisShowGoneVisibility = 0;
        int vmStartStudyYetVisibleVisibility = 0;

        // 0x3f covers all six dirty bits; without any of them no model value is read.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x23L) != 0) {

                    // A null model leaves vmShowInteriorAddNoteBtn false, so mBoundView1 and
                    // mBoundView3 become GONE.
                    if (coureTab != null) {
                        // read coureTab.showInteriorAddNoteBtn
                        vmShowInteriorAddNoteBtn = coureTab.isShowInteriorAddNoteBtn();
                    }
                if((dirtyFlags & 0x23L) != 0) {
                    if(vmShowInteriorAddNoteBtn) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read coureTab.showInteriorAddNoteBtn ? View.VISIBLE : View.GONE
                    vmShowVisShowGoneVisibility = ((vmShowInteriorAddNoteBtn) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Mask 0x31 means a new model, a full invalidate, or a change to property 27.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (coureTab != null) {
                        // read coureTab.num
                        vmNum = coureTab.getNum();
                    }


                    // read String.valueOf(coureTab.num)
                    stringifyNum = java.lang.String.valueOf(vmNum);
            }
            // startStudyYet sets three linked values in one pass, so its views can never disagree
            // with each other.
            if ((dirtyFlags & 0x25L) != 0) {

                    if (coureTab != null) {
                        // read coureTab.startStudyYet
                        vmStartStudyYet = coureTab.isStartStudyYet();
                    }
                if((dirtyFlags & 0x25L) != 0) {
                    if(vmStartStudyYet) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read coureTab.startStudyYet ? View.GONE : View.VISIBLE
                    vmStartStudyYetGoneVisibility = ((vmStartStudyYet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));


                    // read coureTab.startStudyYet ? @string/ele_note_you_have_record : @string/ele_note_course_all_note
                    courseVmTvLeftAndroidStringEleNoteCourseAllNote = ((vmStartStudyYet) ? (tvLeft.getResources().getString(R.string.ele_note_you_have_record)) : (tvLeft.getResources().getString(R.string.ele_note_course_all_note)));


                    // read coureTab.startStudyYet ? View.VISIBLE : View.GONE
                    vmStartStudyYetVisibleVisibility = ((vmStartStudyYet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x29L) != 0) {

                    // With a null model the count stays null and tvMyNoteNum receives null text.
                    if (coureTab != null) {
                        // read coureTab.courseNotStartNoteCount
                        vmCourseNotStartNoteCount = coureTab.getCourseNotStartNoteCount();
                    }
            }
        }
        // View updates reuse the same masks as the reads above, so a view is written only when its
        // input was recomputed.
        if ((dirtyFlags & 0x25L) != 0) {

            this.ivAvatar.setVisibility(vmStartStudyYetVisibleVisibility);
            this.mBoundView6.setVisibility(vmStartStudyYetGoneVisibility);
            this.mBoundView7.setVisibility(vmStartStudyYetVisibleVisibility);
            this.rlUserInfoRoot.setVisibility(vmStartStudyYetGoneVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLeft, courseVmTvLeftAndroidStringEleNoteCourseAllNote);
            this.tvRight.setVisibility(vmStartStudyYetVisibleVisibility);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            this.mBoundView1.setVisibility(vmShowVisShowGoneVisibility);
            this.mBoundView3.setVisibility(vmShowVisShowGoneVisibility);
        }
        // Only a full invalidate carries 0x20, so the listeners are attached once and are not
        // reattached when the model is replaced.
        if ((dirtyFlags & 0x20L) != 0) {

            this.tvAddNote.setOnClickListener(mCallback1);
            this.tvRight.setOnClickListener(mCallback2);
        }
        // The count is a String from the model and is set as is, with no conversion.
        if ((dirtyFlags & 0x29L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMyNoteNum, vmCourseNotStartNoteCount);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvNum, stringifyNum);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // coureTab
        com.nd.ele.android.note.model.CourseTabHeaderViewModel coureTab = mCoureTab;
        // coureTab != null
        boolean courseTabHeaderViewModelJavaLangObjectNull = false;



        // Source 1 is tvAddNote and calls addNote; source 2 is tvRight and calls
        // jumpToAllNotesActivity. A click while no model is set does nothing.
        switch(sourceId) {
            case 1: {
                // coureTab != null
                courseTabHeaderViewModelJavaLangObjectNull = (coureTab) != (null);
                if (courseTabHeaderViewModelJavaLangObjectNull) {
                    coureTab.addNote();
                }
                break;
            }
            case 2: {
                // coureTab != null
                courseTabHeaderViewModelJavaLangObjectNull = (coureTab) != (null);
                if (courseTabHeaderViewModelJavaLangObjectNull) {
                    coureTab.jumpToAllNotesActivity();
                }
                break;
            }
        }
    }
    @NonNull
    public static IncludeEleNoteCourseTabListHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component; the four-argument overload below does the
        // inflation.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeEleNoteCourseTabListHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<IncludeEleNoteCourseTabListHeaderBinding>inflate(inflater, com.nd.app.factory.ap1538287635133.R.layout.include_ele_note_course_tab_list_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static IncludeEleNoteCourseTabListHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeEleNoteCourseTabListHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then binds through the tag check in
        // bind.
        return bind(inflater.inflate(com.nd.app.factory.ap1538287635133.R.layout.include_ele_note_course_tab_list_header, null, false), bindingComponent);
    }
    @NonNull
    public static IncludeEleNoteCourseTabListHeaderBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeEleNoteCourseTabListHeaderBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects views whose root tag does not name this layout, so a view from another layout
        // cannot be cast into these fields.
        if (!"layout/include_ele_note_course_tab_list_header_0".equals(view.getTag())) {
            throw new java.lang.RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeEleNoteCourseTabListHeaderBinding(bindingComponent, view);
    }
}
