/*
 * Part of the stand-in for the transmit SDK (outside code): the synchronous upload. It is the
 * asynchronous one's request (TransmitManager.post: a multipart HTTP POST of the file to
 * <base>/<service>/upload?path=..&scope=..[&md5=..], <base> being the system property
 * "transmit.cs.base_url") run on the caller's thread; the JSON reply is read as the stored file's Dentry.
 */
package nd.sdp.android.im.transmit_sdk;

import com.nd.smartcan.content.base.bean.Dentry;

import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.ISyncUploadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.ISyncUploadTask;

final class SyncUploadTaskBuilder implements ISyncUploadTaskBuilder {
    private final TransmitManager.UploadTaskBuilder mSpec;

    SyncUploadTaskBuilder(TransmitManager.UploadTaskBuilder spec) {
        mSpec = spec;
    }

    @Override
    public ISyncUploadTaskBuilder setPublic() {
        mSpec.setPublic();
        return this;
    }

    @Override
    public ISyncUploadTaskBuilder fromPath(String localPath) {
        mSpec.fromPath(localPath);
        return this;
    }

    @Override
    public ISyncUploadTaskBuilder toPath(String remotePath) {
        mSpec.toPath(remotePath);
        return this;
    }

    @Override
    public ISyncUploadTaskBuilder quickTransmitBy(String md5) {
        mSpec.quickTransmitBy(md5);
        return this;
    }

    @Override
    public ISyncUploadTaskBuilder getTokenBy(Object tokenProvider) {
        mSpec.getTokenBy(tokenProvider);
        return this;
    }

    @Override
    public ISyncUploadTask build() {
        return new ISyncUploadTask() {
            @Override
            public Dentry submit() throws Exception {
                return TransmitManager.post(mSpec, TransmitManager.source(mSpec), Dentry.class, null);
            }
        };
    }
}
