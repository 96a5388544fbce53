/*
 * Runs the sign-up screen, which creates an account from a name, email and password form or signs
 * in through Facebook or Google. The form builds a User that goes to NewAccountViewModel, whose
 * states are observed in onCreate and routed through handleNewAccountStates. Social sign-ins go
 * through the FacebookAPI or GoogleLoginTask callbacks and then LoginViewModel, whose LoginState
 * is also observed in onCreate. Both paths share mUser and the single tracked progress dialog, and
 * end in onSignUpSuccess or onSignUpError. onCreate must run bind before setUpOnFocus, because the
 * focus listeners use the bound input layouts.
 */
package com.project.vivareal.newAccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.material.textfield.TextInputLayout;
import com.jalderex.madmetrics.events.consumers.account.LoginFacebookEvent;
import com.jalderex.madmetrics.events.consumers.account.LoginGoogleEvent;
import com.project.vivareal.R;
import com.project.vivareal.VivaApplication;
import com.project.vivareal.activity.EmailConfirmationSentActivity;
import com.project.vivareal.activity.FacebookEmailConfirmationActivity;
import com.project.vivareal.analytics.Analytics;
import com.project.vivareal.base.api.FacebookAPI;
import com.project.vivareal.core.common.EmailUtil;
import com.project.vivareal.core.common.ErrorHandler;
import com.project.vivareal.core.common.GUIUtils;
import com.project.vivareal.core.common.IAnalyticsManager;
import com.project.vivareal.core.controllers.UserController;
import com.project.vivareal.core.exceptions.AccountResponseException;
import com.project.vivareal.core.exceptions.ServerResponseException;
import com.project.vivareal.core.lgpd.LGPDStringProviderImpl;
import com.project.vivareal.core.lgpd.PrivacyTermsTextFactory;
import com.project.vivareal.core.managers.PrivacyTermConsentManager;
import com.project.vivareal.core.ui.activities.TrackableActionBarActivity;
import com.project.vivareal.core.ui.fragments.ProgressDialogFragment;
import com.project.vivareal.login.LoginErrorHandler;
import com.project.vivareal.login.LoginViewModel;
import com.project.vivareal.pojos.Lead;
import com.project.vivareal.pojos.User;
import com.project.vivareal.task.google.GoogleLoginTask;
import com.project.vivareal.task.google.GoogleRequestListener;
import com.project.vivareal.user.LoginState;
import com.project.vivareal.util.MainActivityIntentCreator;
import com.project.vivareal.util.SmartlockUtil;

import java.util.List;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;
import org.koin.java.KoinJavaComponent;

import retrofit.RetrofitError;

/**
 * Acts as the listener for both FacebookAPI and GoogleLoginTask, so their login results come back
 * through the callback methods below.
 */
public class NewAccountActivity extends TrackableActionBarActivity implements FacebookAPI.OnLoginListener, GoogleRequestListener {

    // view
    private Toolbar mToolbar;
    private TextInputLayout mWrapEmail;
    private TextInputLayout mWrapPassword;
    private TextInputLayout mWrapName;
    private FacebookAPI mFacebookAPI;
    private GoogleLoginTask mGoogleLoginTask;
    /**
     * The user being signed up. It is set by the register button, by Facebook and Google callbacks
     * and by a successful login, and onSignUpSuccess reads its provider and email, so it must be
     * set before that method runs.
     */
    private User mUser;
    /**
     * The loading dialog currently shown, or null when none is tracked; after recreation onCreate
     * finds it again by its fragment tag.
     */
    private ProgressDialogFragment progressFragment;
    private View rootContainer;


    private CallbackManager callbackManager;

    /**
     * Koin resolves each of these dependencies lazily, on the first getValue() call.
     */
    private Lazy<NewAccountViewModel> newAccountViewModel = KoinJavaComponent.inject(NewAccountViewModel.class);
    private Lazy<Analytics> analytics = KoinJavaComponent.inject(Analytics.class);
    private Lazy<IAnalyticsManager> analyticsManagerLazy = KoinJavaComponent.inject(IAnalyticsManager.class);
    private Lazy<LoginViewModel> loginViewModel = KoinJavaComponent.inject(LoginViewModel.class);
    private Lazy<ErrorHandler> errorHandler = KoinJavaComponent.inject(ErrorHandler.class);
    private Lazy<UserController> userControllerLazy = KoinJavaComponent.inject(UserController.class);
    private Lazy<PrivacyTermConsentManager> privacyTermConsentManagerLazy = KoinJavaComponent.inject(PrivacyTermConsentManager.class);

