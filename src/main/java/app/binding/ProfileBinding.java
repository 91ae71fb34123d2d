/*
 * Abstract holder for the user profile screen. It keeps the profile views its subclass resolves,
 * plus an ObservableField<UserInfo> that the subclass watches and copies into those views. The
 * constructor takes 24 views but assigns only the 15 declared as fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.galnerex.weijing.bean.UserInfo;

public abstract class ProfileBinding extends ViewDataBinding {
  /**
   * This is the holder, not the UserInfo itself. A subclass registers a listener on it so that a
   * set() on the holder refreshes the views. It stays null until a subclass setter assigns it.
   */
  @Bindable
  public ObservableField<UserInfo> userInfo;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final LinearLayout avatarLayout;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final TextView nickNameText;

  @NonNull
  public final LinearLayout nickNameLayout;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final LinearLayout qqNumberLayout;

  @NonNull
  public final LinearLayout wxAvatarLayout;

  @NonNull
  public final TextView qqText;

  @NonNull
  public final LinearLayout realNameLayout;

  @NonNull
  public final TextView realNameText;

  @NonNull
  public final LinearLayout sexLayout;

  @NonNull
  public final TextView sexText;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final TextView wxText;

  /**
   * Views are matched by position only, and many parameters share a type (TextView, LinearLayout,
   * ImageView). A swapped argument still compiles and shows up only as the wrong view in a field.
   */
  public ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarArrow, TextView loginText, RelativeLayout modifyPsdLayout,
      ImageView nameArrow, TextView nickNameText, LinearLayout nickNameLayout,
      LinearLayout qqNumberLayout, TextView qqText, TextView realNameText, ImageView signArrow,
      TextView signDesText, ImageView avatarImage, LinearLayout avatarLayout,
      LinearLayout cityLayout, TextView cityText, LinearLayout phoneLayout, TextView phoneText,
      LinearLayout realNameLayout, LinearLayout sexLayout, TextView sexText, ImageView qrImage,
      LinearLayout wxAvatarLayout, LinearLayout wxNumberLayout, TextView wxText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginText = loginText;
    this.nickNameText = nickNameText;
    this.nickNameLayout = nickNameLayout;
    this.qqNumberLayout = qqNumberLayout;
    this.qqText = qqText;
    this.realNameText = realNameText;
    this.avatarImage = avatarImage;
    this.avatarLayout = avatarLayout;
    this.phoneText = phoneText;
    this.realNameLayout = realNameLayout;
    this.sexLayout = sexLayout;
    this.sexText = sexText;
    this.qrImage = qrImage;
    this.wxAvatarLayout = wxAvatarLayout;
    this.wxText = wxText;
  }

  @Nullable
  public ObservableField<UserInfo> getUserInfo() {
    return userInfo;
  }
}
