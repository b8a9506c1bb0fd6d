// Stand-in for the social common-resource library's SocialBaseCompatActivity (outside code): the
// shared AppCompatActivity base of the social pages. Subclasses may set their theme in initTheme(),
// which runs at the start of onCreate, before the window is made.
package com.nd.commonResource.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public class SocialBaseCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initTheme();
        super.onCreate(savedInstanceState);
    }

    /** Hook to call setTheme before the content is created; nothing by default. */
    protected void initTheme() {
    }

    /** Sets a menu item's icon (the app's skin has no replacement icons, so the resource itself). */
    public void setMenuIconFromSkin(MenuItem item, int resId) {
        if (item != null) {
            item.setIcon(resId);
        }
    }
}
