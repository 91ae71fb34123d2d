/*
 * Abstract holder for a registration form's views. A subclass locates ten views and passes them
 * positionally, and nine are kept as public final fields assigned once in the constructor.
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
 * Base for the register binding. privateButton is accepted but not kept as a field.
 */
public abstract class RegisterBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView dealIcon;

    @NonNull
    public final LinearLayout dealLayout;

    @NonNull
    public final TextView dealText;

    @NonNull
    public final TextView getCodeButton;

    @NonNull
    public final ClearEditText phoneInput;

    @NonNull
    public final ClearEditText passwordInput;

    @NonNull
    public final TextView registerButton;

    @NonNull
    public final ImageView seePasswordIcon;

    @NonNull
    public final ClearEditText signCodeInput;

  /**
   * Order here is not the field order: privateButton sits between phoneInput and passwordInput.
   * Four TextView and three ClearEditText parameters mean a misordered call still compiles.
   */
  public RegisterBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView dealIcon
        , LinearLayout dealLayout
        , TextView dealText
        , TextView getCodeButton
        , ClearEditText phoneInput
        , TextView privateButton
        , ClearEditText passwordInput
        , TextView registerButton
        , ImageView seePasswordIcon
        , ClearEditText signCodeInput
        ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dealIcon = dealIcon;
    this.dealLayout = dealLayout;
    this.dealText = dealText;
    this.getCodeButton = getCodeButton;
    this.phoneInput = phoneInput;
    this.passwordInput = passwordInput;
    this.registerButton = registerButton;
    this.seePasswordIcon = seePasswordIcon;
    this.signCodeInput = signCodeInput;
  }
}
