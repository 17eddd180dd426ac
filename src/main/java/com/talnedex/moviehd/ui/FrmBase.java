/*
 * Base activity that adds nothing to AppCompatActivity, since both overrides only call the
 * superclass.
 */
package com.talnedex.moviehd.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class FrmBase extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
