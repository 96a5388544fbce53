/*
 * Shows a tabbed, slide-in list of points of interest for one property and keeps a map host in
 * sync with it. Tabs are built from the category list in the fragment arguments. Picking a tab
 * cancels in-flight requests, clears the adapter, and loads either saved POIs from the local
 * repository on a background thread or nearby results through a cancelable callback. Loads end in
 * refreshPois, which fills the adapter and hides the spinner, followed by a report to
 * PoiMapFragmentListener. Saves and removals update poiIds, userPois and the adapter together,
 * with saves confirmed through AddPoiDialogFragment.
 */
package com.project.vivareal.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.instantapps.InstantApps;
import com.project.vivareal.R;
import com.project.vivareal.VivaApplication;
import com.project.vivareal.adapter.PoiListAdapter;
import com.project.vivareal.core.common.ErrorHandler;
import com.project.vivareal.core.enums.PlaceTypeEnum;
import com.project.vivareal.core.net.callbacks.CancelableCallback;
import com.project.vivareal.core.ui.fragments.BaseFragment;
import com.project.vivareal.core.ui.views.CheckedFrameLayout;
import com.project.vivareal.legacyAnalytics.AnalyticsManager;
import com.project.vivareal.pojos.ColumbusPlace;
import com.project.vivareal.pojos.GoogleMapsNearByResults;
import com.project.vivareal.pojos.Property;
import com.project.vivareal.pojos.UserPOI;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import retrofit.RetrofitError;

/**
 * Acts as the adapter's click listener and as the positive-button listener of the add-POI dialog,
 * so both flows route back into this class.
 */
