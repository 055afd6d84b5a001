/*
 * Shows one help page: a title, body text and image, given as three resource ids. newInstance sets
 * the ids directly on fields, onSaveInstanceState writes them to the bundle under the KEY_
 * constants, and onCreate reads them back. A fragment rebuilt from saved state therefore has its
 * ids again before onCreateView inflates the layout, binds the views and fills them. onDestroyView
 * clears the bound views.
 */
package ru.selvitix.reshare500px;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Views;

import timber.log.Timber;

public final class HelpFragment extends Fragment {

	private static final String KEY_TITLE = "HelpFragment:Title";
	private static final String KEY_CONTENT = "HelpFragment:Content";
	private static final String KEY_IMAGE = "HelpFragment:Image";

	@InjectView(R.id.title) TextView titleView;
	@InjectView(R.id.content) TextView contentView;
	@InjectView(R.id.image) ImageView imageView;

	Timber.Tree log = Timber.asTree();

	/**
	 * These ids are 0 until newInstance sets them or onCreate restores them.
	 */
	private int titleRes;
	private int contentRes;
	private int imageRes;

	public static HelpFragment newInstance(int titleId, int contentId, int imageId) {
		HelpFragment fragment = new HelpFragment();
		fragment.titleRes = titleId;
		fragment.contentRes = contentId;
		fragment.imageRes = imageId;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Each key is checked on its own, so a missing key keeps the current field value, which is
		// 0 in a fragment built without newInstance.
		if (savedInstanceState != null) {
			// Restore last state
			if (savedInstanceState.containsKey(KEY_TITLE))
				titleRes = savedInstanceState.getInt(KEY_TITLE);
			if (savedInstanceState.containsKey(KEY_CONTENT))
				contentRes = savedInstanceState.getInt(KEY_CONTENT);
			if (savedInstanceState.containsKey(KEY_IMAGE))
				imageRes = savedInstanceState.getInt(KEY_IMAGE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroyView() {
		Views.reset(this);
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout containing a title, body text and an image.
		View v = inflater.inflate(R.layout.fragment_help, container, false);
		// Binding has to happen before the calls below, which dereference the injected fields.
		Views.inject(this, v);

		titleView.setText(titleRes);
		contentView.setText(contentRes);
		imageView.setImageDrawable(getResources().getDrawable(imageRes));

		return v;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt(KEY_TITLE, titleRes);
		outState.putInt(KEY_CONTENT, contentRes);
		outState.putInt(KEY_IMAGE, imageRes);
	}
}
