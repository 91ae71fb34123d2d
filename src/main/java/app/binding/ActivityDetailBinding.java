/*
 * Keeps the detail screen's seven views as public final fields, so screen code reads them
 * directly. The class declares no bound variables, so nothing here changes after construction.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tencent.smtt.sdk.WebView;

/**
 * Abstract base for the activity detail screen; ActivityDetailBindingImpl resolves its views and
 * passes them to this constructor.
 */
public abstract class ActivityDetailBinding extends ViewDataBinding {

    public final TextView limitTv;
    public final TextView locationTv;
    public final TextView loginTv;
    public final ImageView thumbIv;
    public final TextView timeTv;
    public final TextView titleTv;
    public final WebView web;

    /**
     * Five of the views are TextViews and are told apart only by position, so a caller passing
     * them in another order still compiles but fills the wrong fields.
     */
    public ActivityDetailBinding(Object _bindingComponent, View _root
            , int _localFieldCount, TextView limitTv, TextView locationTv
            , TextView loginTv, ImageView thumbIv, TextView timeTv, TextView titleTv, WebView web) {
        super(_bindingComponent, _root, _localFieldCount);
        this.limitTv = limitTv;
        this.locationTv = locationTv;
        this.loginTv = loginTv;
        this.thumbIv = thumbIv;
        this.timeTv = timeTv;
        this.titleTv = titleTv;
        this.web = web;
    }
}
