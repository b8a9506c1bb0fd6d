/*
 * Edits the note for one course. The text is preloaded from the restored CourseNote, and the save
 * button is enabled only while the trimmed text is not empty. Saving updates the note when it
 * already has an id and creates one otherwise. Each successful save replaces mCourseNote, so later
 * saves take the update path. The back button compares the text with the last known note content
 * and closes at once, or first asks for confirmation through a dialog.
 */
package com.nd.hy.android.course.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.course.utils.CourseViewUtil;
import com.nd.hy.android.course.utils.ToastUtil;
import com.nd.hy.android.course.view.CourseCommonHeaderView;
import com.nd.hy.android.course.widget.MaxToastInputFilter;
import com.nd.hy.android.course.widget.dialog.CommonConfirmDlg;
import com.nd.hy.android.elearning.course.data.model.CourseNote;
import com.nd.hy.android.elearning.course.data.model.CourseNoteForUpdate;
import com.nd.hy.android.elearning.course.data.store.CourseChangeNoteStore;
import com.nd.hy.android.elearning.course.data.store.CourseNewNoteStore;

import rx.functions.Action1;

public class CourseNoteFragment extends BaseCourseFragment {

    /**
     * Character limit given to MaxToastInputFilter for the note field.
     */
    private static final int MAXLENGTH = 400;
    @Restore("course_note")
    private CourseNote mCourseNote;
    @Restore("course_id")
    private String mCourseId;
    private CourseCommonHeaderView mCchvHead;
    private EditText mEtNote;

    public static CourseNoteFragment newInstance(String courseId, CourseNote note) {
        Bundle args = new Bundle();
        args.putString("course_id", courseId);
        args.putSerializable("course_note", note);
        CourseNoteFragment f = new CourseNoteFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_note;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initListener();
        setView();
    }

    private void initView() {
        mCchvHead = findViewCall(R.id.e_course_head);
        mEtNote = findViewCall(R.id.e_course_note);
    }

    private void initListener() {
        mCchvHead.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNoteChage();
            }
        });
        mCchvHead.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String note = mEtNote.getText().toString();
                saveNote(note);
            }
        });
        // Save starts disabled. Because setView sets the preloaded text after this watcher is
        // added, a non-empty existing note enables save right away.
        mCchvHead.setRightState(false);
        mEtNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString().trim();
                // Whitespace-only text leaves save disabled, yet saveNote sends the untrimmed
                // text.
                mCchvHead.setRightState(!TextUtils.isEmpty(input));
            }
        });
    }

    private void setView() {
        if (mCchvHead != null) {
            mCchvHead.setTitle(R.string.course_notes);
        }
        mCchvHead.setRightText(R.string.ele_course_save);
        // Replaces any filters already on the field with just the length filter.
        mEtNote.setFilters(new InputFilter[]{new MaxToastInputFilter(MAXLENGTH)});
        if (mCourseNote != null) {
            String content = mCourseNote.getContent();
            if (content != null) {
                mEtNote.setText(content);
            }
        }
    }

    /**
     * If the text equals the note's content, for example "abc" against "abc", the screen closes
     * without asking. Empty text also closes without asking. Any other change, such as "abcd",
     * shows the confirm dialog. A hidden field closes at once.
     */
    public void checkNoteChage() {
        if (mEtNote != null && mEtNote.getVisibility() == View.VISIBLE) {
            String noteContent = mEtNote.getText().toString();
            if (mCourseNote != null) {
                String contentStr = mCourseNote.getContent();
                if (noteContent.equals(contentStr)) {
                    finish();
                    return;
                }
            }
            if (noteContent != null && noteContent.length() > 0) {
                showMakeSureDialog();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void showMakeSureDialog() {
        // The dialog is built lazily through the builder and shown under CommonConfirmDlg.TAG.
        CourseViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(),
                new CourseViewUtil.IDialogBuilder<CommonConfirmDlg>() {
                    @Override
                    public CommonConfirmDlg build() {
                        return getSaveConfirmDlg();
                    }
                }, CommonConfirmDlg.TAG);
    }

    private CommonConfirmDlg getSaveConfirmDlg() {
        final CommonConfirmDlg saveConfirmDlg = new CommonConfirmDlg();
        saveConfirmDlg.setContent(R.string.ele_course_note_metion);
        // The right button dismisses and closes the screen without saving; the left button only
        // dismisses, so the user stays and keeps the edits.
        saveConfirmDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnSingleClickListener() { }

            @Override
            public void OnLeftClickListener() {
                saveConfirmDlg.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                saveConfirmDlg.dismiss();
                finish();
            }
        });
        return saveConfirmDlg;
    }

    /**
     * Chooses update or create: a note with an id is updated, while no note or a note without an
     * id creates a new one.
     */
    private void saveNote(String noteContent) {
        if (mCourseNote != null) {
            String noteId = mCourseNote.getId();
            if (noteId != null) {
                changeNoteStore(noteId, noteContent);
                return;
            }
        }
        newNoteStore(noteContent);
    }

    private void changeNoteStore(String noteId, String noteContent) {
        // The payload always marks the note open, targets the current course and sends an empty
        // target name.
        CourseNoteForUpdate noteForUpdate = new CourseNoteForUpdate();
        noteForUpdate.setContent(noteContent);
        noteForUpdate.setOpen(true);
        noteForUpdate.setTargetId(mCourseId);
        noteForUpdate.setTargetName("");
        CourseChangeNoteStore.get(noteId, noteForUpdate).
                network()
                .compose(this.<CourseNote>applyIoSchedulers())
                .subscribe(new Action1<CourseNote>() {
                    @Override
                    public void call(CourseNote note) {
                        // Keeping the returned note makes the next save an update and makes
                        // checkNoteChage compare against the saved content.
                        mCourseNote = note;
                        ToastUtil.showSignToast(R.string.ele_course_note_save_success);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Shows the throwable's message as the error toast.
                        ToastUtil.showSignToast(throwable.getMessage());
                    }
                });
    }

    private void newNoteStore(String noteContent) {
        CourseNoteForUpdate noteForUpdate = new CourseNoteForUpdate();
        noteForUpdate.setContent(noteContent);
        noteForUpdate.setOpen(true);
        noteForUpdate.setTargetId(mCourseId);
        noteForUpdate.setTargetName("");
        // Same payload and result handling as changeNoteStore, but creates the note instead of
        // updating it.
        CourseNewNoteStore.get(noteForUpdate).
                network()
                .compose(this.<CourseNote>applyIoSchedulers())
                .subscribe(new Action1<CourseNote>() {
                    @Override
                    public void call(CourseNote note) {
                        mCourseNote = note;
                        ToastUtil.showSignToast(R.string.ele_course_note_save_success);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showSignToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Closes the whole host activity, not just this fragment.
     */
    private void finish() {
        getActivity().finish();
    }
}
