/*
 * Plain holder for a list of MessageModel; with no annotations, Gson maps it from the key "items"
 * unless Expose is required.
 */
package com.nd.sdp.transaction.sdk.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class MessageModelList {
    private List<MessageModel> items;

    public MessageModelList(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<MessageModel> getItems() {
        return items;
    }

    public void setItems(List<MessageModel> items) {
        this.items = items;
    }
}
