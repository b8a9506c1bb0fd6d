/*
 * Hosts one of two settings fragments inside a full-screen layout built in code. The choice comes
 * from the life component's show_nickname property: a case-insensitive "true" picks the nickname
 * variant, while anything else, or no component instance, picks the plain one.
 */
package com.nd.pbl.pblcomponent.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.setting.widget.PblNicknameSettingFragment;
import com.nd.pbl.pblcomponent.setting.widget.PblSettingFragment;
import com.nd.smartcan.appfactory.component.ComponentBase;

public class PblSettingActivity extends BaseActivity {

    private Fragment fragment;


    @Override
    public void loadData() {

    }

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        RelativeLayout layout = new RelativeLayout(this);
        // The id is set so the fragment transaction below can target this layout as its container.
        layout.setId(R.id.root);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(layout);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        ComponentBase componentBase = LifeComponent.instance();
        String showNickName;
        // Without a component instance the property cannot be read, so the default "false" applies
        // and the plain settings fragment is shown.
        if (componentBase != null) {
            showNickName = componentBase.getProperty("show_nickname", "false");
        } else {
            showNickName = "false";
        }
        if ("true".equalsIgnoreCase(showNickName)) {
            fragment = new PblNicknameSettingFragment();
        } else {
            fragment = new PblSettingFragment();
        }
        // replace swaps in the chosen fragment, so only one of the two settings variants is ever
        // attached to the root layout at a time.
        transaction.replace(R.id.root, fragment).commit();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
