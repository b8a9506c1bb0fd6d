package com.nd.hy.android.lesson.core.model.tree;

import android.text.TextUtils;

import com.nd.hy.android.lesson.core.model.PlatformKnowledgeVo;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The knowledge map of a course: knowledge points nested by their parent ids (in their order
 * numbers), each with the resources added to it.
 */
public class PlatformKnowledgeTree implements Serializable {

    private final List<TreeNode> roots = new ArrayList<>();
    private final Map<String, TreeNode> nodes = new HashMap<>();

    public PlatformKnowledgeTree(List<PlatformKnowledgeVo> knowledges) {
        // A null list gives an empty tree; the copy leaves the caller's list in its own order.
        List<PlatformKnowledgeVo> sorted = knowledges == null
                ? new ArrayList<PlatformKnowledgeVo>() : new ArrayList<>(knowledges);
        // Ascending order number; Collections.sort is stable, so equal numbers keep input order.
        Collections.sort(sorted, new Comparator<PlatformKnowledgeVo>() {
            @Override
            public int compare(PlatformKnowledgeVo o1, PlatformKnowledgeVo o2) {
                return o1.getOrderNumber() - o2.getOrderNumber();
            }
        });
        Map<String, PlatformKnowledgeVo> byId = new HashMap<>();
        for (PlatformKnowledgeVo vo : sorted) {
            // With a repeated knowledge id byId keeps the later point, while node() builds only
            // the first one met.
            byId.put(vo.getKnowledgeId(), vo);
        }
        for (PlatformKnowledgeVo vo : sorted) {
            node(vo, byId);
        }
    }

    /**
     * Builds the parent before the child, so depth is the parent's plus 1. A parent sorted later
     * is added on first need: with child order 1 and parent order 5, the parent joins the roots
     * ahead of root points of order 2 to 4.
     */
    private TreeNode node(PlatformKnowledgeVo vo, Map<String, PlatformKnowledgeVo> byId) {
        TreeNode node = nodes.get(vo.getKnowledgeId());
        if (node != null) {
            return node;
        }
        // An empty, unknown or self-referencing parent id makes the point a root at depth 1.
        PlatformKnowledgeVo parentVo = TextUtils.isEmpty(vo.getParentKnowledgeId())
                ? null : byId.get(vo.getParentKnowledgeId());
        TreeNode parent = parentVo == null || parentVo == vo ? null : node(parentVo, byId);
        node = new TreeNode(vo.getTitle(), parent == null ? 1 : parent.depth + 1);
        nodes.put(vo.getKnowledgeId(), node);
        if (parent == null) {
            roots.add(node);
        } else {
            parent.addChild(node);
        }
        return node;
    }

    /** Adds the resources under their knowledge point; those of an unknown point are left out. */
    public void addResources(String knowledgeId, List<PlatformResourceVo> resources) {
        TreeNode node = nodes.get(knowledgeId);
        if (node == null || resources == null) {
            return;
        }
        for (PlatformResourceVo resource : resources) {
            node.addChild(new TreeNode(resource.getName(), node.depth + 1, resource));
        }
    }

    /** The rows in display order: each node followed by its children. */
    public List<TreeNode> getDataForRecylerView() {
        List<TreeNode> rows = new ArrayList<>();
        for (TreeNode root : roots) {
            root.flattenInto(rows);
        }
        return rows;
    }
}
