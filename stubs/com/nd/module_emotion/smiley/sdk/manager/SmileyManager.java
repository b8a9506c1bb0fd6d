// Stand-in for the emotion module's SmileyManager (the smiley SDK, outside code). It keeps, per
// user and environment, in one SQLite database ("emotion_smiley.db"): the installed packages
// (t_Installed_emotion, written by the mall's InstalledEmotionDao), the folders registered with
// saveEmotionByPath (so package emotions resolve to local files) and the collected emotion codes.
package com.nd.module_emotion.smiley.sdk.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.nd.module_emotion.smiley.sdk.manager.db.tables.InstalledEmotionTable;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class SmileyManager {
    private static final String TAG = "SmileyManager";
    private static final String T_PACKAGE = "t_smiley_package";
    private static final String T_COLLECTED = "t_collected_emotion";
    private static final SmileyManager INSTANCE = new SmileyManager();

    private final CollectorService collectorService = new CollectorService();
    private DbHelper helper;
    private SQLiteDatabase database;
    private int openCount;

    private SmileyManager() {
    }

    public static SmileyManager getInstance() {
        return INSTANCE;
    }

    /** Opens (reference-counted) the smiley database; pair every call with closeEmotionDatabase. */
    public synchronized SQLiteDatabase openEmotionDatabase(Context context) {
        if (helper == null) {
            helper = new DbHelper(context.getApplicationContext());
        }
        if (openCount++ == 0 || database == null || !database.isOpen()) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeEmotionDatabase() {
        if (openCount > 0 && --openCount == 0 && database != null) {
            database.close();
            database = null;
        }
    }

    public CollectorService getCollectorSerivce() {
        return collectorService;
    }

    /** Registers the installed package folder at path (holding smiley.xml) for uid and env. */
    public void saveEmotionByPath(Context context, String path, long uid, String env) {
        if (TextUtils.isEmpty(path) || !new File(path).isDirectory()) {
            return;
        }
        String pkgId = readPackageId(path);
        SQLiteDatabase db = openEmotionDatabase(context);
        try {
            String[] args = {pkgId, String.valueOf(uid), nonNull(env)};
            db.delete(T_PACKAGE, "pkg_id=? AND _uid=? AND _env=?", args);
            ContentValues values = new ContentValues();
            values.put("pkg_id", pkgId);
            values.put("path", path);
            values.put("_uid", uid);
            values.put("_env", nonNull(env));
            db.insert(T_PACKAGE, null, values);
        } finally {
            closeEmotionDatabase();
        }
    }

    /** Forgets the package folder registered for uid and env. */
    public void remove(Context context, String pkgId, long uid, String env) {
        SQLiteDatabase db = openEmotionDatabase(context);
        try {
            db.delete(T_PACKAGE, "pkg_id=? AND _uid=? AND _env=?", new String[]{nonNull(pkgId), String.valueOf(uid), nonNull(env)});
        } finally {
            closeEmotionDatabase();
        }
    }

    /**
     * JSON {"smiley": "file://...", "thumbnail": "file://..."} for emotion emotionId of an
     * installed package, or "" when the package is not registered or has no such file. The emotion
     * file is the one named emotionId.<ext>; its thumbnail is emotionId_thumb.<ext> or a file of
     * that name in a "thumb"/"thumbnail" folder, else the emotion file itself.
     */
    public String findSmileyResourcePath(Context context, String pkgId, String emotionId, long uid, String env) {
        String path = null;
        SQLiteDatabase db = openEmotionDatabase(context);
        Cursor c = null;
        try {
            c = db.query(T_PACKAGE, new String[]{"path"}, "pkg_id=? AND _uid=? AND _env=?",
                    new String[]{nonNull(pkgId), String.valueOf(uid), nonNull(env)}, null, null, null);
            if (c.moveToFirst()) {
                path = c.getString(0);
            }
        } finally {
            if (c != null) {
                c.close();
            }
            closeEmotionDatabase();
        }
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(emotionId)) {
            return "";
        }
        File dir = new File(path);
        File smiley = findFile(dir, emotionId, true);
        if (smiley == null) {
            return "";
        }
        File thumb = findFile(dir, emotionId + "_thumb", true);
        if (thumb == null) {
            for (String folder : new String[]{"thumb", "thumbnail"}) {
                thumb = findFile(new File(dir, folder), emotionId, false);
                if (thumb != null) {
                    break;
                }
            }
        }
        JSONObject json = new JSONObject();
        try {
            json.put("smiley", "file://" + smiley.getAbsolutePath());
            json.put("thumbnail", "file://" + (thumb != null ? thumb : smiley).getAbsolutePath());
        } catch (JSONException e) {
            return "";
        }
        return json.toString();
    }

    private static File findFile(File dir, String baseName, boolean recurse) {
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        for (File f : files) {
            if (f.isFile() && (f.getName().equals(baseName) || f.getName().startsWith(baseName + "."))) {
                return f;
            }
        }
        if (recurse) {
            for (File f : files) {
                if (f.isDirectory() && !f.getName().startsWith("thumb")) {
                    File found = findFile(f, baseName, true);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    /** The id attribute of smiley.xml's group element, else the folder name. */
    private static String readPackageId(String path) {
        File xml = new File(path, "smiley.xml");
        if (xml.isFile()) {
            InputStream in = null;
            try {
                in = new FileInputStream(xml);
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                    if (e == XmlPullParser.START_TAG && "group".equalsIgnoreCase(parser.getName())) {
                        String id = parser.getAttributeValue(null, "id");
                        if (!TextUtils.isEmpty(id)) {
                            return id;
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "readPackageId: " + xml, e);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return new File(path).getName();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /** The collected (favourite) emotion codes of a user in an environment, in collect order. */
    public final class CollectorService {

        public List<String> resumeAllCollectedEmotCodes(Context context, long uid, String env) {
            List<String> codes = new ArrayList<>();
            SQLiteDatabase db = openEmotionDatabase(context);
            Cursor c = null;
            try {
                c = db.query(T_COLLECTED, new String[]{"code"}, "_uid=? AND _env=?",
                        new String[]{String.valueOf(uid), nonNull(env)}, null, null, "seq ASC");
                while (c.moveToNext()) {
                    codes.add(c.getString(0));
                }
            } finally {
                if (c != null) {
                    c.close();
                }
                closeEmotionDatabase();
            }
            return codes;
        }

        public boolean hasCollectedEmotCode(Context context, String code, long uid, String env) {
            SQLiteDatabase db = openEmotionDatabase(context);
            Cursor c = null;
            try {
                c = db.query(T_COLLECTED, new String[]{"code"}, "code=? AND _uid=? AND _env=?",
                        new String[]{nonNull(code), String.valueOf(uid), nonNull(env)}, null, null, null);
                return c.moveToFirst();
            } finally {
                if (c != null) {
                    c.close();
                }
                closeEmotionDatabase();
            }
        }

        public void saveCollectedEmotCode(Context context, String code, long uid, String env) {
            if (TextUtils.isEmpty(code) || hasCollectedEmotCode(context, code, uid, env)) {
                return;
            }
            SQLiteDatabase db = openEmotionDatabase(context);
            try {
                insert(db, code, uid, env);
            } finally {
                closeEmotionDatabase();
            }
        }

        public void removeCollectedEmotCodes(Context context, List<String> codes, long uid, String env) {
            if (codes == null || codes.isEmpty()) {
                return;
            }
            SQLiteDatabase db = openEmotionDatabase(context);
            try {
                for (String code : codes) {
                    db.delete(T_COLLECTED, "code=? AND _uid=? AND _env=?",
                            new String[]{nonNull(code), String.valueOf(uid), nonNull(env)});
                }
            } finally {
                closeEmotionDatabase();
            }
        }

        /** Replaces all codes of uid and env with codes (null clears them). */
        public void flush(Context context, List<String> codes, long uid, String env) {
            SQLiteDatabase db = openEmotionDatabase(context);
            db.beginTransaction();
            try {
                db.delete(T_COLLECTED, "_uid=? AND _env=?", new String[]{String.valueOf(uid), nonNull(env)});
                if (codes != null) {
                    for (String code : codes) {
                        if (!TextUtils.isEmpty(code)) {
                            insert(db, code, uid, env);
                        }
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                closeEmotionDatabase();
            }
        }

        private void insert(SQLiteDatabase db, String code, long uid, String env) {
            ContentValues values = new ContentValues();
            values.put("code", code);
            values.put("_uid", uid);
            values.put("_env", nonNull(env));
            db.insert(T_COLLECTED, null, values);
        }
    }

    private static final class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, "emotion_smiley.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + InstalledEmotionTable.TABLE_NAME + " (_id VARCHAR PRIMARY KEY NOT NULL,"
                    + " _uid INTEGER, _env VARCHAR, _create_time INTEGER, _modify_time INTEGER, "
                    + InstalledEmotionTable.PKG_ID + " VARCHAR, " + InstalledEmotionTable.CATEGORY_ID + " VARCHAR, "
                    + InstalledEmotionTable.VERSION + " VARCHAR, " + InstalledEmotionTable.PATH + " VARCHAR,"
                    + " position INTEGER DEFAULT 0)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + T_PACKAGE
                    + " (pkg_id VARCHAR, path VARCHAR, _uid INTEGER, _env VARCHAR)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + T_COLLECTED
                    + " (seq INTEGER PRIMARY KEY AUTOINCREMENT, code VARCHAR, _uid INTEGER, _env VARCHAR)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
