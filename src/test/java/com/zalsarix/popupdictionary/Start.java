package com.zalsarix.popupdictionary;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Starts the app as a user's share does and prints what the window shows:
 * mvn -q test -Dtest=Start -Dword=house [-Dscreen=dictionary]
 */
@RunWith(Host.Runner.class)
public class Start {
	@After
	public void stop() {
		Host.stop();
	}

	@Test
	public void start() {
		if (System.getProperty("screen") != null)
			Utils.setDefaultDictionary(org.robolectric.RuntimeEnvironment.getApplication(), System.getProperty("screen"));
		Dicta dicta = Host.start(Host.share(System.getProperty("word", "house")));
		System.out.println("Screen: " + dicta.currentScreen);
		System.out.println("Input: " + dicta.input.getText());
		for (String row : Host.rows(dicta))
			System.out.println("  " + row);
	}
}
