/*
 * Holds the four views of one commute row, looked up once when the holder is created so that
 * binding only sets text, visibility and listeners.
 */
package remotework;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.ess.R;

public final class CommuteViewHolder extends RecyclerView.ViewHolder
{
	public final TextView dateView;
	public final TextView timeView;
	public final TextView indexView;
	/**
	 * Made visible only in editable mode; its click removes the row.
	 */
	public final ImageView closeButton;

	public CommuteViewHolder(View itemView)
	{
		super(itemView);

		dateView = (TextView) itemView.findViewById(R.id.list_item_remote_work_date_time__text_view_date);
		timeView = (TextView) itemView.findViewById(R.id.list_item_remote_work_date_time__text_view_time);
		indexView = (TextView) itemView.findViewById(R.id.list_item_remote_work_date_time__text_view_index);
		closeButton = (ImageView) itemView.findViewById(R.id.list_item_remote_work_date_time__button_close);
	}
}