public class PoiManagerFragment extends BaseFragment implements PoiListAdapter.PoiClickListener,
    AddPoiDialogFragment.OnPositiveButtonClickListener {

  private static final String EXTRA_POI_CATEGORIES = "com.project.vivareal.pois_map.EXTRA_POI_CATEGORIES";

  /**
   * Tab order: the index of each entry here is the tab's child index in categoriesLayout and the
   * value kept in selectedCategory.
   */
  public List<PlaceTypeEnum> categories = new ArrayList<>();

  /**
   * Index into categories. Index 0 is also the tab for which updatePlaceTypes offers home, work
   * and other choices.
   */
  public int selectedCategory = 0;

  public RecyclerView recyclerView;
  public LinearLayout categoriesLayout;
  public ProgressBar loadingView;
  public View emptyView;

  public PoiListAdapter adapter;
  public View rootView;

  /**
   * Starts true because the panel is shown before any animation runs. It is flipped only when an
   * animator actually starts.
   */
  public boolean visible = true;

  public Property property;
  /**
   * Place ids of saved POIs, filled by loadSavedPois and kept in step with userPois on save and
   * remove.
   */
  public List<String> poiIds = new ArrayList<>();
  public List<UserPOI> userPois = new ArrayList<>();
  /**
   * Callbacks for requests that have not finished. They are cancelled and dropped on tab change
   * and on detach, so late results cannot land on the wrong tab.
   */
  public List<CancelableCallback> pendingCallbacks = new ArrayList<>();

  /**
   * May be injected through setMapListener before attach. Otherwise onAttach takes it from the
   * host context.
   */
  public PoiMapFragmentListener mapListener;

  public ObjectAnimator hideAnimator, showAnimator;

  public Lazy<ErrorHandler> errorHandler = KoinJavaComponent.inject(ErrorHandler.class);

  public interface PoiMapFragmentListener {
    void onCategoryChanged(PlaceTypeEnum placeType);
    void onPoisLoaded(PlaceTypeEnum placeType, List<UserPOI> pois);
    void onPoiSaved(int position, UserPOI poi);
    void onPoiRemoved(int position, PlaceTypeEnum placeType, String poiId);
    void onPoiClicked(int position, String poiId);
    void onAddNewPoi(PlaceTypeEnum poiType);
  }

  /**
   * The property goes under the "Property" key and the categories as a serializable list. onCreate
   * reads both back, so the keys must match there.
   */
  public static PoiManagerFragment newInstance(Property property, ArrayList<PlaceTypeEnum> categories) {
    Bundle arguments = new Bundle();
    arguments.putSerializable(EXTRA_POI_CATEGORIES, categories);
    arguments.putParcelable("Property", property);

    PoiManagerFragment fragment = new PoiManagerFragment();
    fragment.setArguments(arguments);

    return fragment;
  }

  /**
   * A listener set earlier through setMapListener wins. Otherwise the host must implement the
   * interface, or attaching fails with a RuntimeException.
   */
  @Override public void onAttach(Context context) {
    super.onAttach(context);
    if(mapListener == null) {
      if(context instanceof PoiMapFragmentListener)
        mapListener = (PoiMapFragmentListener) context;
      else
        throw new RuntimeException("PoiMapFragmentListener not implemented in context");
    }
  }

  @Override public int getLayout() {
    return R.layout.fragment_poi_map;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Unchecked cast of the serialized list. The adapter is built here, before any view exists, so
    // it survives view recreation.
    categories = (List<PlaceTypeEnum>) getArguments().getSerializable(EXTRA_POI_CATEGORIES);
    property = getArguments().getParcelable("Property");
    adapter = new PoiListAdapter(property);
  }

  @SuppressWarnings("ConstantConditions")
  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    bind(view);
    this.rootView = view;

    // Setup recyclerview once
    recyclerView.setHasFixedSize(true);
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(mLayoutManager);
    adapter.setListener(this);
    recyclerView.setAdapter(adapter);

    // Slide down and up animations for panel
    setupSlideAnimations();

    // Setup tabs categories
    setupCategories();

    // Load tab data
    loadCategory();
  }

  /**
   * Cancels outstanding nearby-POI callbacks so none touch views or the listener after the
   * fragment has left its host.
   */
  @Override public void onDetach() {
    super.onDetach();
    cancelPendingCallbacks();
  }

  /**
   * Simulates a press on the first tab's inner view. The cast requires that tab's root to be a
   * CheckedFrameLayout with at least one child.
   */
  public final void pulseCategoryBackground() {
    // Pulse background of the first category
    View customCategoriesLayout = ((CheckedFrameLayout) categoriesLayout.getChildAt(0)).getChildAt(0);
    final Drawable bg = customCategoriesLayout.getBackground();
    bg.setState(new int[]{ android.R.attr.state_pressed, android.R.attr.state_enabled });
    // The pressed state is cleared 800 ms later by resetting the drawable to an empty state set.
    customCategoriesLayout.postDelayed(new Runnable() {
      @Override public void run() {
        bg.setState(new int[0]);
      }
    }, 800);
  }

  public final void cancelPendingCallbacks() {
    for(CancelableCallback ccb : pendingCallbacks)
      ccb.cancel();
    pendingCallbacks.clear();
  }

  /**
   * Unchecks the old tab and checks the new one, then empties the list and shows the spinner.
   * refreshPois hides the spinner again when the load finishes.
   */
  public final void selectCategory(int category) {
    setCategoryChecked(selectedCategory, false);
    selectedCategory = category;
    setCategoryChecked(selectedCategory, true);

    // Reload adapter
    adapter.clear();
    adapter.notifyDataSetChanged();

    loadingView.setVisibility(View.VISIBLE);

    // The listener hears the change before loading starts, so the map can clear its markers ahead
    // of onPoisLoaded.
    mapListener.onCategoryChanged(categories.get(selectedCategory));

    loadCategory();
  }

  /**
   * Each tab view must implement Checkable, or this cast throws.
   */
  public final void setCategoryChecked(int category, boolean isChecked) {
    Checkable child = (Checkable) categoriesLayout.getChildAt(category);
    child.setChecked(isChecked);
  }

  /**
   * An active position of -1 means no row is highlighted.
   */
  public void clearActivePosition() {
    adapter.setActivePosition(-1);
  }

  /**
   * Returns true only when the slide-up animation was started. It returns false if the panel is
   * already visible or the animators have not been built yet, because the first layout has not
   * happened.
   */
  public boolean showPoiList() {
    if(!visible && showAnimator != null) {
      showAnimator.start();
      visible = true;
      return true;
    }
    return false;
  }

  public List<String> getPoiIds() {
    return poiIds;
  }

  /**
   * Built on the first global layout because recyclerView has no height before then. The listener
   * removes itself, so the animators are created once. For example, a list 600 px tall slides the
   * whole root view between translationY 0 and 600 over 200 ms.
   */
  public final void setupSlideAnimations() {
    recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override public void onGlobalLayout() {
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // Slide down
        hideAnimator = ObjectAnimator.ofFloat(rootView, "translationY", 0, recyclerView.getHeight())
            .setDuration(200);
        hideAnimator.setInterpolator(new FastOutSlowInInterpolator());

        // Slide up
        showAnimator = ObjectAnimator.ofFloat(rootView, "translationY", recyclerView.getHeight(), 0)
            .setDuration(200);
        showAnimator.setInterpolator(new FastOutSlowInInterpolator());
      }
    });
  }

  public final void loadSavedPois() {
    poiIds.clear();
    // Captures the tab index so results from a tab the user has since left can be detected and
    // dropped on the UI thread.
    final int category = selectedCategory;
    new Thread(new Runnable() {
      @Override public void run() {
        // poiIds is filled on this background thread; the UI-thread block below replaces userPois
        // and touches the adapter and listener only while the fragment still shows this tab.
        final List<UserPOI> savedPois = VivaApplication.getInstance().getPoiRepository().list();
        for(UserPOI poi : savedPois)
          poiIds.add(poi.getPlaceId());

        // getActivity() is read on the background thread and is null once the fragment has
        // detached before the repository call returns; the results are then dropped.
        Activity activity = getActivity();
        if(activity == null)
          return;
        activity.runOnUiThread(new Runnable() {
          @Override public void run() {
            // The result is applied only if the fragment is still showing and the same tab is
            // still selected.
            if(isVisible() && selectedCategory == category) {
              userPois = savedPois;
              adapter.setSelectedPois(userPois);
              refreshPois();
              mapListener.onPoisLoaded(categories.get(selectedCategory), userPois);
            }
          }
        });
      }
    }).start();
  }

  /**
   * Hides the empty view first so a previous tab's empty state is not shown while the new data
   * loads.
   */
  public final void loadCategory() {
    emptyView.setVisibility(View.GONE);

    PlaceTypeEnum placeType = categories.get(selectedCategory);

    if(placeType.equals(PlaceTypeEnum.MY_POI)) {
      loadSavedPois();
    }
    else {
      loadNearbyPois(placeType);
    }
  }

  /**
   * Caps the list at ten entries or the result count, whichever is smaller. With 15 results, max
   * is 10 and the loop stops once userPois holds 10. With 4 results, max is 4, but duplicates or
   * entries of another type can leave fewer, and the loop just runs to the end.
   */
  public final void addNearbyResults(GoogleMapsNearByResults results) {
    int max = Math.min(results.getPois().size(), 10);
    for(ColumbusPlace column : results.getPois()) {
      if(userPois.size() == max)
        break;

      UserPOI poi = new UserPOI(column);
      // Results without a type take the current tab's type, so they pass the type filter below.
      if(poi.getPlaceType() == null) {
        poi.setPlaceType(categories.get(selectedCategory));
      }
      // Skips entries already present, as judged by UserPOI.equals, and entries whose type differs
      // from the selected tab.
      if(!userPois.contains(poi) && categories.get(selectedCategory).equals(poi.getPlaceType())) {
        userPois.add(poi);
      }
    }
  }

  public final void loadNearbyPois(PlaceTypeEnum placeType) {
    // Clearing here is what lets addNearbyResults compare userPois.size() against the cap from
    // zero.
    userPois.clear();
    CancelableCallback ccb = new CancelableCallback<GoogleMapsNearByResults>() {
      @Override public void onSuccess(GoogleMapsNearByResults googleMapsNearByResults) {
        addNearbyResults(googleMapsNearByResults);
        refreshPois();
        mapListener.onPoisLoaded(categories.get(selectedCategory), userPois);
      }

      // On failure the spinner is still hidden and the listener still gets the current, usually
      // empty, list before the error is recorded.
      @Override public void onError(RetrofitError retrofitError) {
        refreshPois();
        mapListener.onPoisLoaded(categories.get(selectedCategory), userPois);
        errorHandler.getValue().recordException(retrofitError);
      }
    };

    // Registered so that cancelPendingCallbacks can stop it when the tab changes or the fragment
    // detaches.
    pendingCallbacks.add(ccb);
  }

  /**
   * Mirror of showPoiList: returns true only when the slide-down animation was started.
   */
  public boolean hidePoiList() {
    if(visible && hideAnimator != null) {
      hideAnimator.start();
      visible = false;
      return true;
    }
    return false;
  }

  @Override
  public void onPoiToggle(final int position, final UserPOI poi, boolean isSaved) {
    // In an instant app, saving is replaced by an install prompt and nothing is changed.
    if(InstantApps.isInstantApp(getContext())) {
      new AlertDialog.Builder(getContext())
          .setTitle(R.string.install_vivareal)
          .setMessage(R.string.instant_app_install_message_poi)
          .setPositiveButton(R.string.install, (dialog, which) -> showInstallPrompt())
          .setNegativeButton(R.string.not_yet, null)
          .show();
      return;
    }

    final PlaceTypeEnum placeType = categories.get(selectedCategory);

    // Any highlighted row is cleared before the list changes, so a stale position does not point
    // at a moved item.
    clearActivePosition();

    if(isSaved) {
      // Remove poi
      AnalyticsManager.getInstance().deleteLocal(poi);
      // Removal from poiIds and userPois relies on place-id string equality and UserPOI.equals
      // respectively.
      poiIds.remove(poi.getPlaceId());
      userPois.remove(poi);

      mapListener.onPoiRemoved(position, placeType, poi.getPlaceId());

      // Remove from list
      adapter.removePoi(poi, placeType.equals(PlaceTypeEnum.MY_POI));

      // Removing a home or work POI makes that choice available again in the adapter.
      onPlaceTypeChanged(poi.getPlaceType());

      // Outside the saved tab, the first tab is pulsed after the removal.
      if(!placeType.equals(PlaceTypeEnum.MY_POI))
        pulseCategoryBackground();
    }
    else {
      // A POI with no type defaults to the current tab's type before it is saved or shown in the
      // dialog.
      if(poi.getPlaceType() == null) {
        poi.setPlaceType(placeType);
      }

      AnalyticsManager.getInstance().saveLocal(poi);

      // Nothing is stored yet: the dialog calls onSavePoiConfirmed with the same POI and position
      // when the user confirms.
      AddPoiDialogFragment dialog = AddPoiDialogFragment.newInstance(poi, position);
      dialog.setPositiveButtonListener(this);
      dialog.show(getChildFragmentManager(), "confirm_poi_name");
    }
  }

  /**
   * Common end point of every load. It pushes userPois to the adapter, recomputes place-type
   * choices and resets the scroll to the top. It then shows the empty view exactly when the
   * adapter has no items.
   */
  public final void refreshPois() {
    adapter.setPois(userPois);
    updatePlaceTypes();
    loadingView.setVisibility(View.GONE);

    clearActivePosition();
    scrollTo(0);

    if(adapter.getItemCount() == 0) {
      emptyView.setVisibility(View.VISIBLE);
    }
    else {
      emptyView.setVisibility(View.GONE);
    }
  }

  /**
   * Unlike onSavePoiConfirmed, this re-announces the current category and the whole list to the
   * listener, so the map can redraw all markers.
   */
  public void addSavedPoi(UserPOI poi) {
    poiIds.add(poi.getPlaceId());
    userPois.add(poi);
    adapter.addPoi(poi, categories.get(selectedCategory).equals(PlaceTypeEnum.MY_POI));
    updatePlaceTypes();

    PlaceTypeEnum placeType = categories.get(selectedCategory);
    mapListener.onCategoryChanged(placeType);
    mapListener.onPoisLoaded(placeType, userPois);
  }

  /**
   * Callback from AddPoiDialogFragment. It records the POI in poiIds, userPois and the adapter,
   * and tells the listener which row was saved.
   */
  @Override public void onSavePoiConfirmed(UserPOI poi, int position) {
    final PlaceTypeEnum placeType = categories.get(selectedCategory);

    poiIds.add(poi.getPlaceId());
    userPois.add(poi);

    adapter.addPoi(poi, placeType.equals(PlaceTypeEnum.MY_POI));
    mapListener.onPoiSaved(position, poi);
    onPlaceTypeChanged(poi.getPlaceType());

    if(!placeType.equals(PlaceTypeEnum.MY_POI))
      pulseCategoryBackground();
  }

  /**
   * Only home and work change the set of choices computed in updatePlaceTypes. Other types and
   * null are ignored.
   */
  public final void onPlaceTypeChanged(PlaceTypeEnum placeType) {
    if(placeType != null && (placeType.equals(PlaceTypeEnum.HOME) || placeType.equals(PlaceTypeEnum.WORK)))
      updatePlaceTypes();
  }

  public void scrollTo(int position) {
    recyclerView.scrollToPosition(position);
  }

  /**
   * Returns the adapter's index for the id. Scrolling happens only for a non-negative index and is
   * posted, so it runs after any pending layout.
   */
  public int scrollToPoi(String poiId) {
    final int index = adapter.selectPoi(poiId);
    if(index >= 0) {
      recyclerView.post(new Runnable() {
        @Override public void run() {
          recyclerView.scrollToPosition(index);
        }
      });
    }
    return index;
  }

  public final void setupCategories() {
    // Create tabs
    categoriesLayout.removeAllViews();
    for(int i = 0; i < categories.size(); i++) {
      View categoryView = View.inflate(getContext(), R.layout.poi_category_item, null);
      CheckedTextView textview = (CheckedTextView) categoryView.findViewById(R.id.category_textview);
      textview.setText(categories.get(i).titleResId);
      // The tab's index is kept in its tag, and the click handler reads the position back from it.
      categoryView.setTag(i);
      categoryView.setOnClickListener(v -> {
        int position = (int) categoryView.getTag();

        // Clicking the tab that is already selected does nothing. Otherwise pending requests are
        // cancelled before the new tab starts loading.
        if(selectedCategory != position) {
          cancelPendingCallbacks();

          // Unselect previous, select our new one
          selectCategory(position);

          AnalyticsManager.getInstance().clickCategory(categories.get(selectedCategory), property);
        }
      });
      categoriesLayout.addView(categoryView);
    }

    // Tab 0 is checked first so that selectCategory(1) can uncheck it while selectedCategory is
    // still 0. Tab 1 then starts selected and loading. The categories list therefore needs at
    // least two entries.
    setCategoryChecked(0, true);
    selectCategory(1);
  }

  public final void bind(View view) {
    recyclerView = (RecyclerView) view.findViewById(R.id.poi_recyclerview);
    categoriesLayout = (LinearLayout) view.findViewById(R.id.horizontal_categories);
    loadingView = (ProgressBar) view.findViewById(R.id.loading_view);
    emptyView = view.findViewById(R.id.poi_emptylist);
  }

  /**
   * On tab 0 the choices are home and work when they are not yet used, plus other. For example, a
   * list holding a home POI yields WORK and OTHER. On any other tab the adapter gets an empty
   * list.
   */
  public final void updatePlaceTypes() {
    List<PlaceTypeEnum> placeTypes = new ArrayList<>();

    if(selectedCategory == 0) {
      // Check home/work
      boolean hasHome = false, hasWork = false;
      for(UserPOI poi : userPois) {
        if(poi.getPlaceType() == PlaceTypeEnum.HOME) {
          hasHome = true;
        } else if(poi.getPlaceType() == PlaceTypeEnum.WORK) {
          hasWork = true;
        }
        // The scan stops early once both home and work are found.
        if(hasHome && hasWork) {
          break;
        }
      }
      if(!hasHome) {
        placeTypes.add(PlaceTypeEnum.HOME);
      }
      if(!hasWork) {
        placeTypes.add(PlaceTypeEnum.WORK);
      }
      placeTypes.add(PlaceTypeEnum.OTHER);
    }

    adapter.setPlaceTypes(placeTypes);
  }

  /**
   * Takes precedence over the host context in onAttach when called before the fragment attaches.
   */
  public void setMapListener(PoiMapFragmentListener mapFragmentListenerListener) {
    this.mapListener = mapFragmentListenerListener;
  }

  /**
   * Forwards the row tap to the map with the POI's place id and logs it with the "list" source.
   */
  @Override public void onPoiSelected(int position, UserPOI poi) {
    mapListener.onPoiClicked(position, poi.getPlaceId());
    AnalyticsManager.getInstance().clickPOI(poi, "list", property);
  }

  /**
   * Same instant-app gate as onPoiToggle. In a full install, adding a POI is delegated to the map
   * host.
   */
  @Override public void onAddNewPoi(PlaceTypeEnum poiType) {
    if(InstantApps.isInstantApp(getContext())) {
      new AlertDialog.Builder(getContext())
          .setTitle(R.string.install_vivareal)
          .setMessage(R.string.instant_app_install_message_poi)
          .setPositiveButton(R.string.install, (dialog, which) -> showInstallPrompt())
          .setNegativeButton(R.string.not_yet, null)
          .show();
    }
    else {
      mapListener.onAddNewPoi(poiType);
    }
  }

  /**
   * Logs the banner event before asking the platform to show the install prompt for the current
   * activity, with request code 1001.
   */
  public final void showInstallPrompt() {
    VivaApplication.getInstance().getAnalyticsManager().showInstallBanner("poiManager");
    InstantApps.showInstallPrompt(getActivity(), 1001, null);
  }
}
