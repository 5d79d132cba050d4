/*
 * Binds the login screen's views into LoginActivity and routes their clicks to its handler
 * methods, using ButterKnife's Finder to look each view up by id in the source. bind only builds
 * an InnerUnbinder, and its constructor does all the work: it lets the base binder run first, then
 * assigns each view field on the target and attaches a debouncing click listener to each clickable
 * view. The unbinder keeps its own reference to every view that got a listener. That lets unbind()
 * detach those listeners and null the target's fields after the base unbind, so no view is left
 * pointing back at the activity.
 */
package gw.com.android.ui.account;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

import www.com.library.view.TintTextView;

/**
 * T extends LoginActivity, so the binder also accepts a subclass instance, and the superclass
 * binder is handed the same target.
 */
public class LoginActivity$$ViewBinder<T extends gw.com.android.ui.account.LoginActivity>
    extends BaseActivity$$ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen inside the unbinder's constructor, so a missing required view fails here
    // at bind time. The caller must keep the returned Unbinder to release the views later.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the state of one binding: besides the target kept by the base unbinder, it stores each
   * view that received a click listener, because unbind() needs those views to clear the
   * listeners.
   */
  protected static class InnerUnbinder<T extends gw.com.android.ui.account.LoginActivity>
      extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Ten view fields follow, one per clickable id. Six of them (forgot password, the two tab
     * buttons, register and both delete icons) have no matching field on the activity, so these
     * are the only references to those views.
     */
    private View rlPhoneCodeView;

    private View loginButtonView;

    private View tvLoginErrorView;

    private View ivLoginHintView;

    private View loginForgotPasswordView;

    private View acLoginButtonView;

    private View mobileLoginButtonView;

    private View tvRegistNowView;

    private View ivPhoneDeleteView;

    /**
     * Kept apart from ivPhoneDeleteView even though both icons call phoneDelete, because each view
     * carries its own listener that must be removed.
     */
    private View ivPhoneDelete2View;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      // The base unbinder runs first, so its bindings exist before this class adds the
      // login-screen ones.
      super(target, finder, source);

      // findRequiredViewAsType looks the id up in source and casts it to the given class. The
      // quoted description appears in the error if the view is absent or of another type.
      target.mLayoutOne = finder.findRequiredViewAsType(source, R.id.ll_one, "field 'mLayoutOne'", LinearLayout.class);
      View view;
      // For a view that is both a field and a click target, the view is found once and cast
      // separately for the field. It is then remembered in the unbinder and given its listener;
      // the description names both uses.
      view = finder.findRequiredView(source, R.id.rl_phone_code, "field 'mRl_phone_code' and method 'openNationalPhoneView'");
      target.mRl_phone_code = (RelativeLayout) finder.castView(view, R.id.rl_phone_code, "field 'mRl_phone_code'");
      rlPhoneCodeView = view;
      // DebouncingOnClickListener drops a click that arrives while it is still disabled after a
      // previous click, so a double tap reaches the handler once. Several LoginActivity handlers
      // add their own fast-double-click check on top of this.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.openNationalPhoneView(p0);
        }
      });
      target.mTvPhoneCode = finder.findRequiredViewAsType(source, R.id.tv_phone_code, "field 'mTvPhoneCode'", TextView.class);
      target.mIvPhoneCodeDown = finder.findRequiredViewAsType(source, R.id.iv_phone_code_down, "field 'mIvPhoneCodeDown'", ImageView.class);
      target.mEtPhoneNumber = finder.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mEtPhoneNumber'", EditText.class);
      target.mEtPhonePassword = finder.findRequiredViewAsType(source, R.id.et_phone_password, "field 'mEtPhonePassword'", EditText.class);
      target.mCbRememberPassWord = finder.findRequiredViewAsType(source, R.id.cb_remember_password, "field 'mCbRememberPassWord'", CheckBox.class);
      target.mEtPhoneNumber2 = finder.findRequiredViewAsType(source, R.id.et_phone_number2, "field 'mEtPhoneNumber2'", EditText.class);
      view = finder.findRequiredView(source, R.id.login_button, "field 'mLoginBtn' and method 'accLogin'");
      // mLoginBtn is declared as a plain View, so no cast is needed.
      target.mLoginBtn = view;
      loginButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.accLogin(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_login_error, "field 'mLoginErrorView' and method 'onErrorView'");
      // The error label is cast to TintTextView, the type the activity field declares.
      target.mLoginErrorView = (TintTextView) finder.castView(view, R.id.tv_login_error, "field 'mLoginErrorView'");
      tvLoginErrorView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onErrorView(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_login_hint, "field 'mIvHint' and method 'loginHint'");
      target.mIvHint = (ImageView) finder.castView(view, R.id.iv_login_hint, "field 'mIvHint'");
      ivLoginHintView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.loginHint(p0);
        }
      });
      // The two mode layouts are bound as plain Views, because the activity only toggles their
      // visibility.
      target.mRlPhoneLayout = finder.findRequiredView(source, R.id.rl_phone_layout, "field 'mRlPhoneLayout'");
      target.mRlAccountLayout = finder.findRequiredView(source, R.id.rl_account_layout, "field 'mRlAccountLayout'");
      target.ivLoginWithAcIcon = finder.findRequiredViewAsType(source, R.id.ac_login_icon, "field 'ivLoginWithAcIcon'", ImageView.class);
      target.tvLoginWithAcTitle = finder.findRequiredViewAsType(source, R.id.ac_login_title, "field 'tvLoginWithAcTitle'", TextView.class);
      target.ivLoginWithAcTab = finder.findRequiredViewAsType(source, R.id.ac_login_tab, "field 'ivLoginWithAcTab'", ImageView.class);
      target.ivLoginWithMobileIcon = finder.findRequiredViewAsType(source, R.id.mobile_login_icon, "field 'ivLoginWithMobileIcon'", ImageView.class);
      target.tvLoginWithMobileTitle = finder.findRequiredViewAsType(source, R.id.mobile_login_title, "field 'tvLoginWithMobileTitle'", TextView.class);
      target.ivLoginWithMobileTab = finder.findRequiredViewAsType(source, R.id.mobile_login_tab, "field 'ivLoginWithMobileTab'", ImageView.class);
      target.llACContainer = finder.findRequiredViewAsType(source, R.id.ac_container, "field 'llACContainer'", LinearLayout.class);
      target.llPhoneContainer = finder.findRequiredViewAsType(source, R.id.phonecode_container, "field 'llPhoneContainer'", LinearLayout.class);
      target.llPasswordContainer = finder.findRequiredViewAsType(source, R.id.password_container, "field 'llPasswordContainer'", LinearLayout.class);
      // From here on the views serve only as click targets: the description names just the method,
      // and nothing is assigned on target.
      view = finder.findRequiredView(source, R.id.login_forgot_password, "method 'openForgotView'");
      loginForgotPasswordView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.openForgotView(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ac_login_button, "method 'loginWithAccount'");
      acLoginButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.loginWithAccount(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.mobile_login_button, "method 'setvLoginWithMobile'");
      mobileLoginButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setvLoginWithMobile(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_regist_now, "method 'openRegistView'");
      tvRegistNowView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.openRegistView(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_phone_delete, "method 'phoneDelete'");
      ivPhoneDeleteView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.phoneDelete(p0);
        }
      });
      // The second delete icon is wired to the same phoneDelete method, which clears both name
      // fields whichever icon is tapped.
      view = finder.findRequiredView(source, R.id.iv_phone_delete2, "method 'phoneDelete'");
      ivPhoneDelete2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.phoneDelete(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // Captured into a local before super.unbind() runs, so the field clearing below does not
      // depend on what the base unbind does with this.target.
      LoginActivity target = (LoginActivity) this.target;

      super.unbind();

      // Nulling every field the constructor assigned lets the activity drop its references to the
      // view hierarchy.
      target.mLayoutOne = null;
      target.mRl_phone_code = null;
      target.mTvPhoneCode = null;
      target.mIvPhoneCodeDown = null;
      target.mEtPhoneNumber = null;
      target.mEtPhonePassword = null;
      target.mCbRememberPassWord = null;
      target.mEtPhoneNumber2 = null;
      target.mLoginBtn = null;
      target.mLoginErrorView = null;
      target.mIvHint = null;
      target.mRlPhoneLayout = null;
      target.mRlAccountLayout = null;
      target.ivLoginWithAcIcon = null;
      target.tvLoginWithAcTitle = null;
      target.ivLoginWithAcTab = null;
      target.ivLoginWithMobileIcon = null;
      target.tvLoginWithMobileTitle = null;
      target.ivLoginWithMobileTab = null;
      target.llACContainer = null;
      target.llPhoneContainer = null;
      target.llPasswordContainer = null;

      // Each listener's closure holds target, so the listener is removed from the view before the
      // stored view reference is dropped. This breaks the link from the view back to the activity.
      rlPhoneCodeView.setOnClickListener(null);
      rlPhoneCodeView = null;
      loginButtonView.setOnClickListener(null);
      loginButtonView = null;
      tvLoginErrorView.setOnClickListener(null);
      tvLoginErrorView = null;
      ivLoginHintView.setOnClickListener(null);
      ivLoginHintView = null;
      loginForgotPasswordView.setOnClickListener(null);
      loginForgotPasswordView = null;
      acLoginButtonView.setOnClickListener(null);
      acLoginButtonView = null;
      mobileLoginButtonView.setOnClickListener(null);
      mobileLoginButtonView = null;
      tvRegistNowView.setOnClickListener(null);
      tvRegistNowView = null;
      ivPhoneDeleteView.setOnClickListener(null);
      ivPhoneDeleteView = null;
      ivPhoneDelete2View.setOnClickListener(null);
      ivPhoneDelete2View = null;
    }
  }
}
