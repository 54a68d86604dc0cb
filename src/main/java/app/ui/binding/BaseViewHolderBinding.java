/*
 * Abstract data binding that exposes a screen's continue button, items RecyclerView and title
 * ContentTextView as final fields, which subclasses such as OnBoardingFragmentBinding fill through
 * the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.common.ui.ContentTextView;
import com.google.android.material.button.MaterialButton;

import databinding.ViewDataBinding;

public abstract class BaseViewHolderBinding extends ViewDataBinding {
    public final MaterialButton continueButton;
    public final RecyclerView itemsRecyclerView;
    public final ContentTextView titleTextView;

    /**
     * The view references are final, so a subclass must resolve them before calling super.
     */
    public BaseViewHolderBinding(View view, MaterialButton materialButton, RecyclerView recyclerView, ContentTextView contentTextView) {
        super(view);
        this.continueButton = materialButton;
        this.itemsRecyclerView = recyclerView;
        this.titleTextView = contentTextView;
    }
}
