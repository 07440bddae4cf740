/*
 * Shows the home_screen layout and does nothing else, with no state of its own.
 */
package com.lanmero.vnhome.activity.wallet;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lanmero.vnhome.R;

public class WalletActivity extends AppCompatActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_screen);
	}

}
