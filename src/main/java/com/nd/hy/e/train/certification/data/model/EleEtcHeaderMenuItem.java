package com.nd.hy.e.train.certification.data.model;

/**
 * An entry of the train page's header menu: icon, title and the type that tells a click which
 * entry it was (0 choose courses, 1 share, 5 voucher, 6 scan, 7 feedback, 8 cart).
 */
public class EleEtcHeaderMenuItem {

    private final int iconId;
    private final String title;
    private final int type;

    public EleEtcHeaderMenuItem(int iconId, String title, int type) {
        this.iconId = iconId;
        this.title = title;
        this.type = type;
    }

    public int getIconId() {
        return iconId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
