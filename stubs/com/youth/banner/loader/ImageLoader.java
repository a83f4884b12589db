/* Stand-in for Banner 1.4's ImageLoader: Banner asks it for each page's ImageView and has it load
 * the page's image (the app's subclasses load through Glide). Written from this app's callers. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
