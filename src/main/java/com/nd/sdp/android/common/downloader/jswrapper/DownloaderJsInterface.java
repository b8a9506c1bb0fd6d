/*
 * Exposes the download manager to JavaScript through the IJsModule bridge: each JsMethod reads its
 * arguments from a JSON object, calls the injected IDownloadManager with the native context, and
 * some answer through success, fail or notify. Paths cross the bridge in the file strategy's
 * terms: start turns a JS path into an absolute directory, and info2Json turns a stored file path
 * back into a relative one. Progress events reach JS through one JsDownloadListener per Activity,
 * kept in a SparseArray keyed by the Activity hash code. register creates or reuses that listener
 * and hands back a callback id, which unregister later uses to detach.
 */
package com.nd.sdp.android.common.downloader.jswrapper;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.util.SparseArray;

import com.nd.android.sdp.dm.IDownloadManager;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.dm.state.State;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定义JS侧调用的 Native接口
 * <p>
 * js调用
 * <pre>
 * SCFJ.invoke({method: "sdp.downloader.get", param: {} }, function(resp) {
 *
 *      }).on("get", function (resp) {});
 * </pre>
 */
public class DownloaderJsInterface implements IJsModule {
    /**
     * Filled by component.inject in the constructor, so it is set before any bridge method runs.
     */
    @Inject
    IDownloadManager mJsDownloadManager;
    /**
     * Maps between the path form JS uses and absolute file paths, and checks whether files exist.
     */
    @Inject
    IFileStragedy    mFileStragedy;

    /**
     * The bridge entry name returned by getEntryName; the comma separates the two names this
     * module answers to.
     */
    private static final String MODULE_NAME = "Downloader,sdp.downloader";

    /**
     * Keyed by Activity hash code, so every register and unregister call from the same Activity
     * shares one listener.
     */
    private SparseArray<JsDownloadListener> mViewJsDownloadListenerArrayMap = new SparseArray<>();

    /**
     * Injection must happen here, since every method reads the injected fields.
     */
    public DownloaderJsInterface(DownloaderJIComponent component) {
        component.inject(this);
    }

    /**
     * @param downloadModuleJsonObj {"session":""/xxx, "filename":"xx","path":"wearable://file", "url":"url"，"md5":"xx","notify":false}
     * @api {js}  sdp.downloader.start(downloadModuleJsonObj) start
     * @apiGroup Downloader
     * @apiParam {String} session session
     * @apiParam {String} filename 文件名
     * @apiParam {String} path wearable://file 存储路径
     * @apiParam {String} url url
     * @apiParam {String} md5 md5
     * @apiExample JS样例
     * SCFJ.invoke({method: "sdp.downloader.start", param: v }, function(resp) {
     *
     * }).on("getState", function (resp) {});
     */
    @JsMethod(sync = false)
    public void start(INativeContext iNativeContext, JSONObject downloadModuleJsonObj) {
        // optString yields an empty string for a missing key, so filename, path, url, session and
        // md5 are never null here.
        String filename = downloadModuleJsonObj.optString("filename");
        String path = downloadModuleJsonObj.optString("path");
        String url = downloadModuleJsonObj.optString("url");
        String session = downloadModuleJsonObj.optString("session");
        String md5 = downloadModuleJsonObj.optString("md5");
        boolean notify = downloadModuleJsonObj.optBoolean("notify");

        // The JS path, for example a scheme-style storage path, is resolved to an absolute parent
        // directory for this context.
        String parentDirAbsPath = mFileStragedy.getAbsolutePath(iNativeContext, path);
        // Rejects filenames that would escape the parent directory. The check is skipped when the
        // path does not resolve or the filename is empty, and the download then goes ahead with
        // those values.
        if (parentDirAbsPath != null && filename != null && !filename.isEmpty()
                && !isInsideDir(parentDirAbsPath, filename)) {
            iNativeContext.fail("Invalid filename");
            return;
        }
        // The notification bar is always off here, whatever the "notify" flag says; the session
        // travels as a URL parameter.
        DownloadOptions options = new DownloadOptionsBuilder()
                .fileName(filename)
                .parentDirPath(parentDirAbsPath)    //文件保存的父级文件夹路径
                .needNotificationBar(false)
                .urlParam("session", session)
                .build();
        // Starts asynchronously; progress reaches JS only through listeners attached via register.
        mJsDownloadManager.start(iNativeContext.getContext(), url, md5, options);
    }

