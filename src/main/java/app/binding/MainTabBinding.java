/*
 * Holds the five tab buttons of the main tab bar for a subclass that finds them in the inflated
 * layout and passes them in as buttons one to five.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.galnerex.weijing.widget.NativeTabButton;

public abstract class MainTabBinding extends ViewDataBinding {

    @NonNull
    public final NativeTabButton tabButton1;
    @NonNull
    public final NativeTabButton tabButton2;
    @NonNull
    public final NativeTabButton tabButton3;
    @NonNull
    public final NativeTabButton tabButton4;
    @NonNull
    public final NativeTabButton tabButton5;

    /**
     * All five buttons share one type, so the compiler cannot catch a swapped pair; the caller
     * must pass them strictly in order.
     */
    public MainTabBinding(Object _bindingComponent, View _root
            , int _localFieldCount, NativeTabButton tabButton1, NativeTabButton tabButton2
            , NativeTabButton tabButton3, NativeTabButton tabButton4, NativeTabButton tabButton5) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabButton1 = tabButton1;
        this.tabButton2 = tabButton2;
        this.tabButton3 = tabButton3;
        this.tabButton4 = tabButton4;
        this.tabButton5 = tabButton5;
    }
}
