/*
 * Checks how the window opens from shares, view intents and repeated starts, and checks its first
 * views and geometry. Each test starts through Host and stops the services afterwards, which also
 * clears WindowMinifier's static bubble state. The last test shows the second floating window,
 * SimpleWindow, which runs as its own service, and checks its dictionary list.
 */
package com.zalsarix.popupdictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import wei.mark.standout.ui.Window;

/** The window that a share or a tap opens. */
@RunWith(Host.Runner.class)
public class WindowTest {
	@After
	public void stop() {
		Host.stop();
	}

	@Test
	public void sharedWordOpensWindowWithoutItsDot() {
		// The trailing dot of the shared text is dropped before the text fills the input.
		Dicta dicta = Host.start(Host.share("house."));
		assertNotNull(dicta.getWindow(0));
		assertEquals("house", dicta.input.getText().toString());
	}

	@Test
	public void ebookTapSendsTheDataUri() {
		// A SEND_MULTIPLE intent carries no text, so the input stays empty; with ACTION_VIEW, the
		// data URI's string is the word.
		Dicta dicta = Host.start(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("text/plain"));
		assertEquals("", dicta.input.getText().toString());
		Host.start(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("casa"), "text/plain"));
		assertEquals("casa", dicta.input.getText().toString());
	}

	@Test
	public void runningServiceShowsTheWindowOnlyWhenItIsGone() {
		Dicta dicta = Host.start(Host.share("one"));
		Window window = dicta.getWindow(0);
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(RuntimeEnvironment.getApplication(), Dicta.class);
		// Once Dicta is listed as a running service, the next start sends the word to the existing
		// window instead of making a new one.
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setServices(Collections.singletonList(running));

		Host.start(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("two"), "text/plain"));
		assertEquals(window, dicta.getWindow(0));
		assertEquals("two", dicta.input.getText().toString());

		// Dicta is still listed as running after the close, yet a new window is made because none
		// exists.
		dicta.close(0);
		Host.start(Host.share("three"));
		assertNotNull(dicta.getWindow(0));
		assertTrue(dicta.getWindow(0) != window);
		assertEquals("three", dicta.input.getText().toString());
	}

	@Test
	public void windowHasItsViewsAndSavedGeometry() {
		RuntimeEnvironment.getApplication().getSharedPreferences(Dicta.PREFS_NAME, 0).edit()
				.putInt("width", 400).putInt("height", 500).putInt("xpos", 30).putInt("ypos", 40).commit();
		// The saved width, height, xpos and ypos become the window's layout params.
		Dicta dicta = Host.start(Host.share("house"));
		Window window = dicta.getWindow(0);
		assertEquals(400, window.getLayoutParams().width);
		assertEquals(500, window.getLayoutParams().height);
		assertEquals(30, window.getLayoutParams().x);
		assertEquals(40, window.getLayoutParams().y);
		assertEquals(View.VISIBLE, dicta.titleBar.getVisibility());
		assertTrue(dicta.titleBar.getChildAt(2) instanceof Spinner);
		assertNotNull(dicta.listView);
		assertNotNull(dicta.pBar);

		View handle = window.findViewById(R.id.close);
		long now = SystemClock.uptimeMillis();
		// A 50 by 20 drag of the close handle moves the window from 30, 40 to 80, 60.
		handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 150, 120, 0));
		handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 150, 120, 0));
		assertEquals(80, window.getLayoutParams().x);
		assertEquals(60, window.getLayoutParams().y);
	}

	@Test
	public void languageMenuListsTheDictionaries() {
		Dicta dicta = Host.start(Host.share("house"));
		dicta.showLanguageMenu();
		Host.settle();
		SimpleWindow menu = (SimpleWindow) Host.service(SimpleWindow.class);
		// The content frame's first child is the ListView that createAndAttachView added.
		ListView list = (ListView) ((ViewGroup) menu.getWindow(0).findViewById(R.id.content)).getChildAt(0);
		// There are ten rows, one per dictionary, the same names the dictionary spinner lists.
		assertEquals(10, list.getCount());
		assertEquals("EN Definition (WordReference)", list.getItemAtPosition(0));
	}
}
