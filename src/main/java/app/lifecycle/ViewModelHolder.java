/*
 * Declares a LifecycleOwner that also exposes a TaggedHolder through getViewModel.
 */
package app.lifecycle;

import androidx.lifecycle.LifecycleOwner;

import app.core.TaggedHolder;

public interface ViewModelHolder
    extends LifecycleOwner
{
    TaggedHolder getViewModel();
}
