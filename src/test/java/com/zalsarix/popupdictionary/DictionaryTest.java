/*
 * Tests the dictionary screen end to end. Before each test, the default screen is set to
 * "dictionary" and MainActivity is started through Host with an empty share. The test picks one of
 * the ten dictionaries by position in the spinner's dialog, types a word and compares the rows the
 * window's list shows. lookUp is shared with FavoritesTest and MinimizeTest, and Host.stop
 * destroys the services after each test.
 */
package com.zalsarix.popupdictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The ten dictionaries, through the window's dictionary spinner and the web stand-in. */
@RunWith(Host.Runner.class)
public class DictionaryTest {
	private Dicta dicta;

	@Before
	public void open() {
		// This is saved before Host.start so the window opens on the dictionary screen rather than
		// on whatever default was saved earlier.
		Utils.setDefaultDictionary(RuntimeEnvironment.getApplication(), "dictionary");
		dicta = Host.start(Host.share(""));
	}

	@After
	public void stop() {
		Host.stop();
	}

	/** Chooses a dictionary in the spinner's dialog, types the word and presses Enter. */
	static List<String> lookUp(Dicta dicta, int dictionary, String word) {
		// The sixth child of the title bar is the dictionary spinner; clicking it opens the dialog
		// whose spin_list is used next.
		dicta.titleBar.getChildAt(5).performClick();
		ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.spin_list);
		// Position and id are both the dictionary index, so the same number picks the item
		// whichever of the two the listener reads.
		choices.performItemClick(null, dictionary, dictionary);
		return Host.type(dicta, word);
	}

	@Test
	public void eachPageShapeGivesItsRows() {
		// Each expected row is the row's texts joined by " | " as Host.rows builds it, so it reads
		// word | meaning; dictionary 2 is tried with three inputs, one of them a phrase with a
		// space.
		assertEquals(Arrays.asList("house | a building in which people live", "house | the people living in a building",
				"house | a family line of descent", "house | to give a place to live"), lookUp(dicta, 0, "house"));
		assertEquals(Arrays.asList("house | casa", "house | hogar", "house | vivienda", "house | alojar", "house | albergar"),
				lookUp(dicta, 3, "house"));
		assertEquals(Arrays.asList("run | correr", "run | dirigir"), lookUp(dicta, 4, "run"));
		assertEquals(Arrays.asList("casa | house", "casa | home"), lookUp(dicta, 5, "casa"));
		assertEquals(Arrays.asList("house | ev", "house | konut"), lookUp(dicta, 2, "house"));
		assertEquals(Arrays.asList("ev | house", "ev | home"), lookUp(dicta, 2, "ev"));
		assertEquals(Arrays.asList("ice cream | dondurma"), lookUp(dicta, 2, "ice cream"));
		// The leading space in the second meaning is what the row shows, so the expected text
		// keeps it.
		assertEquals(Arrays.asList("été | summer", "été |  been"), lookUp(dicta, 7, "été"));
		assertEquals(Arrays.asList("house | дом", "house |  здание"), lookUp(dicta, 6, "house"));
		assertEquals(Arrays.asList("prononciation  | waw-ter", "water (n) | पानी", "water (n) | जल",
				"water (v) | सींचना", "water (v) | पानी देना"), lookUp(dicta, 9, "water"));
	}

	@Test
	public void emptyInputSendsNothing() {
		dicta.input.setText("");
		dicta.input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// No queued background task and an empty list show that Enter on empty text starts no
		// search.
		assertFalse(Host.tasks.hasQueuedTasks());
		assertEquals(0, dicta.listView.getCount());
	}

	@Test
	public void withoutNetworkTheToastShowsAndNothingIsSent() {
		// A null active network makes the app's connectivity check fail before anything is queued.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		dicta.input.setText("house");
		dicta.input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("This application requires internet connection", ShadowToast.getTextOfLatestToast());
		assertFalse(Host.tasks.hasQueuedTasks());
	}

	@Test
	public void wordTheDictionaryLacksGivesAnEmptyList() {
		assertTrue(lookUp(dicta, 0, "zzz").isEmpty());
		assertTrue(lookUp(dicta, 1, "zzz").isEmpty());
		// An empty object given straight to HtmlParser for HINDItoEN, without the window, yields
		// no rows.
		assertTrue(new HtmlParser().parse("{}", LinkGenerator.From.HINDItoEN).isEmpty());
	}
}
