/*
 * An AlertDialog whose whole body is the customer_dialog layout, inflated in onCreate.
 */
package com.draroren.shenma.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.draroren.shenma.R;

public class CustomerDialog extends AlertDialog {
	private Context context = null;

	public CustomerDialog(Context context) {
		super(context);
		this.context = context;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		View customerLayout = LayoutInflater.from(context).inflate(
				R.layout.customer_dialog, null);
		// setView must come before super.onCreate, because AlertDialog builds its content there.
		// Inflating with a null parent drops the layout's root parameters.
		this.setView(customerLayout);

		super.onCreate(savedInstanceState);
	}
}
