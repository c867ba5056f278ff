package com.zalsarix.popupdictionary;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Adapter of the spinners and their dialogs: each item is the given layout with its text in
 * R.id.spinnerTarget, which Dicta.onItemSelected reads back.
 */
public class CustomSpinnerAdapter extends ArrayAdapter<String> {

	public CustomSpinnerAdapter(Context context, int resource, String[] objects) {
		super(context, resource, R.id.spinnerTarget, objects);
	}
}
