/*
 * A floating StandOut window that serves as a word lookup tool. createAndAttachView builds the
 * controls: a dictionary spinner, two language spinners with a swap button, an input box and a
 * result list. Its listeners all funnel into search(), which hands this whole service to
 * WordSearcher, so the public fields act as shared state for the classes that receive it. The
 * screen methods switch visibility and set currentScreen. currentScreen decides what a long press
 * saves and which drop-down items appear. Clipboard changes and onReceiveData feed text into the
 * same search path, and onClose saves the choices and unregisters the clipboard listener.
 */
package com.zalsarix.popupdictionary;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.zalsarix.popupdictionary.GoogleTranslate.GoogleLanguageList;
import com.zalsarix.popupdictionary.LinkGenerator.From;
import com.zalsarix.popupdictionary.ListView.DictionaryAdapter;
import com.zalsarix.popupdictionary.ui.SpinnerLanguageItems;
import com.zalsarix.popupdictionary.ui.WindowDropDownItems;
import com.zalsarix.popupdictionary.ui.WindowMinifier;
import com.zalsarix.popupdictionary.ui.WindowSpringAnimationManager;

import java.util.ArrayList;
import java.util.List;

import wei.mark.standout.StandOutWindow;
import wei.mark.standout.constants.StandOutFlags;
import wei.mark.standout.ui.Window;

public class Dicta extends StandOutWindow implements AdapterView.OnItemSelectedListener
{

	private static final String TAG = "Dicta";
	
	public static final String PREFS_NAME = "MyPrefsFile";
	public static final String ACTION_SHOW_CUSTOM = "SHOW_CUSTOM";
	
	public ListView listView;
	public LinearLayout titleBar;
	public EditText input;
	public RelativeLayout layout;
	public ViewFlipper vFlipper;
	public String transparency = "off";
	public String mGoogleFromCode, mGoogleToCode;
	private ClipboardManager myClipboard;
	private ClipData myClip;
	private ClipboardManager.OnPrimaryClipChangedListener mClipListener;
	
	private List<WordInfo> results = null;
	
	private TextView title;
	private Spinner languageSpinner, gFromSpinner, gToSpinner;
	private ImageButton mButtonSwitch;
	public ListAdapter adapter;
	public ProgressBar pBar;
	public From from;
	/**
	 * Set by the screen methods. It starts as the dictionary screen, but createAndAttachView may
	 * switch it to the translator screen.
	 */
	public ScreenName currentScreen = ScreenName.DICTIONARY;
	
	private FrameLayout mEditTextFrame;
	private GoogleLanguageList gLanguageList;
	private WindowSpringAnimationManager mSpringAnimManager;

	private boolean mIsHidden = false;

	/**
	 * Holds -1 until createAndAttachView records the StandOut id. setTransparency and
	 * setTransparencyOff look the window up by this id.
	 */
	public int mWindowId = -1;


	public Dicta() {}

	@Override
	public String getAppName() {
		return "Popup Dictionary";
	}

	@Override
	public int getAppIcon() {
   		return R.drawable.ic_launcher;
	}

	@Override
	public void createAndAttachView(final int id, FrameLayout frame) {
		// create a new layout from activity_main.xml
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		
		
		// The saved name must match a From constant, because valueOf throws
		// IllegalArgumentException for any other string.
		String savedLanguage =  settings.getString("language", From.ENtoES.toString());
		from = From.valueOf(savedLanguage);
		gLanguageList = new GoogleLanguageList(getApplicationContext());
		
		// The title bar views belong to the window decoration, which sits two parents above the
		// body frame.
		View decorationView = (View)frame.getParent().getParent();
		
		//title
		title = (TextView) decorationView.findViewById(R.id.title);
		title.setText(from.toValue());
		title.setTextAppearance(getApplicationContext(), android.R.style.TextAppearance_Small);
		title.setVisibility(View.GONE);

		titleBar = (LinearLayout) decorationView.findViewById(R.id.titlebar);
		titleBar.setBackgroundColor(Color.parseColor("#dddddd"));
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.activity_main, frame, true);

