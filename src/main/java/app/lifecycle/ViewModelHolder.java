package app.lifecycle;

import androidx.lifecycle.t_2;

import app.core.TaggedHolder;

public interface ViewModelHolder
    extends t_2
{
    /**
     * Implementers expose their view model wrapped in a TaggedHolder.
     */
    TaggedHolder getViewModel();
}
