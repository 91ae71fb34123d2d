/*
 * Abstract holder for a single com.tencent.smtt.sdk WebView, assigned once by the subclass
 * constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.tencent.smtt.sdk.WebView;

public abstract class WebViewBinding extends ViewDataBinding {
  @NonNull
  public final WebView webview;

  public WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webview = webview;
  }
}
