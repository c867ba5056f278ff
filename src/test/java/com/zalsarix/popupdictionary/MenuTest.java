/*
 * Tests the window's popup menu, the transparency switch and the settings dialog. Before each
 * test, the preferences file Dicta.PREFS_NAME is opened, the default screen is set to the
 * dictionary and the window is started through Host. items reads each menu row's description and
 * then dismisses the popup, so that a later Host.menu works with its own popup.
 */
package com.zalsarix.popupdictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The window's menu, transparency and the settings dialog. */
@RunWith(Host.Runner.class)
public class MenuTest {
	private SharedPreferences prefs;
	private Dicta dicta;

	@Before
	public void open() {
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Dicta.PREFS_NAME, 0);
		Utils.setDefaultDictionary(RuntimeEnvironment.getApplication(), "dictionary");
		dicta = Host.start(Host.share(""));
	}

	@After
	public void stop() {
		Host.stop();
	}

	private List<String> items() {
		ViewGroup rows = Host.menu(dicta);
		List<String> items = new ArrayList<>();
		for (int i = 0; i < rows.getChildCount(); i++)
			items.add(((TextView) rows.getChildAt(i).findViewById(R.id.description)).getText().toString());
		// Dismissing the popup leaves none showing, so the next call's latest popup is the new
		// one.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		return items;
	}

	@Test
	public void menuListsTheOtherScreensAndSwitches() {
		// The menu leaves out the current screen: the dictionary screen's menu starts with Google
		// Translate, and after the switch it starts with Dictionaries.
		assertEquals(Arrays.asList("Google Translate", "Yandex Translate", "Favorite words", "Transparency on", "Settings"), items());
		Host.menu(dicta, "Google Translate");
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		assertEquals(ScreenName.GOOGLE_TRANSLATOR, dicta.currentScreen);
		// Children 2 and 4, the language spinners, become visible for translation, while child 5,
		// the dictionary spinner, is hidden.
		assertEquals(View.VISIBLE, dicta.titleBar.getChildAt(2).getVisibility());
		assertEquals(View.VISIBLE, dicta.titleBar.getChildAt(4).getVisibility());
		assertEquals(View.GONE, dicta.titleBar.getChildAt(5).getVisibility());
		assertEquals(Arrays.asList("Dictionaries", "Yandex Translate", "Favorite words", "Transparency on", "Settings"), items());
	}

	@Test
	public void transparencyUsesTheSavedOpacity() {
		// A saved opacity of 70 becomes a window alpha of 0.7, the percentage divided by 100.
		prefs.edit().putInt("opacity", 70).commit();
		Host.menu(dicta, "Transparency on");
		assertEquals(0.7f, dicta.getWindow(0).getLayoutParams().alpha, 0.001f);
		Host.menu(dicta, "Transparency off");
		assertEquals(1f, dicta.getWindow(0).getLayoutParams().alpha, 0.001f);
	}

	@Test
	public void settingsSaveAtOnceAndTheNextWindowUsesThem() {
		Host.menu(dicta, "Settings");
		Dialog settings = ShadowDialog.getLatestDialog();
		ListView rows = (ListView) settings.findViewById(R.id.listview_settings_alert);
		// The first row sets the minimize method and the second sets the default screen, each by
		// clicking a radio button.
		rows.getChildAt(0).findViewById(R.id.radiobutton_notification).performClick();
		rows.getChildAt(1).findViewById(R.id.radiobutton_gtranslate).performClick();
		((SeekBar) rows.getChildAt(2).findViewById(R.id.seekbar_transparency)).setProgress(60);
		// Done only closes the dialog; each control has already written its value when it was
		// used.
		settings.findViewById(R.id.button_done).performClick();
		assertFalse(settings.isShowing());
		assertEquals("notification", prefs.getString("minimizeMethod", null));
		assertEquals("google", prefs.getString("default", null));
		assertEquals(70, prefs.getInt("opacity", 0));

		// After the window closes, a new start opens on the saved default "google"; dicta is the
		// same service object that Host keeps.
		dicta.close(0);
		Host.start(Host.share(""));
		assertEquals(ScreenName.GOOGLE_TRANSLATOR, dicta.currentScreen);
	}
}
