// Stand-in for XPopup (com.github.li-xiaojun:XPopup, not served by any registry): the image loader
// interface of its image viewer, with the two methods the code implements (ImageLoader.kt).
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface XPopupImageLoader {

    /** Shows the image uri (at index position of the viewer) in imageView. */
    void loadImage(int position, Object uri, ImageView imageView);

    /** The image uri as a local file (downloaded if need be), or null. */
    File getImageFile(Context context, Object uri);
}
