package pdf;

import android.graphics.Bitmap;

/**
 * A few page-sized bitmaps reused in turn, enough for the shown page and the pages the pager keeps
 * beside it; page p draws into slot p % count.
 */
public final class PdfPageCache {
    public final Bitmap[] bitmaps;
    public final int count;
    public final int width;
    public final int height;

    public PdfPageCache(int width, int height, int offscreenPages) {
        this.count = offscreenPages * 2 + 1;
        this.bitmaps = new Bitmap[count];
        this.width = width;
        this.height = height;
    }

    public Bitmap get(int page) {
        int slot = page % count;
        if (bitmaps[slot] == null) {
            bitmaps[slot] = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        bitmaps[slot].eraseColor(0xFFFFFFFF);
        return bitmaps[slot];
    }
}
