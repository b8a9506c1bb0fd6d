/*
 * Keeps process-wide caches of dictionary cell layout configs keyed by source and of fonts keyed
 * by name. They are filled by firing the cishu_collection_catalog_config_event app-factory event
 * and parsing the maps it returns. initDicCellLayoutConfigIfNeed must run before
 * getDicCellLayoutConfigFromMap or getDicFontForUndefine can return anything, and every config it
 * parses also puts its fonts into the font cache. getDicFont serves a font from that cache or
 * loads it from assets and caches it; replaceFont relies on it to style single characters of HTML
 * text. Audio playback is handed to a separate event.
 */
package com.nd.module_collections.sdk.extend.dictionary;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.extend.dictionary.constants.DictionaryEvents;
import com.nd.module_collections.sdk.extend.dictionary.constants.DictionaryExtraDataKeys;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.e;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *@brief 词典帮助类
 */
public class DictionaryHelper implements DictionaryEvents, DictionaryExtraDataKeys{

	@SuppressWarnings("unused")
	private static final String TAG = "DictionaryHelper";
	/**
	 * Created lazily by INSTANCE(); both caches live as long as this object.
	 */
	private static DictionaryHelper sInstance;
	
	private static final String EVENT_CISHU_COLLECTION_CATALOG_FONT = "cishu_collection_catalog_config_event";
	
	/**
	 * Maps a source name to its layout config; an entry is only written when it is absent or null,
	 * so the first config seen for a source stays.
	 */
	private Map<String, DicCellLayoutConfig> mDicCellLayoutConfigMap;
	/**
	 * Maps a font name to its DicFont, shared by fonts parsed from event data and fonts loaded
	 * from assets; a font with a null name is stored under the null key.
	 */
	private Map<String, DicFont> mDicFontMap;
	
	public static final String HZXY_SHUSONGFONT = "Hzxy-shusongfont";
	public static final String HZXY_SHUSONGFONT2 = "Hzxy-shusongfont2";
	
    public static DictionaryHelper INSTANCE() {
        if (sInstance == null) {
            sInstance = new DictionaryHelper();
        }
        return sInstance;
    }
	
