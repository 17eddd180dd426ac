/*
 * Builds the "more" settings screen in code and installs it as this fragment's preference screen.
 * onCreate loads the application's config before building the screen, and onDestroy saves it
 * again. The root holds two categories: one shows the app name and version, the other holds three
 * action entries. The contact entry opens an email chooser from a click listener. The share and
 * web entries have an intent attached, so the preference framework starts it when the entry is
 * clicked.
 */
package com.talnedex.moviehd.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.preference.PreferenceFragment;

import com.talnedex.moviehd.utils.Constants;

public class FrmMore extends PreferenceFragment {
	private static final String TAG = "FrmMore";

	/**
	 * Set in onCreate and used again in onDestroy. The cast throws ClassCastException if the
	 * hosting activity's Application is not a UIApplication.
	 */
	UIApplication m_Application;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_Application = (UIApplication) getActivity().getApplication();
		m_Application.LoadConfig();

		PreferenceScreen prefScreen = createPreferenceHierarchy();
		setPreferenceScreen(prefScreen);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		m_Application.SaveConfig();
	}

	/**
	 * Each category is added to root before it gets its items, because a group must be attached to
	 * the manager's hierarchy before it can accept children.
	 */
	private PreferenceScreen createPreferenceHierarchy() {
		// Root
		PreferenceManager preferenceManager = getPreferenceManager();
		PreferenceScreen root = preferenceManager
				.createPreferenceScreen(getActivity());

		PreferenceCategory cate_ungdung = new PreferenceCategory(getActivity());
		cate_ungdung.setTitle(getString(R.string.setting_app));
		root.addPreference(cate_ungdung);

		PreferenceScreen item_app = preferenceManager
				.createPreferenceScreen(getActivity());

		item_app.setKey("screen_app");
		item_app.setTitle(R.string.app_name);
		// Gives a summary such as "Version 1.0", with the two strings joined by one space.
		item_app.setSummary(getString(R.string.setting_version) + " "
				+ getString(R.string.app_version));
		cate_ungdung.addPreference(item_app);

		// Thong tin ve ung dung
		PreferenceCategory cate_us = new PreferenceCategory(getActivity());
		cate_us.setTitle(getString(R.string.setting_about));
		root.addPreference(cate_us);

		PreferenceScreen item_contract = preferenceManager
				.createPreferenceScreen(getActivity());
		item_contract.setKey("screen_contract");
		item_contract.setTitle(getString(R.string.setting_contract_us));
		item_contract.setSummary("Email : " + getString(R.string.email));
		item_contract
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						Intent email = new Intent(Intent.ACTION_SEND);
						email.putExtra(Intent.EXTRA_EMAIL,
								new String[] { getString(R.string.email) });

						// The subject is built with no space after the bracket. With app name X
						// and version 1.0 it reads "[X 1.0]" followed directly by the mail title.
						email.putExtra(Intent.EXTRA_SUBJECT, "["
								+ getString(R.string.app_name)
								+ " "
								+ getString(R.string.app_version)
								+ "]"
								+ getString(R.string.setting_mail_title));
						// Two leading newlines leave blank lines above the upper-cased device
						// signature, so the user writes above it.
						email.putExtra(Intent.EXTRA_TEXT,
								"\n" + "\n" + " Send from: "
										+ Constants.DEVICE_NAME.toUpperCase());

						// The message/rfc822 type limits the chooser to email-capable apps.
						email.setType("message/rfc822");
						startActivity(Intent.createChooser(email,
								getString(R.string.setting_main_send)));
						// Returning true marks the click as handled, so no further click
						// processing runs.
						return true;
					}
				});

		cate_us.addPreference(item_contract);

		PreferenceScreen item_shareapp = preferenceManager
				.createPreferenceScreen(getActivity());
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = "http://filmportal.example/ Watch Movies and TV Shows Online for Free !";
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "FilmPortal.example");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		// Started as is when clicked, without the chooser wrapper that the contact entry uses.
		item_shareapp.setIntent(sharingIntent);
		item_shareapp.setKey("screen_shareapp");
		item_shareapp.setTitle(getString(R.string.setting_share_app));
		item_shareapp.setSummary(getString(R.string.setting_share_app_sumary));
		cate_us.addPreference(item_shareapp);

		PreferenceScreen item_moreapp = preferenceManager
				.createPreferenceScreen(getActivity());
		item_moreapp.setIntent(new Intent()
				.setAction(Intent.ACTION_VIEW)
				.setData(Uri.parse("http://filmportal.example/")));
		item_moreapp.setKey("screen_moreapp");
		item_moreapp.setTitle(getString(R.string.setting_more_app));
		item_moreapp.setSummary(getString(R.string.setting_more_app_sumary));
		cate_us.addPreference(item_moreapp);

		return root;

	}
}
