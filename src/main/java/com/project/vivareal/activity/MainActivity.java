/*
 * Hosts the home screen. A bottom navigation bar pages a ViewPager2 through tab fragments built
 * from the deep link, and the adapter's first slot switches between a map fragment and a freshly
 * created list fragment. The activity keeps weak references to those fragments and reaches into
 * them when filter, property, profile and login screens return results, and when EventBus events
 * arrive between onResume and onPause. It also runs sign-in through saved credentials, social
 * accounts and a login view model whose observer saves credentials or reports errors. Beyond that
 * it tracks connectivity for an offline banner, offers the NPS survey and sends one-click leads.
 * onCreate must call setupDeepLink before the tabs are built and bind before any view is used.
 */
package com.project.vivareal.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.criteo.AdjustCriteo;
import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.instantapps.InstantApps;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalderex.madmetrics.events.consumers.account.LoginEmailEvent;
import com.project.vivareal.R;
import com.project.vivareal.VivaApplication;
import com.project.vivareal.account.TokenMigration;
import com.project.vivareal.analytics.Analytics;
import com.project.vivareal.base.api.FacebookAPI;
import com.project.vivareal.base.util.MD5;
import com.project.vivareal.core.adapters.main.HomeFragmentAdapter;
import com.project.vivareal.core.adapters.main.MainTabListener;
import com.project.vivareal.core.analytics.enums.ScreenOption;
import com.project.vivareal.core.common.AppNetworkCallback;
import com.project.vivareal.core.common.ErrorHandler;
import com.project.vivareal.core.common.GUIUtils;
import com.project.vivareal.core.common.IAnalyticsManager;
import com.project.vivareal.core.common.SystemPreferences;
import com.project.vivareal.core.common.Util;
import com.project.vivareal.core.common.Utils;
import com.project.vivareal.core.common.events.DeepLinkedFilterErrorEvent;
import com.project.vivareal.core.common.events.ExecuteLeadAnimatedEvent;
import com.project.vivareal.core.common.events.PropertySavedEvent;
import com.project.vivareal.core.common.events.ShareMessagePreparedEvent;
import com.project.vivareal.core.controllers.UserController;
import com.project.vivareal.core.events.PropertyRemovedEvent;
import com.project.vivareal.core.mainlist.MainListFragment;
import com.project.vivareal.core.ui.activities.LeadDispatcherActivity;
import com.project.vivareal.core.ui.activities.TrackableActionBarActivity;
import com.project.vivareal.core.ui.fragments.OneClickLeadDialogFragment;
import com.project.vivareal.ext.SFMCSdkExtKt;
import com.project.vivareal.factories.MainTabFragmentFactory;
import com.project.vivareal.fragment.BookmarkedPropertiesFragment;
import com.project.vivareal.fragment.DiscoverFragment;
import com.project.vivareal.fragment.MainMapFragment;
import com.project.vivareal.fragment.RateAppDialogFragment;
import com.project.vivareal.legacyAnalytics.AnalyticsManager;
import com.project.vivareal.listener.BottomNavigationViewPageChangeListener;
import com.project.vivareal.listener.MainBottomNavigationListener;
import com.project.vivareal.listener.MainOptionMenuValidationListener;
import com.project.vivareal.listener.UserManagerListener;
import com.project.vivareal.login.LoginErrorHandler;
import com.project.vivareal.login.LoginViewModel;
import com.project.vivareal.manager.NpsManager;
import com.project.vivareal.nps.NpsDialogFragmentHandler;
import com.project.vivareal.nps.activity.NpsActivity;
import com.project.vivareal.nps.fragment.NpsDialogFragment;
import com.project.vivareal.pojos.DeepLinkedFilter;
import com.project.vivareal.pojos.Lead;
import com.project.vivareal.pojos.Property;
import com.project.vivareal.pojos.SearchLocation;
import com.project.vivareal.pojos.User;
import com.project.vivareal.pojos.VivaNps;
import com.project.vivareal.propertyDetails.LeadFormActivity;
import com.project.vivareal.receiver.NetworkReceiver;
import com.project.vivareal.similarProperties.SimilarPropertiesTabFragment;
import com.project.vivareal.task.UserLoginTask;
import com.project.vivareal.task.google.GoogleLoginTask;
import com.project.vivareal.task.google.GoogleRequestListener;
import com.project.vivareal.user.LoginState;
import com.project.vivareal.util.SmartlockUtil;
import com.project.vivareal.util.events.OpenResultsList;
import com.project.vivareal.util.events.UpdateProfileEvent;
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import retrofit.RetrofitError;

/**
 * Besides being an activity, it acts as the listener for the NPS dialog, network changes, the list
 * and map fragments, user logout and Google sign-in requests, so those components call back into
 * the methods below.
 */
