/*
 * Small replacement for the PhotoView widget, which no registry here serves: an image view that
 * layouts can inflate. Zoom gestures are left out, since nothing here uses them.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
