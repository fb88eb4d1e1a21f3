/*
 * Checks that WelcomeActivity shows its version text and starts nothing at once. After the delay
 * it must start MainActivity and finish itself.
 */
package com.draroren.shenma.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.draroren.shenma.HostSetup;
import com.draroren.shenma.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WelcomeActivityTest extends HostSetup {

	@Test
	public void showsVersionThenOpensMainActivityAfterThreeSeconds() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals("Version:1.0", ((TextView) welcome.findViewById(R.id.welcome_versionInfo)).getText().toString());
		assertNull(shadowOf(welcome).getNextStartedActivity());

		// A real 3.5-second sleep gives the three-second delay half a second of slack. It adds
		// that time to every run.
		Thread.sleep(3500);
		assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}
}
