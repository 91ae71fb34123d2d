/*
 * Holds the views of one circle list item plus a bindable circle bean: avatar, nickname, time,
 * content, image grid, follow and unfollow labels, like icon, and praise and share rows. A
 * subclass resolves these views, passes them through the constructor and implements setCircle.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galnerex.weijing.bean.CricleListBean;
import com.galnerex.weijing.widget.ImageGrideShow;

public  abstract  class  CircleItemBinding  extends ViewDataBinding {

  @Bindable
  public CricleListBean circle;
  @NonNull
  public final TextView followTextView;
  @NonNull
  public final ImageView avatarImage;
  @NonNull
  public final TextView unfollowTextView;
  @NonNull
  public final TextView contentText;
  @NonNull
  public final ImageGrideShow imageGrid;
  @NonNull
  public final LinearLayoutCompat praiseLayout;

  @NonNull
  public final TextView timeText;
  @NonNull
  public final LinearLayoutCompat shareLayout;
  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final ImageView zanImage;


  /**
   * Every view is taken by position, and several share a type (TextView, LinearLayoutCompat). A
   * subclass that passes two of them in the wrong order still compiles but binds the wrong views.
   */
  public CircleItemBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView followTextView
      , ImageView avatarImage
      , TextView unfollowTextView
      , LinearLayoutCompat commentLayout
      , TextView contentText
      , ImageGrideShow imageGrid
      , LinearLayoutCompat praiseLayout
      , TextView timeText
      , TextView seeNumText
      , LinearLayoutCompat shareLayout
      , TextView nicknameText
      , ImageView zanImage) {
    // The parent records the root view and the count of observed local fields before any view
    // field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.followTextView = followTextView;
    this.avatarImage = avatarImage;
    this.unfollowTextView = unfollowTextView;
    this.contentText = contentText;
    this.imageGrid = imageGrid;
    this.praiseLayout = praiseLayout;
    this.timeText = timeText;
    this.shareLayout = shareLayout;
    this.nicknameText = nicknameText;
    this.zanImage = zanImage;
  }


  public abstract void setCircle(@Nullable CricleListBean circle);


}
