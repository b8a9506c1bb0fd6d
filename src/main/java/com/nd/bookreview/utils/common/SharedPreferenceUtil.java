/*
 * Reads and writes values in a named private SharedPreferences file, with gestureFlag serving as
 * the file name. Each save gets an Editor, puts one value and commits it synchronously. Objects
 * are Java-serialized, Base64-encoded and stored as strings, and getObjectPreference reverses
 * that. Most methods do nothing, or return "" or 0, when the context is null or the name is empty.
 * getIntPreference and getObjectPreference call the preferences without that guard, so they need a
 * non-null context and a non-empty name.
 */
package com.nd.bookreview.utils.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * 有关SharedPreference的方法，如存取数据。
 *
 */
public class SharedPreferenceUtil {

    /**
     * 初始化SharedPreference。
     * @param context
     * @param gestureFlag
     * @return
     */
    private static SharedPreferences getSharedPreference(Context context, String gestureFlag) {
        // MODE_PRIVATE keeps the file private to this app; the result is null for a null context
        // or an empty name.
        return context != null && !TextUtils.isEmpty(gestureFlag) ? context.getSharedPreferences(gestureFlag, Context.MODE_PRIVATE) : null;
    }

    /**
     * 拿到EDITOR。
     * @param context
     * @param gestureFlag
     * @return
     */
    private static Editor getEditor(Context context, String gestureFlag) {
        // The same guard as getSharedPreference, so the inner call never returns null here.
        return context != null && !TextUtils.isEmpty(gestureFlag) ? getSharedPreference(context, gestureFlag).edit() : null;
    }

    /**
     * 存放对应的String值，对应关键字为strKey。
     * @param context
     * @param gestureFlag
     * @param strKey
     * @param strValue
     */
    public static void saveStringPreference(Context context, String gestureFlag, String strKey, String strValue){
        if(context != null && !TextUtils.isEmpty(gestureFlag)){
            Editor editor = getEditor(context, gestureFlag);
            editor.putString(strKey, strValue);
            // commit() writes to storage before returning, unlike apply(); its boolean result is
            // not checked.
            editor.commit();
        }
    }

    /**
     * 存放对应的long值，对应关键字为strKey。
     * @param context
     * @param gestureFlag
     * @param strKey
     * @param iValue
     */
    public static void saveLongPreference(Context context, String gestureFlag, String strKey, long iValue){
        if(context != null && !TextUtils.isEmpty(gestureFlag)){
            Editor editor = getEditor(context, gestureFlag);
            editor.putLong(strKey, iValue);
            editor.commit();
        }
    }

    /**
     * 拿到对应的String值。
     * @param context
     * @param gestureFlag
     * @param strValue
     * @return
     */
    public static String getStringPreference(Context context, String gestureFlag, String strValue){
        String prefeStr = "";
        if(context != null && !TextUtils.isEmpty(gestureFlag)){
            SharedPreferences preferences = getSharedPreference(context, gestureFlag);
            // A missing key yields "" rather than null.
            prefeStr = preferences.getString(strValue, "");
        }
        return prefeStr;
    }

    /**
     * 拿到对应长整型的值。
     * @param context
     * @param gestureFlag
     * @param strValue
     * @return
     */
    public static long getLongPreference(Context context, String gestureFlag, String strValue){
        long longValue = 0;
        if(context != null && !TextUtils.isEmpty(gestureFlag)){
            SharedPreferences preferences = getSharedPreference(context, gestureFlag);
            // A missing key yields 0, which cannot be told apart from a stored 0.
            longValue = preferences.getLong(strValue, 0);
        }
        return  longValue;
    }

    /**
     * 存放对应的int值，对应关键字为strKey。
     * @param context
     * @param gestureFlag
     * @param strKey
     * @param iValue
     */
    public static void saveIntPreference(Context context, String gestureFlag, String strKey, int iValue){
        if(context != null && !TextUtils.isEmpty(gestureFlag)){
            Editor editor = getEditor(context, gestureFlag);
            editor.putInt(strKey, iValue);
            editor.commit();
        }
    }

    /**
     * 拿到对应的整型值。
     * @param context
     * @param gestureFlag
     * @param strKey
     * @param iValue
     * @return
     */
    public static int getIntPreference(Context context, String gestureFlag, String strKey, int iValue){
        // No null or empty check here: the context and the name must be valid.
        SharedPreferences preferences = getSharedPreference(context, gestureFlag);
        // iValue is the default returned when the key is absent.
        return preferences.getInt(strKey, iValue);
    }

    /**
     * 移除一个对象。
     * @param context
     * @param gestureFlag
     * @param strKey
     */
    public static void removePreference(Context context, String gestureFlag, String strKey){
        if(context != null && !TextUtils.isEmpty(gestureFlag)){
            Editor editor = getEditor(context, gestureFlag);
            // Removing a key that does not exist leaves the file unchanged.
            editor.remove(strKey);
            editor.commit();
        }
    }

    /**
     * 保存一个Object。
     * @param context
     * @param gestureFlag
     * @param strKey
     * @param obj
     */
    public static void saveObjectPreference(Context context, String gestureFlag, String strKey, Object obj){
        if(context != null && !TextUtils.isEmpty(gestureFlag)){
            Editor editor = getEditor(context, gestureFlag);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = null;
            try {
                oos = new ObjectOutputStream(baos);
                // obj must be Serializable; otherwise writeObject throws NotSerializableException,
                // an IOException, which is caught, and nothing is stored.
                oos.writeObject(obj);
                // Base64 turns the serialized bytes into text that putString can hold; DEFAULT
                // adds line breaks, which the DEFAULT decode in getObjectPreference accepts.
                String strObj = new String(Base64.encode(baos.toByteArray(),Base64.DEFAULT));
                editor.putString(strKey, strObj);
                // Committed only after serialization succeeds, so a failure keeps any previously
                // stored value.
                editor.commit();
            } catch (IOException e){
                e.printStackTrace();
            }finally {
                try {
                    baos.close();
                    if(oos != null)
                        oos.close();
                } catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取一个Object。
     * @param context
     * @param gestureFlag
     * @param strKey
     * @return
     */
    public static <T> T getObjectPreference(Context context,String gestureFlag, String strKey, Class<T> t){
        SharedPreferences preferences = getSharedPreference(context, gestureFlag);
        T object = null;
        // An absent key returns null without any decoding.
        if(preferences.contains(strKey)){
            String strObj = preferences.getString(strKey, null);
            byte[] objBytes = Base64.decode(strObj, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(objBytes);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                // The cast is unchecked, so a stored object of another type surfaces as a
                // ClassCastException where the result is used.
                object = (T)ois.readObject();
            } catch (StreamCorruptedException e){
                e.printStackTrace();
            } catch (IOException e){
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    bais.close();
                    if(ois != null)
                        ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return object;
    }
}
