package com.nd.android.sdp.netdisk.sdk.model.file_type;

/**
 * File categories of the net-disk service (the "file_type" of a file and the filter of a listing
 * by type).
 */
public interface NetDiskFileType {
    /**
     * These are the exact upper-case values the service uses. Keep that spelling when adding a
     * category.
     */
    String FILE_TYPE_DOCUMENT = "DOCUMENT";
    String FILE_TYPE_MUSIC = "MUSIC";
    String FILE_TYPE_VIDEO = "VIDEO";
    String FILE_TYPE_PICTURE = "PICTURE";
    String FILE_TYPE_OTHER = "OTHER";
}
