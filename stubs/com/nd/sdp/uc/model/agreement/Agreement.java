// Stand-in for the UC component SDK's Agreement (outside code): the user agreement that the
// agreement service publishes for the login page (its text, its linked items, how it is shown).
package com.nd.sdp.uc.model.agreement;

import java.util.List;

public class Agreement {
    private int display;
    private int checkoutMode;
    private String protocolContent;
    private List<Item> items;

    public int getDisplay() {
        return display;
    }

    public int getCheckoutMode() {
        return checkoutMode;
    }

    public String getProtocolContent() {
        return protocolContent;
    }

    public List<Item> getItems() {
        return items;
    }

    /** A linked document of the agreement: its title in the text and its address. */
    public static class Item {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
