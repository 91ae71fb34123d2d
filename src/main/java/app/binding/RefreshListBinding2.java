package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrebex.toolslibrary.library.refresh.PtrClassicFrameLayout;

/**
 * Base for list layouts with a refresh image; subclasses pass views in layout order, and
 * refreshImage is the one view kept here.
 */
public  abstract  class  RefreshListBinding2  extends ViewDataBinding {

  @NonNull
  public final ImageView refreshImage;


  public RefreshListBinding2(Object _bindingComponent, View _root, int _localFieldCount
      , PtrClassicFrameLayout ptrLayout , ImageView refreshImage
      , RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshImage = refreshImage;
  }

}
