/*
 * Shows a CustomerDialog on a set-up activity and checks that its content holds framlayout1,
 * proving the dialog inflated its own layout.
 */
package com.draroren.shenma.widget;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.draroren.shenma.HostSetup;
import com.draroren.shenma.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CustomerDialogTest extends HostSetup {

	@Test
	public void showsTheCustomerDialogLayout() {
		CustomerDialog dialog = new CustomerDialog(Robolectric.buildActivity(Activity.class).setup().get());
		dialog.show();
		assertNotNull(dialog.findViewById(R.id.framlayout1));
	}
}
