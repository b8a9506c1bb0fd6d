package com.nd.sdf.activityui.images;


// Written for the activity UI part: the project's own class, reduced to what its callers use.

public class ActActivityImageListActivity extends android.support.v7.app.AppCompatActivity {
}
