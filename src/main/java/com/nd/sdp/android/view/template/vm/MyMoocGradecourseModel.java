package com.nd.sdp.android.view.template.vm;

/**
 * A row of the Mooc graded course template: cover, title, recommendation (optional), description,
 * course name (specName) and level (grade).
 */
public class MyMoocGradecourseModel extends TempViewModel {

    private String cover;
    private String title;
    /**
     * optional holds the recommendation text, not a flag, and grade holds the level as a string.
     * Having no setters, the fields are filled only by deserialization.
     */
    private String optional;
    private String description;
    private String specName;
    private String grade;

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getOptional() {
        return optional;
    }

    public String getDescription() {
        return description;
    }

    public String getSpecName() {
        return specName;
    }

    public String getGrade() {
        return grade;
    }
}