    /**
     * Read from the "screenSource" extra and reported when the screen opens.
     */
    private String mScreenSource;

    private void bind() {
        mToolbar = findViewById(R.id.toolbar);
        mWrapEmail = findViewById(R.id.til_account_edit_email);
        mWrapPassword = findViewById(R.id.til_account_edit_password);
        mWrapName = findViewById(R.id.til_account_edit_name);
        rootContainer = findViewById(R.id.root_container);
        SignInButton signInButton = findViewById(R.id.btn_google_sign_in);
        signInButton.setOnClickListener(view -> onButtonAccountGoogleClicked());
    }

    /**
     * finish() calls this before super.finish(), while isFinishing() is still false, so the dialog
     * is still dismissed on the way out.
     */
    private void dismissLoading() {

        if (progressFragment != null && !isFinishing()) {
            progressFragment.dismiss();
            progressFragment = null;
        }
    }

    private void handleEmptyNameError() {
        // Focus first: the name field's focus listener clears its error when it gains focus.
        mWrapName.getEditText().requestFocus();
        mWrapName.setError(getString(R.string.error_name_surname));
        mWrapName.setErrorEnabled(true);

    }

    /**
     * Records the throwable and then shows its message to the user in a warning dialog.
     */
    private void handleErrors(@NotNull Throwable throwable) {
        errorHandler.getValue().recordException(throwable);
        GUIUtils.showAlertDialog(this, R.string.label_title_warning,
                throwable.getMessage(), android.R.string.ok);
    }

    /**
     * The error is set before focusing, because the email focus listener only adds errors on focus
     * loss and never clears them.
     */
    private void handleInvalidEmail() {
        mWrapEmail.setError(getString(R.string.label_invalid_email));
        mWrapEmail.setErrorEnabled(true);
        mWrapEmail.getEditText().requestFocus();
    }

    private void handleInvalidPassword() {
        mWrapPassword.setError(getString(R.string.label_invalid_password_minimium));
        mWrapPassword.setErrorEnabled(true);
        mWrapPassword.getEditText().requestFocus();
    }

    private void handleLoginError(@NotNull Throwable throwable) {
        dismissLoading();
        LoginErrorHandler.INSTANCE.handleError(this, throwable, mUser);
    }

    /**
     * Every state first dismisses the loading dialog. A validation state maps to the matching
     * field error, Error shows a dialog and Success finishes the sign-up; any other state only
     * dismisses the dialog.
     */
    private void handleNewAccountStates(@NotNull NewAccountState newAccountState) {
        dismissLoading();
        if (newAccountState instanceof NewAccountState.EmptyUserEmail) {

            handleInvalidEmail();

        } else if (newAccountState instanceof NewAccountState.EmptyUserName) {
            handleEmptyNameError();

        } else if (newAccountState instanceof NewAccountState.PasswordWrongFormat) {
            handleInvalidPassword();


        } else if (newAccountState instanceof NewAccountState.Error) {
            handleErrors(((NewAccountState.Error) newAccountState).getThrowable());

        } else if (newAccountState instanceof NewAccountState.Success) {
            onSignUpSuccess();
        }
    }

    /**
     * Shows the generic loading dialog for true and dismisses it for false.
     */
    private void handleProgress(@NotNull Boolean boolean1) {
        if (boolean1) {
            showLoading(getString(R.string.label_loading));
        } else {
            dismissLoading();
        }
    }

