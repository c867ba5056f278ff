/*
 * Shows a settings dialog with three rows: minimize method, default dictionary and window opacity.
 * Each row is bound to a value kept through Utils. show() inflates the dialog layout, attaches a
 * SettingsAdapter to its ListView, marks the window as a system alert and shows it. Every row
 * writes its value back as soon as the user changes it, so there is no save step and the Done
 * button only closes the dialog. mDialog is assigned in show(), so eventDone depends on show()
 * having run first.
 */
package com.zalsarix.popupdictionary;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

/**
 * Extending View is what lets the static inflate call and the bare OnClickListener name below
 * resolve.
 */
public class SettingsAlert extends View {
	private static final String TAG = "SettingsAlert";
	private SettingsAdapter mAdapter;
	private Context mContext;
	private ListView mListView;
	
	/**
	 * Created anew on each show() call and read by eventDone to close it.
	 */
	private AlertDialog mDialog;
	
	public SettingsAlert (Context context) {
		super (context);
		mContext = context;
	}
	
	/**
	 * Shows the settings alertdialog
	 */
	public void show () {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		View dialogLayout = inflate(mContext, R.layout.layout_settings_alert, null);
		mListView = (ListView) dialogLayout.findViewById(R.id.listview_settings_alert);
		mAdapter = new SettingsAdapter ();
		mListView.setAdapter(mAdapter);
		builder.setView(dialogLayout);
		mDialog = builder.create();
		Window window = mDialog.getWindow();
		// TYPE_SYSTEM_ALERT lets the dialog appear over other apps; it is changed after create()
		// but before show(), while the window has not yet been added.
		window.getAttributes().type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

		Button doneButton = (Button) dialogLayout.findViewById(R.id.button_done);
		doneButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				eventDone(v);
			}
		});
		
		mDialog.show();
	}
	
	/**
	 * Serves a fixed three rows built from position alone, so getItem and getItemId just return
	 * null and 0 rather than reading a data list.
	 */
	private class SettingsAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return 3;
		}
	
		@Override
		public Object getItem(int position) {
			return null;
		}
	
		@Override
		public long getItemId(int position) {
			return 0;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater li = (LayoutInflater) mContext.getSystemService (
					Context.LAYOUT_INFLATER_SERVICE
					);
			View view = convertView;
			if (view == null) {
				view = li.inflate (R.layout.list_item_settings_alert, null);
			}
			
			// Each position inflates a fresh layout of its own, so a recycled convertView is never
			// reused for a different setting.
			switch (position) {
			case 0:
				view = li.inflate (R.layout.list_item_settings_minimize_setting, null);
				RadioButton rdBubble = (RadioButton) view.findViewById (R.id.radiobutton_bubble);
				RadioButton rdNotif = (RadioButton) view.findViewById (R.id.radiobutton_notification);
				RadioButton rdNone = (RadioButton) view.findViewById (R.id.radiobutton_none);
				RadioGroup rgMinimize = (RadioGroup) view.findViewById (R.id.radiogroup_minimize);
				
				// The listener is attached before the initial check below, so that setChecked call
				// also fires it and stores the same value again; a stored value other than bubble
				// or notification checks None and is rewritten as none.
				rgMinimize.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.radiobutton_bubble:
							// Set minimization to bubble
							Utils.saveMinimizeMethod(mContext, "bubble");
							break;
						case R.id.radiobutton_notification:
							// Set minimization to notification
							Utils.saveMinimizeMethod(mContext, "notification");
							break;
						case R.id.radiobutton_none:
							// Set minimization to do nothing
							Utils.saveMinimizeMethod(mContext, "none");
							break;
						}
					}
				});
				
				// Get initial value for minimization settings
				if (Utils.getMinimizeMethod(mContext).equals("bubble")) {
					rdBubble.setChecked(true);
				} 
				else if (Utils.getMinimizeMethod(mContext).equals("notification")){
					rdNotif.setChecked(true);
				} 
				else {
					rdNone.setChecked(true);
				}
				
				break;
			case 1:
				// Here the initial check is set before the click listeners are added, and clicks
				// rather than check changes are listened to, so showing the row saves nothing; any
				// stored value other than dictionary, including the default google, checks the
				// Google button.
				view = li.inflate(R.layout.list_item_settings_alert, null);
				RadioButton radioButtonDictionary = (RadioButton) view.findViewById(R.id.radiobutton_dictionary);
				RadioButton radioButtonGoogle = (RadioButton) view.findViewById(R.id.radiobutton_gtranslate);
				
				// Initial value for default dictionary
				if (Utils.getDefaultDictionary(mContext).equals ("dictionary")) {
					radioButtonDictionary.setChecked(true);
				} else {
					radioButtonGoogle.setChecked(true);
				}
				
				radioButtonDictionary.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						onRadioButtonClicked(v);
					}
				});
				radioButtonGoogle.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						onRadioButtonClicked(v);
					}
				});
				break;
			case 2:
				// With the default opacity of 40 the bar starts at progress 30; setProgress runs
				// before the listener is attached, so only later moves are saved, and progress 0
				// stores 10.
				view = li.inflate (R.layout.list_item_settings_transparency, null);
				SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekbar_transparency);
				// Stored opacity is the seekbar progress plus 10
				seekBar.setProgress(Utils.getWindowOpacity(mContext) - 10);
				seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						
					}
					
					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
						
					}
					
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						// Fires on every step of a drag, so each intermediate value is committed,
						// not only the final one.
						Utils.setWindowOpacity(mContext, progress+10);
					}
				});
				break;
			}
			
			return view;
		}
	}
	
	// Called when radiobuttons are clicked
	public void onRadioButtonClicked(View view) {
		// Is the button now checked?
	    boolean checked = ((RadioButton) view).isChecked();
	    
	    // Check which radio button was clicked
	    switch(view.getId()) {
	        // Writes only when the clicked button ends up checked; the two ids map to the stored
	        // strings dictionary and google, which case 1 of getView reads back.
	        case R.id.radiobutton_dictionary:
	            if (checked)
	            	Utils.setDefaultDictionary(mContext, "dictionary");
	            break;
	        case R.id.radiobutton_gtranslate:
	            if (checked)
	            	Utils.setDefaultDictionary(mContext, "google");
	            break;
	    }
	}
	
	/**
	 * Called when user clicks on the done button,
	 * cancels the dialog
	 * @param v
	 */
	public void eventDone (View v) {
		// mDialog is null until show() has run.
		mDialog.cancel();
	}
}
