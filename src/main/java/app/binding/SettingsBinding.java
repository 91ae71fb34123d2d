package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the settings screen's binding. complainRow is accepted but not stored.
 */
public abstract class SettingsBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout aboutRow;

    @NonNull
    public final LinearLayout updateRow;

    @NonNull
    public final TextView cacheSizeText;

    @NonNull
    public final RelativeLayout clearCacheRow;

    @NonNull
    public final TextView versionText;

  /**
   * Parameter order differs from field order. aboutRow and clearCacheRow are both RelativeLayout,
   * so swapping them compiles.
   */
  public SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout aboutRow
        , RelativeLayout clearCacheRow
        , LinearLayout complainRow
        , TextView cacheSizeText
        , LinearLayout updateRow
        , TextView versionText
        ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutRow = aboutRow;
    this.updateRow = updateRow;
    this.cacheSizeText = cacheSizeText;
    this.clearCacheRow = clearCacheRow;
    this.versionText = versionText;
  }
}
