/*
 * Abstract base for a pull-to-refresh list binding. It receives the refresh frame and RecyclerView
 * from a subclass but keeps neither, exposing only what ViewDataBinding provides.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrebex.toolslibrary.library.refresh.PtrClassicFrameLayout;

public abstract class RefreshListBaseBinding extends ViewDataBinding {
  public RefreshListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PtrClassicFrameLayout ptrLayout
        , RecyclerView recyclerView
        ) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
