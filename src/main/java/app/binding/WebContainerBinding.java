/*
 * Abstract holder for a web page container: an error view, a frame, a close icon, a progress bar
 * and the web view, each set once by the subclass constructor. webView is the com.tencent.smtt.sdk
 * WebView, not android.webkit.WebView, so code using it works against that class's API.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.solrebex.toolslibrary.widget.MyLinearLayout;
import com.tencent.smtt.sdk.WebView;

public abstract class WebContainerBinding extends ViewDataBinding {
  @NonNull
  public final MyLinearLayout errorLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  /**
   * errorLayout and progressLayout share the MyLinearLayout type, so swapping those arguments
   * compiles and only puts the wrong view in place at runtime.
   */
  public WebContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyLinearLayout errorLayout, FrameLayout frameContainer, ProgressBar progressBar,
      MyLinearLayout progressLayout, ImageView closeImage, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorLayout = errorLayout;
    this.frameContainer = frameContainer;
    this.progressBar = progressBar;
    this.closeImage = closeImage;
    this.webView = webView;
  }
}
