package pdfviewer;

import androidx.annotation.NonNull;

import com.google.android.material.slider.Slider;

/**
 * Turns the pager to the page the slider is released on; slider values start at 1, pages at 0.
 */
public final class SliderTouchListener implements Slider.OnSliderTouchListener
{
    public final PdfViewerFragment fragment;

    public SliderTouchListener(PdfViewerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onStartTrackingTouch(@NonNull Slider slider)
    {
    }

    @Override
    public final void onStopTrackingTouch(@NonNull Slider slider)
    {
        this.fragment.pdfViewPager.setCurrentItem(Math.round(slider.getValue()) - 1);
    }
}
