package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrebex.toolslibrary.library.refresh.PtrClassicFrameLayout;

/**
 * Base for the circle feed fragment's binding. The subclass passes the refresh layout, the publish
 * button and the list, in that order; publishImage is the one view kept here.
 */
public  abstract  class  CircleListBinding  extends ViewDataBinding {

  @NonNull
  public final ImageView publishImage;


  public CircleListBinding(Object _bindingComponent, View _root, int _localFieldCount
      , PtrClassicFrameLayout ptrLayout , ImageView publishImage
      , RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.publishImage = publishImage;
  }

}
