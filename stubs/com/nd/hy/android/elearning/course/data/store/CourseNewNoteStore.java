// Stand-in for the ele course data library's CourseNewNoteStore (outside code): creates a note on the note server.
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.client.CourseDataClient;
import com.nd.hy.android.elearning.course.data.model.CourseNote;
import com.nd.hy.android.elearning.course.data.model.CourseNoteForUpdate;

import java.util.concurrent.Callable;

import rx.Observable;

public class CourseNewNoteStore {
    private final CourseNoteForUpdate mNote;

    private CourseNewNoteStore(CourseNoteForUpdate note) {
        mNote = note;
    }

    public static CourseNewNoteStore get(CourseNoteForUpdate note) {
        return new CourseNewNoteStore(note);
    }

    /** The note as the server stored it, with its id. */
    public Observable<CourseNote> network() {
        return Observable.fromCallable(new Callable<CourseNote>() {
            @Override
            public CourseNote call() {
                return CourseDataClient.request("POST", CourseDataClient.noteUrl("/v1/notes"), mNote, CourseNote.class);
            }
        });
    }
}
