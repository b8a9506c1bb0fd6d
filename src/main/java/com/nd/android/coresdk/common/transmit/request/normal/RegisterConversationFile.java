package com.nd.android.coresdk.common.transmit.request.normal;

import com.nd.android.coresdk.common.environmentConfig.TransmitConfig;
import com.nd.android.coresdk.message.file.FileInfo;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.transmit_sdk.task.interfaces.IDoAfterTransmit;

/**
 * After an upload, registers the stored file with its conversation:
 * POST IM_CONV_FILE_URL/conversations/{id}/files {"dentry_id", "file": {"type", "name"}}; the
 * service answers the file's dentry.
 */
public class RegisterConversationFile implements IDoAfterTransmit<Dentry> {
    private final String mConversationId;
    private final FileInfo mFileInfo;

    public RegisterConversationFile(String conversationId, FileInfo fileInfo) {
        mConversationId = conversationId;
        mFileInfo = fileInfo;
    }

    @Override
    public Dentry doAfterTransmit(String dentryId) throws Exception {
        // FileInfo is written under its JsonProperty names, so the body is {"dentry_id": ..,
        // "file": {"type": .., "name": ..}}.
        Map<String, Object> body = new HashMap<>();
        body.put("dentry_id", dentryId);
        body.put("file", mFileInfo);
        // Blocking POST. The answered dentry is returned and failures propagate to the caller.
        return new ClientResource(TransmitConfig.getConversationFileUrl() + "/conversations/" + mConversationId
                + "/files").addField(body).post(Dentry.class);
    }
}
