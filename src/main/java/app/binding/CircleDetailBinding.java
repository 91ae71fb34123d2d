/*
 * Gives the circle detail screen's binding a base that keeps one observable bean field and
 * thirteen views passed in by the subclass. The subclass's setBean fills circleBean and listens on
 * it, and executeBindings reads the bean from it to set texts, the avatar and the follow views'
 * visibility. The views are assigned once in the constructor, and only circleBean can change
 * afterwards.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.galnerex.weijing.bean.CricleListBean;
import com.galnerex.weijing.widget.ImageGrideShow;

public abstract class CircleDetailBinding extends ViewDataBinding {

    /**
     * It is not final and starts null until the subclass stores a field here. Replacing the bean
     * inside the field, rather than this reference, is what the subclass's listener turns into a
     * rebind.
     */
    @Bindable
    public ObservableField<CricleListBean> circleBean;
    @NonNull
    public final ImageView avatarIv;
    @NonNull
    public final ImageGrideShow imageGrid;
    @NonNull
    public final LinearLayoutCompat shareLayout;
    @NonNull
    public final TextView nicknameTv;
    @NonNull
    public final LinearLayoutCompat praiseLayout;
    @NonNull
    public final TextView contentTv;

    /**
     * The subclass sets this view and unfollowTv from the bean's is_focus as a pair. For a given
     * value, at most one of the two is hidden.
     */
    @NonNull
    public final TextView followTv;
    @NonNull
    public final TextView unfollowTv;
    @NonNull
    public final LinearLayoutCompat commentLayout;
    @NonNull
    public final TextView timeTv;
    @NonNull
    public final TextView commentCountTv;

    @NonNull
    public final ViewPager imagePager;
    @NonNull
    public final ImageView praiseIv;

    /**
     * Arguments are matched by position, so the subclass must pass them in this exact order, even
     * where it differs from the field order.
     */
    public CircleDetailBinding(Object _bindingComponent, View _root
            , int _localFieldCount, TextView followTv, ImageView avatarIv, LinearLayoutCompat bottomBar
            , TextView unfollowTv, LinearLayoutCompat commentLayout, TextView commentCountTv
            , TextView contentTv, ImageGrideShow imageGrid, LinearLayoutCompat praiseLayout, TextView timeTv
            , LinearLayoutCompat shareLayout, TextView nicknameTv, ViewPager imagePager, ImageView praiseIv) {
        super(_bindingComponent, _root, _localFieldCount);
        // The fields are assigned in parameter order, not declaration order. Java requires each
        // final field to be assigned exactly once in this constructor.
        this.followTv = followTv;
        this.avatarIv = avatarIv;
        this.commentLayout = commentLayout;
        this.unfollowTv = unfollowTv;
        this.commentCountTv = commentCountTv;
        this.contentTv = contentTv;
        this.imageGrid = imageGrid;
        this.praiseLayout = praiseLayout;
        this.timeTv = timeTv;
        this.shareLayout = shareLayout;
        this.nicknameTv = nicknameTv;
        this.imagePager = imagePager;
        this.praiseIv = praiseIv;
    }
}
