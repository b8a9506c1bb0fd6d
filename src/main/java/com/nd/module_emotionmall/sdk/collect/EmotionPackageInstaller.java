/*
 * Manages emotion packages on disk: it checks whether a package is installed, builds
 * download-state records for display, starts and cancels zip downloads through DownloadManager2,
 * removes installed packages, and reads a package's smiley.xml into a PackageWrap. Installation is
 * tracked per package id, user and environment in InstalledEmotionDao. A package counts as
 * installed only if its record points to a non-empty folder holding smiley.xml. Download records
 * report the installed state first and otherwise use the download manager's own state for the
 * package's zip URL, so the URL from getZipUrl is the key that ties downloads, cancels and records
 * together.
 */
package com.nd.module_emotionmall.sdk.collect;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotionmall.download.DownloadInfo;
import com.nd.module_emotionmall.download.DownloadManager2;
import com.nd.module_emotionmall.sdk.api.EmotionMallApi;
import com.nd.module_emotionmall.sdk.bean.PackageLanguage;
import com.nd.module_emotionmall.sdk.bean.PackageWrap;
import com.nd.module_emotionmall.sdk.helper.LocalPathManager;
import com.nd.module_emotionmall.sdk.database.dao.InstalledEmotionDao;
import com.nd.module_emotionmall.sdk.enunn.PackageFileType;
import com.nd.module_emotionmall.sdk.model.mall_record.EmotionDownloadRecord;
import com.nd.module_emotionmall.sdk.model.mall_record.InstalledEmotionRecord;
import com.nd.module_emotionmall.util.CurrentUserUtils;
import com.nd.module_emotionmall.util.FileUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class EmotionPackageInstaller {

    public EmotionPackageInstaller() {
    }

    /**
     * 删除一个已经安装的表情包
     *
     * @param packageWrap 表情包的安装配置信息
     */
    public static final void removeInstalledPackage(Context context, PackageWrap packageWrap, long userId) {

        // Without a package id there is no record or file to target, so nothing is done.
        if (packageWrap == null || TextUtils.isEmpty(packageWrap.getPkgId())) {
            return;
        }

        String env = LocalPathManager.getInstance().getEnvironment2();
        String pkgId = packageWrap.getPkgId();

        // 删除本地已安装表情包表中的记录
        boolean bDeleted = InstalledEmotionDao.deleteInstalledEmotion(context, pkgId, userId, env);

        // 如果删除成功, 则发布已安装列表更新消息
        if (bDeleted) {

            Intent broadcastIntent = new Intent("com.nd.social.emotionmall.updated");
            broadcastIntent.putExtra("emotion_pkg_id", pkgId);

            context.sendBroadcast(broadcastIntent);

        }

        // Files are deleted only when the path contains the current uid's decimal text, or when no
        // record for this package id remains in the environment. The count is taken after this
        // user's record was deleted above, so 0 means no other user still has it installed.
        boolean bDelFile = isPathOfCurrentUser(packageWrap) || InstalledEmotionDao.countByPkgId(context, pkgId, env) == 0;

        if (bDelFile) {
            // The unpacked folder, the SmileyManager entry and any leftover downloaded zip are
            // removed together.
            FileUtils2.deleteFolder(packageWrap.getPath());
            SmileyManager.getInstance().remove(context, pkgId, userId, env);

            try {
                File zip = new File(LocalPathManager.getInstance().getDownloadDir(), getZipFileName(pkgId));
                if (zip.exists()) {
                    zip.delete();
                }
            } catch (NullPointerException e) {
                Log.e("EmotionDownloadInstall", "delete emotion zip exception", e);
            }
        }
    }

    public static final boolean isPackageInstalled(Context context, String id, long userId, String env) {
        boolean installed = false;
        InstalledEmotionRecord installedEmotionRecord = InstalledEmotionDao.getInstalledEmotion(context,
                id, userId, env);
        // A record whose path is empty or no longer a valid package directory is deleted here.
        // This check therefore also removes stale rows, and a later call finds no record and
        // returns false without reading the disk.
        if (installedEmotionRecord != null) {
            if (!TextUtils.isEmpty(installedEmotionRecord.path) &&
                    isValidPackageDir(installedEmotionRecord.path)) {
                installed = true;
            } else {
                //清除无效的已安装表情记录
                InstalledEmotionDao.deleteInstalledEmotion(context, id, userId, env);
            }
        }
        return installed;
    }

    /**
     * 是否是当前用户的路径下的文件
     *
     * @param packageWrap 表情配置信息
     * @return
     */
    private static boolean isPathOfCurrentUser(PackageWrap packageWrap) {
        if (packageWrap != null && !TextUtils.isEmpty(packageWrap.getPath())) {
            String path = packageWrap.getPath();
            // The test is a plain substring match of the uid's decimal text anywhere in the path.
            String uid = String.valueOf(CurrentUserUtils.getCurrentUid());
            return path.contains(uid);
        }
        return false;
    }

    /**
     * 判断一个目录是否是一个合法的表情包目录（内部包含smiley.xml文件），
     * 该方法不判断该表情包的有效性，即该表情由于收费等原因当前不可用，但是该方法不考虑这些，
     * 因此为true
     *
     * @param path 文件体路径
     * @return 是否是已经安装的表情包
     */
    public static final boolean isValidPackageDir(String path) {
        File file = new File(path);
        boolean result = false;
        // A missing path, a plain file or an empty folder fails before smiley.xml is checked;
        // File.list returns null when the directory cannot be read, which also counts as empty.
        if (file.exists() && file.isDirectory()) {
            String[] files = file.list();
            // 目录不能为空
            boolean bNotEmpty = files != null && files.length > 0;

            result = bNotEmpty;
        }

        // 目录中须存在smiley.xml
        if (result) {
            String smileyXml = file.getAbsolutePath() + File.separator + "smiley.xml";
            File smileyXmlFile = new File(smileyXml);
            result = smileyXmlFile.exists();
        }
        return result;
    }

    public static final EmotionDownloadRecord buildDownloadRecord(Context context, String id, long userId, String env) {

        EmotionDownloadRecord retValue = null;

        // Returns null for an empty id; otherwise a record is always built.
        if (!TextUtils.isEmpty(id)) {

            DownloadManager2 dm = DownloadManager2.getInstance();
            String url = getZipUrl(id);

            // The installed check runs before the download manager is consulted, so an installed
            // package reports progress 1 and the installed state even if a download entry still
            // exists for its URL.
            if (EmotionPackageInstaller.isPackageInstalled(context, id, userId, env)) {

                // 如果已经安装, 则下载进度=1, 状态=4
                retValue = new EmotionDownloadRecord();
                retValue.id = id;
                retValue.url = url;
                retValue.downloadProgress = 1f;
                retValue.state = EmotionDownloadRecord.STATE_INSTALLED;

            } else {
                DownloadInfo di = dm.getInfo(url);
                if (di != null) {
                    retValue = new EmotionDownloadRecord();
                    retValue.id = id;
                    retValue.url = di.getDownloadURL();
                    retValue.downloadProgress = di.getDownloadProgress();
                    // Download-manager states map onto record states: a pre-complete download is
                    // shown as installing, while a completed one that failed the installed check
                    // above is shown as stopped. A state not listed leaves the record's state as
                    // constructed.
                    switch (di.getState()) {
                        case DownloadInfo.STATE_READY:
                            retValue.state = EmotionDownloadRecord.STATE_READY;
                            break;
                        case DownloadInfo.STATE_STOP:
                            retValue.state = EmotionDownloadRecord.STATE_STOP;
                            break;
                        case DownloadInfo.STATE_DOWNING:
                            retValue.state = EmotionDownloadRecord.STATE_DOWNING;
                            break;
                        case DownloadInfo.STATE_PRE_COMPLETE:
                            retValue.state = EmotionDownloadRecord.STATE_INSTALLING;
                            break;
                        case DownloadInfo.STATE_COMPLETED:
                            retValue.state = EmotionDownloadRecord.STATE_STOP;
                            break;
                    }
                } else {
                    // 如果没有找到下载信息,则为未安装,并赋予默认值
                    retValue = new EmotionDownloadRecord();
                    retValue.id = id;
                    retValue.url = getZipUrl(id);
                    retValue.downloadProgress = 0f;
                    retValue.state = EmotionDownloadRecord.STATE_STOP;
                }

            }

        }

        return retValue;

    }

    public static final String getZipFileName(String id) {
        String zipFileName = null;
        // An empty id gives null; id "abc" gives "abc.zip". The download and
        // removeInstalledPackage both use this name inside the download directory.
        if (!TextUtils.isEmpty(id)) {
            zipFileName = id + ".zip";
        }
        return zipFileName;
    }

    public static final String getZipUrl(String id) {
        return EmotionMallApi.getPackageFileUrlById(id, PackageFileType.ZIP);
    }

    public static final void startPackageDownload(final String pkgId) {
        if (!TextUtils.isEmpty(pkgId)) {

            // The DownloadInfo is built inside the provider handed to submitAsync, with the zip
            // URL as its identity, so cancelPackageDownload and buildDownloadRecord find it again
            // by the same getZipUrl value.
            DownloadManager2.getInstance().submitAsync(new DownloadManager2.InfoProvider() {
                @Override
                public DownloadInfo getInfo() {
                    String url = getZipUrl(pkgId);
                    String downloadDir = LocalPathManager.getInstance().getDownloadDir();
                    String fileName = getZipFileName(pkgId);

                    // The extra map tags the download as an emotion package and records the
                    // package id and the environment current when the provider builds the info,
                    // under these exact keys.
                    Map<String, String> additionInfo = new HashMap<>();
                    additionInfo.put("type", "type_emotion");
                    additionInfo.put("emotion_pkg_id", pkgId);
                    additionInfo.put("emotion_evn", LocalPathManager.getInstance().getEnvironment2());

                    DownloadInfo downloadInfo = new DownloadInfo(url, downloadDir, fileName);
                    downloadInfo.setAdditionInfo(additionInfo);
                    return downloadInfo;
                }

            });

        }
    }

    public static final void cancelPackageDownload(String pkgId) {
        if (!TextUtils.isEmpty(pkgId)) {
            // Downloads are matched by URL, so this cancels whatever entry was started for the
            // package's zip URL.
            DownloadManager2.getInstance().cancelByUrl(getZipUrl(pkgId));
        }
    }

    /**
     * 解析表情包安装xml文件
     *
     * @param path 表情包文件目录
     * @return PackageWrap 表情包配置信息
     */
    public static PackageWrap parseSmileyXml(String path) {
        // Stays null when the directory is not a valid package. Once the file opens, a PackageWrap
        // is returned even if parsing later fails, holding whatever was read before the error.
        PackageWrap pg = null;

        if (isValidPackageDir(path)) {
            FileInputStream is = null;
            try {
                is = new FileInputStream(path + File.separator +
                        "smiley.xml");// 根据路径加载解析文件
                pg = new PackageWrap();
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(is, "UTF-8");// 设置加载文件内容及编码

                int eventType = parser.getEventType();
                // Maps each tag name to whether it is currently open: set true on its start tag
                // and false on its end tag. This lets language tags count only while an i18n
                // element is open.
                Map<String, Boolean> tags = new HashMap<String, Boolean>();

                PackageLanguage pl = null;
                List<PackageLanguage> pls = null;

                String name; // 存放当前解析到的标签名

                while (eventType != XmlPullParser.END_DOCUMENT) {// 循环直到文件的结尾

                    switch (eventType) {

                        case XmlPullParser.START_TAG:
                            name = parser.getName();
                            tags.put(name, true);

                            // The group element carries the package's own fields; a missing
                            // category_id becomes "0".
                            if (name.equalsIgnoreCase("group")) {
                                String pkgId = parser.getAttributeValue(null, "id");
                                String pkgName = parser.getAttributeValue(null, "name");
                                String type = parser.getAttributeValue(null, "type");
                                String version = parser.getAttributeValue(null, "version");
                                parser.getAttributeValue(null, "order");
                                String intro = parser.getAttributeValue(null, "intro");
                                String label = parser.getAttributeValue(null, "label");
                                String banner = parser.getAttributeValue(null, "banner");
                                String cover = parser.getAttributeValue(null, "cover");
                                String categoryId = parser.getAttributeValue(null, "category_id");
                                if (TextUtils.isEmpty(categoryId)) {
                                    categoryId = "0";
                                }
                                String payType = parser.getAttributeValue(null, "pay_type");
                                String price = parser.getAttributeValue(null, "price");

                                pg.setPkgId(pkgId);
                                pg.setPkgName(pkgName);
                                pg.setType(type);
                                // A missing or non-numeric version attribute is logged and leaves
                                // the version unset.
                                try {
                                    pg.setVersion(Integer.valueOf(version));
                                } catch (NumberFormatException e) {
                                    Log.e("EmotionDownloadInstall", "parserSimpleInstallEmotion: ", e);
                                }
                                pg.setIntro(intro);
                                pg.setLabel(label);
                                pg.setBanner(banner);
                                pg.setCover(cover);
                                pg.setCategoryId(categoryId);
                                pg.setPayType(payType);

                                // A missing price attribute makes Float.valueOf throw
                                // NullPointerException, which is logged and leaves the price
                                // unset.
                                try {
                                    pg.setPrice(Float.valueOf(price));
                                } catch (NullPointerException e) {
                                    Log.e("EmotionDownloadInstall", "parserSimpleInstallEmotion: ", e);
                                }
                            } else if (name.equalsIgnoreCase("smiley")) {
                            } else if (name.equalsIgnoreCase("i18n")) {
                                // Each i18n start tag begins a fresh list, so a later i18n element
                                // replaces languages gathered from an earlier one.
                                pls = new ArrayList<PackageLanguage>();
                            } else if (name.equalsIgnoreCase("def")
                                    || name.equalsIgnoreCase("cn")
                                    || name.equalsIgnoreCase("tw")
                                    || name.equalsIgnoreCase("en")
                                    || name.equalsIgnoreCase("th")
                                    || name.equalsIgnoreCase("in")) {
                                // Language tags outside an open i18n element are ignored and do
                                // not change the current language.
                                if (tags.containsKey("i18n") && tags.get("i18n") && pls != null) {
                                    pl = new PackageLanguage();
                                    pl.setLanguage(name);
                                    pls.add(pl);
                                }

                            } else if (name.equalsIgnoreCase("message")) {
                                // Message text goes to the most recently started language; ids
                                // other than name, intro and label are skipped. nextText reads the
                                // element's text and leaves the parser on its end tag, so the
                                // following next call moves past it.
                                if (pl != null) {
                                    String id = parser.getAttributeValue(null, "id");

                                    if (!TextUtils.isEmpty(id)) {
                                        if ("name".equalsIgnoreCase(id)) {
                                            pl.setName(parser.nextText());
                                        } else if ("intro".equalsIgnoreCase(id)) {
                                            pl.setIntro(parser.nextText());
                                        } else if ("label".equalsIgnoreCase(id)) {
                                            pl.setLabel(parser.nextText());
                                        }
                                    }
                                }
                            }
                            break;

                        case XmlPullParser.END_TAG:
                            tags.put(parser.getName(), false);
                            break;
                    }

                    eventType = parser.next();
                }

                // Languages are set only if an i18n element was seen; an empty i18n element still
                // sets an empty list.
                if (pls != null) {
                    pg.setLanguages(pls);
                }

            } catch (XmlPullParserException e) {
                Log.e("EmotionDownloadInstall", "parserInstallEmName error -->", e);
            } catch (IOException e) {
                Log.e("EmotionDownloadInstall", "parserInstallEmName error -->", e);
            } finally {
                // The stream is closed on every path, including parse errors, and a close failure
                // is only logged.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        Log.e("EmotionDownloadInstall", "parserInstallEmName error -->", e);
                    }
                }
            }
        }

        return pg;
    }
}
