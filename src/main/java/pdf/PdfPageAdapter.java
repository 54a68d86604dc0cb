/*
 * Shows a PDF as pager pages. initialize opens the file once and keeps the renderer, and it
 * reports any failure to loaderListener. Each page the pager asks for is drawn into a reused
 * bitmap from the cache and shown in a new ImageView. The cache and every page share the size of
 * the first page, scaled.
 */
package pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.io.IOException;

import pdfconfig.PdfDisplayConfig;
import pdfloading.PdfPageLoaderListener;

/**
 * Pager pages of the PDF file at path, each drawn by PdfRenderer at renderScale times the page
 * size into a bitmap from cache. Set the fields, then call initialize.
 */
public final class PdfPageAdapter extends PagerAdapter {
    public PdfDisplayConfig displayConfig;
    public PdfPageLoaderListener loaderListener;
    public String path;
    public Context context;
    public float renderScale = 1f;
    public int offscreenPages = 1;
    public PdfRenderer renderer;
    public PdfPageCache cache;

    /** Opens the file and sizes the cache from its first page. */
    public void initialize() {
        // Both are kept so the catch closes whichever opened; PdfRenderer owns its descriptor, so
        // closing the renderer covers both.
        ParcelFileDescriptor descriptor = null;
        PdfRenderer opened = null;
        try {
            descriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
            opened = new PdfRenderer(descriptor);
            renderer = opened;
            // A file with no pages leaves cache null, but getCount is then 0, so instantiateItem
            // is never called.
            if (renderer.getPageCount() > 0) {
                PdfRenderer.Page first = renderer.openPage(0);
                // A 612 by 792 page at a renderScale of 2 gives bitmaps of 1224 by 1584.
                int width = (int) (first.getWidth() * renderScale);
                int height = (int) (first.getHeight() * renderScale);
                first.close();
                cache = new PdfPageCache(width, height, offscreenPages);
            }
        } catch (IOException | RuntimeException e) {
            renderer = null;
            if (opened != null) {
                opened.close();
            } else if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (IOException ignored) {
                }
            }
            if (loaderListener != null) {
                loaderListener.onPdfError(e);
            }
        }
    }

    public int getPageCount() {
        return renderer == null ? 0 : renderer.getPageCount();
    }

    @Override
    public int getCount() {
        return getPageCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object from instantiateItem is the ImageView itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        // Dp becomes pixels: an 8 dp margin at a density of 2 gives 16 px on each side.
        int margin = displayConfig == null ? 0
                : (int) (displayConfig.pageMarginDp * context.getResources().getDisplayMetrics().density);
        view.setPadding(margin, margin, margin, margin);
        // The slot is erased to white first, so no trace of the page drawn there before shows
        // through.
        Bitmap bitmap = cache.get(position);
        PdfRenderer.Page page = renderer.openPage(position);
        try {
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        } catch (RuntimeException e) {
            if (loaderListener != null) {
                loaderListener.onPdfError(e);
            }
        } finally {
            // PdfRenderer allows only one open page at a time, so the page is closed even when
            // drawing fails.
            page.close();
        }
        view.setImageBitmap(bitmap);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