public class MainActivity extends TrackableActionBarActivity implements
    NpsDialogFragmentHandler, NetworkReceiver.NetworkReceiverListener,
    MainListFragment.MainListFragmentListeners,
    MainMapFragment.MainMapFragmentListeners, UserManagerListener, GoogleRequestListener {

  /**
   * The four path fragments are matched as plain substrings by setupDeepLink. For example, any URL
   * containing "aluguel" becomes mDeepLink. So does any URL that merely contains the text "result"
   * anywhere.
   */
  private static final String RESULT_PATH = "result";
  private static final String SALE_PATH = "venda";
  private static final String RENTAL_PATH = "aluguel";
  private static final String DEVELOPMENT_PATH = "imoveis-lancamento";
  /**
   * These bundle keys are written in onSaveInstanceState and read back in onCreate, so a recreated
   * activity keeps its pending lead, its map/list mode and its intent-consumed flag.
   */
  private static final String SAVE_INSTANCE_PENDING_LEAD = "MainActivity.pending_lead_event";
  private static final String SAVE_INSTANCE_MAP_VISIBLE = "MainActivity.map_visible";
  /**
   * onPositiveButton compares the NPS score with this value using >=. A score of 8 or more leads
   * to the rate-app dialog, while a score of 7 opens NpsActivity for more feedback.
   */
  private static final Integer RATE_APP_THRESHOLD_SCORE = 8;

  /**
   * Several paths assign this field: a logged-in user found in onCreate, a user built from a
   * retrieved credential, a Facebook login and the login view model's success state.
   * handleLoginError passes whichever user was set last.
   */
  private User mUser;
  private String mSourceScreen = "mainScreen";

  /**
   * Created in onCreate and handed every activity result in onActivityResult. FacebookAPI obtains
   * it through getCallBackManager, so its login result can be routed back here.
   */
  private CallbackManager callbackManager;
  private FacebookAPI mFacebookAPI;
  private UserLoginTask mUserLoginTask;
  private String mDeepLink;
  private AppNetworkCallback appNetworkCallback;

  /**
   * The credential request and the GoogleApiClient are both built inside smartLockLogin. The
   * client is disconnected there only after a credential has been retrieved successfully.
   */
  private CredentialRequest mCredentialRequest;

  private GoogleApiClient mGoogleApiClient;
  /**
   * Set once a credential resolution screen has been started. While it is true, resolveResult
   * returns early, so a second resolution is not launched on top of the first.
   */
  private boolean mIsResolving;
  private GoogleLoginTask mGoogleLoginTask;
  /**
   * Every weak reference starts empty, so get() returns null until onCreate, setupWeakReferences
   * or toggleMapView fills it. Callers check for null before using it, because the fragment may
   * already have been collected.
   */
  private WeakReference<MainMapFragment> mMainMapFragmentRef = new WeakReference<>(null);
  private WeakReference<BookmarkedPropertiesFragment> mBookmarkedPropertiesFragmentRef = new WeakReference<>(
      null);
  private WeakReference<DiscoverFragment> mDiscoverFragmentRef = new WeakReference<>(null);
  private WeakReference<SimilarPropertiesTabFragment> mSimilarPropertiesRef = new WeakReference<>(
      null);
  private WeakReference<MainListFragment> mMainListFragmentRef = new WeakReference<>(null);
  /**
   * Filled only after the FAB is first laid out, via the post in bind. adaptFab and the info-card
   * callbacks compute their target positions as offsets above this value.
   */
  private float mFabInitialY;
  /**
   * The only way this is set is by restoring it from saved state in onCreate. onResume then
   * replays it through performLeadFlow, and performLeadFlow and openLeadForm both clear it.
   */
  private ExecuteLeadAnimatedEvent pendingLeadEvent = null;
  /**
   * True while the first pager slot shows the map. toggleMapView flips it; openFilter, the options
   * menu, refreshPropertiesList and the property-result handling all read it.
   */
  private boolean isMapVisible = false;
  private SystemPreferences prefs;
  private HomeFragmentAdapter fragmentAdapter;

  private BottomNavigationView bottomNavigationView;
  private ViewPager2 mViewPager;
  private Toolbar mToolbar;
  private FloatingActionButton mFab;
  private ViewFlipper mOfflineBanner;
  private NetworkReceiver mNetworkReceiver;
  private AppCompatButton mBtnInstall;
  /**
   * Read by checkIfHasDeepLinkAction to skip an intent that has already been handled. onNewIntent
   * clears it, and onResume sets it according to the launched-from-history flag.
   */
  private boolean consumedIntent;
  private final String SAVED_INSTANCE_STATE_CONSUMED_INTENT = "SAVED_INSTANCE_STATE_CONSUMED_INTENT";

  /**
   * Koin's inject returns a Lazy, so each dependency is resolved only on its first getValue()
   * call.
   */
  private Lazy<Analytics> analytics = KoinJavaComponent.inject(Analytics.class);
  private Lazy<LoginViewModel> loginViewModel = KoinJavaComponent.inject(LoginViewModel.class);
  private Lazy<ErrorHandler> errorHandler = KoinJavaComponent.inject(ErrorHandler.class);
  private Lazy<IAnalyticsManager> analyticsManager = KoinJavaComponent.inject(IAnalyticsManager.class);

  /**
   * The launcher is registered as a field initializer because registerForActivityResult must be
   * called before the activity reaches the started state. Its callback receives whether the user
   * granted the notification permission.
   */
  private ActivityResultLauncher<String> requestNotificationPermissionLauncher =
      registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
        // POST_NOTIFICATIONS exists from API 33 on. On those versions the callback updates the
        // push SDK's permission state and records the grant or denial in analytics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          if (getApplicationContext() != null) {
            SFMCSdkExtKt
                .updatePushPermission(SFMCSdk.Companion, getApplicationContext());
          }
          analyticsManager.getValue().trackPermission(Manifest.permission.POST_NOTIFICATIONS, isGranted);
        }
      });

  @Override
  public String getScreenName() {
    return "homeScreen";
  }

  /**
   * Callers pass the map flag from before the toggle. Leaving the map (true) returns the FAB to
   * its initial Y, while entering the map (false) lifts it 95 dp. For example, with an initial Y
   * of 1800 and dpToPx returning 190, the FAB animates to 1610.
   */
  private void adaptFab(boolean isMapVisible) {
    float top = isMapVisible ? mFabInitialY : (mFabInitialY - Utils.dpToPx(this, 95));
    ViewCompat.animate(this.mFab).y(top).start();
  }

  /**
   * Shown for a saved credential whose account type is the Facebook one. Confirming starts the
   * Facebook login, and on success the signed request goes to loginViewModel, whose observer in
   * onCreate handles the outcome.
   */
  private void alertDialogFacebookLogin() {
    if (!isFinishing()) {
      AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(R.string.label_title_smartlock_facebook)
          .setMessage(R.string.label_message_smartlock_facebook)
          .setPositiveButton(R.string.label_login, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              mFacebookAPI = new FacebookAPI(MainActivity.this);
              mFacebookAPI.login(new FacebookAPI.OnLoginListener() {
                @Override
                public CallbackManager getCallBackManager() {
                  return callbackManager;
                }

                @Override
                public void onFbLoginSuccess(User user) {
                  mUser = user;
                  loginViewModel.getValue().loginWithFacebook(mUser.getFbSignedRequest());
                }

                @Override
                public void onFbLoginFailed(Exception e) {

                }
              });
            }
          })
          .setNegativeButton(R.string.label_cancel, null).create();
      alertDialog.show();
    }
  }

  /**
   * Shown for a saved Google-type credential. Confirming starts sign-in through mGoogleLoginTask,
   * which was created in onCreate with this activity as its GoogleRequestListener.
   */
  private void alertDialogGoogleLogin() {
    if (!isFinishing()) {
      AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(R.string.label_title_smartlock_google)
          .setMessage(R.string.label_message_smartlock_google)
          .setPositiveButton(R.string.label_login, (dialog, which) -> mGoogleLoginTask.signIn(MainActivity.this))
          .setNegativeButton(R.string.label_cancel, null).create();
      alertDialog.show();
    }
  }

  /**
   * This only asks the adapter to rebind every page. onOptionsItemSelected calls it just before
   * toggleMapView.
   */
  private void backToDiscover() {
    fragmentAdapter.notifyDataSetChanged();
  }

  /**
   * Must run after setContentView, because it looks up the views in the inflated layout.
   */
  private void bind() {
    bottomNavigationView = findViewById(R.id.bottom_navigation);
    mViewPager = findViewById(R.id.main_layout_container);
    mToolbar = findViewById(R.id.main_toolbar);
    mOfflineBanner = findViewById(R.id.offline_banner);
    mBtnInstall = findViewById(R.id.btn_install);

    bottomNavigationView.setItemIconTintList(null);

    // The install button is visible only when the app runs as an instant app; in an installed app
    // it keeps its layout visibility.
    if (InstantApps.isInstantApp(this)) {
      mBtnInstall.setVisibility(View.VISIBLE);
    }
    mBtnInstall.setOnClickListener((View v) -> installApp());
    mFab = findViewById(R.id.search_fab);
    // getY is read in a posted runnable, so the value is taken after layout. Until that runnable
    // runs, mFabInitialY stays 0.
    mFab.post(() -> mFabInitialY = mFab.getY());
    mFab.setOnClickListener((View v) -> openFilter("scrollButton"));
  }

  /**
   * Handles the deep link action carried in the intent extras.
   */
  private void checkIfHasDeepLinkAction() {
    // The destination checks are separate ifs, so a single value can trigger one of the first four
    // actions and still reach the final else. For example, "map" toggles the map and then the
    // method goes on to inspect extra_deep_action. Only "advertise" and "contacted" skip that last
    // part.
    Bundle extras = getIntent().getExtras();

    if (extras != null && !consumedIntent) {
      String startingPage = extras.getString("destination");

      if ("favorites".equals(startingPage)) {
        bottomNavigationView.setSelectedItemId(R.id.main_tab_bookmarks);
      }
      if ("map".equals(startingPage)) {
        toggleMapView();
      }
      if ("filter".equals(startingPage)) {
        openFilter("scrollButton");
      }
      if ("discover".equals(startingPage)) {
        bottomNavigationView.setSelectedItemId(R.id.main_tab_discover);
      }
      if ("advertise".equals(startingPage)) {
        bottomNavigationView.setSelectedItemId(R.id.main_tab_advertise);
      } else if ("contacted".equals(startingPage)) {
        // do nothing
      } else {
        String deepLinkType = extras.getString("extra_deep_action");

        // A missing or empty deep action type, or the "resultPage" type, ends handling here with
        // nothing further to do.
        if (deepLinkType == null || deepLinkType.equals("")) {
          return;
        }

        if (deepLinkType.equals("resultPage")) {
          return;
        }

        // For a list-view deep link, the location id from the extras is saved as the last search
        // location, which the list uses for its search.
        if (deepLinkType.equals("listView")) {
          String locationID = extras.getString("locationid");
          VivaApplication.getInstance().getSystemPreferences()
              .saveLastLocation(new SearchLocation(locationID));
        }
      }
    }
  }

  /**
   * Returns true only when the intent has extras and a non-empty "extra_deep_action" string;
   * having no extras returns false.
   */
  private boolean fromDeepLinking() {
    if (getIntent().getExtras() != null) {
      return !TextUtils.isEmpty(getIntent().getExtras().getString("extra_deep_action"));
    }

    return false;
  }

  public void loginGoogleSuccess(User user) {

  }

  public void loginGoogleError(Throwable throwable) {
  }

  /**
   * Every result is passed first to the Facebook callback manager and to the Google login task.
   * After that, the request code picks a branch. Code 6766 comes from onPositiveButton, 100 from
   * openFilter and 9 from resolveResult.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    callbackManager.onActivityResult(requestCode, resultCode, data);

    mGoogleLoginTask.handleActivityResult(requestCode, resultCode, data);

    // NPS result
    if (requestCode == 6766 && resultCode == RESULT_OK) {
      VivaNps nps = data.getParcelableExtra("NPSObjectKey");
      NpsManager npsManager = new NpsManager();
      npsManager.send(nps);
    } else if (requestCode == 400 && resultCode == RESULT_OK) {
      // A property returned with a bookmark action is updated in the list (only while list mode is
      // shown) and in the bookmarks tab. Its state is then refreshed in the list. For example, a
      // result with only actionSendLead calls updatePropertyState with isBookmarkUpdated false.
      if (data.hasExtra("extra_property")) {
        Property property = data.getParcelableExtra("extra_property");
        if (data.hasExtra("actionBookmark") ||
            data.hasExtra("actionSendLead")) {
          boolean isBookmarkUpdated = false;

          if (data.getBooleanExtra("actionBookmark", false)) {
            isBookmarkUpdated = true;

            if (!isMapVisible && mMainListFragmentRef.get() != null) {
              mMainListFragmentRef.get().updateBookmark(property);
            }

            if (mBookmarkedPropertiesFragmentRef.get() != null) {
              mBookmarkedPropertiesFragmentRef.get().updateBookmark(property);
            }
          }

          if (!isMapVisible && mMainListFragmentRef.get() != null) {
            mMainListFragmentRef.get().updatePropertyState(property, isBookmarkUpdated);
          }
        }
      }
    }
    // A confirmed filter screen reruns the searches in every live tab.
    if (
        requestCode == 100 && resultCode == RESULT_OK) {
      refreshPropertiesList();
    }
    // Request 5203 has two outcomes. The logout result resets the bookmarks and discover tabs,
    // while a plain OK reloads the bookmarks.
    if (
        requestCode == 5203 && resultCode == UserProfileActivity.RESULT_LOGOUT) {
      onLogoutClicked();
    } else if (
        requestCode == 5203 && resultCode == RESULT_OK) {
      mBookmarkedPropertiesFragmentRef.get().reloadBookmarks();
    } else if (
        requestCode == 9 && resultCode == RESULT_OK && data != null) {
      // This is the credential the user picked on the resolution screen started by resolveResult
      // with request code 9. It then follows the same path as one retrieved directly.
      Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);

      if (credential != null) {
        onCredentialRetrieved(credential);
      }
    } else if (requestCode == 5101 && resultCode == RESULT_OK) {
      onLogoutClicked(); // the tabs redraw for the signed-in user, as on a log-out
      EventBus.getDefault().postSticky(new UpdateProfileEvent()); // and the account tab
      handleLoginResult(data);
    }
  }

  /**
   * While the map is shown, the map fragment gets the first chance to handle back. If it does not
   * consume the press, back returns to the list instead of leaving the activity.
   */
  @Override
  public void onBackPressed() {
    MainMapFragment mainMapFragment = mMainMapFragmentRef.get();

    if (isMapVisible && mainMapFragment != null) {
      boolean backPressed = mainMapFragment.onBackPressed();

      if (!backPressed) {
        toggleMapView();
      }
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Campaign attribution uses the launch URI before anything else is set up.
    trackCampaignWithUri(getIntent().getData());

    try {
      // Window features must be requested before setContentView. Any exception thrown by the
      // request is ignored, and creation continues without content transitions.
      this.supportRequestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
    } catch (Exception ignored) {
    }

    setContentView(R.layout.main_layout);
    // setupDeepLink runs before createTabs, so the tab factory receives the matching URL. When no
    // URL matches, it receives null.
    setupDeepLink();
    List<MainTabListener> tabFragments = MainTabFragmentFactory.createTabs(mDeepLink);

    // The map fragment is created once here and given to the adapter, while list fragments are
    // replaced on each switch back to list mode.
    MainMapFragment mainMapFragment = new MainMapFragment();
    mMainMapFragmentRef = new WeakReference<>(mainMapFragment);
    fragmentAdapter = new HomeFragmentAdapter(this,
        new HomeFragmentAdapter.Configuration(tabFragments),
        mainMapFragment
    );

    setupWeakReferences(tabFragments);

    prefs = VivaApplication.getInstance().getSystemPreferences();

    bind();
    setSupportActionBar(mToolbar);
    requestNotificationPermission();

    // Restoring happens after bind, so the saved map flag affects the menu title, the filter
    // source and the result handling. The adapter was already built in its default mode.
    if (savedInstanceState != null) {
      pendingLeadEvent = savedInstanceState.getParcelable(SAVE_INSTANCE_PENDING_LEAD);
      isMapVisible = savedInstanceState.getBoolean(SAVE_INSTANCE_MAP_VISIBLE);
      consumedIntent = savedInstanceState.getBoolean(SAVED_INSTANCE_STATE_CONSUMED_INTENT);
    }

    //   Animates offline banner
    Animation in = new AlphaAnimation(0, 1);
    in.setDuration(300);

    Animation out = new AlphaAnimation(1, 0);
    out.setDuration(300);

    mOfflineBanner.setInAnimation(in);
    mOfflineBanner.setOutAnimation(out);
    mOfflineBanner.setFlipInterval(3000);

    // Pages up to two away stay alive, so their fragments and the weak references to them survive
    // page changes. Swiping is disabled, so only the bottom navigation changes pages. The two page
    // callbacks keep the navigation selection and the options menu in step with the current page.
    mViewPager.setOffscreenPageLimit(2);
    mViewPager.setUserInputEnabled(false);
    mViewPager.setAdapter(fragmentAdapter);
    bottomNavigationView.setOnItemSelectedListener(
        new MainBottomNavigationListener(mViewPager, mFab, mToolbar));
    mViewPager.registerOnPageChangeCallback(new BottomNavigationViewPageChangeListener(bottomNavigationView));
    mViewPager.registerOnPageChangeCallback(new MainOptionMenuValidationListener(this));

    // Setting initial MAIN ACTION BAR TITLE
    getSupportActionBar().setTitle(R.string.main_tab_search);

    // Send email hash to Adjust in case it has any login
    sendEmailHashToAdjustIfNecessary();

    // Run the token migration
    new TokenMigration().migrate(this, mSourceScreen);

    // The Google task is created before any dialog or result handler can use it, with request code
    // 6003 and this activity as its listener.
    mGoogleLoginTask = new GoogleLoginTask(this, 6003, this);
    callbackManager = CallbackManager.Factory.create();

    setupVersionUpdaterCheckout();

    // On success, the observer saves the user's credential through SmartlockUtil, remembers the
    // user and shows a toast for Google logins. On error, it records and reports the error, and
    // for Google it signs the client out so the next attempt starts again.
    loginViewModel.getValue().getState().observe(this, state -> {
      if (state instanceof LoginState.Success) {
        AnalyticsManager.getInstance().loginSuccess();
        LoginState.Success success = (LoginState.Success) state;
        SmartlockUtil smartlockUtil = new SmartlockUtil(this);
        smartlockUtil.saveCredential(success.getUser(), null);

        mUser = success.getUser();
        if (mUser.getProvider().equals("GOOGLE")) {
          Toast
              .makeText(this, R.string.label_message_smartlock_google_feedback,
                  Toast.LENGTH_LONG).show();
        }
      } else if (state instanceof LoginState.Error) {
        LoginState.Error error = (LoginState.Error) state;
        handleLoginError(error.getError());

        if (error.getProvider().equals("GOOGLE")) {
          if (mGoogleLoginTask != null) {
            mGoogleLoginTask.getSignInClient().signOut();
          }
        }
      }
    });

    // This runs last because it may change the navigation selection, toggle the map or open the
    // filter. All of these need the views and adapter set up above.
    this.checkIfHasDeepLinkAction();
  }

  /**
   * The error is recorded first and then shown to the user through LoginErrorHandler, together
   * with the most recently set mUser.
   */
  private void handleLoginError(Throwable error) {
    errorHandler.getValue().recordException(error);
    LoginErrorHandler.INSTANCE.handleError(this, error, mUser);
  }

  /**
   * Called after a successful login result (5101). If the returned extras carry a Property under
   * "extra_property", the main list saves it. The instanceof check keeps a value of another type
   * from being cast.
   */
  private void handleLoginResult(Intent data) {
    if (data != null) {
      if (data.getExtras() != null && data.getExtras().get("extra_property") != null) {
        Property property = null;

        if (data.getExtras().get("extra_property") instanceof Property) {
          property = (Property) data.getExtras().get("extra_property");
        }

        if (property != null) {
          mMainListFragmentRef.get().saveProperty(property);
        }
      }

    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    this.getMenuInflater().inflate(R.menu.menu_main_activity, menu);
    menu.findItem(R.id.menu_main_switch)
        .setTitle(isMapVisible ? R.string.label_see_list : R.string.label_see_map);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The adapter is cleared after super.onDestroy, so the pager no longer holds it or its
    // fragments.
    this.mViewPager.setAdapter(null);
  }

  @Override
  public void onFilterClicked(String buttonSource) {
    openFilter(buttonSource);
  }

  @Override
  public void onHidePropertyInfoCard() {
    // When the info card closes, the FAB moves to 95 dp above its initial position, the same
    // height adaptFab uses for map mode.
    float top = (mFabInitialY - Utils.dpToPx(this, 95));
    ViewCompat.animate(this.mFab).y(top).start();
  }

  @Override
  public void onListClicked() {
    toggleMapView();
  }

  /**
   * Called both by a real logout and after a login result. It resets only the bookmarks and
   * discover tabs, and only those whose fragments are still referenced.
   */
  @Override
  public void onLogoutClicked() {
    if (mBookmarkedPropertiesFragmentRef.get() != null) {
      mBookmarkedPropertiesFragmentRef.get().onLogoutClicked();
    }

    if (mDiscoverFragmentRef.get() != null) {
      mDiscoverFragmentRef.get().onLogoutClicked();
    }
  }

  @Override
  public void onNegativeButton() {
    // Dismissing the survey marks it as answered in preferences and records the dismissal in
    // analytics.
    VivaApplication.getInstance().getSystemPreferences().setNpsResponded();
    AnalyticsManager.getInstance().npsDismiss();
  }

  @Override
  public void onNetworkStateChanged(boolean isOnline) {
    toggleOfflineBanner(isOnline);
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent makes later getIntent calls see the new intent. Clearing consumedIntent below
    // marks its extras as not yet handled.
    this.setIntent(intent);

    // The notification-open event is recorded only when the data URI contains both the app scheme
    // text and "result".
    if (intent.getData() != null &&
        intent.getData().toString().contains("realtyapp") &&
        intent.getData().toString().contains("result")) {
      VivaApplication.getInstance().getAnalyticsManager().openNotification();
    }

    consumedIntent = false;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Switching modes first rebinds the pages and then flips between map and list.
    if (item.getItemId() == R.id.menu_main_switch) {
      this.backToDiscover();
      this.toggleMapView();
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    super.onPause();
    // This unregisters the subscriber that onResume registers, so the onEvent methods receive
    // events only while the activity is resumed.
    EventBus.getDefault().unregister(this);
  }

  /**
   * For example, a score of 9 is sent immediately and the rate-app dialog is shown. A score of 5
   * opens NpsActivity with request 6766, and onActivityResult sends that activity's returned NPS.
   * Either way the survey is marked as answered.
   */
  @Override
  public void onPositiveButton(VivaNps nps) {
    if (nps.getScore() >= RATE_APP_THRESHOLD_SCORE) {
      NpsManager npsManager = new NpsManager();
      npsManager.send(nps);
      RateAppDialogFragment fragment = new RateAppDialogFragment();
      fragment.show(getSupportFragmentManager(), "rateAppDialog");
    } else {
      Intent npsIntent = new Intent(MainActivity.this, NpsActivity.class);
      npsIntent.putExtra("NPSObjectKey", nps);
      MainActivity.this.startActivityForResult(npsIntent, 6766);
    }

    VivaApplication.getInstance().getSystemPreferences().setNpsResponded();
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // Menu item 0 is the list/map switch. Its icon and title name the mode you would switch to,
    // and it is visible only while the pager shows the map position.
    if (isMapVisible) {
      menu.getItem(0).setIcon(R.drawable.ic_menu_list);
      menu.getItem(0).setTitle(R.string.label_see_list);
    } else {
      menu.getItem(0).setIcon(R.drawable.ic_menu_map);
      menu.getItem(0).setTitle(R.string.label_see_map);
    }
    menu.getItem(0).setVisible(mViewPager != null &&
        mViewPager.getCurrentItem() == HomeFragmentAdapter.getMAP_POSITION());

    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The menu is rebuilt on every resume, so the switch item matches the restored mode and the
    // current page.
    supportInvalidateOptionsMenu();

    // Sticky registration also delivers events that were posted while the activity was paused.
    EventBus.getDefault().registerSticky(this);

    // A lead event restored from saved state is replayed here. performLeadFlow clears the field,
    // so it is not replayed again.
    if (pendingLeadEvent != null) {
      performLeadFlow(pendingLeadEvent);
    }

    final Intent intent = getIntent();
    // consumedIntent becomes true on every resume that is not launched from history, so
    // checkIfHasDeepLinkAction (run from onCreate) acts once per intent; a relaunch from recents
    // always yields false.
    consumedIntent = (intent != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) ? false : true;
  }

  @Override
  public void onResumeFragments() {
    super.onResumeFragments();
    // Runs once fragment state has been restored, so the dialog can be added. The tag check in
    // showNPS prevents a second copy.
    showNPS();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable(SAVE_INSTANCE_PENDING_LEAD, pendingLeadEvent);
    outState.putBoolean(SAVE_INSTANCE_MAP_VISIBLE, isMapVisible);
    outState.putBoolean(SAVED_INSTANCE_STATE_CONSUMED_INTENT, consumedIntent);
  }

  @Override
  public void onShowPropertyInfoCard() {
    float top = (mFabInitialY - Utils.dpToPx(this, 160));
    ViewCompat.animate(this.mFab).y(top).start();
  }

  /**
   * Below API 29, a CONNECTIVITY_ACTION broadcast receiver is used and the banner is set right
   * away from the current state. From API 29 on, a default-network callback reports changes
   * instead.
   */
  @Override
  public void onStart() {
    super.onStart();
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
      mNetworkReceiver = new NetworkReceiver(this);
      toggleOfflineBanner(Util.isOnline(this));
      // registers BroadcastReceiver to track network connection changes.
      IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
      registerReceiver(mNetworkReceiver, filter);
    } else {
      appNetworkCallback = new AppNetworkCallback(isOnline -> {
        toggleOfflineBanner(isOnline);
      });
      ConnectivityManager connectivityManager = getConnectivityManager();
      if (connectivityManager != null) {
        // Registers a callback for default network changes
        connectivityManager.registerDefaultNetworkCallback(appNetworkCallback);
      }
    }
  }

  @Override
  public void onStop() {
    // Each registration made in onStart is undone here, before super.onStop.
    if (mNetworkReceiver != null) {
      unregisterReceiver(mNetworkReceiver);
    }

    if(appNetworkCallback != null) {
      ConnectivityManager connectivityManager = getConnectivityManager();
      if (connectivityManager != null) {
        connectivityManager.unregisterNetworkCallback(appNetworkCallback);
      }
    }

    super.onStop();
  }

  @Override
  public void requestGoogleError(ApiException apiException) {
    // Google sign-in failures are only recorded; the user sees no message from this method.
    errorHandler.getValue().recordException(apiException);
  }

  @Override
  public void requestGoogleSuccess(GoogleSignInAccount acct) {
    // A login is started only when the account provides both an ID token and an email. Otherwise
    // nothing happens.
    if (acct.getIdToken() != null && acct.getEmail() != null) {
      loginViewModel.getValue().loginWithGoogle(acct.getIdToken(), acct.getEmail());
    }
  }

  /**
   * The dialog is added only while preferences report a survey as available and no fragment with
   * the same tag is attached, so repeated resumes do not stack dialogs.
   */
  public void showNPS() {
    Fragment fragment = getSupportFragmentManager().findFragmentByTag("npsDialogFragment");

    boolean isNpsAvailable = VivaApplication.getInstance().getSystemPreferences().isNpsAvailable();

    if (isNpsAvailable) {
      if (fragment == null) {
        NpsDialogFragment npsDialogFragment = NpsDialogFragment.newInstance();
        npsDialogFragment.show(getSupportFragmentManager(), "npsDialogFragment");
      }
    }
  }

  /**
   * Connects a credentials client and requests saved credentials that are either password-based or
   * of the listed account type. Success hands the credential to onCredentialRetrieved and
   * disconnects. When a resolution is required, a chooser is launched with request code 9, and the
   * result returns in onActivityResult. Other statuses are ignored.
   */
  public void smartLockLogin() {
    mGoogleApiClient = new GoogleApiClient.Builder(this)
        .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
          @Override
          public void onConnected(Bundle connectionHint) {

          }

          @Override
          public void onConnectionSuspended(int cause) {

          }
        })
        .addApi(Auth.CREDENTIALS_API)
        .build();

    mGoogleApiClient.connect();

    mCredentialRequest = new CredentialRequest.Builder()
        .setPasswordLoginSupported(true)
        .setAccountTypes("https://www.facebook.com")
        .build();

    PendingResult<CredentialRequestResult> result =
        Auth.CredentialsApi.request(mGoogleApiClient, mCredentialRequest);

    result.setResultCallback(new ResultCallback<CredentialRequestResult>() {
      @Override
      public void onResult(CredentialRequestResult credentialRequestResult) {
        Status status = credentialRequestResult.getStatus();

        if (credentialRequestResult.getStatus().isSuccess()) {
          Credential selectedCredential = credentialRequestResult.getCredential();

          try {
            onCredentialRetrieved(selectedCredential);
            mGoogleApiClient.disconnect();
          } catch (RetrofitError error) {
            errorHandler.getValue().recordException(error);
          }
        } else if (status.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
          resolveResult(status, 9);
        }
      }
    });
  }

  /**
   * A null account type marks a password credential, which starts an email login task with the
   * stored id and password. A Facebook or Google account type instead asks the user to confirm a
   * social login. Any other account type starts nothing, although mUser is set in every case.
   */
  private void onCredentialRetrieved(final Credential credential) {
    User user = new User();
    user.setEmail(credential.getId());
    user.setName(credential.getName());
    user.setPassword(credential.getPassword());

    if (credential.getAccountType() == null) {
      analytics.getValue().sendEvent(new LoginEmailEvent(), null);
      mUserLoginTask = new UserLoginTask(user);
      mUserLoginTask.execute();
    } else if (credential.getAccountType().equals("https://www.facebook.com")) {
      alertDialogFacebookLogin();
    } else if (credential.getAccountType().equals("https://accounts.google.com")) {
      alertDialogGoogleLogin();
    }

    mUser = user;
  }

  private void openFilter(String buttonSource) {
    // The screen source reflects the current mode. The result comes back with request code 100,
    // which triggers refreshPropertiesList.
    String screenSource = isMapVisible ? "mapScreen" : "listScreen";
    AnalyticsManager.getInstance().filterButtonClicked(screenSource, buttonSource);
    Intent filterIntent = new Intent(this, FilterActivity.class);
    filterIntent.putExtra("screenSource", screenSource);
    filterIntent.putExtra("buttonSource", buttonSource);
    this.startActivityForResult(filterIntent, 100);
  }

  private void openLeadForm(Property property, ScreenOption previousScreen) {
    // Clearing the pending event keeps onResume from replaying it when the user comes back from
    // the form.
    pendingLeadEvent = null;

    Intent leadForm = new Intent(this, LeadFormActivity.class);
    leadForm.putExtra("LeadDispatcherActivity.Property", property);
    leadForm.putExtra("LeadFormActivity.PreviousScreen", previousScreen);
    startActivity(leadForm);
  }

  /**
   * The event is cleared first. If the lead stored in preferences is valid, it is sent at once
   * when the one-click alert has been seen; otherwise a dialog is shown, and its positive button
   * sends the lead it supplies. An invalid stored lead opens the full lead form instead.
   */
  private void performLeadFlow(final ExecuteLeadAnimatedEvent event) {
    pendingLeadEvent = null;

    SystemPreferences prefs = VivaApplication.getInstance()
        .getSystemPreferences();
    final Lead lead = prefs.loadLead();

    if (lead.isValid()) {
      if (prefs.hasOneClickLeadScreenAlertSeen()) {
        sendLead(lead, event);
      } else {
        OneClickLeadDialogFragment oneClickLeadDialogFragment = OneClickLeadDialogFragment
            .newInstance(event.getProperty(),
                new OneClickLeadDialogFragment.OnPositiveButtonClickListener() {
                  @Override
                  public void onPositiveButtonClicked(final Lead lead) {
                    sendLead(lead, event);
                  }
                });
        oneClickLeadDialogFragment
            .show(getSupportFragmentManager(), "oneClickLeadAlert");
      }
    } else {
      openLeadForm(event.getProperty(), event.getScreenSource());
    }
  }

  private void refreshPropertiesList() {
    // The map searches again only while it is shown. The list, discover and similar-properties
    // tabs refresh whenever their fragments are still referenced.
    if (mMainMapFragmentRef.get() != null && isMapVisible) {
      mMainMapFragmentRef.get().newSearch();
    }

    if (mMainListFragmentRef.get() != null) {
      mMainListFragmentRef.get().newSearch();
    }

    if (mDiscoverFragmentRef.get() != null) {
      mDiscoverFragmentRef.get().refresh();
    }

    if (mSimilarPropertiesRef.get() != null) {
      mSimilarPropertiesRef.get().refresh();
    }
  }

  private void requestNotificationPermission() {
    if (ContextCompat
        .checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
      // The request is launched only on API 33 and later, and only while the permission is denied.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        requestNotificationPermissionLauncher
            .launch(Manifest.permission.POST_NOTIFICATIONS);
      }
    }
  }

  /**
   * Does nothing while a resolution is already in progress or when the status has no resolution.
   * If starting the resolution throws, the exception is recorded and the flag stays false, so a
   * later call can try again.
   */
  private void resolveResult(Status status, int requestCode) {
    if (mIsResolving) {
      return;
    }

    if (status.hasResolution()) {
      try {
        status.startResolutionForResult(MainActivity.this, requestCode);
        mIsResolving = true;
      } catch (IntentSender.SendIntentException e) {
        errorHandler.getValue().recordException(e);
      }
    }
  }

  private void sendEmailHashToAdjustIfNecessary() {
    UserController userController = VivaApplication.getInstance().getUserController();
    final Lead lead = VivaApplication.getInstance().getSystemPreferences().loadLead();

    // A logged-in user's email takes precedence over the email in the stored lead. An MD5 hash of
    // the email is passed to the attribution SDK, and nothing is sent when neither email is
    // available.
    if (userController.isUserLogged()) {
      mUser = userController.getUser();

      if (!TextUtils.isEmpty(mUser.getEmail())) {
        AdjustCriteo.injectHashedEmailIntoCriteoEvents(MD5.hash(mUser.getEmail()));
      }
    } else if (lead != null && !TextUtils.isEmpty(lead.getEmail())) {
      AdjustCriteo.injectHashedEmailIntoCriteoEvents(MD5.hash(lead.getEmail()));
    }
  }

  private void sendLead(Lead lead, ExecuteLeadAnimatedEvent event) {
    // The stored lead is stamped with the contact-form type, the property's listing type, id and
    // account, and a cleared opt-in before it is dispatched.
    lead.setType("CONTACT_FORM");
    lead.setListingType(event.getProperty().getListingType());
    lead.setReference(event.getProperty().getPropertyId());
    lead.setAccountNumber(event.getProperty().getAccountLegacy());
    lead.setMoreInfoOptIn(false);

    // The dispatch animation starts at the centre of the clicked view. For example, a view at
    // (100, 400) that is 200 wide and 80 high gives (200, 440).
    LeadDispatcherActivity.launch(
        this,
        lead,
        event.getProperty(),
        event.getViewPosition()[0] + event.getClickedViewWidth() / 2,
        event.getViewPosition()[1] + event.getClickedViewHeight() / 2,
        true,
        event.getScreenSource(),
        null,
        null,
        "email",
        "",
        false,
        false
    );
  }

  private void setupDeepLink() {
    Uri intentData = this.getIntent().getData();
    String extraUrl = this.getIntent().getStringExtra("extra_deep_url");
    // The intent's data URI wins over the "extra_deep_url" extra. mDeepLink stays null unless the
    // chosen URL contains one of the four path fragments.
    String url = (intentData != null) ? intentData.toString() : extraUrl;

    if (url != null && (url.contains(SALE_PATH) || url.contains(RENTAL_PATH) || url
        .contains(RESULT_PATH) || url.contains(DEVELOPMENT_PATH))) {
      mDeepLink = url;
    }
  }

  private void setupWeakReferences(List<MainTabListener> tabFragments) {
    // Each tab is tested against the three fragment types; a tab that matches none is skipped. If
    // two tabs share a type, the later one replaces the earlier reference.
    for (MainTabListener tabFragment : tabFragments) {
      BookmarkedPropertiesFragment bookmarkedPropertiesFragment;
      MainListFragment mainListFragment;
      DiscoverFragment discoverFragment;

      bookmarkedPropertiesFragment = tabFragment instanceof BookmarkedPropertiesFragment
          ? (BookmarkedPropertiesFragment) tabFragment : null;
      discoverFragment =
          tabFragment instanceof DiscoverFragment ? (DiscoverFragment) tabFragment : null;
      mainListFragment =
          tabFragment instanceof MainListFragment ? (MainListFragment) tabFragment : null;

      if (bookmarkedPropertiesFragment != null) {
        mBookmarkedPropertiesFragmentRef = new WeakReference<>(bookmarkedPropertiesFragment);
      }

      if (discoverFragment != null) {
        mDiscoverFragmentRef = new WeakReference<>(discoverFragment);
      }

      if (mainListFragment != null) {
        mMainListFragmentRef = new WeakReference<>(mainListFragment);
      }
    }
  }

  private ConnectivityManager getConnectivityManager() {
    return (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
  }

  private boolean toggleMapView() {
    // adaptFab receives the flag from before it flips. Returning to the list always builds a new
    // MainListFragment and points the weak reference at it, so older list fragments are no longer
    // reachable from here. notifyItemChanged(0) then rebinds the first slot with the new mode.
    this.adaptFab(isMapVisible);
    isMapVisible = !isMapVisible;

    if
    (isMapVisible) {
      fragmentAdapter.setMapMode();
    } else {
      MainListFragment mainListFragment = new MainListFragment();
      mMainListFragmentRef = new WeakReference<>(mainListFragment);
      fragmentAdapter.setListMode(mainListFragment);
    }

    supportInvalidateOptionsMenu();
    fragmentAdapter.notifyItemChanged(0);
    AnalyticsManager.getInstance()
        .switchResultsVisualizationMode(isMapVisible ? "mapScreen" : "listScreen");

    return isMapVisible;
  }

  private void toggleOfflineBanner(boolean isOnline) {
    //   Banner change is applied after a 3 second delay
    mOfflineBanner.postDelayed(() -> {
      if (isOnline) {
        mOfflineBanner.setVisibility(View.GONE);
      } else {
        mOfflineBanner.setVisibility(View.VISIBLE);
        mOfflineBanner.startFlipping();
      }
    }, 3 * 1000);

  }

  private void trackCampaignWithUri(Uri uri) {
    // Only URIs using the app's custom scheme are passed to the attribution SDK.
    if ((uri != null) && uri.toString().contains("realtyapp://")) {
      Adjust.appWillOpenUrl(uri, this);
    }
  }

  private void installApp() {
    // Records the banner tap with the source screen, then asks the instant-apps API to prompt for
    // installation using request code 1001.
    AnalyticsManager.getInstance().showInstallBanner(mSourceScreen);
    com.google.android.gms.instantapps.InstantApps.showInstallPrompt(this,
        new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.realtyapp.example/apps_download"))
            .addCategory(Intent.CATEGORY_BROWSABLE), 1001, "instant_app");
  }

  public void moveToResultPage() {
    bottomNavigationView.setSelectedItemId(0);
  }

  /**
   * EventBus calls this method on the posting thread. The event goes straight into the lead flow,
   * which decides between sending the stored lead directly and opening the form.
   */
  public void onEvent(ExecuteLeadAnimatedEvent event) {
    performLeadFlow(event);
  }

  /**
   * Delivered on the main thread, so the navigation selection can be changed directly.
   */
  public void onEventMainThread(OpenResultsList event) {
    bottomNavigationView.setSelectedItemId(R.id.main_tab_result);
  }

  public void onEvent(DeepLinkedFilter deepFilterEvent) {
    // The sticky event is removed first, so the next registerSticky in onResume does not deliver
    // it again. Coordinates are copied only when both latitude and longitude are present. The
    // location is then saved and every tab searches again.
    EventBus.getDefault().removeStickyEvent(deepFilterEvent);
    SearchLocation searchLocation = new SearchLocation();
    searchLocation.setName(deepFilterEvent.locationName());
    searchLocation.setLocationId(deepFilterEvent.getLocationId());

    if (deepFilterEvent.getLatitude() != null &&
        deepFilterEvent.getLongitude() != null) {
      searchLocation.setLatitude(deepFilterEvent.getLatitude());
      searchLocation.setLongitude(deepFilterEvent.getLongitude());
    }

    VivaApplication.getInstance().getSystemPreferences().saveLastLocation(
        searchLocation);
    refreshPropertiesList();
  }

  @Deprecated
  public void onEventMainThread(PropertySavedEvent event) {
    // The saved event is forwarded to whichever of the list and bookmarks fragments are still
    // alive.
    if (mMainListFragmentRef.get() != null) {
      mMainListFragmentRef.get().onPropertySaved(event);
    }

    if (mBookmarkedPropertiesFragmentRef.get() != null) {
      mBookmarkedPropertiesFragmentRef.get().onPropertySaved(event);
    }
  }

  @Deprecated
  public void onEventMainThread(PropertyRemovedEvent event) {
    // The sticky removal event is cleared before it is forwarded, so it is delivered only once.
    EventBus.getDefault().removeStickyEvent(event);

    if (mMainListFragmentRef.get() != null) {
      mMainListFragmentRef.get().onPropertyRemoved(event);
    }

    if (mBookmarkedPropertiesFragmentRef.get() != null) {
      mBookmarkedPropertiesFragmentRef.get().onPropertyRemoved(event);
    }
  }

  public void onEvent(DeepLinkedFilterErrorEvent event) {
    // When a deep-linked filter fails, the sticky error is cleared and the tabs refresh with the
    // last saved location.
    EventBus.getDefault().removeStickyEvent(event);
    refreshPropertiesList();
  }

  public void onEvent(ShareMessagePreparedEvent event) {
    if (!isFinishing()) {
      // The current page index becomes the analytics screen source. For example, page 1 gives
      // "savedPropList", and any index above 2 gives an empty string. Nothing is shared while the
      // activity is finishing.
      int position = this.mViewPager.getCurrentItem();
      String screenSource;

      switch (position) {
        case 0:
          screenSource = "listScreen";
          break;
        case 1:
          screenSource = "savedPropList";
          break;
        case 2:
          screenSource = "contactedList";
          break;
        default:
          screenSource = "";
          break;
      }

      GUIUtils.launchShareIntent(this, event, "listScreen", screenSource);
    }
  }
}
