/*
 * Runs the app from its launcher intent and prints what happens without asserting anything: the
 * welcome screen's version text, then the screen it starts next and whether the welcome screen
 * finished.
 */
package com.draroren.shenma;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts Shenma in its host, Robolectric, from its launcher on: mvn test -Dtest=ShenmaHost */
public class ShenmaHost extends HostSetup {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.draroren.shenma");
		// The launcher activity is found by class name from the intent, so this follows the
		// manifest rather than naming a class.
		Activity welcome = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		System.out.println(welcome.getClass().getSimpleName() + ": " + ((TextView) welcome.findViewById(R.id.welcome_versionInfo)).getText());
		// The welcome screen starts the next screen later, so the main looper runs until a started
		// intent is waiting.
		await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		System.out.println(main.getClass().getSimpleName() + " started, welcome finished: " + welcome.isFinishing());
	}
}
