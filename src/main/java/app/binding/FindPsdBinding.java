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
  public final TextView actionText;

  @NonNull
  public final ClearEditText firstEdit;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ClearEditText secondEdit;

  @NonNull
  public final ClearEditText thirdEdit;

  /**
   * The three ClearEditText arguments share a type, so passing them in the wrong order compiles
   * and only puts the wrong views in the fields at runtime.
   */
  public FindPsdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionText, ClearEditText firstEdit, ClearEditText secondEdit, TextView headerText,
      ImageView iconView, ClearEditText thirdEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionText = actionText;
    this.firstEdit = firstEdit;
    this.secondEdit = secondEdit;
    this.headerText = headerText;
    this.iconView = iconView;
    this.thirdEdit = thirdEdit;
  }
}
