/*
 * Hosts VoiceRecorderFragment in a container below a toolbar whose up button shows a close icon,
 * and sets a window insets listener on the content root. The fragment is added only on first
 * creation.
 */
package com.jaltetec.didgah.common.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.a_2;
import androidx.fragment.app.FragmentManager;

import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;
import res.ResStrings;

import app.ess.dispatch.CallbackDispatcher;

import androidx.appcompat.app.ActionBar;

import app.attachment.VoiceRecorderFragment;

import androidx.core.view.ViewCompat;

public class VoiceRecorderActivity extends AppCompatActivity
{
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.setContentView(LayoutRes.activity_voice_recorder);

		Toolbar toolbar = this.findViewById(IdRes.toolbar);
		this.setSupportActionBar(toolbar);

		ActionBar actionBar = this.getSupportActionBar();
		if (actionBar != null)
		{
			actionBar.setDisplayHomeAsUpEnabled(true);
			// Replaces the default up arrow with the close icon; the null check above guards it.
			this.getSupportActionBar().setHomeAsUpIndicator(DrawableRes.ic_page_close);
		}

		this.setTitle(ResStrings.activity_voice_recorder__title);

		// Skipped when state is restored, because the fragment manager restores the earlier
		// fragment itself, and adding another would leave two copies in the container.
		if (savedInstanceState == null)
		{
			VoiceRecorderFragment fragment = new VoiceRecorderFragment();

			FragmentManager fm = this.getSupportFragmentManager();
			a_2 ft = androidx.datastore.preferences.protobuf.f_2.g(fm, fm);

			ft.j(IdRes.activity_voice_recorder__frame_layout_container, fragment, "tag_fragment_voice_recorder");
			ft.e(false);
		}

		View rootView = this.findViewById(android.R.id.content);
		ViewCompat.setOnApplyWindowInsetsListener(rootView, new CallbackDispatcher(28));
	}
}
