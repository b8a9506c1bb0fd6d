package com.nd.anroid.im.groupshare.sdk.baseService;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.im.filecollection.sdk.domainModel.base.CSEntityBean;
import com.nd.android.im.filecollection.sdk.imcommon.basicService.storage.db.ITransmitDbService;
import com.nd.android.im.filecollection.sdk.imcommon.basicService.storage.db.entity.UploadEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The group share store on the device: the upload records, the last listing read of each
 * directory (by conversation), and the tenants found, so that a group's files show again after a
 * restart before the service answers.
 */
public class GSDatabase extends SQLiteOpenHelper implements ITransmitDbService {

    private static final String NAME = "group_share.db";
    private static final ObjectMapper MAPPER = new ObjectMapper();

    GSDatabase(Context pContext) {
        // Holds the application context so no activity is kept alive. The schema version is 1.
        super(pContext.getApplicationContext(), NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // local_id is the key, so saving an upload with the same local_id replaces the row.
        db.execSQL("CREATE TABLE gs_upload (local_id TEXT PRIMARY KEY, tenant_id INTEGER, dir_id INTEGER, task_id TEXT,"
                + " service_name TEXT, local_path TEXT, cs_path TEXT, file_name TEXT, status INTEGER)");
        // No key here. pos keeps the listing's order, and saveEntities deletes the old rows first.
        db.execSQL("CREATE TABLE gs_entity (conv_id TEXT, dir_id INTEGER, pos INTEGER, json TEXT)");
        // One stored tenant per group.
        db.execSQL("CREATE TABLE gs_tenant (biz_id INTEGER PRIMARY KEY, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized List<UploadEntity> getUploadEntities(long tenantId) {
        List<UploadEntity> result = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT local_id, dir_id, task_id, service_name, local_path, cs_path,"
                + " file_name, status FROM gs_upload WHERE tenant_id = ? ORDER BY rowid", new String[]{String.valueOf(tenantId)})) {
            while (c.moveToNext()) {
                UploadEntity entity = new UploadEntity();
                entity.setLocalId(c.getString(0));
                // The tenant id comes from the query argument, not the row.
                entity.setTenantId(tenantId);
                entity.setDirId(c.getLong(1));
                entity.setTaskID(c.getString(2));
                entity.setServiceName(c.getString(3));
                entity.setLocalPath(c.getString(4));
                entity.setCSStorePath(c.getString(5));
                entity.setFileName(c.getString(6));
                entity.setStatus(c.getInt(7));
                result.add(entity);
            }
        }
        return result;
    }

    @Override
    public synchronized void saveUploadEntity(UploadEntity entity) {
        ContentValues values = new ContentValues();
        values.put("local_id", entity.getLocalId());
        values.put("tenant_id", entity.getTenantId());
        values.put("dir_id", entity.getDirId());
        values.put("task_id", entity.getTaskID());
        values.put("service_name", entity.getServiceName());
        values.put("local_path", entity.getLocalPath());
        values.put("cs_path", entity.getCSStorePath());
        values.put("file_name", entity.getFileName());
        values.put("status", entity.getStatus());
        getWritableDatabase().insertWithOnConflict("gs_upload", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The stored listing of the directory, at most pLimit entries, in the order read. */
    public synchronized List<CSEntityBean> getEntities(String pConvId, long pDirId, int pLimit) throws IOException {
        List<CSEntityBean> result = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT json FROM gs_entity WHERE conv_id = ? AND dir_id = ?"
                + " ORDER BY pos", new String[]{pConvId, String.valueOf(pDirId)})) {
            // Stops after pLimit rows; 0 or less gives an empty list. One unreadable row throws
            // IOException for the whole read.
            while (result.size() < pLimit && c.moveToNext()) {
                result.add(MAPPER.readValue(c.getString(0), CSEntityBean.class));
            }
        }
        return result;
    }

    /** Replaces the stored listing of the directory. */
    public synchronized void saveEntities(String pConvId, long pDirId, List<CSEntityBean> pEntities) throws IOException {
        SQLiteDatabase db = getWritableDatabase();
        // One transaction: if writing any entity's JSON throws, endTransaction rolls back the
        // delete and the old listing stays.
        db.beginTransaction();
        try {
            db.delete("gs_entity", "conv_id = ? AND dir_id = ?", new String[]{pConvId, String.valueOf(pDirId)});
            for (int i = 0; i < pEntities.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("conv_id", pConvId);
                values.put("dir_id", pDirId);
                // pos is the index in the given list, and getEntities sorts by it.
                values.put("pos", i);
                values.put("json", MAPPER.writeValueAsString(pEntities.get(i)));
                db.insert("gs_entity", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The tenant stored for the group, or null. */
    public synchronized GSDirHttpOperator.TenantBean getTenant(long pGid) throws IOException {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT json FROM gs_tenant WHERE biz_id = ?",
                new String[]{String.valueOf(pGid)})) {
            // At most one row, since biz_id is the key.
            return c.moveToFirst() ? MAPPER.readValue(c.getString(0), GSDirHttpOperator.TenantBean.class) : null;
        }
    }

    public synchronized void saveTenant(long pGid, GSDirHttpOperator.TenantBean pTenant) throws IOException {
        ContentValues values = new ContentValues();
        values.put("biz_id", pGid);
        values.put("json", MAPPER.writeValueAsString(pTenant));
        // Replaces any tenant stored earlier for the group.
        getWritableDatabase().insertWithOnConflict("gs_tenant", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
