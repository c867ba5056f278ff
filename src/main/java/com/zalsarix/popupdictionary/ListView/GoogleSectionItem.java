package com.zalsarix.popupdictionary.ListView;

/**
 * A part-of-speech row without click handling, such as "noun" above its terms.
 */
public class GoogleSectionItem extends GoogleHeaderItem {

	public GoogleSectionItem(String title){
		super(title);
	}
	
	@Override
	public boolean isSection() {
		return true;
	}

	@Override
	public boolean isHeader() {
		return false;
	}

}
