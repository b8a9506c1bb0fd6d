/*
 * Builds alphabet sections for a pinned-header list from a string array. Each string is grouped
 * under a header derived from its first character. The headers are sorted with
 * GeneralListComparator, and each becomes a named section that holds its strings in input order.
 * The finished sections are passed to the parent indexer's constructor.
 */
package com.nd.android.im.tmalarm.ui.view.widget.pinnedHeaderListView;

import android.text.TextUtils;

import com.nd.android.im.tmalarm.ui.view.util.GeneralListComparator;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class StringArrayAlphabetIndexer  extends SectionedSectionIndexer
{
	/**
	 * A section that wraps the item list built for one header. Items are indexed by their position
	 * within that section.
	 */
	public static class AlphaBetSection extends SimpleSection
	{
		private ArrayList<String> items;
		
		private AlphaBetSection(ArrayList<String> $items) {
			items = $items;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public int getItemsCount() {
			return items.size();
		}

		@Override
		public String getItem(int posInSection) {
			return items.get(posInSection);
		}
	}
	
	/**
	 * Constructor
	 *
	 * @param $items the list of items to use
	 * @param useOnlyUppercaseHeaders use just uppercase letters for the headers or
	 * the real first letters so that one could be upper and other lower case
	 */
	public StringArrayAlphabetIndexer(String[] $items, boolean useOnlyUppercaseHeaders)
	{
		// Sections must exist before the parent constructor runs, so they are built in a static
		// helper.
		super(createSectionsFromStrings($items, useOnlyUppercaseHeaders));
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}


	/**
	 * Returns one section per header, in the order the TreeSet iterates.
	 */
	private static SimpleSection[] createSectionsFromStrings(String[] $items, boolean useOnlyUppercaseHeaders)
	{
		SimpleSection[] result;

		//大写字母与分组的映射
		Map<String, ArrayList<String>> headerToSectionItemsMap = new HashMap<String, ArrayList<String>>();
		//对大写字母排序
		Set<String> alphabetSet = new TreeSet<String>(new GeneralListComparator());

		for (String str : $items)
		{
			String upperCase;
			
			// Null and empty strings are not dropped; they are grouped under the single-space
			// header.
			if(TextUtils.isEmpty(str)){
				upperCase = " ";
			}else{
				if (useOnlyUppercaseHeaders)
				{
					// Uppercasing in the default locale makes "apple" and "Avocado" share one
					// header; with the flag off they get separate headers.
					upperCase = GeneralListComparator.toDbc(str.substring(0, 1).toUpperCase(Locale.getDefault()));
				}
				else
				{
					upperCase = GeneralListComparator.toDbc(str.substring(0, 1));
				}
			}
			
			ArrayList<String> sectionString = headerToSectionItemsMap.get(upperCase);
			if (sectionString == null)
			{
				sectionString = new ArrayList<String>();
				headerToSectionItemsMap.put(upperCase, sectionString);
			}
			sectionString.add(str);

			alphabetSet.add(upperCase);
		}

		// The array has one slot per distinct header. The map lookup below finds each header's
		// list because the same header strings were used as keys.
		result = new SimpleSection[alphabetSet.size()];

		int i = 0;
		for (String header : alphabetSet)
		{
			ArrayList<String> sectionString = headerToSectionItemsMap.get(header);
			SimpleSection simpleSection = new AlphaBetSection(sectionString);
			simpleSection.setName(header);
			result[i++] = simpleSection;
		}
		return result;
	}

}
