package com.nd.hy.android.e.train.certification.library.view.sample;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nd.android.skin.Skin;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.e.train.certification.library.view.base.BaseActivity;
import com.nd.hy.e.train.certification.data.utils.TrainGoPageUtil;

import java.io.File;

public class SampleTestActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.ele_etc_sample_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        Button btnChangeSkin = findView(R.id.btn_change_skin);
        Button btnCollect = findView(R.id.btn_collect);

        // Built once when the screen is created and points at night_plugin.apk in the external
        // storage root; the skin change reads this file on every click.
        final String path = Environment.getExternalStorageDirectory() + File.separator
                + "night_plugin.apk";

        btnChangeSkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only onSuccess reports back to the user; the start and failure callbacks do
                // nothing, so a failed load gives no feedback here.
                Skin.changeSkin(SampleTestActivity.this, path, new ILoaderListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess() {
                        showMessage("切换成功");
                    }

                    @Override
                    public void onFailed() {

                    }
                });

            }
        });

        btnCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrainGoPageUtil.goPage(SampleTestActivity.this, "cmp://com.nd.social.collection/collection_main_page");
            }
        });

        findView(R.id.btn_goto_train).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read at click time, not at setup, so the field's current text is used.
                // An empty field yields an address ending in trainId= with no value.
                String trainId = ((EditText)findView(R.id.et_train_id)).getText().toString();

                TrainGoPageUtil.goPage(SampleTestActivity.this, "cmp://com.nd.elearning.train/etraincert?trainId=" + trainId);
            }
        });
    }

}
