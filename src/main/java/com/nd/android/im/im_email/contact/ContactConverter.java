/*
 * Converts email contacts between the HTTP model, the database entity and the EmailContact item
 * used by the cache. Models become entities, entities become items, and an item hands back its
 * entity; null or empty input gives null at every step.
 */
package com.nd.android.im.im_email.contact;

import com.nd.android.im.im_email.contact.model.EmailContact;
import com.nd.android.im.im_email.sdk.dataService.contact.db.entity.EmailContactEntity;
import com.nd.android.im.im_email.sdk.dataService.contact.http.model.EmailContactModel;
import com.nd.sdp.im.common.utils.ParamUtils;

import java.util.ArrayList;
import java.util.List;

public final class ContactConverter {
    /**
     * Maps address to email, remark to remarkName, newMessageSubject to summary, contactTime to
     * lastUpdateTime and the unread count across; a null model gives null.
     */
    public static EmailContactEntity modelToEntity(EmailContactModel model) {
        EmailContactEntity entity;
        if (model == null) {
            entity = null;
        } else {
            entity = new EmailContactEntity();
            entity.setEmail(model.getAddress());
            entity.setUserID(model.getUserID());
            entity.setRemarkName(model.getRemark());
            entity.setSummary(model.getNewMessageSubject());
            entity.setLastUpdateTime(model.getContactTime());
            entity.setUnreadCount(model.getUnReadCount());
        }
        return entity;
    }

    /**
     * Returns null, not an empty list, for null or empty input. A null model inside the list
     * yields a null entry at the same position.
     */
    public static List<EmailContactEntity> modelsToEntities(List<EmailContactModel> models) {
        List<EmailContactEntity> entities;
        if (ParamUtils.isListEmpty(models)) {
            entities = null;
        } else {
            entities = new ArrayList<>();
            for (EmailContactModel model : models) {
                entities.add(modelToEntity(model));
            }
        }
        return entities;
    }

    /**
     * Null or empty input gives null. Every entity in the list, including any null one, is passed
     * to a new EmailContact in order.
     */
    public static List<EmailContact> entitiesToItems(List<EmailContactEntity> entities) {
        List<EmailContact> items;
        if (ParamUtils.isListEmpty(entities)) {
            items = null;
        } else {
            items = new ArrayList<>();
            for (EmailContactEntity entity : entities) {
                items.add(new EmailContact(entity));
            }
        }
        return items;
    }

    public static EmailContact entityToItem(EmailContactEntity entity) {
        return entity == null ? null : new EmailContact(entity);
    }

    /**
     * Hands back whatever the item returns from getEntity; a null item gives null.
     */
    public static EmailContactEntity itemToEntity(EmailContact item) {
        return item == null ? null : item.getEntity();
    }
}
