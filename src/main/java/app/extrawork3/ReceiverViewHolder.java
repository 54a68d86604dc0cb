/*
 * Row holder for one receiver entry. It has an action button and four text views, all left null by
 * the constructor.
 */
package app.extrawork3;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.p1_2;

public final class ReceiverViewHolder extends p1_2 {
    public Button actionButton;
    public TextView firstText;
    public TextView fourthText;
    public TextView secondText;
    public TextView thirdText;

    public ReceiverViewHolder(View view) {
        super(view);
    }
}
