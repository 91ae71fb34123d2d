/*
 * Abstract holder for the four splash screen views. The subclass constructor assigns them once,
 * and the final fields keep them fixed.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SplashBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView skipText;

  /**
   * timeText and skipText share a type, so swapping those two arguments still compiles.
   */
  public SplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, LinearLayout container, TextView timeText, TextView skipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.container = container;
    this.timeText = timeText;
    this.skipText = skipText;
  }
}
