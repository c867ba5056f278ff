/*
 * Tells the adapter a row's kind; both false means a plain entry.
 */
package com.zalsarix.popupdictionary.ListView;

public interface GoogleItem {
	 public boolean isSection();
	 public boolean isHeader();
}
