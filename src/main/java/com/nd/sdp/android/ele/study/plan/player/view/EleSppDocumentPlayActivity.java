package com.nd.sdp.android.ele.study.plan.player.view;

import android.content.Context;
import android.os.Bundle;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.lesson.core.base.PluginConfig;
import com.nd.sdp.android.ele.study.plan.player.base.BaseActivity;
import com.nd.sdp.android.ele.study.plan.player.constant.EleSppConstants;
import com.nd.sdp.android.ele.study.plan.player.model.DocumentVo;
import com.nd.sdp.android.ele.study.plan.player.model.ResPlayVo;
import com.nd.sdp.android.ele.study.plan.player.study.ResourceWrapper;
import com.nd.sdp.ele.android.reader.DocumentReader;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;

/**
 * Shows an activity's document in the document reader with the reader's plugins (title and control
 * bars, full screen, view mode): one page a document file, the document at its first host.
 */
public class EleSppDocumentPlayActivity extends BaseActivity {

    private static final String READER_TAG = "EleSppDocumentReader";
    private static final String READER_PLUGINS = "e_lesson_reader_configuration.xml";

    public static void start(Context context, ResourceWrapper resourceWrapper) {
        start(context, EleSppDocumentPlayActivity.class, resourceWrapper);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_spp_activity_document;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // On recreation the fragment manager restores the reader, so it is not built again.
        if (savedInstanceState != null) {
            return;
        }
        ResourceWrapper wrapper = (ResourceWrapper) getIntent().getSerializableExtra(EleSppConstants.RESOURCE_WRAPPER);
        ResPlayVo resPlay = wrapper.getResPlay();
        // The key is per resource, such as "EleSppDocumentReader_42".
        DocumentReader reader = DocumentReader.newInstance(READER_TAG + "_" + resPlay.getResId(),
                toDocument(resPlay, (DocumentVo) wrapper.getResource()));
        // Each plugin in the XML config is added with its layout. The cast fails for an entry that
        // isn't a ReaderPlugin.
        for (PluginConfig.Item item : PluginConfig.read(this, READER_PLUGINS)) {
            reader.addPlugin((ReaderPlugin) item.create(this), item.layoutId);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_reader, reader, READER_TAG).commit();
    }

    /** The host joined to the first file with one "/" between. */
    private static Document toDocument(ResPlayVo resPlay, DocumentVo documentVo) {
        // Needs at least one host and one file; an empty list throws IndexOutOfBoundsException.
        String host = documentVo.getHosts().get(0);
        String file = documentVo.getDocumentFiles().get(0);
        Document document = new Document(resPlay.getResName());
        document.setDocUri(host.replaceAll("/+$", "") + "/" + file.replaceAll("^/+", ""));
        // The page count is the number of files, though the address is only the first file's.
        document.setPageCount(documentVo.getDocumentFiles().size());
        return document;
    }
}
