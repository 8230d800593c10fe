/*
 * ImageView that downloads a bitmap from an address on a background task. Back on the main thread,
 * it shows the bitmap either as the image or as the background.
 */
package tsou.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/** An ImageView that loads its image or background from an address. */
public class XImageView extends ImageView {
    public XImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURL(String url) {
        load(url, true);
    }

    public void setBackgroundURL(String url) {
        load(url, false);
    }

    /**
     * Each call starts its own task; asImage chooses setImageBitmap over setBackground.
     */
    private void load(final String url, final boolean asImage) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                try (InputStream in = new URL(url).openStream()) {
                    // decodeStream returns null if the data cannot be decoded as an image.
                    return BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    // Connection and read errors also give null.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A failed load leaves the view's current image and background unchanged.
                if (bitmap == null) {
                    return;
                }
                if (asImage) {
                    setImageBitmap(bitmap);
                } else {
                    setBackground(new BitmapDrawable(getResources(), bitmap));
                }
            }
        }.execute();
    }
}
