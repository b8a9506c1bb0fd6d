/*
 * Static helpers for the news module: image display through one shared Universal Image Loader
 * option set, badge updates sent as app events, screen size and current user id lookups, copying
 * an asset into a cache file, and mapping a file extension to a MIME type. displayImage relies on
 * getCacheOpt, which builds its options once and hands back the same object afterwards.
 * getDefaultIconPath relies on copyFilesFromAssets to write the file it returns a URI for.
 * getMimeMap uses lower-case keys, which matches what ext returns. Two static values are shared
 * across calls, the cached image options and the lazily filled extension table, and the other
 * methods hold no state of their own.
 */
package com.nd.sdp.android.rnnews.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.rnnews.common.RNNewsComponent;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Only static members are used; an instance carries no state.
 */
public class AppUtil {
     /**
      * Single options object shared by every displayImage call; it stays null until the first
      * getCacheOpt call builds it.
      */
     private static DisplayImageOptions mImageOption;

    public AppUtil() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds the options on the first call and returns that same object on every later call. The
     * Context is therefore only used once, to pick the disk cache directory, and contexts passed
     * later are ignored. synchronized keeps two threads from both seeing null and building two
     * instances.
     */
    public static synchronized DisplayImageOptions getCacheOpt(Context ctx) {
        if (mImageOption == null) {
            // Images are kept in memory and on disk, EXIF orientation is applied, and NONE_SAFE
            // only scales an image down when it is too large to draw. The disk cache holds at most
            // 64 * 1024 * 1024 = 67,108,864 bytes in the per-app "store" cache directory from
            // StorageUtils.
            mImageOption = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.NONE_SAFE)
                    .considerExifParams(true)
                    .discCache(new TotalSizeLimitedDiscCache(StorageUtils.getIndividualCacheDirectory(ctx, "store"), 64 * 1024 * 1024))
                    .build();
        }
        return mImageOption;
    }

    /**
     * Asks CsManager for a download URL for icon at the size given by cs_file_size, then lets the
     * shared ImageLoader fetch, cache and set the image on iv.
     */
    public static void displayImage(Context context, String icon, CsManager.CS_FILE_SIZE cs_file_size, ImageView iv) {
        String csUrl = CsManager.getDownCsUrlByRangeDen(icon, cs_file_size);
        // Calling getCacheOpt here means the first image shown in the process decides which cache
        // directory all later images use.
        ImageLoader.getInstance().displayImage(csUrl, iv, getCacheOpt(context));
    }

    /**
     * Publishes the news badge state as a handler_badget_change_event, sent twice with the same
     * BadgetStatus: first for page newsHomePage, then for newsHomePageLocal. The count text is
     * capped, and hiding the badge also resets the unread count held by RNNewsComponent.
     */
    public static void updateMainTabStatus(Context context, boolean isHaveMsg, int num) {
        // The map carries the event parameters; the badge type is HAVE_MSG on every call.
        MapScriptable mapScriptable = new MapScriptable<>();
        BadgetStatus badgetStatus = new BadgetStatus();
        badgetStatus.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
        // Zero and negative counts are not filtered and become their plain decimal text.
        String str = String.valueOf(num);
        // Counts above 99 are not shown in full: the string resource is formatted with 99 instead.
        // Example: num 150 gives the resource text built from 99, while num 42 gives "42".
        if (num > 99) {
            str = context.getString(R.string.rnnews_message_count_more, 99);
        }
        // Only hiding the badge touches the stored unread count, setting it to 0; showing it
        // leaves that count unchanged.
        if (isHaveMsg == false) {
            RNNewsComponent.setUnReadCount(0);
        }
        badgetStatus.setMessage(str);
        // Visibility follows isHaveMsg alone, so false hides the badge even when num is positive,
        // and true shows it even for 0.
        badgetStatus.setIsVisible(isHaveMsg);
        // The status object and the page name travel under these two keys, which the event
        // handlers look up.
        mapScriptable.put("key_handler_badget_change_event_param", badgetStatus);
        mapScriptable.put("key_handler_badget_change_event_param_page_name", "newsHomePage");
        AppFactory.instance().triggerEvent(context, "handler_badget_change_event", mapScriptable);
        // The same map is reused and its page-name key overwritten, so this put must come after
        // the first triggerEvent; placed earlier, both events would carry newsHomePageLocal.
        mapScriptable.put("key_handler_badget_change_event_param_page_name", "newsHomePageLocal");
        AppFactory.instance().triggerEvent(context, "handler_badget_change_event", mapScriptable);
    }

    /**
     * Reads the default display into a fresh DisplayMetrics on every call and returns its width in
     * pixels; nothing is cached.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }

    /**
     * Same lookup as getScreenWidth, returning the height in pixels instead.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        return metric.heightPixels;
    }

    /**
     * Returns the logged-in user's uid, or 0 when there is no current user, so 0 stands for no
     * user.
     */
    public static long getUid() {
        long uid = 0L;
        // The current user and its inner user object can each be null; checking both before
        // reading the uid yields 0 instead of a NullPointerException.
        if (UCManager.getInstance().getCurrentUser() != null && UCManager.getInstance().getCurrentUser().getUser() != null) {
            uid = UCManager.getInstance().getCurrentUser().getUser().getUid();
        }
        return uid;
    }


    public static String getDefaultIconPath(String fPath, String jsAssetsPath) {
        // StorageUtils gives a per-app cache directory named collect; the trailing separator makes
        // the name added below land inside it instead of being joined onto the directory name.
        String newPath = StorageUtils.getIndividualCacheDirectory(AppFactory.instance().getApplicationContext(), "collect").getAbsolutePath() + File.separator;
        // Drops everything up to and including the first separator in fPath. Example with "/":
        // "img/icon.png" gives first = 3 and appends "icon.png"; "a/b/c.png" appends "b/c.png",
        // keeping deeper levels, which must already exist as directories since none are created
        // here; "icon.png" has no separator and is appended whole.
        int first = fPath.indexOf(File.separator);
        if (first != -1) {
            newPath += fPath.substring(first + 1);
        } else {
            newPath += fPath;
        }
        // Despite its name this points at the target file, not a directory.
        File newDir = new File(newPath);
        // Any existing file at the target path is removed so the copy writes a fresh one.
        if (newDir.exists()) {
            newDir.delete();
        }
        return copyFilesFromAssets(jsAssetsPath, newPath) ? "file://" + newPath : "";
    }

    /**
     * Streams the asset at oldPath, relative to the app's assets folder, into the file at newPath.
     * Returns true only after every byte has been written and flushed; any exception is logged and
     * gives false, and whatever bytes were already written stay in the file.
     */
    private static boolean copyFilesFromAssets(String oldPath, String newPath) {
        boolean isSuc = false;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = AppFactory.instance().getApplicationContext().getAssets().open(oldPath);
            // FileOutputStream creates the file or truncates an existing one, and throws when the
            // parent directory is missing, which ends in the catch and a false result.
            fos = new FileOutputStream(new File(newPath));
            // Copies in 1024-byte chunks; read returns -1 at the end of the asset, and only
            // byteCount bytes are written each time, so a 2500-byte asset goes out as 1024 + 1024
            // + 452 bytes.
            byte[] buffer = new byte[1024];
            int byteCount = -1;
            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            fos.flush();
            // Set only after the loop and flush finish, so an exception anywhere above leaves it
            // false.
            isSuc = true;
        } catch (Exception e) {
            Logger.e(AppUtil.class, e.getMessage());
        } finally {
            // Each stream is closed in its own try, so a failing close on the input still lets the
            // output be closed; close errors are logged and do not change the returned result.
            if (is != null){
                try {
                    is.close();
                } catch (Exception e) {
                    Logger.e(AppUtil.class, e.getMessage());
                }
            }
            if(fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    Logger.e(AppUtil.class, e.getMessage());
                }
            }
        }
        return isSuc;
    }

    /**
     * Extension to MIME type table, empty until the first getMimeMap call fills it; keys are
     * lower-case extensions without the leading dot.
     */
    private static Map<String, String> sExtMap = new HashMap<String, String>();
    public static  String getMimeMap(String ext){
        // The table is filled only while it is empty, which is on the first call; later calls skip
        // straight to the lookup.
        if(sExtMap.size() == 0) {
            // Several extensions share one type, and a number of binary formats map to
            // application/octet-stream.
            sExtMap.put("3gp", "video/3gpp");
            sExtMap.put("aab", "application/x-authoware-bin");
            sExtMap.put("aam", "application/x-authoware-map");
            sExtMap.put("aas", "application/x-authoware-seg");
            sExtMap.put("ai", "application/postscript");
            sExtMap.put("aif", "audio/x-aiff");
            sExtMap.put("aifc", "audio/x-aiff");
            sExtMap.put("aiff", "audio/x-aiff");
            sExtMap.put("als", "audio/X-Alpha5");
            sExtMap.put("amc", "application/x-mpeg");
            sExtMap.put("ani", "application/octet-stream");
            sExtMap.put("apk", "application/vnd.android.package-archive");
            sExtMap.put("asc", "text/plain");
            sExtMap.put("asd", "application/astound");
            sExtMap.put("asf", "video/x-ms-asf");
            sExtMap.put("asn", "application/astound");
            sExtMap.put("asp", "application/x-asap");
            sExtMap.put("asx", "video/x-ms-asf");
            sExtMap.put("au", "audio/basic");
            sExtMap.put("avb", "application/octet-stream");
            sExtMap.put("avi", "video/x-msvideo");
            sExtMap.put("awb", "audio/amr-wb");
            sExtMap.put("bcpio", "application/x-bcpio");
            sExtMap.put("bin", "application/octet-stream");
            sExtMap.put("bld", "application/bld");
            sExtMap.put("bld2", "application/bld2");
            sExtMap.put("bmp", "image/bmp");
            sExtMap.put("bpk", "application/octet-stream");
            sExtMap.put("bz2", "application/x-bzip2");
            sExtMap.put("cal", "image/x-cals");
            sExtMap.put("ccn", "application/x-cnc");
            sExtMap.put("cco", "application/x-cocoa");
            sExtMap.put("cdf", "application/x-netcdf");
            sExtMap.put("cgi", "magnus-internal/cgi");
            sExtMap.put("chat", "application/x-chat");
            sExtMap.put("class", "application/octet-stream");
            sExtMap.put("clp", "application/x-msclip");
            sExtMap.put("cmx", "application/x-cmx");
            sExtMap.put("co", "application/x-cult3d-object");
            sExtMap.put("cod", "image/cis-cod");
            sExtMap.put("cpio", "application/x-cpio");
            sExtMap.put("cpt", "application/mac-compactpro");
            sExtMap.put("crd", "application/x-mscardfile");
            sExtMap.put("csh", "application/x-csh");
            sExtMap.put("csm", "chemical/x-csml");
            sExtMap.put("csml", "chemical/x-csml");
            sExtMap.put("css", "text/css");
            sExtMap.put("cur", "application/octet-stream");
            sExtMap.put("dcm", "x-lml/x-evm");
            sExtMap.put("dcr", "application/x-director");
            sExtMap.put("dcx", "image/x-dcx");
            sExtMap.put("dhtml", "text/html");
            sExtMap.put("dir", "application/x-director");
            sExtMap.put("dll", "application/octet-stream");
            sExtMap.put("dmg", "application/octet-stream");
            sExtMap.put("dms", "application/octet-stream");
            sExtMap.put("doc", "application/msword");
            sExtMap.put("docx", "application/msword");
            sExtMap.put("dot", "application/x-dot");
            sExtMap.put("dvi", "application/x-dvi");
            sExtMap.put("dwf", "drawing/x-dwf");
            sExtMap.put("dwg", "application/x-autocad");
            sExtMap.put("dxf", "application/x-autocad");
            sExtMap.put("dxr", "application/x-director");
            sExtMap.put("ebk", "application/x-expandedbook");
            sExtMap.put("emb", "chemical/x-embl-dl-nucleotide");
            sExtMap.put("embl", "chemical/x-embl-dl-nucleotide");
            sExtMap.put("eps", "application/postscript");
            sExtMap.put("eri", "image/x-eri");
            sExtMap.put("es", "audio/echospeech");
            sExtMap.put("esl", "audio/echospeech");
            sExtMap.put("etc", "application/x-earthtime");
            sExtMap.put("etx", "text/x-setext");
            sExtMap.put("evm", "x-lml/x-evm");
            sExtMap.put("evy", "application/x-envoy");
            sExtMap.put("exe", "application/octet-stream");
            sExtMap.put("fh4", "image/x-freehand");
            sExtMap.put("fh5", "image/x-freehand");
            sExtMap.put("fhc", "image/x-freehand");
            sExtMap.put("fif", "image/fif");
            sExtMap.put("fm", "application/x-maker");
            sExtMap.put("fpx", "image/x-fpx");
            sExtMap.put("fvi", "video/isivideo");
            sExtMap.put("gau", "chemical/x-gaussian-input");
            sExtMap.put("gca", "application/x-gca-compressed");
            sExtMap.put("gdb", "x-lml/x-gdb");
            sExtMap.put("gif", "image/gif");
            sExtMap.put("gps", "application/x-gps");
            sExtMap.put("gtar", "application/x-gtar");
            sExtMap.put("gz", "application/x-gzip");
            sExtMap.put("hdf", "application/x-hdf");
            sExtMap.put("hdm", "text/x-hdml");
            sExtMap.put("hdml", "text/x-hdml");
            sExtMap.put("hlp", "application/winhlp");
            sExtMap.put("hqx", "application/mac-binhex40");
            sExtMap.put("htm", "text/html");
            sExtMap.put("html", "text/html");
            sExtMap.put("hts", "text/html");
            sExtMap.put("ice", "x-conference/x-cooltalk");
            sExtMap.put("ico", "application/octet-stream");
            sExtMap.put("ief", "image/ief");
            sExtMap.put("ifm", "image/gif");
            sExtMap.put("ifs", "image/ifs");
            sExtMap.put("imy", "audio/melody");
            sExtMap.put("ins", "application/x-NET-Install");
            sExtMap.put("ips", "application/x-ipscript");
            sExtMap.put("ipx", "application/x-ipix");
            sExtMap.put("it", "audio/x-mod");
            sExtMap.put("itz", "audio/x-mod");
            sExtMap.put("ivr", "i-world/i-vrml");
            sExtMap.put("j2k", "image/j2k");
            sExtMap.put("jad", "text/vnd.sun.j2me.app-descriptor");
            sExtMap.put("jam", "application/x-jam");
            sExtMap.put("jar", "application/java-archive");
            sExtMap.put("jnlp", "application/x-java-jnlp-file");
            sExtMap.put("jpe", "image/jpeg");
            sExtMap.put("jpeg", "image/jpeg");
            sExtMap.put("jpg", "image/jpeg");
            sExtMap.put("jpz", "image/jpeg");
            sExtMap.put("js", "application/x-javascript");
            sExtMap.put("jwc", "application/jwc");
            sExtMap.put("kjx", "application/x-kjx");
            sExtMap.put("lak", "x-lml/x-lak");
            sExtMap.put("latex", "application/x-latex");
            sExtMap.put("lcc", "application/fastman");
            sExtMap.put("lcl", "application/x-digitalloca");
            sExtMap.put("lcr", "application/x-digitalloca");
            sExtMap.put("lgh", "application/lgh");
            sExtMap.put("lha", "application/octet-stream");
            sExtMap.put("lml", "x-lml/x-lml");
            sExtMap.put("lmlpack", "x-lml/x-lmlpack");
            sExtMap.put("lsf", "video/x-ms-asf");
            sExtMap.put("lsx", "video/x-ms-asf");
            sExtMap.put("lzh", "application/x-lzh");
            sExtMap.put("m13", "application/x-msmediaview");
            sExtMap.put("m14", "application/x-msmediaview");
            sExtMap.put("m15", "audio/x-mod");
            sExtMap.put("m3u", "audio/x-mpegurl");
            sExtMap.put("m3url", "audio/x-mpegurl");
            sExtMap.put("ma1", "audio/ma1");
            sExtMap.put("ma2", "audio/ma2");
            sExtMap.put("ma3", "audio/ma3");
            sExtMap.put("ma5", "audio/ma5");
            sExtMap.put("man", "application/x-troff-man");
            sExtMap.put("map", "magnus-internal/imagemap");
            sExtMap.put("mbd", "application/mbedlet");
            sExtMap.put("mct", "application/x-mascot");
            sExtMap.put("mdb", "application/x-msaccess");
            sExtMap.put("mdz", "audio/x-mod");
            sExtMap.put("me", "application/x-troff-me");
            sExtMap.put("mel", "text/x-vmel");
            sExtMap.put("mi", "application/x-mif");
            sExtMap.put("mid", "audio/midi");
            sExtMap.put("midi", "audio/midi");
            sExtMap.put("mif", "application/x-mif");
            sExtMap.put("mil", "image/x-cals");
            sExtMap.put("mio", "audio/x-mio");
            sExtMap.put("mmf", "application/x-skt-lbs");
            sExtMap.put("mng", "video/x-mng");
            sExtMap.put("mny", "application/x-msmoney");
            sExtMap.put("moc", "application/x-mocha");
            sExtMap.put("mocha", "application/x-mocha");
            sExtMap.put("mod", "audio/x-mod");
            sExtMap.put("mof", "application/x-yumekara");
            sExtMap.put("mol", "chemical/x-mdl-molfile");
            sExtMap.put("mop", "chemical/x-mopac-input");
            sExtMap.put("mov", "video/quicktime");
            sExtMap.put("movie", "video/x-sgi-movie");
            sExtMap.put("mp2", "audio/x-mpeg");
            sExtMap.put("mp3", "audio/x-mpeg");
            sExtMap.put("mp4", "video/mp4");
            sExtMap.put("mpc", "application/vnd.mpohun.certificate");
            sExtMap.put("mpe", "video/mpeg");
            sExtMap.put("mpeg", "video/mpeg");
            sExtMap.put("mpg", "video/mpeg");
            sExtMap.put("mpg4", "video/mp4");
            sExtMap.put("mpga", "audio/mpeg");
            sExtMap.put("mpn", "application/vnd.mophun.application");
            sExtMap.put("mpp", "application/vnd.ms-project");
            sExtMap.put("mps", "application/x-mapserver");
            sExtMap.put("mrl", "text/x-mrml");
            sExtMap.put("mrm", "application/x-mrm");
            sExtMap.put("ms", "application/x-troff-ms");
            sExtMap.put("mts", "application/metastream");
            sExtMap.put("mtx", "application/metastream");
            sExtMap.put("mtz", "application/metastream");
            sExtMap.put("mzv", "application/metastream");
            sExtMap.put("nar", "application/zip");
            sExtMap.put("nbmp", "image/nbmp");
            sExtMap.put("nc", "application/x-netcdf");
            sExtMap.put("ndb", "x-lml/x-ndb");
            sExtMap.put("ndwn", "application/ndwn");
            sExtMap.put("nif", "application/x-nif");
            sExtMap.put("nmz", "application/x-scream");
            sExtMap.put("nokia-op-logo", "image/vnd.nok-oplogo-color");
            sExtMap.put("npx", "application/x-netfpx");
            sExtMap.put("nsnd", "audio/nsnd");
            sExtMap.put("nva", "application/x-neva1");
            sExtMap.put("oda", "application/oda");
            sExtMap.put("oom", "application/x-AtlasMate-Plugin");
            sExtMap.put("pac", "audio/x-pac");
            sExtMap.put("pae", "audio/x-epac");
            sExtMap.put("pan", "application/x-pan");
            sExtMap.put("pbm", "image/x-portable-bitmap");
            sExtMap.put("pcx", "image/x-pcx");
            sExtMap.put("pda", "image/x-pda");
            sExtMap.put("pdb", "chemical/x-pdb");
            sExtMap.put("pdf", "application/pdf");
            sExtMap.put("pfr", "application/font-tdpfr");
            sExtMap.put("pgm", "image/x-portable-graymap");
            sExtMap.put("pict", "image/x-pict");
            sExtMap.put("pm", "application/x-perl");
            sExtMap.put("pmd", "application/x-pmd");
            sExtMap.put("png", "image/png");
            sExtMap.put("pnm", "image/x-portable-anymap");
            sExtMap.put("pnz", "image/png");
            sExtMap.put("pot", "application/vnd.ms-powerpoint");
            sExtMap.put("ppm", "image/x-portable-pixmap");
            sExtMap.put("pps", "application/vnd.ms-powerpoint");
            sExtMap.put("ppt", "application/vnd.ms-powerpoint");
            sExtMap.put("pptx", "application/vnd.ms-powerpoint");
            sExtMap.put("pqf", "application/x-cprplayer");
            sExtMap.put("pqi", "application/cprplayer");
            sExtMap.put("prc", "application/x-prc");
            sExtMap.put("proxy", "application/x-ns-proxy-autoconfig");
            sExtMap.put("ps", "application/postscript");
            sExtMap.put("ptlk", "application/listenup");
            sExtMap.put("pub", "application/x-mspublisher");
            sExtMap.put("pvx", "video/x-pv-pvx");
            sExtMap.put("qcp", "audio/vnd.qcelp");
            sExtMap.put("qt", "video/quicktime");
            sExtMap.put("qti", "image/x-quicktime");
            sExtMap.put("qtif", "image/x-quicktime");
            sExtMap.put("r3t", "text/vnd.rn-realtext3d");
            sExtMap.put("ra", "audio/x-pn-realaudio");
            sExtMap.put("ram", "audio/x-pn-realaudio");
            sExtMap.put("rar", "application/x-rar-compressed");
            sExtMap.put("ras", "image/x-cmu-raster");
            sExtMap.put("rdf", "application/rdf+xml");
            sExtMap.put("rf", "image/vnd.rn-realflash");
            sExtMap.put("rgb", "image/x-rgb");
            sExtMap.put("rlf", "application/x-richlink");
            sExtMap.put("rm", "audio/x-pn-realaudio");
            sExtMap.put("rmf", "audio/x-rmf");
            sExtMap.put("rmm", "audio/x-pn-realaudio");
            sExtMap.put("rmvb", "audio/x-pn-realaudio");
            sExtMap.put("rnx", "application/vnd.rn-realplayer");
            sExtMap.put("roff", "application/x-troff");
            sExtMap.put("rp", "image/vnd.rn-realpix");
            sExtMap.put("rpm", "audio/x-pn-realaudio-plugin");
            sExtMap.put("rt", "text/vnd.rn-realtext");
            sExtMap.put("rte", "x-lml/x-gps");
            sExtMap.put("rtf", "application/rtf");
            sExtMap.put("rtg", "application/metastream");
            sExtMap.put("rtx", "text/richtext");
            sExtMap.put("rv", "video/vnd.rn-realvideo");
            sExtMap.put("rwc", "application/x-rogerwilco");
            sExtMap.put("s3m", "audio/x-mod");
            sExtMap.put("s3z", "audio/x-mod");
            sExtMap.put("sca", "application/x-supercard");
            sExtMap.put("scd", "application/x-msschedule");
            sExtMap.put("sdf", "application/e-score");
            sExtMap.put("sea", "application/x-stuffit");
            sExtMap.put("sgm", "text/x-sgml");
            sExtMap.put("sgml", "text/x-sgml");
            sExtMap.put("sh", "application/x-sh");
            sExtMap.put("shar", "application/x-shar");
            sExtMap.put("shtml", "magnus-internal/parsed-html");
            sExtMap.put("shw", "application/presentations");
            sExtMap.put("si6", "image/si6");
            sExtMap.put("si7", "image/vnd.stiwap.sis");
            sExtMap.put("si9", "image/vnd.lgtwap.sis");
            sExtMap.put("sis", "application/vnd.symbian.install");
            sExtMap.put("sit", "application/x-stuffit");
            sExtMap.put("skd", "application/x-Koan");
            sExtMap.put("skm", "application/x-Koan");
            sExtMap.put("skp", "application/x-Koan");
            sExtMap.put("skt", "application/x-Koan");
            sExtMap.put("slc", "application/x-salsa");
            sExtMap.put("smd", "audio/x-smd");
            sExtMap.put("smi", "application/smil");
            sExtMap.put("smil", "application/smil");
            sExtMap.put("smp", "application/studiom");
            sExtMap.put("smz", "audio/x-smd");
            sExtMap.put("snd", "audio/basic");
            sExtMap.put("spc", "text/x-speech");
            sExtMap.put("spl", "application/futuresplash");
            sExtMap.put("spr", "application/x-sprite");
            sExtMap.put("sprite", "application/x-sprite");
            sExtMap.put("spt", "application/x-spt");
            sExtMap.put("src", "application/x-wais-source");
            sExtMap.put("stk", "application/hyperstudio");
            sExtMap.put("stm", "audio/x-mod");
            sExtMap.put("sv4cpio", "application/x-sv4cpio");
            sExtMap.put("sv4crc", "application/x-sv4crc");
            sExtMap.put("svf", "image/vnd");
            sExtMap.put("svg", "image/svg-xml");
            sExtMap.put("svh", "image/svh");
            sExtMap.put("svr", "x-world/x-svr");
            sExtMap.put("swf", "application/x-shockwave-flash");
            sExtMap.put("swfl", "application/x-shockwave-flash");
            sExtMap.put("t", "application/x-troff");
            sExtMap.put("tad", "application/octet-stream");
            sExtMap.put("talk", "text/x-speech");
            sExtMap.put("tar", "application/x-tar");
            sExtMap.put("taz", "application/x-tar");
            sExtMap.put("tbp", "application/x-timbuktu");
            sExtMap.put("tbt", "application/x-timbuktu");
            sExtMap.put("tcl", "application/x-tcl");
            sExtMap.put("tex", "application/x-tex");
            sExtMap.put("texi", "application/x-texinfo");
            sExtMap.put("texinfo", "application/x-texinfo");
            sExtMap.put("tgz", "application/x-tar");
            sExtMap.put("thm", "application/vnd.eri.thm");
            sExtMap.put("tif", "image/tiff");
            sExtMap.put("tiff", "image/tiff");
            sExtMap.put("tki", "application/x-tkined");
            sExtMap.put("tkined", "application/x-tkined");
            sExtMap.put("toc", "application/toc");
            sExtMap.put("toy", "image/toy");
            sExtMap.put("tr", "application/x-troff");
            sExtMap.put("trk", "x-lml/x-gps");
            sExtMap.put("trm", "application/x-msterminal");
            sExtMap.put("tsi", "audio/tsplayer");
            sExtMap.put("tsp", "application/dsptype");
            sExtMap.put("tsv", "text/tab-separated-values");
            sExtMap.put("tsv", "text/tab-separated-values");
            sExtMap.put("ttf", "application/octet-stream");
            sExtMap.put("ttz", "application/t-time");
            sExtMap.put("txt", "text/plain");
            sExtMap.put("ult", "audio/x-mod");
            sExtMap.put("ustar", "application/x-ustar");
            sExtMap.put("uu", "application/x-uuencode");
            sExtMap.put("uue", "application/x-uuencode");
            sExtMap.put("vcd", "application/x-cdlink");
            sExtMap.put("vcf", "text/x-vcard");
            sExtMap.put("vdo", "video/vdo");
            sExtMap.put("vib", "audio/vib");
            sExtMap.put("viv", "video/vivo");
            sExtMap.put("vivo", "video/vivo");
            sExtMap.put("vmd", "application/vocaltec-media-desc");
            sExtMap.put("vmf", "application/vocaltec-media-file");
            sExtMap.put("vmi", "application/x-dreamcast-vms-info");
            sExtMap.put("vms", "application/x-dreamcast-vms");
            sExtMap.put("vox", "audio/voxware");
            sExtMap.put("vqe", "audio/x-twinvq-plugin");
            sExtMap.put("vqf", "audio/x-twinvq");
            sExtMap.put("vql", "audio/x-twinvq");
            sExtMap.put("vre", "x-world/x-vream");
            sExtMap.put("vrml", "x-world/x-vrml");
            sExtMap.put("vrt", "x-world/x-vrt");
            sExtMap.put("vrw", "x-world/x-vream");
            sExtMap.put("vts", "workbook/formulaone");
            sExtMap.put("wav", "audio/x-wav");
            sExtMap.put("wax", "audio/x-ms-wax");
            sExtMap.put("wbmp", "image/vnd.wap.wbmp");
            sExtMap.put("web", "application/vnd.xara");
            sExtMap.put("wi", "image/wavelet");
            sExtMap.put("wis", "application/x-InstallShield");
            sExtMap.put("wm", "video/x-ms-wm");
            sExtMap.put("wma", "audio/x-ms-wma");
            sExtMap.put("wmd", "application/x-ms-wmd");
            sExtMap.put("wmf", "application/x-msmetafile");
            sExtMap.put("wml", "text/vnd.wap.wml");
            sExtMap.put("wmlc", "application/vnd.wap.wmlc");
            sExtMap.put("wmls", "text/vnd.wap.wmlscript");
            sExtMap.put("wmlsc", "application/vnd.wap.wmlscriptc");
            sExtMap.put("wmlscript", "text/vnd.wap.wmlscript");
            sExtMap.put("wmv", "audio/x-ms-wmv");
            sExtMap.put("wmx", "video/x-ms-wmx");
            sExtMap.put("wmz", "application/x-ms-wmz");
            sExtMap.put("wpng", "image/x-up-wpng");
            sExtMap.put("wpt", "x-lml/x-gps");
            sExtMap.put("wri", "application/x-mswrite");
            sExtMap.put("wrl", "x-world/x-vrml");
            sExtMap.put("wrz", "x-world/x-vrml");
            sExtMap.put("ws", "text/vnd.wap.wmlscript");
            sExtMap.put("wsc", "application/vnd.wap.wmlscriptc");
            sExtMap.put("wv", "video/wavelet");
            sExtMap.put("wvx", "video/x-ms-wvx");
            sExtMap.put("wxl", "application/x-wxl");
            sExtMap.put("x-gzip", "application/x-gzip");
            sExtMap.put("xar", "application/vnd.xara");
            sExtMap.put("xbm", "image/x-xbitmap");
            sExtMap.put("xdm", "application/x-xdma");
            sExtMap.put("xdma", "application/x-xdma");
            sExtMap.put("xdw", "application/vnd.fujixerox.docuworks");
            sExtMap.put("xht", "application/xhtml+xml");
            sExtMap.put("xhtm", "application/xhtml+xml");
            sExtMap.put("xhtml", "application/xhtml+xml");
            sExtMap.put("xla", "application/vnd.ms-excel");
            sExtMap.put("xlc", "application/vnd.ms-excel");
            sExtMap.put("xll", "application/x-excel");
            sExtMap.put("xlm", "application/vnd.ms-excel");
            sExtMap.put("xls", "application/vnd.ms-excel");
            sExtMap.put("xlsx", "application/vnd.ms-excel");
            sExtMap.put("xlt", "application/vnd.ms-excel");
            sExtMap.put("xlw", "application/vnd.ms-excel");
            sExtMap.put("xm", "audio/x-mod");
            sExtMap.put("xml", "text/xml");
            sExtMap.put("xmz", "audio/x-mod");
            sExtMap.put("xpi", "application/x-xpinstall");
            sExtMap.put("xpm", "image/x-xpixmap");
            sExtMap.put("xsit", "text/xml");
            sExtMap.put("xsl", "text/xml");
            sExtMap.put("xul", "text/xul");
            sExtMap.put("xwd", "image/x-xwindowdump");
            sExtMap.put("xyz", "chemical/x-pdb");
            sExtMap.put("yz1", "application/x-yz1");
            sExtMap.put("z", "application/x-compress");
            sExtMap.put("zac", "application/x-zaurus-zac");
            sExtMap.put("zip", "application/zip");
        }

        String mime = sExtMap.get(ext);
        if (TextUtils.isEmpty(mime)) {
            mime = "*/*";
        }
        return mime;

    }

    /**
     * Returns the lower-cased text after the last dot of name, or null when name is null or empty.
     * Example: "Report.Final.PDF" gives lastIndexOf 12 and then "pdf". With no dot lastIndexOf is
     * -1 and substring(0) is the whole name, so "README" gives "readme"; a trailing dot, as in
     * "file.", gives an empty string.
     */
    public static String ext(String name){
        String extension = null;
        if (!TextUtils.isEmpty(name)) {
            int index = name.lastIndexOf(".");
            extension = name.substring(index + 1).toLowerCase();
        }
        return extension;
    }

}
