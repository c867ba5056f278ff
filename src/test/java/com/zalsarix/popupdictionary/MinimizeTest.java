/*
 * Tests minimizing, clipboard lookups and closing. Each test starts with saved geometry of 200 by
 * 250 at 200, 50, so restored and reopened windows can be checked against those numbers. Touch
 * events go straight to views with chosen times and coordinates. animate runs the main looper
 * three seconds ahead so that bubble animations reach their end. clickNotification fires the
 * foreground notification's content intent and settles; it restores a hidden window and closes a
 * shown one.
 */
package com.zalsarix.popupdictionary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import com.zalsarix.popupdictionary.ui.RayCastAABB;
import com.zalsarix.popupdictionary.ui.WindowMinifier;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import wei.mark.standout.ui.Window;

/** Minimizing, the clipboard, and closing and reopening the window. */
@RunWith(Host.Runner.class)
public class MinimizeTest {
	private SharedPreferences prefs;

	@Before
	public void prefs() {
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Dicta.PREFS_NAME, 0);
		// These are width, height, x and y: the bubble's y of 50 and each restored geometry below
		// come from them.
		prefs.edit().putInt("width", 200).putInt("height", 250).putInt("xpos", 200).putInt("ypos", 50).commit();
	}

	@After
	public void stop() {
		Host.stop();
	}

	private static void touch(View view, int action, long time, float x, float y) {
		// Down time and meta state are 0; only the event time changes, so each test can space its
		// events 10 to 50 ms apart.
		view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
	}

	private static void animate() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	private static void assertGeometry(Window window, int x, int y, int width, int height) {
		assertEquals(Arrays.asList(x, y, width, height), Arrays.asList(window.getLayoutParams().x,
				window.getLayoutParams().y, window.getLayoutParams().width, window.getLayoutParams().height));
	}

	private static void clickNotification(Dicta dicta) throws Exception {
		Notification notification = shadowOf(dicta).getLastForegroundNotification();
		notification.contentIntent.send();
		Host.settle();
	}

	@Test
	public void bubbleMinimizesIsRestoredByATapAndFlungToTheEdge() {
		Dicta dicta = Host.start(Host.share(""));
		Window window = dicta.getWindow(0);
		int bubble = WindowMinifier.BUBBLE_WIDTH;
		window.findViewById(R.id.hide).performClick();
		Host.settle();
		// The minimized window becomes a bubble at the right edge: x is the screen width less
		// BUBBLE_WIDTH, and y keeps the saved 50.
		assertGeometry(window, WindowMinifier.getScreenSize().x - bubble, 50, bubble, WindowMinifier.BUBBLE_HEIGHT);
		assertEquals(View.GONE, dicta.titleBar.getVisibility());
		// The flipper shows its second child as the bubble; child 0 is the normal content.
		assertEquals(1, dicta.vFlipper.getDisplayedChild());

		View body = window.findViewById(R.id.body);
		// A 2 pixel move within 50 ms is a tap, and it restores the saved 200, 50, 200 by 250
		// geometry.
		touch(body, MotionEvent.ACTION_DOWN, 0, 260, 60);
		touch(body, MotionEvent.ACTION_UP, 50, 262, 62);
		animate();
		assertGeometry(window, 200, 50, 200, 250);
		assertEquals(View.VISIBLE, dicta.titleBar.getVisibility());
		assertEquals(0, dicta.vFlipper.getDisplayedChild());

		window.findViewById(R.id.hide).performClick();
		Host.settle();
		// A 160 pixel move to the left within 30 ms is a fling, and the bubble goes on along that
		// line until it meets the limit box.
		touch(body, MotionEvent.ACTION_DOWN, 0, 260, 100);
		touch(body, MotionEvent.ACTION_MOVE, 10, 200, 100);
		touch(body, MotionEvent.ACTION_MOVE, 20, 140, 100);
		touch(body, MotionEvent.ACTION_UP, 30, 100, 100);
		animate();
		Point max = WindowMinifier.getScreenSize();
		// The box's maximum x is the screen width less three quarters of the bubble width, and its
		// maximum y is the screen height less BUBBLE_HEIGHT and a quarter of it converted with
		// dpToPx; the minimum x lets a quarter of the bubble hang past the left edge.
		max.offset(-(bubble / 2 + bubble / 4), -(WindowMinifier.BUBBLE_HEIGHT + WindowMinifier.dpToPx(WindowMinifier.BUBBLE_HEIGHT / 4)));
		Point edge = RayCastAABB.findTargetPoint(new Point(260, 100), new Point(100, 100), new Point(-bubble / 4, 0), max);
		// The ray goes straight left from 260, 100 through 100, 100, so it meets the minimum x of
		// -bubble/4 with y still 100.
		assertEquals(new Point(-bubble / 4, 100), edge);
		assertGeometry(window, edge.x, edge.y, bubble, WindowMinifier.BUBBLE_HEIGHT);
	}

	@Test
	public void heldBubbleStaysUnderTheFinger() {
		Dicta dicta = Host.start(Host.share(""));
		Window window = dicta.getWindow(0);
		window.findViewById(R.id.hide).performClick();
		Host.settle();
		int x = window.getLayoutParams().x;
		View body = window.findViewById(R.id.body);
		// While paused, frames run only as the clock moves, so the bubble's place after its first frames shows.
		ShadowChoreographer.setPaused(true);
		touch(body, MotionEvent.ACTION_DOWN, 0, x + 10, 60);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		// With frames paused, 50 ms after the press the bubble has not moved from x.
		assertEquals(x, window.getLayoutParams().x);
		ShadowChoreographer.setPaused(false);
		// The finger moves from x+10 to x-90, which is 100 pixels left, and the bubble ends
		// exactly 100 pixels left too.
		touch(body, MotionEvent.ACTION_MOVE, 10, x - 90, 60);
		animate();
		assertEquals(x - 100, window.getLayoutParams().x);
	}

	@Test
	public void rayCastFindsTheEdgeAhead() {
		Point min = new Point(0, 0), max = new Point(300, 400);
		// Each case casts from the first point through the second to the box 0..300 by 0..400:
		// rightward at y 100 meets x 300, leftward meets x 0, downward meets y 400 and upward
		// meets y 0.
		assertEquals(new Point(300, 100), RayCastAABB.findTargetPoint(new Point(0, 100), new Point(50, 100), min, max));
		assertEquals(new Point(0, 100), RayCastAABB.findTargetPoint(new Point(50, 100), new Point(0, 100), min, max));
		assertEquals(new Point(100, 400), RayCastAABB.findTargetPoint(new Point(100, 0), new Point(100, 50), min, max));
		assertEquals(new Point(100, 0), RayCastAABB.findTargetPoint(new Point(100, 100), new Point(100, 50), min, max));
		// Going diagonally from 50, 100 in steps of +10, +10, the ray meets x 300 first after 250
		// in each axis, so y is 350.
		assertEquals(new Point(300, 350), RayCastAABB.findTargetPoint(new Point(50, 100), new Point(60, 110), min, max));
		// Starting at 0, 300, outside a 100 by 100 box, the result is the second point, 10, 310,
		// itself.
		assertEquals(new Point(10, 310), RayCastAABB.findTargetPoint(new Point(0, 300), new Point(10, 310), min, new Point(100, 100)));
	}

	@Test
	public void notificationHidesTheWindowAndItsIntentBringsItBack() throws Exception {
		Utils.saveMinimizeMethod(RuntimeEnvironment.getApplication(), "notification");
		Dicta dicta = Host.start(Host.share(""));
		dicta.getWindow(0).findViewById(R.id.hide).performClick();
		// The notification method moves the window off screen to x -3000 instead of turning it
		// into a bubble.
		assertEquals(-3000, dicta.getWindow(0).getLayoutParams().x);
		assertEquals("Click to show", shadowOf(shadowOf(dicta).getLastForegroundNotification()).getContentText());
		clickNotification(dicta);
		assertEquals(200, dicta.getWindow(0).getLayoutParams().x);
	}

	@Test
	public void withoutMinimizingTheButtonClosesTheWindow() {
		Utils.saveMinimizeMethod(RuntimeEnvironment.getApplication(), "none");
		Dicta dicta = Host.start(Host.share(""));
		dicta.getWindow(0).findViewById(R.id.hide).performClick();
		Host.settle();
		// With "none", the hide button closes the window, so getWindow(0) returns null.
		assertNull(dicta.getWindow(0));
	}

	@Test
	public void copiedTextRestoresTheBubbleAndIsSearched() {
		Utils.setDefaultDictionary(RuntimeEnvironment.getApplication(), "dictionary");
		// The saved dictionary index 5 sends the copied word to that dictionary, which answers
		// casa with house and home.
		prefs.edit().putInt("dictionary", 5).commit();
		Dicta dicta = Host.start(Host.share(""));
		dicta.getWindow(0).findViewById(R.id.hide).performClick();
		Host.settle();
		((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
				.setPrimaryClip(ClipData.newPlainText("", "casa"));
		Host.settle();
		assertEquals(View.VISIBLE, dicta.titleBar.getVisibility());
		assertEquals("casa", dicta.input.getText().toString());
		assertEquals(Arrays.asList("casa | house", "casa | home"), Host.rows(dicta));
		((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).clearPrimaryClip();
		Host.settle();
		assertEquals(Arrays.asList("casa | house", "casa | home"), Host.rows(dicta));
	}

	@Test
	public void closingSavesGeometryAndChoicesForTheNextWindow() throws Exception {
		Dicta dicta = Host.start(Host.share(""));
		View handle = dicta.getWindow(0).findViewById(R.id.close);
		// Dragging the close handle 40 left and 20 down moves the window from 200, 50 to 160, 70;
		// no UP is sent, yet the moved place is saved when the window closes.
		touch(handle, MotionEvent.ACTION_DOWN, 0, 100, 100);
		touch(handle, MotionEvent.ACTION_MOVE, 10, 60, 120);
		// Places 2 and 4 in the title bar are the from and to spinners.
		TranslationTest.choose(dicta, 2, "Spanish");
		TranslationTest.choose(dicta, 4, "Turkish");
		Host.menu(dicta, "Dictionaries");
		DictionaryTest.lookUp(dicta, 4, "run");
		// With the window shown, the notification's intent closes it and saves its geometry and
		// choices, so getWindow returns null.
		clickNotification(dicta);
		assertNull(dicta.getWindow(0));

		Dicta next = Host.start(Host.share(""));
		assertGeometry(next.getWindow(0), 160, 70, 200, 250);
		assertEquals("Spanish", ((Spinner) next.titleBar.getChildAt(2)).getSelectedItem());
		assertEquals("Turkish", ((Spinner) next.titleBar.getChildAt(4)).getSelectedItem());
		assertEquals(4, ((Spinner) next.titleBar.getChildAt(5)).getSelectedItemPosition());

		next.getWindow(0).findViewById(R.id.hide).performClick();
		Host.settle();
		clickNotification(next);
		// The saved params read back as width, height, x and y; a hide and restore cycle keeps the
		// moved place.
		assertArrayEquals(new int[] {200, 250, 160, 70}, Utils.getStandOutLayoutParams(next));
	}
}
