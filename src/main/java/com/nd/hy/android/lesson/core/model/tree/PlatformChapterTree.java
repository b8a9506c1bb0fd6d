package com.nd.hy.android.lesson.core.model.tree;

import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.core.model.PlatformCatalogVo;
import com.nd.hy.android.lesson.core.model.PlatformLessonVo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.utils.ResTransformUtil;
import com.nd.hy.android.lesson.core.views.common.CatalogListItem;
import com.nd.hy.android.lesson.core.views.common.ItemType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The chapter catalogue of a course: its chapters (nested), their lessons and each lesson's
 * resources as added, with extra values that the study page keeps for it (e.g. the last studied
 * resource).
 */
public class PlatformChapterTree implements Serializable {

    private final List<TreeNode> roots = new ArrayList<>();
    /**
     * Keeps insertion order, so getLessonIds follows the catalogue. A repeated lesson id points
     * the map at the later node; the earlier one stays in the tree and gets no resources from
     * addResources.
     */
    private final Map<String, TreeNode> lessons = new LinkedHashMap<>();
    private final ExtendData exData = new ExtendData();

    public PlatformChapterTree(PlatformCatalogVo root) {
        // A null root leaves both collections empty.
        if (root == null) {
            return;
        }
        // The root is not a row; its own lessons come first at depth 1, before its chapters.
        addLessons(root.getLessons(), null, 1);
        if (root.getChildren() != null) {
            for (PlatformCatalogVo chapter : root.getChildren()) {
                addChapter(chapter, null, 1);
            }
        }
    }

    private void addChapter(PlatformCatalogVo chapter, TreeNode parent, int depth) {
        TreeNode node = new TreeNode(chapter.getName(), depth);
        if (parent == null) {
            roots.add(node);
        } else {
            parent.addChild(node);
        }
        // At every level lessons precede sub chapters, one depth below the chapter.
        addLessons(chapter.getLessons(), node, depth + 1);
        if (chapter.getChildren() != null) {
            for (PlatformCatalogVo child : chapter.getChildren()) {
                addChapter(child, node, depth + 1);
            }
        }
    }

    private void addLessons(List<PlatformLessonVo> lessonVos, TreeNode parent, int depth) {
        if (lessonVos == null) {
            return;
        }
        for (PlatformLessonVo lesson : lessonVos) {
            TreeNode node = new TreeNode(lesson.getName(), depth);
            lessons.put(lesson.getId(), node);
            if (parent == null) {
                roots.add(node);
            } else {
                parent.addChild(node);
            }
        }
    }

    /** Adds the resources under their lesson; those of an unknown lesson are left out. */
    public void addResources(String lessonId, List<PlatformResourceVo> resources) {
        TreeNode node = lessons.get(lessonId);
        if (node == null || resources == null) {
            return;
        }
        for (PlatformResourceVo resource : resources) {
            // Resources sit one level below their lesson; calling again with the same list appends
            // them a second time.
            node.addChild(new TreeNode(resource.getName(), node.depth + 1, resource));
        }
    }

    /** The ids of the lessons, in catalogue order of their adding. */
    public List<String> getLessonIds() {
        // A copy, so callers can change it without touching the tree.
        return new ArrayList<>(lessons.keySet());
    }

    /** The rows in display order: each node followed by its children. */
    public List<TreeNode> getDataForRecylerView() {
        List<TreeNode> rows = new ArrayList<>();
        for (TreeNode root : roots) {
            root.flattenInto(rows);
        }
        return rows;
    }

    /**
     * The rows as the catalogue list shows them: top chapters, parts (lessons and sub chapters)
     * and resources (each row's data the resource to open).
     */
    public List<CatalogListItem<PlatformResource>> getCatalogListItems() {
        List<CatalogListItem<PlatformResource>> items = new ArrayList<>();
        for (TreeNode node : getDataForRecylerView()) {
            if (node.isResource()) {
                items.add(new CatalogListItem<>(ItemType.RESOURCE, node.getText(), node.depth,
                        ResTransformUtil.mapToResource(node.getResInfo())));
            } else {
                // Any non-resource row at depth 1 is a CHAPTER, so a lesson directly under the
                // root shows as CHAPTER too; deeper rows are PART.
                items.add(new CatalogListItem<PlatformResource>(node.depth == 1 ? ItemType.CHAPTER : ItemType.PART,
                        node.getText(), node.depth, null));
            }
        }
        return items;
    }

    public ExtendData getExData() {
        return exData;
    }
}
