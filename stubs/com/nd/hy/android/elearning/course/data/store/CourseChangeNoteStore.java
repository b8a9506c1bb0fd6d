// Stand-in for the ele course data library's CourseChangeNoteStore (outside code): changes a note on the note server.
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.client.CourseDataClient;
import com.nd.hy.android.elearning.course.data.model.CourseNote;
import com.nd.hy.android.elearning.course.data.model.CourseNoteForUpdate;

import java.util.concurrent.Callable;

import rx.Observable;

public class CourseChangeNoteStore {
    private final String mNoteId;
    private final CourseNoteForUpdate mNote;

    private CourseChangeNoteStore(String noteId, CourseNoteForUpdate note) {
        mNoteId = noteId;
        mNote = note;
    }

    public static CourseChangeNoteStore get(String noteId, CourseNoteForUpdate note) {
        return new CourseChangeNoteStore(noteId, note);
    }

    /** The note as the server stored it. */
    public Observable<CourseNote> network() {
        return Observable.fromCallable(new Callable<CourseNote>() {
            @Override
            public CourseNote call() {
                return CourseDataClient.request("PUT", CourseDataClient.noteUrl("/v1/notes/" + mNoteId), mNote, CourseNote.class);
            }
        });
    }
}
