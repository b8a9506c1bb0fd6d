/*
 * Maps a file's MIME type to a net disk file-type icon. The single enum instance holds a map from
 * lowercase extension to drawable id. The static block fills it by registering one IconStragedy
 * per file family, and getIcon turns a MIME type into an extension with Android's MimeTypeMap and
 * looks it up there. Anything not found gets the document icon.
 */
package com.nd.android.sdp.netdisk.ui.utils;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * 云盘文件类型相关工具类
 */
public enum NetDiskFileIconManager {

    INSTANCE;

    /**
     * Keys are lowercase extensions and values are drawable ids; when the same extension is
     * registered again, the later registration replaces the earlier one.
     */
    private final Map<String, Integer> mIconStragedies = new HashMap<>();

    private NetDiskFileIconManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** 具体到每个文件类型的图标提供器 */
    public static interface IconStragedy {
        /** 获取该类型对应的后缀名 */
        String[] getExts();
        /** 获取该类型对应的图标 */
        int getIcon();
    }

    /**
     * 取得对应mimeType的图标 图标需小写 扩展名
     *
     * @param mimeType 文件的MIME类型
     */
    public int getIcon(String mimeType) {
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // MimeTypeMap returns null for MIME types it does not know; HashMap accepts a null key, so
        // the lookup below just misses and the default is used.
        mimeType = mimeTypeMap.getExtensionFromMimeType(mimeType);
        // Lowercasing matches the keys stored by regStragedy. Example: "application/pdf" becomes
        // "pdf", which maps to the PDF icon.
        mimeType = !TextUtils.isEmpty(mimeType) ? mimeType.toLowerCase() : mimeType;
        Integer iconId = mIconStragedies.get(mimeType);
        if (iconId != null) {
            return iconId;
        }
        // Unknown types, and types whose extension was never registered, get the document icon.
        return R.drawable.netdisk_file_type_doc;
    }

    /**
     * 注册 ICON策略
     */
    public void regStragedy(IconStragedy stragedy) {
        // Each extension is lowercased before it is stored, so the mixed-case arrays below, such
        // as "MP4" and "3g2", end up as consistent keys.
        String[] exts = stragedy.getExts();
        for (String ext : exts) {
            mIconStragedies.put(ext.toLowerCase(), stragedy.getIcon());
        }
    }

    static {
            /* 注册各文档类型 */
        INSTANCE.regStragedy(new TxtStragedy()); // 文本
        // The static block runs after INSTANCE is constructed, so the map exists and is filled as
        // soon as the enum class is initialised, before any getIcon call can run.
        INSTANCE.regStragedy(new PictureStragedy()); // 图片
        INSTANCE.regStragedy(new AudioStragedy()); // 语音
        INSTANCE.regStragedy(new VideoStragedy()); // 视频
        INSTANCE.regStragedy(new DocStragedy()); // Doc
        INSTANCE.regStragedy(new ExcelStragedy()); // Excel
        INSTANCE.regStragedy(new PPTStragedy()); // PPT
        INSTANCE.regStragedy(new PdfStragedy()); // PDF
        INSTANCE.regStragedy(new PsdStragedy()); // PSD
        INSTANCE.regStragedy(new ZipStragedy()); // ZIP
    }

    /** 文本文件图标提供策略 */
    public static class TxtStragedy implements IconStragedy {
        /**
         * Text files share the document icon, so they look the same as DOC files and as unknown
         * types.
         */
        public static String[] TEXT_FILE_EXTS = { "TXT", "LOG", "XML", "INI", "LRC" };

        public TxtStragedy() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String[] getExts() {
            return TEXT_FILE_EXTS;
        }

        @Override
        public int getIcon() {
            return R.drawable.netdisk_file_type_doc;
        }
    }

    /** 图片文件图标提供策略 */
    public static class PictureStragedy implements IconStragedy {
        public static String[] PICTURE_FILE_EXTS = { "JPG", "JPEG", "GIF", "PNG", "BMP", "WBMP", "WEBP" };

        public PictureStragedy() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String[] getExts() {
            return PICTURE_FILE_EXTS;
        }

        @Override
        public int getIcon() {
            return R.drawable.netdisk_file_type_pic;
        }
    }

    /** 语音文件图标提供策略 */
    public static class AudioStragedy implements IconStragedy {
        public static String[] AUDIO_FILE_EXTS = { "MP3", "WMA", "WAV", "MID" };

        public AudioStragedy() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String[] getExts() {
            return AUDIO_FILE_EXTS;
        }

        @Override
        public int getIcon() {
            return R.drawable.netdisk_file_type_music;
        }
    }

    /** 视频文件图标提供策略 */
    public static class VideoStragedy implements IconStragedy {
        /**
         * The lowercase entries here work the same as the uppercase ones, because registration
         * lowercases every extension.
         */
        public static String[] VIDEO_FILE_EXTS = { "MP4", "WMV", "MPEG", "M4V", "3GP", "3GPP", "3g2", "3gpp2", "asf" };

        public VideoStragedy() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String[] getExts() {
            return VIDEO_FILE_EXTS;
        }

        @Override
        public int getIcon() {
            return R.drawable.netdisk_file_type_video;
        }
    }

    /** Doc文件图标提供策略 */
    public static class DocStragedy implements IconStragedy {
        public static String[] DOC_FILE_EXTS = { "DOC", "DOT", "DOCX", "DOTX" };

        public DocStragedy() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String[] getExts() {
            return DOC_FILE_EXTS;
        }

        @Override
        public int getIcon() {
            return R.drawable.netdisk_file_type_doc;
        }
    }

    /** Excel文件图标提供策略 */
    public static class ExcelStragedy implements IconStragedy {
        public static String[] EXCEL_FILE_EXTS = { "XLS", "XLT", "XLSX", "XLTX" };

        public ExcelStragedy() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String[] getExts() {
            return EXCEL_FILE_EXTS;
        }

        @Override
        public int getIcon() {
            return R.drawable.netdisk_file_type_excel;
        }
    }

    /** PPT文件图标提供策略 */
    public static class PPTStragedy implements IconStragedy {
        public static String[] PPT_FILE_EXTS = { "PPT", "POT", "PPS", "PPTX", "POTX", "PPSX" };

        public PPTStragedy() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String[] getExts() {
            return PPT_FILE_EXTS;
        }

        @Override
        public int getIcon() {
            return R.drawable.netdisk_file_type_ppt;
        }
    }

    /** PDf文件图标提供策略 */
    public static class PdfStragedy implements IconStragedy {
        public static String[] PDF_FILE_EXTS = { "PDF" };

        public PdfStragedy() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String[] getExts() {
            return PDF_FILE_EXTS;
        }

        @Override
        public int getIcon() {
            return R.drawable.netdisk_file_type_pdf;
        }
    }

    /** Psd文件图标提供策略 */
    public static class PsdStragedy implements IconStragedy {
        /**
         * PSD files reuse the picture icon rather than having one of their own.
         */
        public static String[] PSD_FILE_EXTS = { "PSD" };

        public PsdStragedy() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String[] getExts() {
            return PSD_FILE_EXTS;
        }

        @Override
        public int getIcon() {
            return R.drawable.netdisk_file_type_pic;
        }
    }

    /** Zip文件图标提供策略 */
    public static class ZipStragedy implements IconStragedy {
        public static String[] ZIP_FILE_EXTS = { "ZIP", "RAR" };

        public ZipStragedy() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String[] getExts() {
            return ZIP_FILE_EXTS;
        }

        @Override
        public int getIcon() {
            return R.drawable.netdisk_file_type_zip;
        }
    }

}