    /**
     * Returns RESULT_OK to the caller in every case; only when the screen was not opened with the
     * "external_request" extra is the main screen started first.
     */
    private void sendResult() {
        if (!getIntent().getBooleanExtra("external_request", false)) {
            final Intent intent = MainActivityIntentCreator.create(this);
            // clear back stack by starting the main activity on top of a new task
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        setResult(Activity.RESULT_OK);
        finish();
    }

    private void setSupportActionBar() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.signup_title));
        }
    }

    /**
     * Installs validation on focus changes, pre-fills the form from the saved lead and lets the
     * keyboard action submit the form.
     */
    private void setUpOnFocus() {
        // For the name, losing focus with empty text shows the required-field error; any other
        // focus event, including gaining focus, clears it.
        mWrapName.getEditText().setOnFocusChangeListener((view, b) -> {
            if (!b && TextUtils.isEmpty(mWrapName.getEditText().getText().toString())) {
                mWrapName.setError(getString(R.string.label_required_field));
                mWrapName.setErrorEnabled(true);
            } else {
                mWrapName.setErrorEnabled(false);
            }
        });

        // The email error is only ever set here; it is cleared again when the register button is
        // pressed.
        mWrapEmail.getEditText().setOnFocusChangeListener((view, b) -> {
            if (!b && !EmailUtil.isValidEmailAddress(mWrapEmail.getEditText().getText().toString())) {
                mWrapEmail.setError(getString(R.string.label_invalid_email));
                mWrapEmail.setErrorEnabled(true);
            }
        });

        // Validity is computed on every focus change, but the error is only shown on focus loss.
        mWrapPassword.getEditText().setOnFocusChangeListener((view, b) -> {
            boolean isValid = newAccountViewModel.getValue().isPasswordValid(mWrapPassword.getEditText().getText().toString());
            if (!b && !isValid) {
                mWrapPassword.setError(getString(R.string.label_invalid_password));
                mWrapPassword.setErrorEnabled(true);
            }
        });

        // Pre-fills from the stored lead. The name is only filled when the lead has an email, so a
        // lead with a name but no email leaves both fields empty.
        Lead lead = VivaApplication.getInstance().getSystemPreferences().loadLead();

        if (!TextUtils.isEmpty(lead.getEmail())) {
            mWrapEmail.getEditText().setText(lead.getEmail());

            if (!TextUtils.isEmpty(lead.getName())) {
                mWrapName.getEditText().setText(lead.getName());
            }
        }

        // The custom sign-up action or the Done key submits the form with a null view and consumes
        // the event; other actions fall through to default handling.
        mWrapPassword.getEditText().setOnEditorActionListener((textView, id, keyEvent) -> {
            if (id == R.id.action_signup || id == EditorInfo.IME_ACTION_DONE) {
                onButtonAccountRegisterClicked(null);
                return true;
            }
            return false;
        });
    }

    /**
     * Creates a new dialog each time and replaces the tracked reference, which dismissLoading
     * later uses.
     */
    private void showLoading(String s) {
        progressFragment = ProgressDialogFragment.newInstance(null, s);

        progressFragment.show(getSupportFragmentManager(), ProgressDialogFragment.DIALOG_TAG);
    }


    public void createGoogleError(Exception e) {
        onSignUpError(e);
    }

    /**
     * Stores the user created through Google so onSignUpSuccess can read its provider.
     */
    public void createGoogleSuccess(User user) {
        this.mUser = user;
        onSignUpSuccess();
    }

    @Override
    public void finish() {
        dismissLoading();
        super.finish();
    }

    @Override
    public CallbackManager getCallBackManager() {
        return callbackManager;
    }

    @Override
    public String getScreenName() {
        return "signUpScreen";
    }

    /**
     * Forwards every result to the Facebook callback manager and to the Google task; each one
     * handles only its own request codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        callbackManager.onActivityResult(requestCode, resultCode, data);
        mGoogleLoginTask.handleActivityResult(requestCode, resultCode, data);

        // A result with request code 1 and RESULT_OK closes this screen as successful and passes
        // back the original intent.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, getIntent());
            finish();
        }
    }

    /**
     * Creates a new FacebookAPI on each click; mFacebookAPI is kept so onSignUpError can log out
     * of it.
     */
    public void onButtonAccountFacebookClicked(View view) {
        mFacebookAPI = new FacebookAPI(this);
        mFacebookAPI.login(this);
        analytics.getValue().sendEvent(new LoginFacebookEvent(), null);
    }

    public void onButtonAccountGoogleClicked() {
        mGoogleLoginTask.signIn(this);
        analytics.getValue().sendEvent(new LoginGoogleEvent(), null);
    }

    /**
     * Clears old field errors, then builds a local "VR" provider user from the three fields.
     */
    public void onButtonAccountRegisterClicked(View view) {
        mWrapEmail.setErrorEnabled(false);
        mWrapPassword.setErrorEnabled(false);
        mWrapName.setErrorEnabled(false);
        mUser = new User();

        mUser.setName(mWrapName.getEditText().getText().toString());
        mUser.setEmail(mWrapEmail.getEditText().getText().toString());
        mUser.setPassword(mWrapPassword.getEditText().getText().toString());
        mUser.setProvider("VR");

        String password = mWrapPassword.getEditText().getText().toString();

        // Only the password is checked here; empty email or name come back from the view model as
        // EmptyUserEmail or EmptyUserName states.
        if (newAccountViewModel.getValue().isPasswordValid(password)) {

            GUIUtils.hideSoftKeyboard(this);
            showLoading(getString(R.string.label_loading));
            newAccountViewModel.getValue().createNewAccount(this.mUser);

        } else { // caso não seja válida - mostra erro no campo
            // An empty password gets the required-field message, while a non-empty invalid one
            // such as "abc" gets the minimum-length message formatted with 8.
            String error = getString(R.string.label_required_field_minimal, 8);

            if (password.isEmpty()) {
                error = getString(R.string.label_required_field);
            }

            mWrapPassword.setErrorEnabled(true);
            mWrapPassword.setError(error);
        }
    }


    /**
     * Binding must come before the action bar and focus setup, since both use the views found in
     * bind().
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_account_layout);
        bind();
        setSupportActionBar();
        setUpOnFocus();

        mScreenSource = getIntent().getStringExtra("screenSource");

        // After recreation the dialog fragment may still be attached, so its reference is found
        // again by tag to let dismissLoading close it.
        if (savedInstanceState != null) {

            progressFragment = (ProgressDialogFragment) getSupportFragmentManager()
                    .findFragmentByTag(ProgressDialogFragment
                            .DIALOG_TAG);
        }

        analyticsManagerLazy.getValue().accountScreenOpened(mScreenSource);

        // Created before any Facebook login can start; getCallBackManager hands this instance out
        // and onActivityResult feeds it.
        callbackManager = CallbackManager.Factory.create();

        mGoogleLoginTask = new GoogleLoginTask(this, 6004, this);


        // Handles the outcome of Facebook and Google logins. Every state first dismisses the
        // dialog, and Success stores the user, reports the login, saves the credential through
        // SmartlockUtil and finishes sign-up.
        loginViewModel.getValue().getState().observe(this, (loginState) -> {
            dismissLoading();

            if (loginState instanceof LoginState.Success) {
                mUser = ((LoginState.Success) loginState).getUser();
                analyticsManagerLazy.getValue().loginSuccess();
                new SmartlockUtil(this)
                        .saveCredential(((LoginState.Success) loginState).getUser(), null);
                onSignUpSuccess();
            } else if (loginState instanceof LoginState.Error) {
                handleLoginError(((LoginState.Error) loginState).getError());
            } else if (loginState instanceof LoginState.Loading) {

                // Loading(true) shows the login-specific message; Loading(false) dismisses the
                // dialog.
                if (((LoginState.Loading) loginState).isLoading() == true) {
                    showLoading(getString(R.string.login_label_loading_message));
                } else {
                    dismissLoading();
                }
            }
        });

        // Consent errors from the login flow are only recorded, not shown to the user.
        loginViewModel.getValue().getLgpdConsentError().observe(this, (error) -> errorHandler.getValue().recordException(error));

        newAccountViewModel.getValue().getState().observe(this, (newAccountState) -> {
            handleNewAccountStates(newAccountState);
        });

        // The terms text depends on the login and privacy-consent status read once here, when the
        // screen is created.
        PrivacyTermsTextFactory privacyTermsTextFactory = new PrivacyTermsTextFactory(
                new LGPDStringProviderImpl(this,
                        userControllerLazy.getValue().isUserLogged(),
                        privacyTermConsentManagerLazy.getValue().userHasConsentWithPrivacyTerms()));

        TextView labelAcceptTerms = (TextView)findViewById(R.id.label_accept_terms);
        // The movement method lets the links inside the terms text respond to taps.
        labelAcceptTerms.setMovementMethod(LinkMovementMethod.getInstance());
        labelAcceptTerms.setText(privacyTermsTextFactory.buildRegisterText());
    }

    /**
     * Opens the Facebook email confirmation screen for this user unless this screen is already
     * finishing.
     */
    public void onFacebookEmailNotVerified(User user) {
        if (!isFinishing()) {
            FacebookEmailConfirmationActivity.launchActivity(this, user);
        }
    }

    @Override
    public void onFbLoginFailed(Exception e) {

    }

    /**
     * Stores the Facebook user and asks LoginViewModel to log in with its signed request; the
     * result arrives through the LoginState observer.
     */
    @Override
    public void onFbLoginSuccess(User user) {
        if (!isFinishing()) {
            showLoading(getString(R.string.label_facebook_signin));
            this.mUser = user;
            loginViewModel.getValue().loginWithFacebook(user.getFbSignedRequest());
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // There is no break, so after finish() control falls through and returns the
            // superclass result.
            case android.R.id.home:
                finish();
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Dismisses the dialog whenever the screen leaves the foreground, so a later state change may
     * need to show it again.
     */
    @Override
    public void onPause() {

        dismissLoading();
        super.onPause();
    }

    /**
     * Logs out of Facebook and Google, then shows the sign-up error.
     */
    public void onSignUpError(Exception e) {

        dismissLoading();

        if (mFacebookAPI != null) {
            mFacebookAPI.logout();
        }

        if (mGoogleLoginTask != null) {
            mGoogleLoginTask.getSignInClient().signOut();
        }

        // Server field errors are shown as one dialog, one per line; errors "a" and "b" become
        // "a\nb", and the method returns before the generic dialog.
        if (e != null && e instanceof RetrofitError) {
            RetrofitError retrofitError = (RetrofitError) e;
            if (retrofitError.getBody() != null && retrofitError.getBody() instanceof AccountResponseException) {
                List<AccountResponseException.FieldError> fieldErrors = ((AccountResponseException) retrofitError.getBody()).getFieldErrors();
                if (fieldErrors != null && fieldErrors.size() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (AccountResponseException.FieldError fieldError : fieldErrors) {
                        if (stringBuilder.length() > 0) {
                            stringBuilder.append("\n");
                        }
                        stringBuilder.append(fieldError.getError());
                    }
                    GUIUtils.showAlertDialog(this, R.string.label_title_warning,
                            stringBuilder.toString(), android.R.string.ok);
                    return;
                }
            }
        }
        // This response ends the screen with result code -4 and the user in the result extras.
        if (e instanceof ServerResponseException && ((ServerResponseException) e).getResponse().equals("ERROR_DURING_LOGIN_AFTER_SIGN_UP")) {
            Intent loginAfterSignUpIntent = new Intent();
            loginAfterSignUpIntent.putExtra("com.project.vivareal.login.LoginActivity.USER", mUser);
            setResult(-4, loginAfterSignUpIntent);
            finish();
            return;
        }
        // Any other case shows the generic error dialog, including the null exception passed when
        // a Google account has no token or email.
        GUIUtils.showErrorDialog(this, e, null);
    }

    /**
     * FACEBOOK and GOOGLE users return a result through sendResult; any other provider, such as
     * "VR" from the form, opens the email confirmation screen with the user's email. Both cases
     * then finish.
     */
    public void onSignUpSuccess() {
        if (!isFinishing()) {
            dismissLoading();
            if ("FACEBOOK".equals(mUser.getProvider()) || mUser.getProvider().equals("GOOGLE")) {
                sendResult();
            } else {
                final Intent i = new Intent(this, EmailConfirmationSentActivity.class);
                i.putExtra("com.project.vivareal.login.LoginActivity.EMAIL", mUser.getEmail());
                startActivity(i);
            }

            finish();
        }
    }

    /**
     * Closes the sign-up screen so the screen below it is shown.
     */
    public void onTextViewAccountLoginClicked(View view) {
        finish();
    }


    @Override
    public void requestGoogleError(ApiException e) {
        onSignUpError(e);
    }

    /**
     * Login needs both the ID token and the email from the Google account; if either is missing
     * the sign-up error path runs with a null exception.
     */
    @Override
    public void requestGoogleSuccess(GoogleSignInAccount googleSignInAccount) {
        showLoading(getString(R.string.label_google_signin));

        if ((googleSignInAccount.getIdToken() != null && googleSignInAccount.getEmail() != null)) {
            loginViewModel.getValue().loginWithGoogle(
                    googleSignInAccount.getIdToken(), googleSignInAccount.getEmail());
        } else {
            onSignUpError(null);
        }
    }
}
