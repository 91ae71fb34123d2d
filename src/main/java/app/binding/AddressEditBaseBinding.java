/*
 * Abstract view holder for an address-edit form. A subclass looks up the views and passes them
 * through the constructor, and callers then reach the text inputs and save button through public
 * final fields that never change after construction.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.solrebex.toolslibrary.widget.ClearEditText;

/**
 * Base for the address form binding. Only four view arguments are kept. Region, regionTitle,
 * checkBox, defaultBtn and regionLayout are not stored.
 */
public abstract class AddressEditBaseBinding extends ViewDataBinding {
    @NonNull
    public final EditText addressInput;

    @NonNull
    public final ClearEditText nameInput;

    @NonNull
    public final ClearEditText phoneInput;

    @NonNull
    public final TextView saveButton;

  /**
   * Arguments are positional and several share a type (three TextView, two ClearEditText), so a
   * subclass that swaps two of them still compiles and wires the wrong view.
   */
  public AddressEditBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText addressInput
        , ClearEditText nameInput
        , ClearEditText phoneInput
        , TextView region
        , TextView regionTitle
        , CheckBox checkBox
        , LinearLayout defaultBtn
        , RelativeLayout regionLayout
        , TextView saveButton
        ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressInput = addressInput;
    this.nameInput = nameInput;
    this.phoneInput = phoneInput;
    this.saveButton = saveButton;
  }
}
