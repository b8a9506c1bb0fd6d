package com.nd.hy.android.lesson.core.model.tree;

import com.nd.hy.android.lesson.core.model.PlatformResourceVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of a course tree: a knowledge point (resInfo null) or one of its resources, with its depth
 * below the root (the root's children are at depth 1).
 */
public class TreeNode implements Serializable {

    /**
     * Public and mutable; changing it does not update the children's depths.
     */
    public int depth;

    private final String text;
    private final PlatformResourceVo resInfo;
    private final List<TreeNode> children = new ArrayList<>();

    public TreeNode(String text, int depth) {
        this(text, depth, null);
    }

    public TreeNode(String text, int depth, PlatformResourceVo resInfo) {
        this.text = text;
        this.depth = depth;
        this.resInfo = resInfo;
    }

    public String getText() {
        return text;
    }

    public PlatformResourceVo getResInfo() {
        return resInfo;
    }

    /** The resource's type code (0 video, 1 document, 3 url, 9/10 exercise, 17 live), -1 for a knowledge node. */
    public int getResType() {
        return resInfo == null ? -1 : resInfo.getType();
    }

    public boolean isResource() {
        return resInfo != null;
    }

    public List<TreeNode> getChildren() {
        // The live list, not a copy; changes to it change the rows.
        return children;
    }

    public void addChild(TreeNode child) {
        // No duplicate check; order of adding is display order.
        children.add(child);
    }

    /** Adds this node and then, depth first, all nodes below it. */
    public void flattenInto(List<TreeNode> rows) {
        // Rows come out pre-order: A with children B(C) and D gives A, B, C, D.
        rows.add(this);
        for (TreeNode child : children) {
            child.flattenInto(rows);
        }
    }
}
