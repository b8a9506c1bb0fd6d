package com.nd.hy.android.lesson.core.utils;

import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;

/**
 * Between a catalogue resource (PlatformResourceVo, as the lists hold it) and the resource that
 * the study page opens (PlatformResource). The resource id serves as the uuid.
 */
public class ResTransformUtil {

    public static PlatformResource mapToResource(PlatformResourceVo vo) {
        PlatformResource resource = new PlatformResource();
        resource.setResourceId(vo.getResourceId());
        // The resource id doubles as the uuid.
        resource.setUuid(vo.getResourceId());
        resource.setLessonId(vo.getLessonId());
        resource.setTitle(vo.getName());
        // The name fills both the title and the subtitle.
        resource.setSubTitle(vo.getName());
        resource.setOriginalType(vo.getType());
        resource.setType(ConvertPlatformUtil.convertType(vo.getType()));
        resource.setStatus(ConvertPlatformUtil.convertStatus(vo.getStatus()));
        // The cast keeps only what an int holds.
        resource.setDuration((int) vo.getDuration());
        // Any non-null knowledge id marks the resource as from a knowledge point, even an empty
        // one.
        resource.setFromKnowledge(vo.getKnowledgeId() != null);
        // The entries are copied into the resource's own map; the values themselves are shared.
        resource.getExData().putAll(vo.getExData());
        return resource;
    }

    /**
     * The reverse keeps only id, lesson, name, original type, duration and extra data. Uuid,
     * subtitle, status and the knowledge flag are not carried back.
     */
    public static PlatformResourceVo mapToResourceVo(PlatformResource resource) {
        PlatformResourceVo vo = new PlatformResourceVo();
        vo.setResourceId(resource.getResourceId());
        vo.setLessonId(resource.getLessonId());
        vo.setName(resource.getTitle());
        vo.setType(resource.getOriginalType());
        vo.setDuration(resource.getDuration());
        vo.getExData().putAll(resource.getExData());
        return vo;
    }
}