    /**
     * 主动注册 event
     *
     * @param iNativeContext iNativeContext
     * @param jsonObject     事件
     */
    @JsMethod(sync = false)
    public void register(INativeContext iNativeContext, JSONObject jsonObject) {
        //每个Activity对应一个Download listener
        Activity activity = (Activity) iNativeContext.getActivity().getContext();
        // Looks up the listener for this Activity; the context cast assumes the bridge runs inside
        // an Activity.
        JsDownloadListener jsDownloadListener = mViewJsDownloadListenerArrayMap.get(activity.hashCode());
        // The first register from an Activity creates the listener and stores it, and later calls
        // reuse it.
        if (jsDownloadListener == null) {
            jsDownloadListener = new JsDownloadListener(iNativeContext.getContext(), mJsDownloadManager);
            mViewJsDownloadListenerArrayMap.put(activity.hashCode(), jsDownloadListener);
        }
        // Registers the listener with the manager on every call, including when it already
        // existed.
        mJsDownloadManager.registerDownloadListener(iNativeContext.getContext(), jsDownloadListener);
        // The returned id identifies this JS context inside the shared listener; JS must keep it
        // to unregister.
        String callbackId = jsDownloadListener.addNativeContext(iNativeContext);

        // Tells JS its callback id through a "register" event; if building the JSON fails, the
        // call fails with "Native Error" instead.
        try {
            JSONObject event = new JSONObject();
            event.put("eventType", "register");
            event.put("callbackId", callbackId);
            iNativeContext.notify(event);
        } catch (JSONException e) {
            e.printStackTrace();
            iNativeContext.fail("Native Error");
        }
    }

    /**
     * 主动注销 event
     * @param iNativeContext iNativeContext
     * @param jsonObject 事件
     */
    @JsMethod(sync = false)
    public void unregister(INativeContext iNativeContext, JSONObject jsonObject) {
        // A null argument makes this a no-op. A missing "callbackId" key gives an empty string
        // that is passed on to removeNativeContext as is.
        if (jsonObject != null) {
            String callbackId = jsonObject.optString("callbackId");
            Activity activity = (Activity) iNativeContext.getActivity().getContext();
            // Same hash-code key as register, so only a listener created from this Activity is
            // found.
            JsDownloadListener jsDownloadListener = mViewJsDownloadListenerArrayMap.get(activity.hashCode());
            if (jsDownloadListener != null) {
                jsDownloadListener.removeNativeContext(callbackId);
                // After removing this context, the whole listener is detached from the manager,
                // while it stays in the map for a later register to reuse.
                mJsDownloadManager.unregisterDownloadListener(jsDownloadListener);
            }
        }

    }

    /**
     * @param downloadModuleJsonObj {"url":"url"}
     * @api {js}  sdp.downloader.cancel(downloadModuleJsonObj) cancel
     * @apiGroup Downloader
     * @apiParam {String} url url
     * @apiExample JS样例
     * SCFJ.invoke({method: "sdp.downloader.cancel", param: v }, function(resp) {
     *
     * });
     */
    @JsMethod(sync = false)
    public void cancel(INativeContext iNativeContext, JSONObject downloadModuleJsonObj) {
        // Downloads are identified by URL, so cancel, pause and get all key on the "url" value
        // alone.
        String url = downloadModuleJsonObj.optString("url");
        mJsDownloadManager.cancel(iNativeContext.getContext(), url);
    }

    /**
     * @param downloadModuleJsonObj {"url":"url"}
     * @api {js}  sdp.downloader.pause(downloadModuleJsonObj) pause
     * @apiGroup Downloader
     * @apiParam {String} url url
     * @apiExample JS样例
     * SCFJ.invoke({method: "sdp.downloader.pause", param: v }, function(resp) {
     *
     * });
     */
    @JsMethod(sync = false)
    public void pause(INativeContext iNativeContext, JSONObject downloadModuleJsonObj) {
        String url = downloadModuleJsonObj.optString("url");
        mJsDownloadManager.pause(iNativeContext.getContext(), url);
    }

    /**
     * @param downloadModuleJsonObj {"url":"url"}
     * @api {js}  sdp.downloader.get(downloadModuleJsonObj) get
     * @apiGroup Downloader
     * @apiParam {String} url url
     * @apiExample JS样例
     * SCFJ.invoke({method: "sdp.downloader.get", param: v }, function(resp) {
     *
     * });
     */
    @JsMethod(sync = false)
    public void get(INativeContext iNativeContext, JSONObject downloadModuleJsonObj) {
        // Reports one download's progress, wrapped as {"data": {...}} in the shape info2Json
        // builds.
        String url = downloadModuleJsonObj.optString("url");

        try {
            // BaseDownloadInfo.class tells the manager which info type to build, which is why
            // reflection exceptions can surface here.
            IDownloadInfo downloadInfo = mJsDownloadManager.getDownloadInfo(iNativeContext.getContext(), BaseDownloadInfo
                    .class, url);
            // An unknown URL gives null, and JS receives a failure rather than an empty object.
            if (downloadInfo == null) {
                iNativeContext.fail("Get DownloadInfo fail");
            } else {
                JSONObject infoJo = info2Json(iNativeContext, downloadInfo);
                JSONObject result2Js = new JSONObject();
                result2Js.put("data", infoJo);
                iNativeContext.success(result2Js);
            }
        } catch (JSONException | InstantiationException | IllegalAccessException e) {
            // JSON and reflection errors all reach JS as the same failure message.
            e.printStackTrace();
            iNativeContext.fail("Get DownloadInfo fail");
        }
    }

