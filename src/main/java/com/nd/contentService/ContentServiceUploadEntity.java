// What to upload to the content service, and where (session and remote directory).
package com.nd.contentService;

import org.json.JSONObject;

import java.io.File;

public class ContentServiceUploadEntity {
    /**
     * Must be an existing regular file, or the upload fails at once.
     */
    public File file;
    /**
     * When null, the local file's name is sent instead.
     */
    public String fileName;
    public int size;
    public String fileMd5;
    public String session;
    public String path;
    public boolean isNeedFlashSend;
    public JSONObject metaJson;
}
