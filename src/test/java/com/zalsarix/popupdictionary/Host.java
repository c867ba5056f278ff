package com.zalsarix.popupdictionary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zalsarix.popupdictionary.ui.WindowMinifier;

import java.io.IOException;
import java.lang.reflect.Field;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.WebStandIn;

/**
 * The Android host's part, for the tests and the start example: it starts the web stand-in and
 * MainActivity, delivers the service intents the app starts to its services, and runs background
 * tasks and the main looper until nothing is left to do.
 */
public class Host {
	public static final PausedExecutorService tasks = new PausedExecutorService();
	private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	private static int startId;

	/** Starts MainActivity with the intent a share or a tap sends; returns the window's service. */
	public static Dicta start(Intent intent) {
		try {
			WebStandIn.start();
		} catch (IOException | GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		Robolectric.buildActivity(MainActivity.class, intent).create();
		settle();
		return (Dicta) service(Dicta.class);
	}

	public static Intent share(String text) {
		return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
	}

	public static Service service(Class<? extends Service> cls) {
		ServiceController<? extends Service> controller = services.get(cls.getName());
		return controller == null ? null : controller.get();
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public static void settle() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		boolean busy = true;
		while (busy) {
			tasks.runAll();
			shadowOf(Looper.getMainLooper()).idle();
			busy = tasks.hasQueuedTasks();
			for (Intent intent; (intent = app.getNextStartedService()) != null; busy = true) {
				String name = intent.getComponent().getClassName();
				if (!services.containsKey(name)) {
					try {
						services.put(name, Robolectric.buildService((Class) Class.forName(name), intent).create());
					} catch (ClassNotFoundException e) {
						throw new IllegalStateException(e);
					}
				}
				services.get(name).withIntent(intent).startCommand(0, ++startId);
			}
		}
	}

	/**
	 * Stops the services, and their windows with them; the next test starts as a new process does,
	 * without the bubble state WindowMinifier keeps in static fields.
	 */
	public static void stop() {
		for (ServiceController<? extends Service> controller : services.values())
			controller.destroy();
		services.clear();
		WindowMinifier.sPublicWindow = null;
		reset("sIsBubbleModeOn", false);
		reset("bubblePositionOld", new Point(-1, -1));
	}

	private static void reset(String field, Object value) {
		try {
			Field f = WindowMinifier.class.getDeclaredField(field);
			f.setAccessible(true);
			f.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Taps the window's menu icon; returns the menu's rows. */
	public static ViewGroup menu(Dicta dicta) {
		dicta.getWindow(0).findViewById(R.id.window_icon).performClick();
		settle();
		return (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Chooses an item of the window's menu. */
	public static void menu(Dicta dicta, String item) {
		ViewGroup rows = menu(dicta);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (text(rows.getChildAt(i)).equals(item))
				rows.getChildAt(i).performClick();
		}
		settle();
	}

	/** Types a text in the window's input and presses Enter; returns the rows the search lists. */
	public static List<String> type(Dicta dicta, String text) {
		dicta.input.setText(text);
		dicta.input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		settle();
		return rows(dicta);
	}

	/** The texts of each row the window's list shows. */
	public static List<String> rows(Dicta dicta) {
		List<String> rows = new ArrayList<>();
		ListAdapter adapter = dicta.listView.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			rows.add(text(adapter.getView(i, null, dicta.listView)));
		return rows;
	}

	private static String text(View view) {
		if (view instanceof TextView)
			return ((TextView) view).getText().toString();
		String text = "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String child = text(((ViewGroup) view).getChildAt(i));
			text += (text.isEmpty() || child.isEmpty() ? "" : " | ") + child;
		}
		return text;
	}

	/**
	 * Runs a test in a sandbox that takes org.apache.http from httpclient, as the app does, and not
	 * from android-all's old copies, with which HTTPS fails.
	 */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotAcquirePackage("org.apache.http.").build();
		}
	}
}
