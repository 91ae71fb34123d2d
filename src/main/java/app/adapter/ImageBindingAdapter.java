package app.adapter;

import android.widget.ImageView;

import com.solrebex.toolslibrary.utils.extension.View_ExtensionKt;

import util.UserUtils;

/**
 * Image setters the bindings call for image fields: the server's path, loaded by Glide.
 */
public final class ImageBindingAdapter {
    public static void loadImage(ImageView view, String url) {
        View_ExtensionKt.loadImage(view, UserUtils.getImageUrl(url));
    }

    public static void loadCodeImage(ImageView view, String url) {
        View_ExtensionKt.loadImage(view, UserUtils.getImageUrl(url));
    }
}
