/*
 * Binds a web page container layout with no expressions: six views, including the WebView, a
 * progress bar and the user_close_ll image, are mapped from the root and passed to
 * WebContainerBinding, whose fields they become.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galnerex.weijingyun.R;
import com.solrebex.toolslibrary.widget.MyLinearLayout;
import com.tencent.smtt.sdk.WebView;

public  class  WebContainerBindingImpl  extends  WebContainerBinding {


  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Id mapping starts at slot 2; slot 0, the root FrameLayout, and slot 1 are found by their
    // tags.
    sViewsWithIds.put(R.id.webView, 2);
    sViewsWithIds.put(R.id.user_close_ll, 3);
    sViewsWithIds.put(R.id.progress_ll, 4);
    sViewsWithIds.put(R.id.myProgressBar, 5);
  }

  public long mDirtyFlags = -1L;

  public WebContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root ) {
    this(bindingComponent,  root  , mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  public WebContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Unlike the other layouts here, the root from slot 0 is handed to the base class rather than
    // kept in an mboundView0 field.
    super(bindingComponent, root, 0
        ,(MyLinearLayout) bindings[1]
        ,(FrameLayout) bindings[0]
        ,(ProgressBar) bindings[5]
        ,(MyLinearLayout) bindings[4]
        ,(ImageView) bindings[3]
        ,(WebView) bindings[2]
    );
    // frameContainer and errorLayout are the two tag-found views, so only their tags are cleared.
    this.frameContainer.setTag(null);
    this.errorLayout.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public void executeBindings() {
    synchronized(this) {
      // Nothing is bound, so a pass only clears the flag.
      mDirtyFlags = 0;
    }
  }
}
