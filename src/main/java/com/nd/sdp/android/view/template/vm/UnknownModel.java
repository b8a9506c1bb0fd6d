package com.nd.sdp.android.view.template.vm;

/**
 * A row of a template that the app doesn't know: cover, title and description only.
 */
public class UnknownModel extends TempViewModel {

    /**
     * Only cover, title and description, so rows of unknown templates still show something.
     */
    private String cover;
    private String title;
    private String description;

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
