/*
 * Drives the account tab: it shows either a signed-in card (name, initials or profile photo,
 * log-out card) or the signed-out container, plus links to listings, legal pages, help and the app
 * store. onCreateView binds the views, then initVersionInfo fills the version label and calls
 * updateUserViews, which reads the stored user each time it redraws. The login and profile screens
 * are opened for a result, and onActivityResult redraws or logs out depending on the code pair
 * returned. Log-out is handed to AccountViewModel, whose state, observed from onCreate, drives the
 * progress dialog and the final redraw. The host context must implement UserManagerListener, and
 * between onResume and onPause the fragment is registered on EventBus for sticky profile updates.
 */
package com.project.vivareal.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.facebook.Profile;
import com.jalderex.core.domain.interactor.common.GetCUIDInteractor;
import com.jalderex.madmetrics.events.consumers.account.LogoutEmailEvent;
import com.jalderex.madmetrics.events.consumers.account.LogoutEvent;
import com.jalderex.madmetrics.events.consumers.account.LogoutFacebookEvent;
import com.jalderex.madmetrics.events.consumers.account.LogoutGoogleEvent;
import com.project.vivareal.R;
import com.project.vivareal.VivaApplication;
import com.project.vivareal.account.AccountScreenState;
import com.project.vivareal.account.AccountViewModel;
import com.project.vivareal.activity.ContactedPropertiesActivity;
import com.project.vivareal.activity.UserProfileActivity;
import com.project.vivareal.core.adapters.main.MainTabListener;
import com.project.vivareal.core.common.IAnalyticsManager;
import com.project.vivareal.core.common.Navigation;
import com.project.vivareal.core.common.Util;
import com.project.vivareal.core.controllers.UserController;
import com.project.vivareal.listener.UserManagerListener;
import com.project.vivareal.login.LoginActivity;
import com.project.vivareal.pojos.User;
import com.project.vivareal.util.CircleTransform;
import com.project.vivareal.util.UidEasterEggClickListener;
import com.project.vivareal.util.events.UpdateProfileEvent;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class AccountFragment extends Fragment implements MainTabListener {

    /**
     * Request codes for the login and profile screens; the two result codes are what the profile
     * screen may return besides Activity.RESULT_OK, and they must not clash with RESULT_OK (-1) or
     * RESULT_CANCELED (0).
     */
    public static final int REQUEST_CODE_LOGIN_CONTACT = 5101;
    public static final int REQUEST_CODE_LOGIN_PROFILE = 5201;
    public static final int RESULT_LOGOUT = 6001;
    public static final int RESULT_INVALID_CREDENTIALS = 6002;

    /**
     * Bundle key under which oneClickLeadAlertSeen survives recreation.
     */
    public static final String EXTRA_ONE_CLICK_LEAD_ALERT_SEEN = "com.project.vivareal.fragment.AccountFragment.Extra.LeadSean";
    /**
     * Set in onAttach from the host unless already assigned, and told after a successful login or
     * a finished log-out so the host can react.
     */
    public UserManagerListener userManagerListener;

    /**
     * Koin lazy injections resolve on the first getValue(), so these fields can be declared before
     * the fragment is attached.
     */
    public Lazy<IAnalyticsManager> analyticsManager = KoinJavaComponent.inject(IAnalyticsManager.class);

    public Lazy<UserController> userController = KoinJavaComponent.inject(UserController.class);

    public Lazy<GetCUIDInteractor> getCuidInteractor = KoinJavaComponent.inject(GetCUIDInteractor.class);

    public String screenName;
    /**
     * Restored in onCreate, then overwritten with the stored preference by initVersionInfo when
     * the view is built, and cleared on log-out.
     */
    public boolean oneClickLeadAlertSeen = false;
    public ProgressDialog progressDialog;

    public Lazy<AccountViewModel> accountViewModel = KoinJavaComponent.inject(AccountViewModel.class);

    public TextView versionText;

    public TextView userPhotoInitials;
    public ImageView userPhotoImage;
    public TextView nameText;

    public View loggedUserContainer;
    public CardView logoutCard;

    public View unloggedContainer;

    /**
     * Outcomes from the profile screen: RESULT_LOGOUT runs the full log-out through the view
     * model, RESULT_OK only redraws from the stored user, and invalid credentials redraw and show
     * a toast; any pair not listed, such as a cancel, changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from LoginActivity opened via openLogin; only RESULT_OK refreshes, and tells the
        // host (its tabs redraw for the session, as on a log-out); any other result leaves the
        // views as they were.
        if (requestCode == REQUEST_CODE_LOGIN_CONTACT && resultCode == Activity.RESULT_OK) {
            refreshUserViews();
            userManagerListener.onLogoutClicked();
        } else if (requestCode == REQUEST_CODE_LOGIN_PROFILE && resultCode == RESULT_LOGOUT) {
            //If the user is in the UserProfileActivity and logged off...
            logout();
        } else if (requestCode == REQUEST_CODE_LOGIN_PROFILE && resultCode == Activity.RESULT_OK) {
            updateUserViews();
        } else if (requestCode == REQUEST_CODE_LOGIN_PROFILE && resultCode == RESULT_INVALID_CREDENTIALS) {
            refreshUserViews();
            Toast.makeText(getContext(), getString(R.string.label_invalid_credentials), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A listener assigned before attach is kept; otherwise the host must implement
     * UserManagerListener or attaching fails with a RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (userManagerListener == null) {
            if (context instanceof UserManagerListener) {
                userManagerListener = (UserManagerListener) context;
            } else {
                throw new RuntimeException("UserManagerListener not implemented in context");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            oneClickLeadAlertSeen = savedInstanceState.getBoolean(EXTRA_ONE_CLICK_LEAD_ALERT_SEEN);
        }

        // Only a fresh creation is tracked as opening settings, so a rotation with saved state
        // does not log it again.
        if (savedInstanceState == null) {
            analyticsManager.getValue().settingsOpened();
        }

        // Observed with the fragment as lifecycle owner, so state changes are tied to this
        // fragment's lifecycle.
        accountViewModel.getValue().getState().observe(this, this::onScreenStateChanged);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bind must run before initVersionInfo, because it sets versionText and the containers
        // that updateUserViews writes to.
        View view = inflater.inflate(R.layout.account_layout, container, false);

        bind(view);
        initVersionInfo();

        screenName = "accountScreen";
        analyticsManager.getValue().accountScreenOpened(screenName);

        return view;
    }

    /**
     * EventBus calls this on the main thread for a posted UpdateProfileEvent; removing the sticky
     * copy stops registerSticky in the next onResume from delivering it again.
     */
    public void onEventMainThread(UpdateProfileEvent event) {
        EventBus.getDefault().removeStickyEvent(event);

        refreshUserViews();
    }

    @Override
    public void onPause() {
        // Unregistering here pairs with registerSticky in onResume, so events reach the fragment
        // only while it is resumed.
        EventBus.getDefault().unregister(this);

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(EXTRA_ONE_CLICK_LEAD_ALERT_SEEN, oneClickLeadAlertSeen);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The dialog is created once and kept hidden until a progress state arrives
        progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.label_sending));
        progressDialog.dismiss();
    }

    @Override
    public void trackOpenFragmentEvent() {
        // Called by the tab host through MainTabListener when this tab is selected.
        analyticsManager.getValue().accountTabClicked();
    }

    public final void onScreenStateChanged(AccountScreenState state) {
        // Dismissed first so any earlier spinner is hidden; a LogOut state ends the flow, a
        // Progress state shows or hides the dialog, and any other state leaves it hidden.
        progressDialog.dismiss();

        if (state instanceof AccountScreenState.LogOut) {
            handleLogout();
        } else if (state instanceof AccountScreenState.Progress) {
            if (((AccountScreenState.Progress) state).isLoading()) {
                progressDialog.show();
            } else {
                progressDialog.dismiss();
            }
        }
    }

    private void handleLogout() {
        // The flag is cleared both in memory and in preferences, so the next signed-in session
        // starts with the alert unseen; the redraw then reads the stored user to choose which
        // container to show.
        oneClickLeadAlertSeen = false;
        VivaApplication.getInstance().getSystemPreferences().setOneClickLeadScreenAlert(false);
        updateUserViews();
        userManagerListener.onLogoutClicked();
    }

    /**
     * Picks the analytics event from the stored provider: "FACEBOOK" and "GOOGLE" get their own
     * events, and any other value falls to the email event; the provider must not be null, since a
     * switch on a null String throws NullPointerException.
     */
    public final void logout() {
        LogoutEvent logoutEvent;
        String provider = VivaApplication.getInstance().getSystemPreferences().userAccountProvider();

        switch (provider) {
            case "FACEBOOK":
                logoutEvent = new LogoutFacebookEvent();
                break;
            case "GOOGLE":
                logoutEvent = new LogoutGoogleEvent();
                break;
            default:
                logoutEvent = new LogoutEmailEvent();
                break;
        }

        // The outcome is not returned here; it arrives later as a state through
        // onScreenStateChanged.
        accountViewModel.getValue().logout(requireContext(), userController.getValue(), logoutEvent);
    }

    /**
     * Inicializando a versão do App
     */
    public final void initVersionInfo() {
        String appId = VivaApplication.getInstance().getSystemPreferences().loadUser().getId();
        String uId = getCuidInteractor.getValue().execute();
        versionText.setText(String.format("%s %s", getString(R.string.label_version), "5.86.0"));
        // Tapping the version label hands the stored user id and the CUID to
        // UidEasterEggClickListener.
        versionText.setOnClickListener(new UidEasterEggClickListener(appId, uId));
        oneClickLeadAlertSeen = VivaApplication.getInstance().getSystemPreferences().hasOneClickLeadScreenAlertSeen();

        updateUserViews();
    }

    private void openUserProfile(View view) {
        // Its result comes back to onActivityResult under REQUEST_CODE_LOGIN_PROFILE.
        startActivityForResult(new Intent(getContext(), UserProfileActivity.class), REQUEST_CODE_LOGIN_PROFILE);
    }

    public final void openLogin() {
        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
        loginIntent.putExtra("request_code", 1);

        // Its result comes back under REQUEST_CODE_LOGIN_CONTACT, where only RESULT_OK triggers a
        // redraw.
        startActivityForResult(loginIntent, REQUEST_CODE_LOGIN_CONTACT);
    }

    private void onLoginButtonClicked(View view) {
        openLogin();
    }

    private void onManageAdvertisesClicked(View view) {
        String url = "https://meuzap.zapimoveis.com.br/anuncios?utm_source=app_android&utm_medium=vivareal&utm_campaign=gerenciar-anuncio";
        // Opens a fixed web address in a custom tab, then logs the click with the screen name set
        // in onCreateView.
        Util.customIntentTab(getContext(), url);
        analyticsManager.getValue().manageAdvertisesClicked(screenName);
    }

    private void onContactedListingsClicked(View view) {
        // Signed-out users are sent to login instead of the contacted list.
        if (accountViewModel.getValue().isUserLogged()) {
            startActivity(new Intent(getActivity(), ContactedPropertiesActivity.class));
        } else {
            openLogin();
        }
    }

    private void onTermsClicked(View view) {
        Util.showTermsOfUseTab(getContext());
    }

    private void onPrivacyPolicyClicked(View view) {
        Util.showPrivacyPolicyTab(getContext());
    }

    private void onHelpCenterClicked(View view) {
        Util.showHelpCenterTab(getContext());
    }

    private void onSendFeedbackClicked(View view) {
        // Both rating events are logged even when the fragment is detached; only the store
        // navigation needs an activity.
        analyticsManager.getValue().userClicksOnAvalieApp(VivaApplication.getInstance().getUserController().getUser());
        analyticsManager.getValue().rateTheApp("profile");

        if (getActivity() != null) {
            Navigation.Companion.navToStore(getActivity());
        }
    }

    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        logout();
    }

    private void showLogoutDialog(View view) {
        View contentView = View.inflate(getActivity(), R.layout.alert_logout, null);

        new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle)
                .setView(contentView)
                .setPositiveButton(R.string.label_exit, this::onLogoutConfirmed)
                .setNegativeButton(R.string.label_cancel, null)
                .show();
    }

    /**
     * Every click handler is attached here as a method reference, so this must run before any of
     * these views is used.
     */
    public final void bind(View view) {
        versionText = (TextView) view.findViewById(R.id.txt_app_version);
        loggedUserContainer = view.findViewById(R.id.container_logged_user);
        unloggedContainer = view.findViewById(R.id.container_unlogged);

        userPhotoInitials = (TextView) view.findViewById(R.id.txt_user_photo);
        nameText = (TextView) view.findViewById(R.id.txt_name);

        logoutCard = view.findViewById(R.id.card_view_logout);

        userPhotoImage = view.findViewById(R.id.imv_user_photo);
        this.loggedUserContainer.setOnClickListener(this::openUserProfile);

        view.findViewById(R.id.login_btn_login).setOnClickListener(this::onLoginButtonClicked);
        view.findViewById(R.id.txt_manage_listings).setOnClickListener(this::onManageAdvertisesClicked);
        view.findViewById(R.id.txt_contacted_listings).setOnClickListener(this::onContactedListingsClicked);
        view.findViewById(R.id.txt_terms).setOnClickListener(this::onTermsClicked);
        view.findViewById(R.id.txt_policy).setOnClickListener(this::onPrivacyPolicyClicked);
        view.findViewById(R.id.txt_help_center).setOnClickListener(this::onHelpCenterClicked);
        view.findViewById(R.id.txt_send_feedback).setOnClickListener(this::onSendFeedbackClicked);

        logoutCard.setOnClickListener(this::showLogoutDialog);
    }

    public final void refreshUserViews() {
        updateUserViews();
    }

    public final void updateUserViews() {
        User user = VivaApplication.getInstance().getSystemPreferences().loadUser();
        boolean isUserLogged = VivaApplication.getInstance().getUserController().isUserLogged();

        // Signed-in requires both a non-anonymous stored user and the controller's logged flag;
        // either one alone shows the signed-out view.
        if (!user.isAnonymous() && isUserLogged) {
            nameText.setText(user.getName());

            // Initials are the default; only a Facebook profile with a picture URI swaps them for
            // the 40x40 photo, loaded by Picasso and cropped to a circle.
            userPhotoInitials.setVisibility(View.VISIBLE);
            userPhotoImage.setVisibility(View.GONE);

            // getProvider() must be non-null here; for a Facebook user with no current Profile,
            // the initials keep whatever text they had.
            if (user.getProvider().equals("FACEBOOK")) {
                Profile profile = Profile.getCurrentProfile();

                if (profile != null) {
                    Uri profilePictureUri = profile.getProfilePictureUri(40, 40);

                    if (profilePictureUri != null) {
                        Picasso.get().load(profilePictureUri)
                                .transform(new CircleTransform())
                                .fit()
                                .centerCrop()
                                .into(userPhotoImage);

                        userPhotoInitials.setVisibility(View.GONE);
                        userPhotoImage.setVisibility(View.VISIBLE);
                    } else {
                        userPhotoInitials.setText(Util.getFirstCharNameAndFirstCharLastName(user.getName()));
                    }
                }
            } else if (!TextUtils.isEmpty(user.getName())) {
                userPhotoInitials.setText(Util.getFirstCharNameAndFirstCharLastName(user.getName()));
            }
        }

        // All three visibilities come from the same signed-in test, so exactly one of the
        // signed-in and signed-out containers is shown.
        logoutCard.setVisibility((!user.isAnonymous() && isUserLogged) ? View.VISIBLE : View.GONE);
        unloggedContainer.setVisibility((!user.isAnonymous() && isUserLogged) ? View.GONE : View.VISIBLE);
        loggedUserContainer.setVisibility((!user.isAnonymous() && isUserLogged) ? View.VISIBLE : View.GONE);
    }
}
