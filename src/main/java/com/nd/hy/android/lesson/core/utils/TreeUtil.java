package com.nd.hy.android.lesson.core.utils;

import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.TreeNode;

import java.util.List;

/**
 * Lookups in a course tree's rows.
 */
public class TreeUtil {

    /** The row of the resource (same resource id), -1 when the rows don't hold it. */
    public static int computeResourceIndex(List<TreeNode> rows, PlatformResourceVo resource) {
        // A null list, resource or id gives -1.
        if (rows == null || resource == null || resource.getResourceId() == null) {
            return -1;
        }
        // The first row with the same id wins. Rows without resource info are skipped.
        for (int i = 0; i < rows.size(); i++) {
            PlatformResourceVo info = rows.get(i).getResInfo();
            if (info != null && resource.getResourceId().equals(info.getResourceId())) {
                return i;
            }
        }
        return -1;
    }
}
