/*
 * Abstract holder for a phone-binding form's views. A subclass finds seven views in the layout and
 * passes them to the constructor, and callers then read them through public final fields that are
 * set once.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.solrebex.toolslibrary.widget.ClearEditText;

/**
 * Base for the bind-phone binding. Every view argument is kept as a field.
 */
public abstract class BindPhoneBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView getCodeButton;

    @NonNull
    public final ClearEditText phoneInput;

    @NonNull
    public final ClearEditText passwordInput;

    @NonNull
    public final LinearLayout passwordLayout;

    @NonNull
    public final TextView registerButton;

    @NonNull
    public final ImageView seePasswordIcon;

    @NonNull
    public final ClearEditText signCodeInput;

  /**
   * Three parameters are ClearEditText and two are TextView, so the compiler cannot catch a
   * swapped pair. The subclass's slot-to-parameter order is the only guard.
   */
  public BindPhoneBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView getCodeButton
        , ClearEditText phoneInput
        , ClearEditText passwordInput
        , LinearLayout passwordLayout
        , TextView registerButton
        , ImageView seePasswordIcon
        , ClearEditText signCodeInput
        ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.getCodeButton = getCodeButton;
    this.phoneInput = phoneInput;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
    this.registerButton = registerButton;
    this.seePasswordIcon = seePasswordIcon;
    this.signCodeInput = signCodeInput;
  }
}