	private DictionaryHelper() {
		mDicCellLayoutConfigMap = new HashMap<>();
		mDicFontMap = new HashMap<>();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Turns one map from the event's data array into a config; each missing or wrongly typed key
	 * falls back to null, 0 or an empty catalog name instead of failing. For example, {source:"x",
	 * layout:"2"} yields layout 0 because the String "2" is not an Integer. Returns null only for
	 * a null map.
	 */
	private DicCellLayoutConfig buildDicCellLayoutConfig(Map jsonMap) {
		
		if (null != jsonMap) {
			
			DicCellLayoutConfig dicCellLayoutConfig = new DicCellLayoutConfig();
			
			String source = null;
			int layout = 0;
			String defaultCatalogName = "";
			DicFont titleFont = null;
			DicFont textFont = null;
			DicFont spellFont = null;
			DicFont undefineFont = null;
			
			source = (jsonMap.containsKey("source") && jsonMap.get("source") instanceof String) ? (String)jsonMap.get("source") : null;
			layout = (jsonMap.containsKey("layout") && jsonMap.get("layout") instanceof Integer) ? (int)jsonMap.get("layout") : 0;
			defaultCatalogName = (jsonMap.containsKey("default_catalog_name") && jsonMap.get("default_catalog_name") instanceof String) ? (String)jsonMap.get("default_catalog_name") : "";
			
			// Each font is cached as soon as it is built, so the font cache is filled even when
			// the config itself is later not kept.
			titleFont = (jsonMap.containsKey("title_font") && jsonMap.get("title_font") instanceof Map)
					? buildDicFont(jsonMap, "title_font") : null;
			saveToDicFontMap(titleFont);
			textFont = (jsonMap.containsKey("text_font") && jsonMap.get("text_font") instanceof Map)
					? buildDicFont(jsonMap, "text_font") : null;
			saveToDicFontMap(textFont);
			spellFont = (jsonMap.containsKey("spell_font") && jsonMap.get("spell_font") instanceof Map)
					? buildDicFont(jsonMap, "spell_font") : null;
			saveToDicFontMap(spellFont);
			undefineFont = (jsonMap.containsKey("undefine_font") && jsonMap.get("undefine_font") instanceof Map)
					? buildDicFont(jsonMap, "undefine_font") : null;
			saveToDicFontMap(undefineFont);
			
			dicCellLayoutConfig.setSource(source);
			dicCellLayoutConfig.setLayout(layout);
			dicCellLayoutConfig.setDefaultCatalogName(defaultCatalogName);
			dicCellLayoutConfig.setTitle_font(titleFont);
			dicCellLayoutConfig.setText_font(textFont);
			dicCellLayoutConfig.setSpell_font(spellFont);
			dicCellLayoutConfig.setUndefine_font(undefineFont);
			
			return dicCellLayoutConfig;
		}
		return null;
	}
	
	/**
	 * Reads font_name, font_path and font_object from the nested map under key; no file is loaded
	 * here, so the Typeface stays null unless the map already carries one.
	 */
	private DicFont buildDicFont(Map jsonMap, String key) {
		DicFont dicFont = null;
		if (jsonMap.containsKey(key) && jsonMap.get(key) instanceof Map ) {
			Map dicFontMap = (Map)jsonMap.get(key);
			dicFont = new DicFont();
			dicFont.setName((dicFontMap.containsKey("font_name") && dicFontMap.get("font_name") instanceof String) ? (String)dicFontMap.get("font_name") : null);
			dicFont.setPath((dicFontMap.containsKey("font_path") && dicFontMap.get("font_path") instanceof String) ? (String)dicFontMap.get("font_path") : null);
			dicFont.setFont((dicFontMap.containsKey("font_object") && dicFontMap.get("font_object") instanceof Typeface) ? (Typeface)dicFontMap.get("font_object") : null);
		}
		return dicFont;
	}
	
	private Map<String, DicCellLayoutConfig> getDicCellLayoutConfigMap() {
		return mDicCellLayoutConfigMap;
	}
	
	/**
	 * 从map缓存中获取DicFont
	 * @param fontName
	 * @return
	 */
	private DicFont getDicFontFromMap(String fontName) {
		return (mDicFontMap != null && mDicFontMap.containsKey(fontName)) ? mDicFontMap.get(fontName) : null;
	}
	
	/**
	 * 获取字体文件的路径
	 * @param fontName
	 * @return
	 */
	public static String getTypeFacePath(String fontName){
		// Builds an asset-relative path: Hzxy-shusongfont gives
		// webapp/assets/Hzxy-shusongfont.ttf, and a null or empty name gives an empty path.
		return !TextUtils.isEmpty(fontName) ? "webapp/assets/"+fontName+".ttf" : "";
	}
	
	/**
	 * 调用cishu_collection_play_audio方法播放拼音音频
	 * @param favorite
	 */
	public final static void playSpellAudio(Context context, Favorite favorite) {
		//获取拼音音频filepath
		if (null != favorite && null != favorite.content && null != favorite.content.extra_data 
				&& favorite.content.extra_data.containsKey("dic_spell_file_path")
				&& favorite.content.extra_data.get("dic_spell_file_path") instanceof String ) {
			// Only a String stored under dic_spell_file_path is played; any null link on the way
			// or another value type means nothing happens.
			playSpellAudio(context, (String)favorite.content.extra_data.get("dic_spell_file_path"));
		}
	}
	
	/**
	 * 调用cishu_collection_play_audio方法播放拼音音频
	 * @param audioFilePath 音频文件本地地址
	 */
	public final static void playSpellAudio(Context context, String audioFilePath) {
		MapScriptable mapParams = new MapScriptable();
		mapParams.put("dic_spell_file_path", audioFilePath);
		
		// The event is triggered synchronously and its returned result is ignored.
		AppFactory.instance().triggerEventSync(context, "cishu_collection_play_audio", mapParams);
	}
	
	/**
	 * 显示自定义字体
	 * @param target
	 * @param pattern
	 *
	 * @return
	 */
	public static SpannableString replaceFont(String target, String pattern){
	    // Collects every substring matching pattern from the raw text. It then parses the text as
	    // HTML and walks it one character at a time, comparing each character with CommonUtils.d
	    // applied to every match. A character that matches gets the font named in that match.
	    List<String> list = new ArrayList<String>();
	    SpannableString msp = new SpannableString(target);
	    Pattern p = Pattern.compile(pattern);
	    Matcher matcher = p.matcher(msp);
	    while(matcher.find()){
	        list.add(matcher.group());
	    }
	    @SuppressWarnings("deprecation")
		SpannableString spannableString = SpannableString.valueOf(Html.fromHtml(msp.toString()));
	    for (int i = 0;i<spannableString.length();i++){
	        char c = spannableString.charAt(i);
	        Character character = new Character(c);
	        for(String str:list){
	            if(character.toString().equals(CommonUtils.d(str))){
	            	  // The longer name must be checked first, because any match containing
	            	  // Hzxy-shusongfont2 also contains Hzxy-shusongfont; in the other order the
	            	  // second font would never be chosen.
	            	  if (str.contains(HZXY_SHUSONGFONT2)) {
	            		  setSpan(spannableString, i, HZXY_SHUSONGFONT2.toUpperCase());
	                  }else if (str.contains(HZXY_SHUSONGFONT)) {
	                	  setSpan(spannableString, i, HZXY_SHUSONGFONT.toUpperCase());
	                  }
	            }
	        }
	    }
	    return spannableString;
	}
	
	/**
	 * SpannableString设置字体自定义字体
	 * @param spannableString
	 * @param i
	 * @param definefont
	 */
	private static void setSpan(SpannableString spannableString,int i,String definefont) {
		// The upper-cased name is both the cache key and the asset file name: HZXY-SHUSONGFONT2
		// loads webapp/assets/HZXY-SHUSONGFONT2.ttf on first use. If no typeface is available, the
		// character is left unstyled.
		DicFont dicFont = INSTANCE().getDicFont(definefont,getTypeFacePath(definefont));
	    if (dicFont != null && dicFont.getFont() != null) {
	    	// The span covers exactly the one character at index i.
	    	spannableString.setSpan(new e(dicFont.getFont()), i, i+1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
	    }
	}
	
	/**
	 * 缓存DicFont
	 * @param dicFont
	 */
	private void saveToDicFontMap(DicFont dicFont) {
		if (mDicFontMap != null && dicFont != null) {
			String fontName = dicFont.getName();
			// Keeps an existing non-null font under the same name, so a later config or load
			// cannot replace a cached typeface.
			if (!mDicFontMap.containsKey(fontName) || mDicFontMap.get(fontName) == null) {
				mDicFontMap.put(fontName, dicFont);
			}
		}
	}
	
	/**
	 * 从map缓存中获取DicCellLayoutConfig对象
	 * @param source
	 * @return
	 */
	public DicCellLayoutConfig getDicCellLayoutConfigFromMap(String source) {
		Map<String, DicCellLayoutConfig> dicCellLayoutConfigMap = getDicCellLayoutConfigMap();
		// Returns null until initDicCellLayoutConfigIfNeed has cached a config for this source.
		if (dicCellLayoutConfigMap != null && dicCellLayoutConfigMap.containsKey(source)) {
			return dicCellLayoutConfigMap.get(source);
		}
		return null;
	}
	
	/**
	 * 根据字体根据字体名称从缓存中获取或缓存不存在取字体资源文件获取字体对象
	 */
	public DicFont getDicFont(String fontName, String filePath) {
		DicFont dicFont = getDicFontFromMap(fontName);
		// On a cache miss the font is loaded from the application's assets. A font that cannot be
		// created makes createFromAsset throw; that is logged and leaves the result null, so a
		// later call tries again.
		if (dicFont == null) {
			try {
				Context context = AppFactory.instance().getApplicationContext();
				Typeface typeface = Typeface.createFromAsset(context.getAssets(), filePath);
				if (typeface != null) {
					dicFont = new DicFont();
					dicFont.setName(fontName);
					dicFont.setPath(filePath);
					dicFont.setFont(typeface);
					// Cached under fontName, so the next call with the same name skips asset
					// loading even if it passes a different filePath.
					saveToDicFontMap(dicFont);
				} 
			} catch (Exception e) {
				Log.w("DictionaryHelper", "getDicFont exception",e);
			}
		}
		return dicFont;
	}
	
	/**
	 * 获取当前source配置的未定义字体
	 * @param source
	 * @return
	 */
	public DicFont getDicFontForUndefine(String source) {
		Map<String, DicCellLayoutConfig> dicCellLayoutConfigMap = getDicCellLayoutConfigMap();
		if (dicCellLayoutConfigMap != null && dicCellLayoutConfigMap.containsKey(source)
				&& dicCellLayoutConfigMap.get(source) != null) {
			// Gives null when the source has no cached config or its config had no undefine_font
			// map.
			return dicCellLayoutConfigMap.get(source).getUndefine_font();
		}
		return null;
	}
	
	/**
	 * 获取map中缓存的DicFont对象
	 * @return
	 */
	public Map<String, DicFont> getDicFontMap() {
		return mDicFontMap;
	}
	
	/**
	 * 调用cishu_collection_catalog_config_event方法获取不同类型（source）的目录布局（layout）和字体，Map缓存不存在时存入缓存
	 */
	public void initDicCellLayoutConfigIfNeed(Context context, String sources) {
		List<String> sourcesList = new ArrayList<>();
		// Wraps the single source in a list so the list overload builds the request.
		sourcesList.add(sources);
		initDicCellLayoutConfigIfNeed(context, sourcesList);
	}
	
	/**
	 * 调用cishu_collection_catalog_config_event方法获取不同类型（source）的目录布局（layout）和字体，Map缓存不存在时存入缓存
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void initDicCellLayoutConfigIfNeed(Context context, List<String> sources) {
		MapScriptable mapScriptable = new MapScriptable();
		// Joins the sources with commas, so [a, b] becomes "a,b"; a null or empty list sends an
		// empty source string.
		final StringBuffer sourceStringBuffer = new StringBuffer();
		if (sources != null && !sources.isEmpty()) {
			Iterator<String> iterator = sources.iterator();
			while (iterator.hasNext()) {
				String source = iterator.next();
				sourceStringBuffer.append(source);
				if (iterator.hasNext()) {
					sourceStringBuffer.append(",");
				}
			}
		}
		mapScriptable.put("source", sourceStringBuffer.toString());//可批量获取，值逗号隔开
		try {
			MapScriptable[] result = AppFactory.instance().triggerEventSync(context, EVENT_CISHU_COLLECTION_CATALOG_FONT, mapScriptable);
			// Only the first result is read, and only when its result flag is Boolean true and
			// data is an array of maps; anything else leaves the caches unchanged.
			if (result != null && result.length > 0 && result[0] != null) {
				MapScriptable obj = result[0];
				if (obj.containsKey("result") && obj.get("result") instanceof Boolean && (Boolean)obj.get("result")) {
					//成功获取布局配置及字体
					if (obj.containsKey("data") && obj.get("data") instanceof Map[]) {
						Map[] data = (Map[])obj.get("data");
						for (Map jsonMap : data) {
							if (null != jsonMap) {
								DicCellLayoutConfig dicCellLayoutConfig = buildDicCellLayoutConfig(jsonMap);
								//load后缓存到map
								String source = dicCellLayoutConfig.getSource();
								// Configs without a source are dropped, and an existing non-null
								// config for the same source is never replaced; the fonts of a
								// dropped config were still cached while it was built.
								if (dicCellLayoutConfig != null && !TextUtils.isEmpty(source) 
										&& (!mDicCellLayoutConfigMap.containsKey(source) || mDicCellLayoutConfigMap.get(source) == null)) {
									mDicCellLayoutConfigMap.put(source, dicCellLayoutConfig);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception from the event or from parsing is only logged; configs cached before
			// the failure remain.
			Log.i("DictionaryHelper", "initDicCellLayoutConfigIfNeed Exception", e);
		}
	}
	
}
