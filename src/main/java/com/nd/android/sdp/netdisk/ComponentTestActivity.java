/*
 * A debug screen that adds one full-width button per manual check to the root layout and gives
 * each its own click handler. The checks are: opening the netdisk file list through the app
 * framework, firing the save-to-netdisk event with fixed arguments, opening the content search
 * screen, and parsing a fixed JSON body into a ResultPostDelete. onCreate must set the content
 * view and rootContainer before any addMenuButton call, because the buttons are attached to that
 * container.
 */
package com.nd.android.sdp.netdisk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.android.sdp.netdisk.sdk.model.result.ResultPostDelete;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

public class ComponentTestActivity extends CommonBaseCompatActivity {
    private final String netdiskPackage = "com.nd.social.netdisk";
    /**
     * Set in onCreate from R.id.rootLayout; addMenuButton appends to it, so it must be non-null
     * before the first button is added.
     */
    private ViewGroup rootContainer;

    public ComponentTestActivity() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.netdisk_activity_component_test);
        rootContainer = (ViewGroup) findViewById(R.id.rootLayout);

        // Kept as a final local so the anonymous listeners below can pass it to AppFactory.
        final Activity activity = this;

        Button btnNetdisk = addMenuButton(activity, "云盘首页");
        //打开云盘
        btnNetdisk.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(activity, "cmp://" + NetdiskComponent.NETDISK_COMPONENT_ID + "/" + NetdiskComponent.PAGE_FILE_LIST);
            }
        });

        Button btnSaveToNetdisk = addMenuButton(activity, "事件测试：保存到云盘");
        btnSaveToNetdisk.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The keys "md5" and "filename" are the ones NetdiskComponent.saveFileToNetdisk
                // reads and casts to String.
                MapScriptable scriptable = new MapScriptable();
                scriptable.put("md5", "a08bb824ce63e1851ce5335ea49d90ee");
                // A current-millis prefix gives each click a different file name ending in
                // "_pic.jpg".
                scriptable.put("filename", System.currentTimeMillis() + "_pic.jpg");
                // The event id matches NetdiskComponent's EVENT_SAVE_TO_NETDISK, but the component
                // registers that event only when lazy init is off, so with lazy init on this
                // trigger reaches no netdisk handler.
                AppFactory.instance().triggerEvent(activity, "event_save_to_netdisk", scriptable);
            }
        });
        //启动内容搜索界面
        Button btnStartSearchActivity = addMenuButton(activity, "启动内容搜索界面");
        btnStartSearchActivity.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                SearchManager.INSTANCE.startSearchActivity(ComponentTestActivity.this,"im");
            }
        });

        Button btnTestCs = addMenuButton(activity, "Test");
        btnTestCs.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                try {
                    // Parses a fixed JSON body and logs whether the fail_ids list came out null; a
                    // parse failure is caught below and only printed.
                    ResultPostDelete r = ClientResourceUtils.stringToObj("{\"fail_ids\":[174590630645858305]}", ResultPostDelete.class);
                    Log.i("Robin", "fail_ids is Null ? " + (r.getFail_ids() == null));
                } catch (ResourceException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Buttons appear top to bottom in the order this is called; each uses the full width and a
     * height that wraps its label.
     */
    private Button addMenuButton(Context activity, String text) {
        Button btn = new Button(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rootContainer.addView(btn, params);
        btn.setText(text);
        return btn;
    }

}
