/*
 * Fills the single tag of the signature fragment with a localized sentence built from the sender
 * name and the app name.
 */
package com.nd.android.im.im_email.template.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.nd.android.im.im_email.sdk.dataService.basic.config.EmailBizCmpConfig;
import com.nd.android.im.im_email.util.EmailUtils;
import com.nd.app.factory.ap1538287635133.R;

/**
 * Html邮件尾部签名模板
 */
public class SignatureTemplate {

    @SerializedName("template")
    private String template;
    @SerializedName("tag_signature")
    private String tagSignature;

    public String fill(String senderName) {
        // The app name and the format string both come from the configured context, so the config
        // singleton must hold a context before fill runs.
        String application = EmailUtils.getAppName(EmailBizCmpConfig.getInstance().getContext());
        // A null sender or app name goes to String.format as null without encoding. Non-null
        // values are HTML-encoded first.
        String signature = String.format(
                EmailBizCmpConfig.getInstance().getContext()
                .getString(R.string.email_from_99u_message),
                senderName == null ? null : TextUtils.htmlEncode(senderName),
                application == null ? null : TextUtils.htmlEncode(application));
        // The signature text is not encoded again here, because its parts were encoded above.
        return template.replace(tagSignature, signature);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("EmailHtmlTemplate_Signature{");
        sb.append("mTemplate='").append(template).append('\'');
        sb.append(", mTag_signature='").append(tagSignature).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
