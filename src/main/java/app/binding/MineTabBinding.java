/*
 * Keeps typed references to the views of a profile header and a list of menu rows, so screen code
 * can use them without looking them up. A subclass maps the inflated layout, casts each view and
 * hands them to the constructor. The constructor passes the component, root and local field count
 * to ViewDataBinding, then stores each view in a final field. The fields are set only in the
 * constructor and never change after it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the mine tab's binding: the profile header and the menu rows. The outer user row is
 * accepted but not kept.
 */
public abstract class MineTabBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout addressView;
    @NonNull
    public final LinearLayout friendView;
    @NonNull
    public final TextView friendNumTv;
    @NonNull
    public final LinearLayout balanceView;
    @NonNull
    public final TextView userMoneyTv;
    @NonNull
    public final LinearLayout collectView;
    @NonNull
    public final TextView userAgreementView;
    @NonNull
    public final TextView userIdTv;
    @NonNull
    public final TextView logoutView;
    @NonNull
    public final LinearLayout orderView;
    @NonNull
    public final TextView privacyView;
    @NonNull
    public final LinearLayout historyView;
    @NonNull
    public final LinearLayout settingView;
    @NonNull
    public final ImageView userAvatarIv;
    @NonNull
    public final LinearLayout userInfoView;
    @NonNull
    public final TextView nicknameTv;

    /**
     * Arguments bind by position, not by name. Several neighbours share a type, such as
     * addressView and friendView as LinearLayout, or friendNumTv and userMoneyTv as TextView, so
     * passing two in the wrong order still compiles and shows the wrong view.
     */
    public MineTabBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout addressView
            , LinearLayout friendView
            , TextView friendNumTv
            , LinearLayout balanceView
            , TextView userMoneyTv
            , LinearLayout collectView
            , TextView userAgreementView
            , TextView userIdTv
            , TextView logoutView
            , LinearLayout orderView
            , TextView privacyView
            , LinearLayout historyView
            , LinearLayout settingView
            , ImageView userAvatarIv
            , LinearLayout userInfoView
            , LinearLayout userLl
            , TextView nicknameTv
    ) {
        // The superclass setup runs first, so it is done before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.addressView = addressView;
        this.friendView = friendView;
        this.friendNumTv = friendNumTv;
        this.balanceView = balanceView;
        this.userMoneyTv = userMoneyTv;
        this.collectView = collectView;
        this.userAgreementView = userAgreementView;
        this.userIdTv = userIdTv;
        this.logoutView = logoutView;
        this.orderView = orderView;
        this.privacyView = privacyView;
        this.historyView = historyView;
        this.settingView = settingView;
        this.userAvatarIv = userAvatarIv;
        this.userInfoView = userInfoView;
        this.nicknameTv = nicknameTv;
    }
}
