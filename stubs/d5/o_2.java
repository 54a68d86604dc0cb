package d5;

import android.widget.ImageView;

/**
 * Stand-in for PhotoView's PhotoViewAttacher under its shrunk name (the registry does not serve
 * PhotoView): it is attached to an image view, and d() (cleanup) lets the view go. No zooming.
 */
public final class o_2 {
    private ImageView imageView;

    public o_2(ImageView imageView) {
        this.imageView = imageView;
    }

    public void d() {
        imageView = null;
    }
}
