package app.itemrequest.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.jaltetec.didgah.common.ui.ContentTextView;
import com.jaltetec.didgah.ess.itemrequest.ReceiverItem;

/**
 * Holds the views of a receiver row: four text views (comment, BCC, CC, TO), a remove button and
 * four icons. The constructor does not set viewModel, so it may be null when a pass runs.
 */
public abstract class ListItemItemBindingBase extends databinding.ViewDataBinding {
    public static final int NO_INDEX = 0;
    public final Button checkButton;
    public final ContentTextView firstBoundView;
    public final ContentTextView fourthBoundView;
    public final ContentTextView secondBoundView;
    public final ImageView requestIcon;
    public final ImageView statusIcon;
    public final ImageView secondStatusIcon;
    public final ImageView thirdStatusIcon;
    public final ContentTextView thirdBoundView;
    public ReceiverItem viewModel;

    public ListItemItemBindingBase(View view, Button checkButton, ImageView requestIcon, ContentTextView firstTextView, ContentTextView secondTextView, ContentTextView thirdTextView, ContentTextView fourthTextView, ImageView statusIcon, ImageView secondStatusIcon, ImageView thirdStatusIcon) {
        super(view);
        this.checkButton = checkButton;
        this.requestIcon = requestIcon;
        this.firstBoundView = firstTextView;
        this.secondBoundView = secondTextView;
        this.thirdBoundView = thirdTextView;
        this.fourthBoundView = fourthTextView;
        this.statusIcon = statusIcon;
        this.secondStatusIcon = secondStatusIcon;
        this.thirdStatusIcon = thirdStatusIcon;
    }
}
