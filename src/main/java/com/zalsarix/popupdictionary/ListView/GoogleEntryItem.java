/*
 * A plain list row holding one word or sentence; because it reports neither header nor section,
 * the adapter draws it as an entry.
 */
package com.zalsarix.popupdictionary.ListView;

public class GoogleEntryItem implements GoogleItem {
	private String mWord;
	
	public GoogleEntryItem(String word){
		mWord = word;
	}
	
	public void setWord(String word){
		mWord = word;
	}
	
	public String getWord(){
		return mWord;
	}
	
	@Override
	public boolean isSection() {
		return false;
	}

	@Override
	public boolean isHeader() {
		return false;
	}

}
