package com.nd.sdf.activityui.activity;


public class ActApplyFormActivity extends android.support.v7.app.AppCompatActivity {
}
