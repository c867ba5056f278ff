/*
 * Drives the Google and Yandex translation screens through the title bar's from and to spinners
 * and the input. choose opens a spinner's dialog and clicks the position its adapter gives for a
 * language name. translate sets both languages and then types the text. The rows returned are the
 * list's texts in order, with headings such as "Translation" and part-of-speech rows included.
 */
package com.zalsarix.popupdictionary;

import static org.junit.Assert.assertEquals;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** Google and Yandex translation through the window and the web stand-in. */
@RunWith(Host.Runner.class)
public class TranslationTest {
	private Dicta dicta;

	@Before
	public void open() {
		dicta = Host.start(Host.share(""));
	}

	@After
	public void stop() {
		Host.stop();
	}

	/** Chooses a language by name in the spinner at the given place of the title bar. */
	static void choose(Dicta dicta, int place, String language) {
		Spinner spinner = (Spinner) dicta.titleBar.getChildAt(place);
		spinner.performClick();
		// The position is looked up by name, so the tests do not depend on the order of the
		// language list.
		int position = ((ArrayAdapter<String>) spinner.getAdapter()).getPosition(language);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.spin_list)).performItemClick(null, position, position);
		Host.settle();
	}

	static List<String> translate(Dicta dicta, String from, String to, String text) {
		choose(dicta, 2, from);
		choose(dicta, 4, to);
		return Host.type(dicta, text);
	}

	@Test
	public void googleTranslatesAndSwitchSwapsTheLanguages() {
		assertEquals(Arrays.asList("Translation", "casa", "noun", "casa", "hogar", "vivienda", "verb", "alojar", "albergar"),
				translate(dicta, "English", "Spanish", "house"));
		dicta.input.setText("casa");
		// Child 3 is the switch between the two spinners: it swaps the languages and searches the
		// input again, here casa from Spanish.
		dicta.titleBar.getChildAt(3).performClick();
		Host.settle();
		assertEquals("Spanish", ((Spinner) dicta.titleBar.getChildAt(2)).getSelectedItem());
		assertEquals(Arrays.asList("Translation", "house", "noun", "house", "home"), Host.rows(dicta));
	}

	@Test
	public void yandexTranslatesWithItsDictionary() {
		Host.menu(dicta, "Yandex Translate");
		// Yandex adds a "Dictionary" heading, and each part of speech appears as word(part) above
		// its terms.
		assertEquals(Arrays.asList("Translation", "casa", "Dictionary", "house(noun)", "casa", "hogar", "vivienda",
				"house(verb)", "alojar", "albergar"), translate(dicta, "English", "Spanish", "house"));
	}

	@Test
	public void targetWithoutCharsetGivesAnEmptyList() {
		// With "Detect language" as the target, the result is an empty list.
		assertEquals(Arrays.asList(), translate(dicta, "English", "Detect language", "house"));
	}
}
