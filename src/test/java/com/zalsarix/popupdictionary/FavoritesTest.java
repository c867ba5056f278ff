/*
 * Follows one session through favourites. A dictionary row and a Google Translate row are saved by
 * long presses, and the Favorite words screen lists both under a visible title. The delete
 * button's confirmation dialog is then answered first with the negative and then with the positive
 * button. Leaving for Dictionaries and coming back shows that the deletion lasts.
 */
package com.zalsarix.popupdictionary;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Favourites added by a long press, listed, and deleted through the dialog. */
@RunWith(Host.Runner.class)
public class FavoritesTest {
	@After
	public void stop() {
		Host.stop();
	}

	private static void longPress(Dicta dicta, int row) {
		ListView list = dicta.listView;
		// The long-click listener is called directly with a freshly built row view, and position
		// and id are both the row index.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(row, null, list), row, row);
	}

	private static void delete(Dicta dicta, int row, int button) {
		// A new row view from the adapter carries the delete button, and its listener opens the
		// alert dialog whose button is pressed next.
		dicta.listView.getAdapter().getView(row, null, dicta.listView).findViewById(R.id.buttonDeleteFavorite).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Settling lets any work started by the answer finish before the rows are read.
		Host.settle();
	}

	@Test
	public void addListAndDeleteFavorites() {
		Utils.setDefaultDictionary(RuntimeEnvironment.getApplication(), "dictionary");
		Dicta dicta = Host.start(Host.share(""));
		DictionaryTest.lookUp(dicta, 3, "house");
		longPress(dicta, 0);
		Host.menu(dicta, "Google Translate");
		TranslationTest.translate(dicta, "English", "Spanish", "run");
		// On the Google screen, row 0 is the "Translation" heading, so row 1 is the first
		// translation and "run | correr" is saved.
		longPress(dicta, 1);

		Host.menu(dicta, "Favorite words");
		TextView title = (TextView) dicta.getWindow(0).findViewById(R.id.title);
		assertEquals("Favorite words", title.getText().toString());
		assertEquals(View.VISIBLE, title.getVisibility());
		assertEquals(Arrays.asList("house | casa", "run | correr"), Host.rows(dicta));

		delete(dicta, 0, AlertDialog.BUTTON_NEGATIVE);
		// The negative button leaves both favourites in place.
		assertEquals(Arrays.asList("house | casa", "run | correr"), Host.rows(dicta));
		delete(dicta, 0, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("run | correr"), Host.rows(dicta));

		Host.menu(dicta, "Dictionaries");
		Host.menu(dicta, "Favorite words");
		assertEquals(Arrays.asList("run | correr"), Host.rows(dicta));
	}
}