		layout = (RelativeLayout) view.findViewById(R.id.mainLayout);
		vFlipper = (ViewFlipper) view.findViewById(R.id.viewFlipper);
		
		// Move Button
		ImageView moveButton = (ImageView) decorationView.findViewById(R.id.close);
		// The decoration's close view is reused as a drag handle; its touch listener is attached
		// further down.
		moveButton.setBackgroundResource(R.drawable.ic_move);
		
		// Minimize or Close Button
		mWindowId = id;
		ImageView hideButton = (ImageView) decorationView.findViewById(R.id.hide);
		// Utils.getMinimizeMethod selects the hide button's role: "bubble" minifies,
		// "notification" hides, and any other value closes the window.
		if(Utils.getMinimizeMethod(this).equals("bubble")) {
			hideButton.setBackgroundResource(R.drawable.ic_minimize);
			hideButton.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					WindowMinifier.minifyWindow(Dicta.this);								
				}
			});
		} else if (Utils.getMinimizeMethod(this).equals("notification")) {
			hideButton.setBackgroundResource(R.drawable.ic_minimize);
			hideButton.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					WindowMinifier.hideWindow(Dicta.this);								
					// The flag lets onShow and onStartCommand know that the window must be brought
					// back from the notification-hidden state.
					mIsHidden = true;
				}
			});
		} else {
			hideButton.setBackgroundResource(R.drawable.ic_close);
			hideButton.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					Dicta.close(getApplicationContext(),
					          Dicta.class, id);									
				}
			});
		}
		
		
		// Maximize Button
		ImageView maximize = (ImageView) decorationView.findViewById(R.id.maximize);
		maximize.setVisibility(View.GONE);
		
		//Menu Icon
		ImageView menu = (ImageView) decorationView.findViewById(R.id.window_icon);
		menu.setImageResource(R.drawable.ic_menu);
		
		// These spinners are built in code rather than in the layout and are inserted into the
		// title bar below.
		languageSpinner = new MySpinner(getApplicationContext());
		gFromSpinner = new MySpinner(getApplicationContext());
		gToSpinner = new MySpinner(getApplicationContext());
		
		gFromSpinner.setBackgroundResource(R.drawable.drawable_spinner_background);
		gToSpinner.setBackgroundResource(R.drawable.drawable_spinner_background);
		languageSpinner.setBackgroundResource(R.drawable.drawable_spinner_background);

		mButtonSwitch = new ImageButton(this);
		mButtonSwitch.setBackgroundResource(R.drawable.ic_switch);
		
		//convert dp to pixels
		float scale = getResources().getDisplayMetrics().density;
		// Converts 30 dp to pixels with rounding. At density 2.0 the result is 30*2+0.5 = 60.5,
		// which truncates to 60; at density 1.5 it is 45.5, which gives 45.
		int dpAsPixels = (int) (30*scale + 0.5f);
		mButtonSwitch.setLayoutParams(new ViewGroup.LayoutParams(dpAsPixels, dpAsPixels));
		
		ImageButton buttonClearText = (ImageButton) view.findViewById(R.id.buttonClearText);
		
		// One params object with weight 3 is shared by all three spinners.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
			    LinearLayout.LayoutParams.WRAP_CONTENT,
			    LinearLayout.LayoutParams.WRAP_CONTENT,
			    3f
			);
		languageSpinner.setLayoutParams(lp);
		gFromSpinner.setLayoutParams(lp);
		gToSpinner.setLayoutParams(lp);
		
		gFromSpinner.setVisibility(View.GONE);
		gToSpinner.setVisibility(View.GONE);

		// The item order here must match the position switch in onItemSelected, which covers
		// positions 0 through 10.
		String[] strings = SpinnerLanguageItems.get();
		CustomSpinnerAdapter customAdapter = new CustomSpinnerAdapter(this, R.layout.spinner_item, strings);
		CustomSpinnerAdapter customGoogleFromAdapter = new CustomSpinnerAdapter(this, R.layout.spinner_item, gLanguageList.getLanguageStringList());
	

		languageSpinner.setAdapter(customAdapter);
		gFromSpinner.setAdapter(customGoogleFromAdapter);
		// Both language spinners share one adapter, so they list the same languages.
		gToSpinner.setAdapter(customGoogleFromAdapter);
		
		languageSpinner.setOnItemSelectedListener(this);
		gFromSpinner.setOnItemSelectedListener(this);
		gToSpinner.setOnItemSelectedListener(this); 
		

		// Each insert shifts the later children. languageSpinner goes in at 2, then gFromSpinner
		// at 2 pushes it to 3, the switch at 3 pushes it to 4, and gToSpinner at 4 pushes it to 5.
		// The final order is gFrom, switch, gTo, language.
		titleBar.addView(languageSpinner, 2);
		titleBar.addView(gFromSpinner, 2);
		titleBar.addView(mButtonSwitch, 3);
		titleBar.addView(gToSpinner, 4);
		
		input = (EditText) view.findViewById(R.id.inputText);
		mEditTextFrame = (FrameLayout) view.findViewById(R.id.edittext_frame);
		
		pBar = (ProgressBar) view.findViewById(R.id.progressBar);

		//Dictionary
		adapter = new DictionaryAdapter(this);
		listView = (ListView) view.findViewById(R.id.listView);
		listView.setAdapter(adapter);
		
		mButtonSwitch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The two selections are swapped through a temporary copy, and each changed
				// selection is reported to onItemSelected.
				int gFromPosition = gFromSpinner.getSelectedItemPosition();
				gFromSpinner.setSelection(gToSpinner.getSelectedItemPosition());
				gToSpinner.setSelection(gFromPosition);				
			}
		});
		
		buttonClearText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				input.setText("");
				InputMethodManager imm = (InputMethodManager)getSystemService(
					      Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
			}
		});

		
		input.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down Enter is acted on. It returns true even when offline or when
				// the input is empty, in which case nothing is searched.
				if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER))
                    {
						if(isNetworkConnected()) {
							if (!input.getText().toString().equals("")) {
								search();
								layout.setBackgroundColor(Color.parseColor("#dddddd"));
								titleBar.setBackgroundColor(Color.parseColor("#dddddd"));
								InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
							}
						} else {
							Toast.makeText(getApplicationContext(), "This application requires internet connection", Toast.LENGTH_LONG).show();
						}
                   
                         return true;
                    }
				return false;
			}
		});
		
		
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View view,
					int pos, long arg3) {
				
				// On the dictionary screen the row's word pair is saved; on the translator screen
				// the typed input and the translated sentence are saved. The other screens save
				// nothing on a long press.
				if(currentScreen == ScreenName.DICTIONARY) {
					TextView fromWord = (TextView) view.findViewById(R.id.fromWord);
					TextView toWord = (TextView) view.findViewById(R.id.toWord);
					DatabaseHandler db = new DatabaseHandler(getApplicationContext());
					db.addWord(fromWord.getText().toString(), toWord.getText().toString());
					
					Toast.makeText(getApplicationContext(), "Added to favorites :  " + fromWord.getText().toString(), Toast.LENGTH_LONG).show();
				} else if (currentScreen == ScreenName.GOOGLE_TRANSLATOR) {
					TextView toWord = (TextView) view.findViewById(R.id.translated_sentence_text);
					DatabaseHandler db = new DatabaseHandler(getApplicationContext());
					db.addWord(input.getText().toString(), toWord.getText().toString());
					Toast.makeText(getApplicationContext(), "Added to favorites :  " + toWord.getText().toString(), Toast.LENGTH_LONG).show();
				}
				
				
				return false;
			}
		});
		
		moveButton.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				 // getWindow can return null once the window is gone. The touch is still consumed
				 // in that case.
				 Window w = getWindow(id);
		         if (w != null) 
		         	 onTouchHandleMove(id, w, v, e);
		         return true;
			}
		});
		

		// The default-dictionary preference picks the starting screen before the saved spinner
		// selections are restored.
		if(Utils.getDefaultDictionary(this).equals("google")) {
			showGtranslate();
		}
		else
			showDictionaries();

		// Restores the saved positions, with defaults 0, 1 and 1. Selections made here are
		// reported to onItemSelected, which sets from or the language codes.
		languageSpinner.setSelection(settings.getInt("dictionary", 0));
		gFromSpinner.setSelection(settings.getInt("gFrom", 1));
		gToSpinner.setSelection(settings.getInt("gTo", 1));

		//listen for changes in the clipboard 
		myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		
		// Any clipboard change restores a minimized window and searches the copied text. A clip
		// without text fails inside the try and is only logged; a cleared clipboard is skipped.
		myClipboard.addPrimaryClipChangedListener(mClipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
			
			@Override
			public void onPrimaryClipChanged() {
				WindowMinifier.restoreWindow();
				
				if(myClipboard != null && myClipboard.hasPrimaryClip()){
					// Only the first item of the clip is used.
					ClipData.Item item = myClipboard.getPrimaryClip().getItemAt(0);
					try
					{
						String pasteData = item.getText().toString();
						input.setText(pasteData);
						search();
					}
					catch(Exception e){
						Log.d(TAG, "Error occured");
					}
				}
				
			}
		});

		// onTouchHandleMove feeds touch events to this manager.
		mSpringAnimManager = new WindowSpringAnimationManager(this);
	}

	/**
	 * Applies the configured window opacity to the StandOut window.
	 */
	@SuppressLint("NewApi")
	public void setTransparency() {
		Window window = getWindow(mWindowId);
		if(window != null) {
			// The opacity is a percentage, so 80 becomes an alpha of 0.8f. edit().commit() applies
			// the changed params.
			int alpha = Utils.getWindowOpacity(this);
			window.originalParams.alpha = alpha / 100.0f;
			window.edit().commit();
		}
	}

	public void setTransparencyOff() {
		Window window = getWindow(mWindowId);
		if(window != null) {
			// Restores full opacity.
			window.originalParams.alpha = 1f;
			window.edit().commit();
		}
	}

	@Override
	public boolean onShow(int id, Window window) {
		// Returning false lets StandOut continue showing the window normally. A window hidden
		// off-screen by the notification mode comes back to its place.
		if (mIsHidden)
			WindowMinifier.showWindow(this);
		// The flag is cleared whether or not the window was hidden.
		mIsHidden = false;

		return false;
	}

	private void search() {
		WordSearcher.search(this);
	}

	@Override
	public StandOutLayoutParams getParams(int id, final Window window) {
		// The four values come from Utils and are saved there by setStandOutLayoutParams in
		// onClose, so the window reopens with its last size and position.
		int[] dim = Utils.getStandOutLayoutParams(this);
		return new StandOutLayoutParams(id, dim[0], dim[1], dim[2], dim[3]);
	}

	public void showLanguageMenu() {
		// Closes any open SimpleWindow before showing id 0, so at most one is open.
		StandOutWindow.closeAll(this, SimpleWindow.class);
		StandOutWindow.show(this, SimpleWindow.class, 0);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		
		// code stays null when the selected view has no spinnerTarget text.
		String code = null;
		TextView tv = (TextView)view.findViewById(R.id.spinnerTarget);
        if (tv != null) {
            code = gLanguageList.getLanguageCode(tv.getText().toString());
        }
          

		if (parent == gFromSpinner)
			mGoogleFromCode = code;
		else if (parent == gToSpinner)
			mGoogleToCode = code;

		// Maps the position to a From value following SpinnerLanguageItems order; a position above
		// 10 leaves from unchanged.
		switch(pos) {
		case 0:
			from = From.ENdef;
			break;
		case 1:
			from = From.ENtoFR;
			break;
		case 2:
			from = From.ENtoTR;
			break;
		case 3:
			from = From.ENtoES;
			break;
		case 4:
			from = From.ENonlyES;
			break;
		case 5:
			from = From.ESonlyEN;
			break;
		case 6:
			from = From.ENtoRU;
			break;
		case 7:
			from = From.FRtoEN;
			break;
		case 8:
			from = From.RUtoEN;
			break;
		case 9:
			from = From.HINDItoEN;
			break;
		case 10:
			from = From.GOOGLE;
			break;
		}
		// Every selection reported here starts a new search.
		search();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public List<DropDownListItem> getDropDownItems(final int id) {
		List<DropDownListItem> items = new ArrayList<DropDownListItem>();

		// Which items are added depends on currentScreen and this window's id.
		WindowDropDownItems.getItems(items, currentScreen, this, id);
		
		return items;
	}

	/**
	 * The title and the dictionary spinner take turns occupying the title bar.
	 */
	public void showTitle() {
		title.setVisibility(View.VISIBLE);
		languageSpinner.setVisibility(View.GONE);
	}

	public void hideTitle() {
		title.setVisibility(View.GONE);
		languageSpinner.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Hides the input frame and loads the saved pairs from the database on the calling thread.
	 */
	public void favoriteWords() {
		
		mEditTextFrame.setVisibility(View.GONE);
		layout.setBackgroundColor(Color.parseColor("#dddddd"));
		titleBar.setBackgroundColor(Color.parseColor("#dddddd"));
		DatabaseHandler db = new DatabaseHandler(getApplicationContext());
		((DictionaryAdapter)adapter).setFavoriteList(true);
		((DictionaryAdapter)adapter).setData(db.getFavoriteWords());
		// Recorded so that long presses and the drop-down menu treat the list as favorites.
		currentScreen = ScreenName.FAVORITES;
		gFromSpinner.setVisibility(View.GONE);
		gToSpinner.setVisibility(View.GONE);
		mButtonSwitch.setVisibility(View.GONE);
	}

	/**
	 * Clears earlier results and turns off favorites mode so the list shows lookups again.
	 */
	public void showDictionaries() {
		input.setVisibility(View.VISIBLE);
		currentScreen = ScreenName.DICTIONARY;
		((DictionaryAdapter)adapter).clearData();
		((DictionaryAdapter)adapter).setFavoriteList(false);
		mEditTextFrame.setVisibility(View.VISIBLE);
		gFromSpinner.setVisibility(View.GONE);
		gToSpinner.setVisibility(View.GONE);
		mButtonSwitch.setVisibility(View.GONE);
	}

	/**
	 * The translator layout hides the dictionary spinner and shows the language pair with the swap
	 * button.
	 */
	public void showGtranslate() {
		currentScreen = ScreenName.GOOGLE_TRANSLATOR;
		hideTitle();
		mEditTextFrame.setVisibility(View.VISIBLE);
		((DictionaryAdapter)adapter).clearData();
		languageSpinner.setVisibility(View.GONE);
		gFromSpinner.setVisibility(View.VISIBLE);
		gToSpinner.setVisibility(View.VISIBLE);
		mButtonSwitch.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Has the same layout as showGtranslate; only currentScreen differs.
	 */
	public void showYandexTranslate() {
		currentScreen = ScreenName.YANDEX_TRANSLATOR;
		hideTitle();
		mEditTextFrame.setVisibility(View.VISIBLE);
		((DictionaryAdapter)adapter).clearData();
		languageSpinner.setVisibility(View.GONE);
		gFromSpinner.setVisibility(View.VISIBLE);
		gToSpinner.setVisibility(View.VISIBLE);
		mButtonSwitch.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onClose(int id, Window window) {

		// Saves the spinner positions and window geometry for the next createAndAttachView, then
		// drops the clipboard listener. Returning false lets StandOut finish closing.
		Utils.saveLanguageChoice(this, languageSpinner, gFromSpinner, gToSpinner);
		Utils.setStandOutLayoutParams(this, window);
		myClipboard.removePrimaryClipChangedListener(mClipListener);

		return false;
	}

	/**
	 * Checks only that some active network exists, not that it reaches the internet.
	 */
	private boolean isNetworkConnected() {
		  ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		  if (cm.getActiveNetworkInfo() == null) {
		    return false;
		  } else {
		    return true;
		  }
		}
	
	@Override
	public void onReceiveData(int id, int requestCode, Bundle data, Class<? extends StandOutWindow> fromCls, int fromId) {
		// Request code 0 carries a "fromWord" string. It is searched, then the window is shown if
		// hidden and restored if minified. Any other code is only logged.
		switch (requestCode) {
			case 0:
				String changedText = data.getString("fromWord");
				input.setText(changedText);
				search();

				if(isHidden()) {
					show(id);
				}

				if(WindowMinifier.isWindowMinified()) {
					// Try to restore the window.
					WindowMinifier.restoreWindow();
				}

				break;
		default:
			Log.d(TAG, "Unexpected data received.");
		}
	}

	public boolean isHidden() {
		return mIsHidden;
	}

	@Override
	public boolean onFocusChange(int id, Window window, boolean focus) {
		// The focus result is delegated to WindowMinifier.
		return WindowMinifier.handleFocusChange(focus);
	}

	@Override
	public boolean onTouchHandleMove(int id, Window window, View view, MotionEvent event) {
		WindowMinifier.handleWindowTouch(event);
		mSpringAnimManager.onTouchEvent(event);

		// The minifier and the spring animation see the event first; the superclass then performs
		// the drag itself.
		return super.onTouchHandleMove(id, window, view, event);
	}

	@Override
	public void onMove(int id, Window window, View view, MotionEvent event) {
		WindowMinifier.onMove(window, view, event);
	}

	@Override
	public String getPersistentNotificationTitle(int id) {
		return this.getAppName();
	}

	@Override
	public String getPersistentNotificationMessage(int id) {

		// In notification mode the notification restores the window; in the other modes it closes
		// it.
		return (Utils.getMinimizeMethod(this).equals("notification")) ? "Click to show" : "Click to close";
	}

	@Override
	public Intent getPersistentNotificationIntent(int id) {

		// The custom action brings this service back to onStartCommand, which shows the window.
		// The other modes use StandOut's close intent.
		return (Utils.getMinimizeMethod(this).equals("notification")) ?
				new Intent(this, getClass())
						.putExtra("id", id)
						.setAction(ACTION_SHOW_CUSTOM)
				: StandOutWindow.getCloseIntent(this, getClass(), id);
	}

	@Override
	public Intent getHiddenNotificationIntent(int id) {
		return StandOutWindow.getShowIntent(this, getClass(), id);
	}

	@Override
	public String getHiddenNotificationTitle(int id) {
		return getAppName();
	}

	@Override
	public String getHiddenNotificationMessage(int id) {
		return "Click to restore";
	}

	@Override
	public int getFlags(int id) {
		return StandOutFlags.FLAG_BODY_MOVE_ENABLE
				| StandOutFlags.FLAG_WINDOW_HIDE_ENABLE
				| StandOutFlags.FLAG_DECORATION_SYSTEM;
	}

	/**
	 * Handles clicks on the persistent notification with custom
	 * (non-StandOut) actions.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The superclass handles StandOut's own actions first, so only the custom action needs
		// handling here.
		super.onStartCommand(intent, flags, startId);

		if (intent != null) {
			String action = intent.getAction();
			// DEFAULT_ID is used when the intent carries no "id" extra.
			int id = intent.getIntExtra("id", DEFAULT_ID);

			// The ongoing-notification id is reserved by StandOut, so a window may not use it.
			if (id == StandOutWindow.ONGOING_NOTIFICATION_ID) {
				throw new RuntimeException("ID cannot equals StandOutWindow.ONGOING_NOTIFICATION_ID");
			}

			if (ACTION_SHOW_CUSTOM.equals(action)) {
				WindowMinifier.showWindow(this);
				mIsHidden = false;
			}
		} else {
			Log.w(TAG, "Tried to onStartCommand() with a null intent.");
		}

		// START_NOT_STICKY means the system does not restart the service after killing it.
		return START_NOT_STICKY;
	}

	public void hideCustom() {
		WindowMinifier.hideWindow(this);
	}
}
