package com.nd.sdf.activityui.comments;


// Written for the activity UI part: the project's own class, reduced to what its callers use.

public class ActCommentWriteActivity extends android.support.v7.app.AppCompatActivity {
}
