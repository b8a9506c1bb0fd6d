package com.nd.sdf.activityui.activity;


// Written for the activity UI part: stand-in for outside code.

public class ActApplyFormActivity extends android.support.v7.app.AppCompatActivity {
}
