/*
 * Keeps the fragment's page slider in step with the pager; slider values are 1-based and pager
 * positions are 0-based.
 */
package pdfviewer;

import androidx.viewpager.widget.ViewPager;

public final class PageSliderListener implements ViewPager.OnPageChangeListener
{
    public final PdfViewerFragment fragment;

    public PageSliderListener(PdfViewerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public final void onPageSelected(int position)
    {
        int slider = Math.round(this.fragment.slider.getValue());
        int viewPager = position + 1;
        // Writes only when the values differ: position 2 sets the slider to 3, and a value the
        // slider already holds is left alone.
        if (slider != viewPager)
            this.fragment.slider.setValue(viewPager);
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels)
    {
    }
}
