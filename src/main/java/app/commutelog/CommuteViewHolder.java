/*
 * Holds the four views of one commute row, found by id once when the holder is created, so each
 * bind can set text and listeners without searching the row again. The adapter fills dateText,
 * timeText and indexText, and hides closeButton when the list is not editable.
 */
package app.commutelog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.p1_2;

import com.jaltetec.didgah.ess.R;

public final class CommuteViewHolder extends p1_2 {
	public final TextView dateText;
	public final TextView indexText;
	public final ImageView closeButton;
	public final TextView timeText;

	public CommuteViewHolder(View view) {
		super(view);
		this.dateText = view.findViewById(R.id.list_item_forgotten_log_date_time__text_view_date);
		this.timeText = view.findViewById(R.id.list_item_forgotten_log_date_time__text_view_time);
		this.indexText = view.findViewById(R.id.list_item_forgotten_log_date_time__text_view_index);
		this.closeButton = view.findViewById(R.id.list_item_forgotten_log_date_time__button_close);
	}

}
