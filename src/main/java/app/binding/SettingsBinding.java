package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the settings screen's binding. topRight is accepted but not stored.
 */
public abstract class SettingsBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout bottomRow;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RelativeLayout topRow;

    @NonNull
    public final TextView actionText;

  /**
   * Parameter order differs from field order. bottomRow and topRow are both RelativeLayout, so
   * swapping them compiles.
   */
  public SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout bottomRow
        , RelativeLayout topRow
        , LinearLayout topRight
        , TextView titleText
        , LinearLayout contentLayout
        , TextView actionText
        ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomRow = bottomRow;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.topRow = topRow;
    this.actionText = actionText;
  }
}
