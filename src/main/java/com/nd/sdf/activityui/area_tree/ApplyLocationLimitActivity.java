package com.nd.sdf.activityui.area_tree;


public class ApplyLocationLimitActivity extends android.support.v7.app.AppCompatActivity {
}
