/*
 * Floating window, run as a StandOut service, that shows a single list of the dictionary names
 * from SpinnerLanguageItems, each drawn with the spinner item layout. The framework calls
 * createAndAttachView to fill the window's frame, getParams for its size and place, and getFlags
 * for its decoration; the app name and icon are fixed values.
 */
package com.zalsarix.popupdictionary;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.zalsarix.popupdictionary.ui.SpinnerLanguageItems;

import wei.mark.standout.StandOutWindow;
import wei.mark.standout.constants.StandOutFlags;
import wei.mark.standout.ui.Window;

/**
 * The language menu: a second floating window listing the dictionaries.
 */
public class SimpleWindow extends StandOutWindow {

	@Override
	public String getAppName() {
		return "Popup Dictionary";
	}

	@Override
	public int getAppIcon() {
		return R.drawable.ic_launcher;
	}

	@Override
	public void createAndAttachView(int id, FrameLayout frame) {
		// The frame is passed only as the parent for layout params, with attachToRoot false, so
		// the list is returned unattached and the next lines add it themselves.
		ListView list = (ListView) LayoutInflater.from(this).inflate(R.layout.simple, frame, false);
		list.setAdapter(new CustomSpinnerAdapter(this, R.layout.spinner_item, SpinnerLanguageItems.get()));
		frame.addView(list);
	}

	@Override
	public StandOutLayoutParams getParams(int id, Window window) {
		// A 250 by 300 window at 10, 10, given to StandOutLayoutParams with the window id first.
		return new StandOutLayoutParams(id, 250, 300, 10, 10);
	}

	@Override
	public int getFlags(int id) {
		return StandOutFlags.FLAG_DECORATION_SYSTEM;
	}
}
