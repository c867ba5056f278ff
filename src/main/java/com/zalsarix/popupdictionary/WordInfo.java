/*
 * Holds one lookup result for display: the queried word, its translation or definition, a
 * morphology string, and an optional favorites-database id. The shorter constructors leave unset
 * fields null. The favorites id can only be given through the four-argument constructor, as it has
 * no setter.
 */
package com.zalsarix.popupdictionary;

/**
 * This is the information of individual word to be shown on screen
 */
public class WordInfo {
	private String queryWord;
	private String resultWord;
	private String morfology;
	
	// Related to favorite db
	private String mFavDbId;
	
	public WordInfo() {
		
	}
	
	public WordInfo(String queryWord, String resultWord, String morfology) {
		this.queryWord = queryWord;
		this.resultWord = resultWord;
		this.morfology = morfology;
	}
	
	public WordInfo(String queryWord, String resultWord, String morfology, String favDBId) {
		this.queryWord = queryWord;
		this.resultWord = resultWord;
		this.morfology = morfology;
		mFavDbId = favDBId;
	}
	
	public void setQueryWord(String queryWord) {
		this.queryWord = queryWord;
	}
	
	public void setResultWord(String resultWord) {
		this.resultWord = resultWord;
	}
	
	public void setMorfology(String morfo) {
		this.morfology = morfo;
	}
	
	public String getQueryWord() {
		return queryWord;
	}
	
	public String getResultWord() {
		return resultWord;
	}
	
	public String morfology() {
		return morfology;
	}
	
	public String getFavId () {
		return mFavDbId;
	}
}
