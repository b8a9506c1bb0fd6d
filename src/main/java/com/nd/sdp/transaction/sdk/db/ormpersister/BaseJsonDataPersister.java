/*
 * Lets ORMLite keep a Java object in a single text column as JSON. javaToSqlArg turns the value
 * into a JSON string using one shared Gson. resultToSqlArg and parseDefaultString parse text back
 * into mType, the type taken from typeOfT(), which subclasses override to pick the target type.
 */
package com.nd.sdp.transaction.sdk.db.ormpersister;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.BaseDataType;
import com.j256.ormlite.support.DatabaseResults;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class BaseJsonDataPersister<T> extends BaseDataType {

	/**
	 * Set during construction by calling typeOfT(), which dispatches to the subclass override, so
	 * an override must not read subclass fields because they are not yet assigned.
	 */
	Type mType = typeOfT();

	protected  Type typeOfT() {
		return new TypeToken<T>(){}.getType();
	}

	public BaseJsonDataPersister(){
		// SqlType.STRING keeps the JSON in a text column. The empty class array ties no Java class
		// to this persister, so a field must name it explicitly, and ORMLite obtains it through
		// the subclass's static getSingleton().
		super(SqlType.STRING, new Class[0]);
	}

	@Override
	public Object parseDefaultString(FieldType fieldType, String defaultStr) throws SQLException {
		return  getGson().fromJson(defaultStr, mType);
	}

	@Override
	public Object resultToSqlArg(FieldType fieldType, DatabaseResults results,
			int columnPos) throws SQLException {
		String string = results.getString(columnPos);
		// A null column reaches Gson as a null string, and fromJson returns null for it.
		return getGson().fromJson(string, mType);
	}

	@Override
	public Object javaToSqlArg(FieldType fieldType, Object javaObject) throws SQLException {
		// CharSequence values are stored as given, with no JSON encoding, so a plain String is
		// written without quotes.
		if (javaObject instanceof CharSequence) {
			return javaObject;
		} else {
			return getGson().toJson(javaObject);
		}
	}

	private static Gson mGson;

	public static Gson getGson(){
		if(mGson == null){
			buildGson();
		}

		return mGson;
	}

	private static void buildGson(){
		if( mGson == null){
			// Only @Expose fields are written or read; Dates are written as epoch milliseconds and
			// read from epoch milliseconds or the pattern.
			mGson = new GsonBuilder()
					.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
					.registerTypeAdapter(Date.class, new JsonSerializer<Date>() {
						@Override
						public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
							return new JsonPrimitive(src.getTime());
						}
					})
					.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
						@Override
						public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
							if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isNumber()) {
								return new Date(json.getAsLong());
							}
							try {
								// Uses a new SimpleDateFormat on each call, so no formatter state
								// is shared between calls; Z needs an offset such as +0800.
								return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).parse(json.getAsString());
							} catch (ParseException e) {
								throw new JsonParseException(e);
							}
						}
					})
					.excludeFieldsWithoutExposeAnnotation()
					.registerTypeAdapter(Double.class, new JsonSerializer<Double>() {

						// whole-number doubles are written without a fractional part
						@Override
						public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {

							// For example, 3.0 equals its long value 3 and is written as 3, while
							// 2.5 does not and stays 2.5.
							if(src == src.longValue())
								return new JsonPrimitive(src.longValue());
							return new JsonPrimitive(src);
						}
					})
					.create();
		}
	}

}
