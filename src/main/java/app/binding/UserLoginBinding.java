/*
 * Keeps typed references to the views of a sign-in form: the account and password inputs, the
 * agreement toggle and the action links. A subclass maps the layout and passes each view, already
 * cast, to the constructor. The constructor hands the component, root and local field count to
 * ViewDataBinding, then stores the views in final fields that never change after construction.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.solrebex.toolslibrary.widget.ClearEditText;

/**
 * Base for the login screen's binding. The other-login row and its title are accepted but not kept.
 */
public abstract class UserLoginBinding extends ViewDataBinding {
    @NonNull
    public final ImageView agreementCheck;

    @NonNull
    public final LinearLayout agreementToggle;

    @NonNull
    public final TextView userAgreement;

    @NonNull
    public final TextView findPassword;

    @NonNull
    public final TextView loginButton;

    @NonNull
    public final ImageView wechatLogin;

    @NonNull
    public final ClearEditText accountInput;

    @NonNull
    public final TextView privacyPolicy;

    @NonNull
    public final ClearEditText passwordInput;

    @NonNull
    public final TextView register;

    @NonNull
    public final ImageView passwordEye;

    /**
     * Views bind by position. agreementCheck, wechatLogin and passwordEye are all ImageView, so
     * swapping any two of them still compiles but binds the wrong view.
     */
    public UserLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView agreementCheck
            , LinearLayout agreementToggle
            , TextView userAgreement
            , TextView findPassword
            , TextView loginButton
            , ImageView wechatLogin
            , LinearLayout otherLoginLayout
            , TextView otherLoginTitle
            , ClearEditText accountInput
            , TextView privacyPolicy
            , ClearEditText passwordInput
            , TextView register
            , ImageView passwordEye
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agreementCheck = agreementCheck;
        this.agreementToggle = agreementToggle;
        this.userAgreement = userAgreement;
        this.findPassword = findPassword;
        this.loginButton = loginButton;
        this.wechatLogin = wechatLogin;
        this.accountInput = accountInput;
        this.privacyPolicy = privacyPolicy;
        this.passwordInput = passwordInput;
        this.register = register;
        this.passwordEye = passwordEye;
    }
}
