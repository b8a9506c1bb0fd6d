package com.nd.ele.exercise.model;

import java.io.Serializable;
import java.util.List;

/**
 * A node of the course's exercise catalogue (the root is the course): its chapter id and name, the
 * number of questions under it and its child chapters. Depth and expansion are the list's own
 * state, depth 0 being a top-level chapter.
 */
public class CourseCatalog implements Serializable {
    private String id;
    private String name;
    private int questionCount;
    /**
     * Not in the gateway's answer; the list sets it with setDepth.
     */
    private int depth;
    private List<CourseCatalog> children;
    /**
     * transient: Java serialization and Gson both skip it, so a read copy always starts closed.
     */
    private transient boolean expand;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public List<CourseCatalog> getChild() {
        return children;
    }

    /** A chapter with child chapters opens and closes; one without starts its exercise. */
    public boolean isScalable() {
        // A null or empty child list makes a leaf.
        return children != null && !children.isEmpty();
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
