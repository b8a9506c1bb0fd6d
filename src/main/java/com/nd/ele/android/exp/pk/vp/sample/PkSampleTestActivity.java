package com.nd.ele.android.exp.pk.vp.sample;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.main.base.MainBaseCompatActivity;

/**
 * The exam player's test page for PK: a PK id and a button that opens the PK prepare page's
 * address (pk_prepare), as the course's PK list does.
 */
public class PkSampleTestActivity extends MainBaseCompatActivity {

    /**
     * The typed PK id is appended after pk_id=, so it must be the last query value.
     */
    private static final String PK_PREPARE = "cmp://com.nd.sdp.component.elearning-exam-player/pk_prepare?pk_id=";

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_main_sample_id;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        bindSampleButton(findViewById(android.R.id.content));
    }

    static void bindSampleButton(View root) {
        final EditText etId = (EditText) root.findViewById(R.id.et_sample_id);
        Button btnOpen = (Button) root.findViewById(R.id.btn_sample_open);
        // The layout is shared, so its button text is set here.
        btnOpen.setText(R.string.ele_exp_main_pk_prepare);
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uri.encode escapes the typed id, so characters such as & or spaces stay inside
                // the pk_id value. An empty field gives an empty pk_id.
                ExpGoPageHelper.goPage(v.getContext(), PK_PREPARE + Uri.encode(etId.getText().toString()));
            }
        });
    }
}
