package com.nd.ele.android.exp.period.vp.sample;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseCompatActivity;
import com.nd.ele.android.exp.period.vp.online.prepare.OnlinePrepareActivity;
import com.nd.ele.android.exp.period.vp.online.prepare.OnlinePrepareConfig;
import com.nd.ele.android.exp.period.vp.period.prepare.PeriodPrepareActivity;
import com.nd.ele.android.exp.period.vp.period.prepare.PeriodPrepareConfig;

/**
 * The exam player's test page for exams: an exam id, and buttons that open its online, offline or
 * periodic prepare page.
 */
public class PeriodSampleTestActivity extends PeriodBaseCompatActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, PeriodSampleTestActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_sample_test;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // android.R.id.content is the root of the activity's content, and the buttons are looked
        // up under it.
        bindSampleButtons(findViewById(android.R.id.content));
    }

    /** Joins the sample layout's buttons to the pages, with the id typed in its field. */
    static void bindSampleButtons(View root) {
        // The layout must hold et_exam_id and the three buttons, or a lookup returns null and this
        // throws.
        final EditText etExamId = (EditText) root.findViewById(R.id.et_exam_id);
        root.findViewById(R.id.btn_online_exam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read when the button is clicked, so it uses whatever is typed then. An
                // empty field passes an empty id.
                OnlinePrepareActivity.launch(v.getContext(), new OnlinePrepareConfig.Builder()
                        .setOnlineExamId(etExamId.getText().toString()).setOnline(true).build());
            }
        });
        root.findViewById(R.id.btn_offline_exam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offline exam uses the same prepare page, with setOnline(false).
                OnlinePrepareActivity.launch(v.getContext(), new OnlinePrepareConfig.Builder()
                        .setOnlineExamId(etExamId.getText().toString()).setOnline(false).build());
            }
        });
        root.findViewById(R.id.btn_periodic_exam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The periodic exam opens its own prepare page with the same typed id.
                PeriodPrepareActivity.launch(v.getContext(), new PeriodPrepareConfig.Builder()
                        .setPeriodExamId(etExamId.getText().toString()).build());
            }
        });
    }
}
