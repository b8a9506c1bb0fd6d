/*
 * Works out the folder that holds a page's bundle from a page URI, then reads the names of the
 * SDKs that bundle depends on from a JSON file in that folder. readSdkDependencies calls getParent
 * to build the folder path, which depends on where the component lives, and uses isAssetFile to
 * choose between the app's asset manager and the file system when opening ndDependencies.version.
 */
package com.nd.smartcan.appfactory.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.JsonReader;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

public class ReactFile {
    public ReactFile() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns only the keys of the top-level JSON object in ndDependencies.version, in file order;
     * for {"a":"1.0","b":"2.0"} the result is [a, b]. Errors from opening or parsing the file are
     * passed to the caller.
     */
    public static ArrayList<String> readSdkDependencies(Context context, String strUri)
            throws URISyntaxException, IOException {
        ArrayList<String> arr = null;
        String bundleFolder = getParent(context, strUri);
        String sdkVersionPath = bundleFolder + File.separator + "ndDependencies.version";

        InputStream is = null;
        arr = new ArrayList<String>();
        if (isAssetFile(sdkVersionPath)) {
            // strip the "assets://" prefix
            sdkVersionPath = sdkVersionPath.substring(9);
            is = context.getAssets().open(sdkVersionPath);
        } else {
            is = new FileInputStream(sdkVersionPath);
        }
        if (is != null) {
            InputStreamReader inputStreamReader = new InputStreamReader(is);
            JsonReader reader = new JsonReader(inputStreamReader);

            reader.beginObject();
            while (reader.hasNext()) {
                String sdkName = reader.nextName();
                // The value has to be consumed so the reader moves on to the next name, even
                // though only the name is kept.
                reader.nextString();
                arr.add(sdkName);
            }
            reader.endObject();

            // Closing the JsonReader also closes the reader and stream it wraps.
            reader.close();
        }
        return arr;
    }

    public static String getParent(Context context, String strUri)
            throws URISyntaxException {
        String realUrl = null;
        PageUri pageUri = new PageUri(strUri);
        String componentId = pageUri.getPlugin();
        LightAppFactory r = LightAppFactory.getInstance();
        LightComponent result = r.getLightComponentList().getItem(componentId, 1);
        String bundleFolder = Path.getPath(context, result);

        URI uri = new URI(strUri);
        String uriPath = uri.getPath();
        if (!android.text.TextUtils.isEmpty(uriPath) && uriPath.lastIndexOf("/") != -1) {
            String path = uriPath.substring(0, uriPath.lastIndexOf("/"));
            if (result.getLocation() == LightComponent.Location.DATA){
                realUrl = bundleFolder + File.separator + "main" + path;
            } else if (result.getLocation() == LightComponent.Location.ASSET) {
                realUrl = "assets://" + bundleFolder + File.separator + "main" + path;
            } else {
                realUrl = bundleFolder + path;
            }
        } else {
            Logger.e(ReactFile.class, pageUri.toString() + " is a invalid uri");
        }

        return  realUrl;
    }

    public static boolean isAssetFile(String filePath){
        return filePath.startsWith("assets:");
    }
}
