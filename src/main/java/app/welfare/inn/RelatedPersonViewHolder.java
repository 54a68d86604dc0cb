/*
 * Holds the five text views of one related person row, found once by id when MultiTypeAdapter mode
 * 0 creates the holder, so binding only sets their text.
 */
package app.welfare.inn;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.ess.R;

public final class RelatedPersonViewHolder extends RecyclerView.ViewHolder {
    public final TextView ageView;
    public final TextView firstNameView;
    public final TextView lastNameView;
    public final TextView relationView;
    public final TextView ssnView;

    public RelatedPersonViewHolder(View view) {
        super(view);
        // All fields are final and set in this constructor, unlike the guarantor and decree
        // holders that MultiTypeAdapter fills after construction.
        this.firstNameView = (TextView) view.findViewById(R.id.list_item_inn_request_related_person__text_view_first_name);
        this.lastNameView = (TextView) view.findViewById(R.id.list_item_inn_request_related_person__text_view_last_name);
        this.ssnView = (TextView) view.findViewById(R.id.list_item_inn_request_related_person__text_view_ssn);
        this.ageView = (TextView) view.findViewById(R.id.list_item_inn_request_related_person__text_view_age);
        this.relationView = (TextView) view.findViewById(R.id.list_item_inn_request_related_person__text_view_relation);
    }
}
