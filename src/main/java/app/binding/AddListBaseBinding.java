/*
 * Abstract holder for a list screen's add button and RecyclerView. A subclass finds both views in
 * the layout and passes them up, and they stay fixed for the binding's life.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AddListBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView addButton;

    @NonNull
    public final RecyclerView recyclerView;

  public AddListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView addButton
        , RecyclerView recyclerView
        ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.recyclerView = recyclerView;
  }
}
