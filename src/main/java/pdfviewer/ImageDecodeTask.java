/*
 * Decodes an image file in the background for ImageViewerActivity and then shows it.
 * doInBackground leaves bitmap null when the file is missing or its path contains none of jpg,
 * jpeg, png or gif; otherwise it decodes a downsampled copy. onPostExecute puts the result into
 * the activity's image view and hides the progress bar. It then shows either the text view or the
 * image with its watermark, depending on the activity's isLoaded flag.
 */
package pdfviewer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.didgahfile.view.ImageViewerActivity;
import com.jaltetec.didgah.didgahfile.view.WatermarkView;

import app.ess.dispatch.CallbackDispatcher;
import d5.o_2;
import logging.AppLogger;
import tasks.BaseAsyncTask;

import java.io.File;

public final class ImageDecodeTask extends BaseAsyncTask
{
    public final ImageViewerActivity activity;
    public final String filePath;
    public final WatermarkView watermarkView;
    public Bitmap bitmap;

    public ImageDecodeTask(ImageViewerActivity activity, BaseApplication application, CallbackDispatcher callbackDispatcher, String filePath, WatermarkView watermarkView)
    {
        super(application, callbackDispatcher, 0);

        this.activity = activity;
        this.filePath = filePath;
        this.watermarkView = watermarkView;
    }

    @Override
    public final void doInBackground() throws Exception
    {
        try
        {
            File file = new File(this.filePath);

            if (file.exists())
            {
                String fileExtension = this.filePath;

                if (!fileExtension.contains("jpg") && !fileExtension.contains("jpeg") &&
                        !fileExtension.contains("png") && !fileExtension.contains("gif"))
                    return;

                // decode only the bounds first to pick a sample size that keeps both sides within the limit
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getPath(), options);
                int height = options.outHeight;
                int width = options.outWidth;
                int max = 4000;
                int sampleSize = 1;
                // Halves both sides until each is at most 4000. For a 9000x3000 image this gives
                // 4500x1500 with sample size 2, then 2250x750 with sample size 4, where the loop
                // stops.
                while ((height > max) || (width > max))
                {
                    sampleSize *= 2;
                    height /= 2;
                    width /= 2;
                }

                options.inSampleSize = sampleSize;
                options.inJustDecodeBounds = false;

                this.bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            }
        }
        catch (OutOfMemoryError error)
        {
            // isLoaded is set before rethrowing, so if onPostExecute still runs it shows the text
            // view rather than the image.
            this.activity.isLoaded = true;
            AppLogger.getInstance().logException("tag_image_viewer_activity", error);
            throw new Exception(error);
        }
    }

    @Override
    public final void onPostExecute()
    {
        // bitmap is still null when the file was missing or its type was skipped, which leaves the
        // image view empty.
        this.activity.imageView.setImageBitmap(this.bitmap);

        this.activity.viewer = new o_2(this.activity.imageView);

        this.activity.progressBar.hide();

        if (this.activity.isLoaded)
            this.activity.textView.setVisibility(View.VISIBLE);
        else
        {
            this.activity.imageView.setVisibility(View.VISIBLE);
            this.watermarkView.setVisibility(View.VISIBLE);
        }
    }
}
