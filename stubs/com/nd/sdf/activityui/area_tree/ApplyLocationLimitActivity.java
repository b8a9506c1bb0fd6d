package com.nd.sdf.activityui.area_tree;


// Written for the activity UI part: stand-in for outside code.

public class ApplyLocationLimitActivity extends android.support.v7.app.AppCompatActivity {
}
