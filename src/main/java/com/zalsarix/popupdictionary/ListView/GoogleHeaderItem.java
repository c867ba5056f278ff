/*
 * A list row with a fixed title, reported as a header so the adapter draws it with the header
 * layout.
 */
package com.zalsarix.popupdictionary.ListView;

public class GoogleHeaderItem implements GoogleItem {

	private final String mTitle;
	
	public GoogleHeaderItem(String title){
		mTitle = title;
	}
	
	public String getTitle(){
		return mTitle;
	}
	
	@Override
	public boolean isSection() {
		return false;
	}

	@Override
	public boolean isHeader() {
		return true;
	}

}
