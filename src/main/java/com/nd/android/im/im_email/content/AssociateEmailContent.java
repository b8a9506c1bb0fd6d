/*
 * Represents an outgoing associate-type email whose fields are written as XML by the inherited
 * toXml. The title, times and rid become attributes of the associate element, the summary a child
 * summary element, and the image a nested img object. Instances come only from create, which fills
 * in local id, contact, language, SENT mailbox, send time, SENDING status and theme. send then
 * passes the content to the search service unless the same local id is already recorded as being
 * sent.
 */
package com.nd.android.im.im_email.content;

import android.util.Log;

import com.nd.android.im.im_email.component2.EmailComponentFactory;
import com.nd.android.im.im_email.attachment.model.ImageAttachment;
import com.nd.android.im.im_email.cache2.StringSetStore;
import com.nd.android.im.im_email.util.DateUtils2;
import com.nd.android.im.im_email.sdk.dataService.content.constant.EmailContentStatus;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlAttribute;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlObject;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.UUID;

@XmlSerializable(root = "associate")
public class AssociateEmailContent extends XmlEmailContent {

    @XmlAttribute(name = "title", parent = "associate", tag = "associate")
    private String title;

    @XmlAttribute(parent = "associate", tag = "summary")
    private String summary;

    @XmlAttribute(name = "start-time", parent = "associate", tag = "associate")
    private long startTime;

    @XmlAttribute(name = "end-time", parent = "associate", tag = "associate")
    private long endTime;

    @XmlObject(parent = "associate", tag = "img")
    private ImageAttachment image;

    @XmlAttribute(name = "rid", parent = "associate", tag = "associate")
    private String rid;

    /**
     * Private, so create is the only way to build one; the content type is fixed here.
     */
    private AssociateEmailContent() {
        setContentType("associate/xml");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Start and end times are only written here and leave through XML serialization; this class
     * has no getters for them.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public ImageAttachment getImage() {
        return image;
    }

    public void setImage(ImageAttachment image) {
        this.image = image;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    /**
     * Unlike the inherited send, this path keeps the send time set by create and goes to the
     * search service's sendEmail, not the sync service's sendDraft.
     */
    @Override
    public void send() {
        // 防止重复发送
        if (StringSetStore.getInstance().contains(getLocalEmailId())) {
            Log.w("EmailComponent", "EmailContent_Associate, sendEmail : emailContent is already being sent");
        } else {
            EmailComponentFactory.getInstance().getSearchService().sendEmail(this);
        }
    }

    public static AssociateEmailContent create(String contactMail, String theme) {
        AssociateEmailContent associate = new AssociateEmailContent();
        // Local id is the creation time in milliseconds, an underscore, then a random UUID, so two
        // calls in the same millisecond still differ.
        associate.setLocalEmailId(System.currentTimeMillis() + "_" + UUID.randomUUID().toString());
        associate.setContactMail(contactMail);
        associate.setLanguage(ClientResourceUtils.getAppMafAcceptLanguage());
        associate.setMailbox("SENT");
        associate.setSendTimeMillis(DateUtils2.serverNow());
        associate.setStatus(EmailContentStatus.SEND_SENDING.getValue());
        associate.setTheme(theme);
        return associate;
    }
}
