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

    @Bindable
    public ObservableField<CricleListBean> circleBean;
    @NonNull
    public final ImageView avatarIv;
    @NonNull
    public final ImageGrideShow imageGrid;
    @NonNull
    public final LinearLayoutCompat moreLayout;
    @NonNull
    public final TextView moreTv;
    @NonNull
    public final LinearLayoutCompat commentLayout;
    @NonNull
    public final TextView commentTv;

    @NonNull
    public final TextView descriptionTv;
    @NonNull
    public final TextView nameTv;
    @NonNull
    public final LinearLayoutCompat praiseLayout;
    @NonNull
    public final TextView praiseTv;
    @NonNull
    public final TextView timeTv;

    @NonNull
    public final ViewPager imagePager;
    @NonNull
    public final ImageView praiseIv;

    /**
     * Arguments are matched by position, so the subclass must pass them in this exact order, even
     * where it differs from the field order.
     */
    public CircleDetailBinding(Object _bindingComponent, View _root
            , int _localFieldCount, TextView descriptionTv, ImageView avatarIv, LinearLayoutCompat lineLayout
            , TextView nameTv, LinearLayoutCompat praiseLayout, TextView timeTv, TextView commentTv
            , ImageGrideShow imageGrid, LinearLayoutCompat commentLayout, TextView praiseTv
            , LinearLayoutCompat moreLayout, TextView moreTv, ViewPager imagePager, ImageView praiseIv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionTv = descriptionTv;
        this.avatarIv = avatarIv;
        this.praiseLayout = praiseLayout;
        this.nameTv = nameTv;
        this.timeTv = timeTv;
        this.commentTv = commentTv;
        this.imageGrid = imageGrid;
        this.commentLayout = commentLayout;
        this.praiseTv = praiseTv;
        this.moreLayout = moreLayout;
        this.moreTv = moreTv;
        this.imagePager = imagePager;
        this.praiseIv = praiseIv;
    }
}
