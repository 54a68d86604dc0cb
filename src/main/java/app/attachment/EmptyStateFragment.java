package app.attachment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import res.IdRes;
import res.LayoutRes;

/**
 * Shows the subclass's icon and message in the empty layout. Both getters are called in p0 after
 * inflation, so they must return valid resource IDs by then.
 */
public abstract class EmptyStateFragment extends androidx.fragment.app.y_2 {

	@Override
	public final View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutRes.fragment_empty, container, false);
	}

	@Override
	public final void p0(View view, Bundle savedInstanceState) {
		AppCompatImageView imageViewIcon = view.findViewById(IdRes.fragment_empty__image_view_icon);
		imageViewIcon.setImageResource(getIconResId());
		TextView textViewMessage = view.findViewById(IdRes.fragment_empty__text_view_message);
		textViewMessage.setText(getMessageResId());
	}

	/**
	 * Gets the icon res ID to display in this fragment.
	 *
	 * @return the icon res ID
	 */
	public abstract int getIconResId();

	/**
	 * Gets the text res ID to display in this fragment.
	 *
	 * @return the text res ID
	 */
	public abstract int getMessageResId();
}
