/*
 * Shows the contacted-properties screen. When no user is logged in at start, a login overlay with
 * sign-up, email, Facebook and Google buttons is shown; otherwise the overlay is hidden and a
 * tabbed pager of contact lists is built, with its pages chosen by remote-config toggles. Facebook
 * and Google sign-ins both end in LoginViewModel calls, and the observed login state drives a
 * progress dialog, credential saving and dialog dismissal. Activity results go to the Facebook
 * callback manager and the Google task, so onCreate must have created googleApi before any result
 * arrives.
 */
package com.project.vivareal.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.material.tabs.TabLayout;
import com.jalderex.madmetrics.events.consumers.account.LoginFacebookEvent;
import com.project.vivareal.R;
import com.project.vivareal.VivaApplication;
import com.project.vivareal.activity.FacebookEmailConfirmationActivity;
import com.project.vivareal.analytics.Analytics;
import com.project.vivareal.base.api.FacebookAPI;
import com.project.vivareal.core.common.ErrorHandler;
import com.project.vivareal.core.common.GUIUtils;
import com.project.vivareal.core.common.IAnalyticsManager;
import com.project.vivareal.core.common.RemoteConfigContract;
import com.project.vivareal.core.controllers.UserController;
import com.project.vivareal.core.exceptions.ServerResponseException;
import com.project.vivareal.core.lgpd.LGPDStringProviderImpl;
import com.project.vivareal.core.lgpd.PrivacyTermsTextFactory;
import com.project.vivareal.core.managers.PrivacyTermConsentManager;
import com.project.vivareal.listener.UserManagerListener;
import com.project.vivareal.login.LoginActivity;
import com.project.vivareal.login.LoginErrorHandler;
import com.project.vivareal.login.LoginViewModel;
import com.project.vivareal.newAccount.NewAccountActivity;
import com.project.vivareal.pojos.User;
import com.project.vivareal.task.google.GoogleLoginTask;
import com.project.vivareal.task.google.GoogleRequestListener;
import com.project.vivareal.user.LoginState;
import com.project.vivareal.util.SmartlockUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class ContactedPropertiesFragment extends Fragment implements UserManagerListener, FacebookAPI.OnLoginListener, GoogleRequestListener {
    private final static String screen = "contactedDialog";

    private View loginView;
    /**
     * Set by the Facebook and Google success callbacks and handed to LoginErrorHandler on failure;
     * it stays null until one of those callbacks runs.
     */
    private User mUser;
    /**
     * Replaced on every Loading state and dismissed on success or error, so at most one referenced
     * dialog is on screen.
     */
    private ProgressDialog loadingView;
    private CallbackManager facebookCallbackManager = CallbackManager.Factory.create();
    private FacebookAPI facebookAPI;
    private GoogleLoginTask googleApi;
    /**
     * Koin resolves each Lazy on its first getValue call, not when the fragment is constructed.
     */
    private Lazy<LoginViewModel> loginViewModel = KoinJavaComponent.inject(LoginViewModel.class);
    private Lazy<RemoteConfigContract> remoteConfigLazy = KoinJavaComponent.inject(RemoteConfigContract.class);
    private Lazy<Analytics> analytics = KoinJavaComponent.inject(Analytics.class);
    private Lazy<IAnalyticsManager> analyticsManager = KoinJavaComponent.inject(IAnalyticsManager.class);
    private Lazy<ErrorHandler> errorHandler = KoinJavaComponent.inject(ErrorHandler.class);
    private Lazy<UserController> userControllerLazy = KoinJavaComponent.inject(UserController.class);
    private Lazy<PrivacyTermConsentManager> privacyTermConsentManagerLazy = KoinJavaComponent.inject(PrivacyTermConsentManager.class);

    private ViewPager pagerView;
    private TabLayout tabLayoutView;

    /**
     * Dismisses the dialog and signs out of both providers before reporting the error. The error
     * is shown only while the fragment is attached to an activity.
     */
    private void handleLoginError(Throwable throwable) {
        if (loadingView != null) {
            loadingView.dismiss();
        }

        if (facebookAPI != null) {
            facebookAPI.logout();
        }

        if (googleApi != null) {
            googleApi.getSignInClient().signOut();
        }

        if (getActivity() != null) {
            LoginErrorHandler.INSTANCE.handleError(getActivity(), throwable, mUser);
        }
    }

    @Override
    public CallbackManager getCallBackManager() {
        return facebookCallbackManager;
    }

    /**
     * Reads the toggle on every call, so the pager and tab setup each see the current remote
     * value.
     */
    private boolean hasChat() {
        RemoteConfigContract remoteConfig = remoteConfigLazy.getValue();
        return remoteConfig.getToggle("chat_android");
    }

    private boolean hasScheduler() {
        RemoteConfigContract remoteConfig = remoteConfigLazy.getValue();
        return remoteConfig.getToggle("scheduler_android");
    }

    private void onEmailSignIn(View v) {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        startActivity(intent);
    }

    private void onFacebookSignIn(View v) {
        facebookAPI.login(this);
        analytics.getValue().sendEvent(new LoginFacebookEvent(), null);
    }


    private void onGoogleSignIn(View v) {
        googleApi.signIn(this);
    }

    private void onSignUp(View v) {
        Intent intent = new Intent(getContext(), NewAccountActivity.class);
        startActivity(intent);
    }

    private void setupListeners(View view) {
        view.findViewById(R.id.login_dialog_sign_up).setOnClickListener(this::onSignUp);
        view.findViewById(R.id.login_dialog_sign_in).setOnClickListener(this::onEmailSignIn);
        view.findViewById(R.id.login_dialog_facebook).setOnClickListener(this::onFacebookSignIn);
        view.findViewById(R.id.btn_google_sign_in).setOnClickListener(this::onGoogleSignIn);
    }

    /**
     * Tabs are shown only when chat or scheduler is enabled. With both off, the pager holds just
     * the email page and the tab layout keeps its layout visibility. setupWithViewPager creates
     * one tab per page in adapter order, so the tab index matches the list index. For example,
     * with chat off and scheduler on the list is [Appointments, Email], so tab 0 gets the
     * appointment icon and tab 1 gets the email icon. requireNonNull throws if a tab is missing.
     */
    private void setupTabIcons(TabLayout tabLayout, List<Fragment> fragments) {
        if (hasChat() || hasScheduler()) {
            tabLayout.setVisibility(TabLayout.VISIBLE);
            tabLayout.setupWithViewPager(pagerView);

            for (int position = 0; position < fragments.size(); position++) {
                if (fragments.get(position) instanceof ChatContactedPropertiesFragment) {
                    Objects.requireNonNull(tabLayout.getTabAt(position))
                            .setIcon(R.drawable.ic_contacted_chat);
                    Objects.requireNonNull(tabLayout.getTabAt(position))
                            .setText(R.string.label_chat);
                } else if (fragments.get(position) instanceof AppointmentsContactedPropertiesFragment) {
                    Objects.requireNonNull(tabLayout.getTabAt(position))
                            .setIcon(R.drawable.ic_contacted_appointment);
                    Objects.requireNonNull(tabLayout.getTabAt(position))
                            .setText(R.string.label_appointments);
                } else if (fragments.get(position) instanceof EmailContactedPropertiesFragment) {
                    Objects.requireNonNull(tabLayout.getTabAt(position))
                            .setIcon(R.drawable.ic_contacted_email);
                    Objects.requireNonNull(tabLayout.getTabAt(position))
                            .setText(R.string.label_edit_hint_email);
                }
            }
        }
    }

    /**
     * Pages are added in the fixed order chat, appointments, email, and email is always present.
     * onStart calls this on every start while a user is logged in, so each start builds new page
     * fragments and a new adapter.
     */
    private void setupViewPager(ViewPager viewPager) {
        final List<Fragment> fragments = new ArrayList<>();

        if (hasChat()) {
            fragments.add(new ChatContactedPropertiesFragment());
        }

        if (hasScheduler()) {
            fragments.add(new AppointmentsContactedPropertiesFragment());
        }

        fragments.add(new EmailContactedPropertiesFragment());

        // With this behavior, only the page currently shown is moved to the resumed state; the
        // other pages stop at started.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(adapter);

        setupTabIcons(tabLayoutView, fragments);
    }

    /**
     * The cast requires the throwable to be an Exception so it can go to the shared error dialog
     * path.
     */
    public void loginGoogleError(Throwable throwable) {
        onSignUpError((Exception) throwable);
    }

    /**
     * Stores the user and dismisses any loading dialog; no other UI changes here.
     */
    public void loginGoogleSuccess(User user) {
        mUser = user;

        onSignUpSuccess();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is offered to both Facebook and Google; the Facebook callback manager acts
        // only on its own request codes.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);

        googleApi.handleActivityResult(requestCode, resultCode, data);

        // A result with request code 1 and RESULT_OK counts as success, which here only dismisses
        // the loading dialog.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            onSignUpSuccess();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        facebookAPI = new FacebookAPI(getActivity());

        googleApi = new GoogleLoginTask(getContext(), 6005, this);

        // The observer is bound to the fragment's lifecycle, not its view, so it stays active
        // between onDestroyView and onDestroy. On success it records analytics, saves the
        // credential with no account type and dismisses the dialog.
        loginViewModel.getValue().getState().observe(this, state -> {
            if (state instanceof LoginState.Success) {
                analyticsManager.getValue().loginSuccess();
                new SmartlockUtil(getActivity()).saveCredential(((LoginState.Success) state).getUser(), null);
                onSignUpSuccess();
            } else if (state instanceof LoginState.Error) {
                handleLoginError(((LoginState.Error) state).getError());
            } else if (state instanceof LoginState.Loading) {
                // A new dialog replaces the field on every Loading state. A dialog already showing
                // is dismissed first so it does not stay on screen unreferenced.
                if (loadingView != null) {
                    loadingView.dismiss();
                }
                loadingView = new ProgressDialog(getContext());
                loadingView.setMessage(getString(R.string.label_facebook_signin));
                // A Loading state with isLoading false is treated as finished: the new dialog is
                // dismissed without being shown.
                if (((LoginState.Loading) state).isLoading()) {
                    loadingView.show();
                } else {
                    onSignUpSuccess();
                }
            }
        });

        // Consent errors are only recorded through the error handler; the user sees nothing.
        loginViewModel.getValue().getLgpdConsentError().observe(this, errorHandler.getValue()::recordException);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contacted, container, false);
    }

    public void onFacebookEmailNotVerified(User user) {
        Activity activity = getActivity();

        // Skips the launch when the fragment is detached or its activity is already finishing.
        if (activity != null && !activity.isFinishing()) {
            FacebookEmailConfirmationActivity.launchActivity(activity, user);
        }
    }

    @Override
    public void onFbLoginFailed(Exception exception) {

    }

    /**
     * Sends the signed request to the view model for the server login. The credential is saved
     * with the Facebook URL as its account type right away, before the server result is known.
     */
    @Override
    public void onFbLoginSuccess(User user) {
        mUser = user;
        LoginViewModel viewModel = loginViewModel.getValue();
        viewModel.loginWithFacebook(user.getFbSignedRequest());
        new SmartlockUtil(getActivity()).saveCredential(user, "https://www.facebook.com");
    }

    /**
     * Only shows the overlay again; the pager and its pages are left as they are.
     */
    @Override
    public void onLogoutClicked() {
        loginView.setVisibility(View.VISIBLE);
    }

    /**
     * Null or non-server exceptions fall through to the generic error dialog. A WRONG_PROVIDER
     * response is replaced with WRONG_PROVIDER_FB before it is shown. Nothing is shown while the
     * fragment is detached.
     */
    public void onSignUpError(Exception exception) {
        if (getActivity() != null) {
            if (exception != null && exception instanceof ServerResponseException) {
                ServerResponseException serverResponseException = (ServerResponseException) exception;
                if (serverResponseException.getResponse().equals("WRONG_PROVIDER")) {
                    serverResponseException = new ServerResponseException("WRONG_PROVIDER_FB");
                }
                GUIUtils.showServerErrorDialog(getActivity(), serverResponseException, null);
            } else {
                GUIUtils.showErrorDialog(getActivity(), exception, null);
            }
        }
    }

    /**
     * Only dismisses the loading dialog; the dialog object stays referenced until the next Loading
     * state replaces it.
     */
    public void onSignUpSuccess() {
        if (null != loadingView) {
            loadingView.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Login status here comes from the application's user controller, while onViewCreated
        // reads the injected UserController.
        VivaApplication app = VivaApplication.getInstance();

        // Logged-out users see the overlay and no pager; a logged-in user gets the overlay hidden
        // and the pager rebuilt.
        if (!app.getUserController().isUserLogged()) {
            loginView.setVisibility(View.VISIBLE);
        } else {
            loginView.setVisibility(View.GONE);
            setupViewPager(pagerView);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loginView = view.findViewById(R.id.login_dialog_overlay);
        pagerView = view.findViewById(R.id.contactedViewPager);
        tabLayoutView = view.findViewById(R.id.contactedTabLayout);
        TextView labelTerms = view.findViewById(R.id.label_accept_terms);

        // The terms text is built once from the login and consent state at view creation, so later
        // logins or consent changes do not update it.
        LGPDStringProviderImpl stringProvider = new LGPDStringProviderImpl(
                getContext(),
                userControllerLazy.getValue().isUserLogged(),
                privacyTermConsentManagerLazy.getValue().userHasConsentWithPrivacyTerms());

        PrivacyTermsTextFactory factory = new PrivacyTermsTextFactory(stringProvider);

        // LinkMovementMethod makes the links inside the built terms text clickable.
        labelTerms.setMovementMethod(LinkMovementMethod.getInstance());
        labelTerms.setText(factory.buildLoginText());

        setupListeners(view);
    }

    @Override
    public void requestGoogleError(ApiException e) {
        onSignUpError(e);
    }

    @Override
    public void requestGoogleSuccess(GoogleSignInAccount account) {
        // Both the ID token and the email are required for the Google login. If either is missing,
        // onSignUpError(null) shows the generic error dialog.
        if (account.getIdToken() != null && account.getEmail() != null) {
            loginViewModel.getValue().loginWithGoogle(account.getIdToken(), account.getEmail());
        } else {
            onSignUpError(null);
        }
    }
}
