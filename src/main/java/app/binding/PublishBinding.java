/*
 * Holds the views of the publish form: the category row and its label, the text input, the image
 * upload grid and the publish button. A subclass passes them in, in constructor order.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.solrebex.toolslibrary.widget.UploadImageLayout;

public abstract class PublishBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout cateLayout;
    @NonNull
    public final TextView cateText;
    @NonNull
    public final EditText editText;
    @NonNull
    public final UploadImageLayout gridView;
    @NonNull
    public final TextView publishText;

    /**
     * Which view each field gets depends only on the caller's argument order, not on names; three
     * of the five arguments are TextView-compatible, so a mis-ordered call can still compile.
     */
    public PublishBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout cateLayout
            , TextView cateText, EditText editText, UploadImageLayout gridView, TextView publishText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cateLayout = cateLayout;
        this.cateText = cateText;
        this.editText = editText;
        this.gridView = gridView;
        this.publishText = publishText;
    }
}