    /**
     * js调用
     * SCFJ.invoke({method: "sdp.downloader.batchGet", param: {urls:["",""] } }, function(resp) {
     *      if(resp.isSuccess()){
     *          var data = resp.getData();
     *          // 处理data.datas
     *      }
     * }).on("get", function (resp) {});
     *
     *response{
     *  datas:[
     *      {
     *          "url": "http://files.example/xxxx",
     *          "path": "wearable://file/xxxx",
     *          "current": "当前的量",
     *          "total": "总量",
     *          "complete": "是否完成（boolean）"
     *      }
     *  ]
     * }
     *
     * @param iNativeContext
     * @param downloadModuleJsonObj
     */
    @JsMethod(sync = false)
    public void batchGet(INativeContext iNativeContext, JSONObject downloadModuleJsonObj){
        try {

            // optJSONArray returns null for a missing or non-array "urls", which is treated like
            // an empty list.
            JSONArray urlsJSONArray = downloadModuleJsonObj.optJSONArray("urls");
            // With no URLs, the method returns without calling success or fail.
            if (urlsJSONArray == null || urlsJSONArray.length() <= 0) {
                return;
            }
            String[] strings = new String[urlsJSONArray.length()];
            for (int i = 0; i < urlsJSONArray.length(); i++) {
                // Each element is stringified, so numbers become their text and a JSON null
                // becomes "null".
                strings[i] = urlsJSONArray.opt(i).toString();
            }
            // Fetches every URL in one call; the result is keyed by URL string.
            ArrayMap<String,IDownloadInfo> downloadInfoArrayMap = mJsDownloadManager.getDownloadInfos(iNativeContext.getContext(), BaseDownloadInfo.class
                    , strings);
            JSONArray jsonArray = new JSONArray();
            // Keeps the request order but skips URLs with no info, so "datas" can be shorter than
            // "urls". For example, [a, b, c] with b unknown yields two entries.
            for (String url : strings) {
                IDownloadInfo downloadInfo = downloadInfoArrayMap.get(url);
                if(downloadInfo != null){
                    JSONObject infoJo = info2Json(iNativeContext,downloadInfo);
                    jsonArray.put(infoJo);
                }
            }
            JSONObject result2Js = new JSONObject();
            result2Js.put("datas", jsonArray);
            iNativeContext.success(result2Js);

        } catch (IllegalAccessException | JSONException| InstantiationException jsonE) {
            jsonE.printStackTrace();
            iNativeContext.fail("Get DownloadInfo fail");
        }
    }

    /**
     * Both paths are made canonical first, so ".." segments and symbolic links are resolved before
     * comparing. With parent /a/b, "sub/f" becomes /a/b/sub/f and is accepted, while "../x"
     * becomes /a/x and is rejected.
     */
    private static boolean isInsideDir(String parentDir, String fileName) {
        try {
            File dir = new File(parentDir).getCanonicalFile();
            File target = new File(dir, fileName).getCanonicalFile();
            // Starts from the target's parent, so a filename that resolves to the directory
            // itself, such as ".", is rejected. Any IOException while resolving is also treated as
            // outside.
            for (File f = target.getParentFile(); f != null; f = f.getParentFile()) {
                if (f.equals(dir)) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            return false;
        }
    }

    @NonNull
    private JSONObject info2Json(INativeContext iNativeContext, IDownloadInfo downloadInfo) throws JSONException {
        // Builds the per-download JSON shared by get and batchGet: url, current and total sizes, a
        // complete flag and a JS-side path.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("url", downloadInfo.getUrl());
        jsonObject.put("current", downloadInfo.getCurrentSize());
        jsonObject.put("total", downloadInfo.getTotalSize());
        // Complete needs both a finished state and a file still on disk, so a finished download
        // whose file was deleted reports false.
        jsonObject.put("complete", (downloadInfo.getState() == State.FINISHED && mFileStragedy.fileExits(downloadInfo.getFilePath())));
        // Converts the stored absolute path back to the form JS uses, the reverse of the lookup in
        // start.
        String relativePath2GateKeeper = mFileStragedy.getRelativePath(iNativeContext, downloadInfo.getFilePath());
        jsonObject.put("path", relativePath2GateKeeper);
        return jsonObject;
    }

    /**
     * The bridge uses this name to route calls such as "sdp.downloader.start" to this module.
     */
    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }
}
