package com.nd.hy.e.train.certification.data.model;

/**
 * An entry of the train page's header menu: icon, text and the id that tells a click which entry
 * it was (0 choose courses, 1 share, 5 voucher, 6 scan, 7 feedback, 8 cart).
 */
public class EleEtcHeaderMenuItem {

    private final int drawableId;
    /**
     * Ready text, not a string resource id as BottomBarMenuItem takes.
     */
    private final String text;
    private final int id;

    public EleEtcHeaderMenuItem(int drawableId, String text, int id) {
        this.drawableId = drawableId;
        this.text = text;
        this.id = id;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getText() {
        return text;
    }

    public int getId() {
        return id;
    }
}
