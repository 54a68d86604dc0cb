/*
 * Holds the views of one archive row, each looked up by id once in the constructor, together with
 * the creating activity as context and the host CartableFragment. InnRequestArchiveCallbacks fills
 * the text and image views and sets the more-actions listener.
 */
package app.welfare.inn;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.ess.error.ServerErrorMessageResolver;
import app.itemselection.ItemViewHolder;
import cartable.CartableFragment;

import com.jaltetec.didgah.ess.R;

public final class InnRequestArchiveViewHolder extends ItemViewHolder {

    // region Fields
    public static final int ITEM_TYPE_DEFAULT = 0;

    /**
     * Each holder has its own ServerErrorMessageResolver instance.
     */
    public final ServerErrorMessageResolver clickHelper = new ServerErrorMessageResolver();
    public final CartableFragment host;
    public final Context context;
    public final TextView titleText;
    public final TextView requestNoText;
    public final TextView statusText;
    public final ImageView iconImage;
    public final ImageView receiptImage;
    public final ImageView moreActionsImage;
    /**
     * The only non-final field here; the constructor does not set it, so it starts null.
     */
    public String printableFileUrl;
    /**
     * Each holder builds its own InnCallback of kind 6, bound to itself.
     */
    public final InnCallback clickListener = new InnCallback(6, this);

    // endregion

    public InnRequestArchiveViewHolder(FragmentActivity activity, CartableFragment fragment, View itemView) {
        super(itemView);
        this.context = activity;
        this.host = fragment;

        titleText = itemView.findViewById(R.id.list_item_personal_inn_request_archive__text_view_inn_title);
        requestNoText = itemView.findViewById(R.id.list_item_personal_inn_request_archive__text_view_request_no);
        statusText = itemView.findViewById(R.id.list_item_personal_inn_request_archive__text_view_request_status);
        iconImage = itemView.findViewById(R.id.list_item_personal_inn_request_archive__image_view_icon);
        receiptImage = itemView.findViewById(R.id.list_item_personal_inn_request_archive__image_view_has_bank_receipt);
        moreActionsImage = itemView.findViewById(R.id.list_item_personal_inn_request_archive__image_view_more_actions);
    }
}
