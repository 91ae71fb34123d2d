/*
 * Abstract holder for the six views of the find-password screen. A subclass resolves them from the
 * inflated layout and passes them in, and the final fields keep them fixed for the binding's
 * lifetime.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.solrebex.toolslibrary.widget.ClearEditText;

/**
 * Holds the find-password form views passed in by the subclass constructor.
 */
public abstract class FindPsdBinding extends ViewDataBinding {
  @NonNull
  public final TextView getCodeButton;

  @NonNull
  public final ClearEditText phoneInput;

  @NonNull
  public final TextView registerButton;

  @NonNull
  public final ImageView seePasswordIcon;

  @NonNull
  public final ClearEditText passwordInput;

  @NonNull
  public final ClearEditText signCodeInput;

  /**
   * Parameters do not follow field order (passwordInput is third here), so a subclass must pass
   * views in this signature's order. All three inputs are ClearEditText, so a swap among them
   * still compiles.
   */
  public FindPsdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView getCodeButton, ClearEditText phoneInput, ClearEditText passwordInput,
      TextView registerButton, ImageView seePasswordIcon, ClearEditText signCodeInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.getCodeButton = getCodeButton;
    this.phoneInput = phoneInput;
    this.passwordInput = passwordInput;
    this.registerButton = registerButton;
    this.seePasswordIcon = seePasswordIcon;
    this.signCodeInput = signCodeInput;
  }
}
