/*
 * Builds a property search filter form: it loads the saved FilterParams, shows them in spinners,
 * radio groups, switches and number buttons, and on apply builds new FilterParams from those
 * widgets, saves them with the chosen locations and finishes the host activity with RESULT_OK.
 * onCreateView loads the params and binds views, then onActivityCreated wires adapters and
 * listeners and calls restoreFilterState to fill them, so that order must hold. A location search
 * mode swaps the form for recent and result lists; typing is debounced, searched through
 * FilterViewModel, and the results come back through onFilterState. selectedLocations is the
 * shared list read by the search lists, the saved-location view, preferences and the result
 * intent. Both max spinners list their options in reverse order, and the price spinners remember
 * separate positions for sale and rental.
 */
package com.project.vivareal.view.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalderex.core.domain.entity.filters.FilterParams;
import com.jalderex.core.domain.entity.filters.FilterRule;
import com.jalderex.core.domain.entity.filters.extensions.FilterParamsExtKt;
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor;
import com.jalderex.core.domain.interactor.filters.SaveFilterParamsInteractor;
import com.project.vivareal.R;
import com.project.vivareal.VivaApplication;
import com.project.vivareal.commons.ext.StringExtKt;
import com.project.vivareal.core.common.GUIUtils;
import com.project.vivareal.core.common.RemoteConfigContract;
import com.project.vivareal.core.common.SystemLog;
import com.project.vivareal.core.common.SystemPreferences;
import com.project.vivareal.core.enums.BuildingStatus;
import com.project.vivareal.core.enums.ListingType;
import com.project.vivareal.core.enums.Screen;
import com.project.vivareal.core.ext.ListExtKt;
import com.project.vivareal.core.net.callbacks.CancelableCallback;
import com.project.vivareal.core.net.services.LocationService;
import com.project.vivareal.core.ui.activities.TrackableActionBarActivity;
import com.project.vivareal.core.ui.views.SearchLocationView;
import com.project.vivareal.legacyAnalytics.AnalyticsManager;
import com.project.vivareal.npv.extensions.FilterRuleExtensionsKt;
import com.project.vivareal.npv.filter.UnitTypeSelectorDialogFragment;
import com.project.vivareal.pojos.PropertyFilter;
import com.project.vivareal.pojos.PropertyType;
import com.project.vivareal.pojos.SearchLocation;
import com.project.vivareal.pojos.SearchLocationList;
import com.project.vivareal.view.filter.enums.LivingSpaceType;
import com.project.vivareal.viewmodel.filters.FilterState;
import com.project.vivareal.viewmodel.filters.FilterViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;

import org.koin.java.KoinJavaComponent;

import retrofit.RetrofitError;

/**
 * The fragment is also the TextWatcher of the location field; only onTextChanged does work,
 * scheduling the debounced search.
 */
public class FilterFragment extends Fragment implements TextWatcher {

  /**
   * Option labels taken from PropertyFilter; applyFilters treats element 0 of each array as "no
   * bound", and the max spinners show these arrays reversed.
   */
  private static final String[] AREA_OPTIONS = PropertyFilter.ARRAY_AREA;
  private static final String[] SELL_PRICE_OPTIONS = PropertyFilter.ARRAY_SELL_PRICES;
  private static final String[] RENT_PRICE_OPTIONS = PropertyFilter.ARRAY_RENT_PRICES;

  private View rootView;
  private ArrayList<Button> bedroomButtons = new ArrayList<Button>();
  private ArrayList<Button> bathroomButtons = new ArrayList<Button>();
  private ArrayList<Button> parkingButtons = new ArrayList<Button>();
  private Spinner maxPriceSpinner;
  private Spinner minPriceSpinner;
  private Spinner minAreaSpinner;
  private Spinner maxAreaSpinner;
  private RadioGroup businessTypeGroup;
  private Spinner sortSpinner;
  private Spinner developmentStatusSpinner;
  private View characteristicsView;
  private RadioGroup rentGroup;
  /**
   * One intent reused for every selection change; it carries selectedLocations under
   * "search_location" once a location is picked or removed, and it is set as the activity result
   * before finishing.
   */
  private Intent resultIntent = new Intent();
  private LocationService locationService = VivaApplication.getInstance().getGlueApiRestAdapter().create(LocationService.class);
  /**
   * Locations chosen for the search, in insertion order; addSelectedLocation replaces entries with
   * the same id, and applyFilters refuses to run while this list is empty.
   */
  private ArrayList<SearchLocation> selectedLocations = new ArrayList<>();

  private View locationButtonContainer;
  private View locationButton;
  private View layoutContainer;
  private View locationBar;
  private View whatWantContainer;
  private View locationLabel;
  private SearchLocationView savedSearchView;
  private SearchLocationView recentSearchView;
  private SearchLocationView resultSearchView;
  private ProgressBar suggestionProgress;
  private EditText locationEditText;

  /**
   * Whether the saved params had the DEVELOPMENT listing type; used only to pick the initial
   * business radio button in onActivityCreated.
   */
  private boolean isDevelopment = false;

  private TextView propertyTypeText;
  private Button applyButton;
  private View buttonShadow;

  private RadioButton rentAndCondRadio;
  private RadioButton rentRadio;

  private SwitchCompat videosTourSwitch;
  private SwitchCompat zapWaySwitch;
  private View zapWayContainer;
  private TextView zapWayLabel;

  /**
   * Result of PropertyType.getAll(), set in onActivityCreated and read by hasRoomsPropertyType and
   * restoreFilterState.
   */
  private List propertyTypes;

  /**
   * Debounce timer replaced on every text change; its onFinish runs the location search.
   */
  private CountDownTimer searchTimer;
  private CancelableCallback searchCallback;

  private TextView emptyAutocompleteText;

  private String businessType;
  private String searchQuery;
  private SystemPreferences preferences;
  /**
   * True while the location search mode is shown; it decides what onBackPressed does and whether
   * the debounced search runs.
   */
  private boolean isSearching;
  private FilterParams filterParams;
  private String screenSource;
  private String buttonSource;
  /**
   * Unit type rules from the saved params or from the selector dialog; null when the params had
   * none, emptied by clearFilters.
   */
  private List filterRules;
  /**
   * Ids of the selected property types, filled only from saved amenities in restoreFilterState and
   * set to null by clearFilters; null or empty makes hasRoomsPropertyType return true.
   */
  private List propertyTypeIds;

  /**
   * Koin injections; each dependency is resolved on its first getValue() call.
   */
  private Lazy<FilterViewModel> filterViewModel = KoinJavaComponent.inject(FilterViewModel.class);
  private Lazy<SaveFilterParamsInteractor> saveFilterInteractor = KoinJavaComponent.inject(SaveFilterParamsInteractor.class);
  private Lazy<LoadFilterParamsInteractor> loadFilterInteractor = KoinJavaComponent.inject(LoadFilterParamsInteractor.class);
  private Lazy<RemoteConfigContract> remoteConfig = KoinJavaComponent.inject(RemoteConfigContract.class);

  /**
   * Price labels in use, the rent or the sale array depending on businessType; element 0 is the
   * no-bound label that applyFilters compares against.
   */
  private String[] currentPriceOptions;
  /**
   * Remembered positions per business type, so switching between sale and rental restores each
   * side's last choice; the max positions refer to the reversed list.
   */
  private int sellMinPriceIndex;
  private int sellMaxPriceIndex;
  private int rentMinPriceIndex;
  private int rentMaxPriceIndex;

  /**
   * Both area spinners share this listener, so a change to either one re-checks that the min is
   * not above the max.
   */
  private AdapterView.OnItemSelectedListener areaSpinnerListener = new AdapterView.OnItemSelectedListener() {

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
      adjustAreaRange();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
  };

  private AdapterView.OnItemSelectedListener priceSpinnerListener = new AdapterView.OnItemSelectedListener() {

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
      // The range is corrected first; the index stored below is the position just picked, in the
      // spinner's own order, which is reversed for the max spinner.
      adjustPriceRange();

      // The position is recorded under the active business type so setupPriceSpinners can restore
      // it later; any business type other than RENTAL or SALE stores nothing.
      if (businessType.equals("RENTAL")) {
        if (adapterView.equals(minPriceSpinner)) {
          rentMinPriceIndex = i;
        } else {
          rentMaxPriceIndex = i;
        }
      } else if (businessType.equals("SALE")) {
        if (adapterView.equals(minPriceSpinner)) {
          sellMinPriceIndex = i;
        } else {
          sellMaxPriceIndex = i;
        }
      }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
  };

  /**
   * Sets b to the opposite of v's selected state; the living space buttons pass themselves as both
   * arguments, so each click toggles the clicked button.
   */
  public static void toggleSelected(Button b, View v) {
    b.setSelected(!v.isSelected());
  }

  /**
   * Removes the entry from the saved-location view, then from selectedLocations, which also
   * updates the hint color, closes search mode and resets the activity result.
   */
  private void removeLocation(SearchLocation location) {
    savedSearchView.removeLocation(location);
    removeSelectedLocation(location);
  }

  /**
   * Opens search mode on touch down; returning false leaves the event unconsumed, so the EditText
   * still receives it for focus and cursor handling.
   */
  private boolean onSearchTouch(View view, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      showLocationSearch();

      AnalyticsManager.getInstance().userClicksOnSearchBar("filterScreen");
    }
    return false;
  }

  private void onFilterRulesChanged(List rules) {
    setFilterRules(rules);
  }

  /**
   * Opens the unit type dialog in development mode when the launch radio is checked, and feeds the
   * rules chosen there back through setFilterRules.
   */
  private void showUnitTypeSelector(View view) {
    UnitTypeSelectorDialogFragment dialog = new UnitTypeSelectorDialogFragment();
    dialog.setDevelopment(businessTypeGroup.getCheckedRadioButtonId() == R.id.radio_button_business_new);

    // Seta as regras aplicadas no filtro para que sejam carregados como selecionados no dialog
    if (filterParams != null && (this.filterRules != null && !this.filterRules.isEmpty())) {
      dialog.setFilterRules(this.filterRules);
    }

    // Observed with the view lifecycle owner, so the observer is dropped when the fragment's view
    // is destroyed.
    dialog.getSelectedRules().observe(getViewLifecycleOwner(), this::onFilterRulesChanged);
    dialog.show(getParentFragmentManager(), "UnitTypeSelectorDialogFragment");
  }

  /**
   * For launches, shows the development fields and hides the room counts; for the other types,
   * hides the development fields and lets updateCharacteristicsVisibility decide on room counts.
   */
  private void onBusinessTypeChanged(RadioGroup group, int checkedId) {
    View devFields = rootView.findViewById(R.id.filter_development_fields_container);
    View propertyTypeLabel = rootView.findViewById(R.id.tv_property_type_label);
    View bedroomsContainer = rootView.findViewById(R.id.filter_layout_bedrooms_bathrooms_garages_container);
    View selectionContainer = rootView.findViewById(R.id.cl_selection);

    if (checkedId == R.id.radio_button_business_new) {
      devFields.setVisibility(View.VISIBLE);
      bedroomsContainer.setVisibility(View.GONE);

      // The selection row appears only for launches, and then only when the remote toggle is on.
      selectionContainer.setVisibility(isSelectionEnabled() ? View.VISIBLE : View.GONE);
    } else {
      devFields.setVisibility(View.GONE);
      propertyTypeLabel.setVisibility(View.VISIBLE);
      updateCharacteristicsVisibility();

      selectionContainer.setVisibility(View.GONE);
    }

    // Sell and launch both map to SALE; the price spinners are rebuilt only when the type really
    // changes, so sell to launch keeps the price choices, while sell to rent rebuilds with rent
    // options at rentMinPriceIndex and rentMaxPriceIndex.
    if (checkedId == R.id.radio_button_business_sell) {
      if (!"SALE".equals(businessType)) {
        businessType = "SALE";

        setupPriceSpinners();
      }

      setRentVisibility(View.GONE);
    } else if (checkedId == R.id.radio_button_business_new) {
      if (!"SALE".equals(businessType)) {
        businessType = "SALE";

        setupPriceSpinners();
      }

      // Mantem o select de aluguel invisivel quando o casdastro esta como "lançamento"
      setRentVisibility(View.GONE);
    } else if (checkedId == R.id.radio_button_business_rent) {
      if (!"RENTAL".equals(businessType)) {
        businessType = "RENTAL";

        setupPriceSpinners();
      }

      // Only rental shows the rent or rent-plus-condo group and the warranty switch with its
      // label.
      setRentVisibility(View.VISIBLE);
    }
  }

  private void applyFilters(ArrayAdapter adapter, View view) {
    // With no location chosen, a toast asks for one and the screen stays open.
    if (selectedLocations.size() == 0) {
      Toast.makeText(getContext(), R.string.choose_location, Toast.LENGTH_LONG).show();

      return;
    }

    // The builder starts from businessType; the paging, size and include fields below are fixed
    // for every search.
    FilterParams.Builder builder = new FilterParams.Builder(businessType);

    boolean isDevelopment = businessTypeGroup.getCheckedRadioButtonId() == R.id.radio_button_business_new;

    builder.withListingType(isDevelopment ? ListingType.DEVELOPMENT.name() : ListingType.USED.name())
            .withIncludeFields("page,search,fullUriFragments,developments,seasonalCampaigns")
            .withSuperPremiumSize(5)
            .withPage(1)
            .withSize(35)
            .withFrom(35)
            .withCategoryPage("RESULT")
            .withVideosOrVirtualTour(videosTourSwitch.isChecked())
            .withCityWiseStreet();

    //AREA
    if (!minAreaSpinner.getSelectedItem().toString().equals(AREA_OPTIONS[0])) {
      // Area labels end in " m²", so a label such as "120 m²" becomes 120; parseInt throws
      // NumberFormatException on any other label that is not a plain number once that suffix is
      // removed.
      builder.withUsableAreasMin(Integer.parseInt(minAreaSpinner.getSelectedItem().toString().replace(" m²", "")));
    }


    if (!maxAreaSpinner.getSelectedItem().toString().equals(AREA_OPTIONS[0])) {
      builder.withUsableAreasMax(Integer.parseInt(maxAreaSpinner.getSelectedItem().toString().replace(" m²", "")));
    }

    //PRICE
    if (!minPriceSpinner.getSelectedItem().toString().equals(currentPriceOptions[0])) {
      // A label such as "R$ 1.500,00" is cut at the comma to "R$ 1.500", then the currency sign
      // and the thousands dots are removed and the rest is trimmed, giving 1500.
      String priceMin = minPriceSpinner.getSelectedItem().toString();

      if (minPriceSpinner.getSelectedItem().toString().contains(",")) {
        priceMin = minPriceSpinner.getSelectedItem().toString().split(",")[0];
      }

      builder.withPriceMin(Integer.parseInt(priceMin.replace("R$", "").replace(".", "").trim()));
    }

    // The max label is parsed the same way; the no-bound label sends no max at all.
    if (!maxPriceSpinner.getSelectedItem().toString().equals(currentPriceOptions[0])) {
      String priceMax = maxPriceSpinner.getSelectedItem().toString();

      if (maxPriceSpinner.getSelectedItem().toString().contains(",")) {
        priceMax = maxPriceSpinner.getSelectedItem().toString().split(",")[0];
      }

      int parsedPrice = Integer.parseInt(priceMax.replace("R$", "").replace(".", "").trim());

      // With rent-plus-condo checked on a rental, the parsed max goes to the rental total bound
      // instead of the plain price max.
      if (rentGroup.getCheckedRadioButtonId() == R.id.radio_rent_and_cond && businessType.equals("RENTAL")) {
        builder.withRentalTotalPriceMax(parsedPrice);
      } else {
        builder.withPriceMax(parsedPrice);
      }
    }

    // Filtrando por dormitorios, banheiros e vagas
    ArrayList<Integer> bedrooms = getSelectedIndexes(bedroomButtons);
    ArrayList<Integer> bathrooms = getSelectedIndexes(bathroomButtons);
    ArrayList<Integer> parking = getSelectedIndexes(parkingButtons);

    // A non-empty rule list is sent as it is; if any rule has usage type COMMERCIAL, all three
    // room lists are emptied so that no room counts are sent.
    if (filterRules != null) {

      if (filterRules.size() > 0) builder.withFilterRules(filterRules);

      //Verificar se é comercial pra limpar os filtros de caracteristicas
      if (hasCommercialRule(filterRules)) {
        bedrooms.clear();
        bathrooms.clear();
        parking.clear();
      }
    }

    // The values are button positions plus one; selecting the first and fourth buttons gives 1 and
    // 4, the fourth button being the one labeled "4+".
    builder.withBedrooms(ListExtKt.joinToString(bedrooms));
    builder.withBathrooms(ListExtKt.joinToString(bathrooms));
    builder.withParkingSpaces(ListExtKt.joinToString(parking));

    // A construction status is sent only for launches; position 0, and any position not below the
    // adapter count, sends none. The adapter is the one built from BuildingStatus.values() in
    // onActivityCreated.
    if (isDevelopment && developmentStatusSpinner.getSelectedItemPosition() != 0 && developmentStatusSpinner.getSelectedItemPosition() < adapter.getCount()) {
      builder.withConstructionStatus(((BuildingStatus) adapter.getItem(developmentStatusSpinner.getSelectedItemPosition())).name());
    }

    // The warranty filter applies only when its switch is on and its container is visible, which
    // setRentVisibility allows only for rentals; the stream keeps the keys mapped to true, here
    // the single "zapway" entry.
    if (zapWaySwitch.isChecked() && zapWayContainer.getVisibility() == View.VISIBLE) {
      Map<String, Boolean> warrantyMap = new HashMap<>();
      warrantyMap.put("zapway", true);

      List<String> warranties = warrantyMap.entrySet()
                                           .stream()
                                           .filter(Map.Entry::getValue)
                                           .map(Map.Entry::getKey)
                                           .collect(Collectors.toList());
      builder.withWarranties(warranties);
    }

    // The spinner position is stored as a sort code: 0 clears the stored code, 1 stores 1002, 2
    // stores 1009, and 3 stores 1008.
    switch (sortSpinner.getSelectedItemPosition()) {
      case 0:
        preferences.clearPropertySort();
        break;
      case 1:
        preferences.savePropertySort(1002);
        break;
      case 2:
        preferences.savePropertySort(1009);
        break;
      case 3:
        preferences.savePropertySort(1008);
        break;
    }

    // The order is read from the preference just saved from the spinner.
    switch (preferences.getPropertySort()) {
      // Trace: spinner position 2 stores 1009, which is read back here as area descending;
      // position 0 clears the code, which falls to relevance ascending.
      case 1002:
        builder.orderBy(FilterParams.OrderType.PRICE, FilterParams.OrderMethod.ASC);
        break;
      case 1008:
        builder.orderBy(FilterParams.OrderType.UPDATE_DATE, FilterParams.OrderMethod.ASC);
        break;
      case 1009:
        builder.orderBy(FilterParams.OrderType.AREA, FilterParams.OrderMethod.DESC);
        break;
      case 0:
      default:
        builder.orderBy(FilterParams.OrderType.RELEVANCE, FilterParams.OrderMethod.ASC);
    }

    // The addresses come from an extension over selectedLocations; a null or empty result adds no
    // addresses.
    List addresses = com.project.vivareal.npv.extensions.ListExtKt.toAddresses(selectedLocations);

    if (addresses != null && !addresses.isEmpty()) builder.withAddresses(addresses);

    // The params are saved first, then the locations and the filter-used flag, and only then does
    // the activity finish with RESULT_OK.
    saveFilterInteractor.getValue().execute(builder.build());

    preferences.saveLastLocation(selectedLocations);

    VivaApplication.getInstance().getSystemPreferences().setFilterUsed();

    getActivity().setResult(Activity.RESULT_OK, resultIntent);
    getActivity().finish();
  }

  private void openLocationSearch(View view) {
    showLocationSearch();
  }

  /**
   * The min spinner lists AREA_OPTIONS in order and the max spinner lists the same labels
   * reversed, so max position p stands for option index count - p - 1.
   */
  private void setupAreaSpinners() {
    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                                                      android.R.layout.simple_spinner_item,
                                                      AREA_OPTIONS);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    minAreaSpinner.setAdapter(adapter);
    minAreaSpinner.setOnItemSelectedListener(areaSpinnerListener);

    // Cloned so the shared static array is not reversed in place; Arrays.asList writes through to
    // the clone, and Collections.reverse works on it because set is supported.
    List<String> reversed = Arrays.asList(AREA_OPTIONS.clone());
    Collections.reverse(reversed);

    adapter = new ArrayAdapter<>(getActivity(),
                                 android.R.layout.simple_spinner_item,
                                 reversed);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    maxAreaSpinner.setAdapter(adapter);
    maxAreaSpinner.setOnItemSelectedListener(areaSpinnerListener);
  }

  /**
   * Picks the option array and remembered positions for businessType; for any other type both
   * positions stay 0 and currentPriceOptions keeps its previous value.
   */
  public void setupPriceSpinners() {
    int minSelection = 0;
    int maxSelection = 0;

    if (businessType.equals("RENTAL")) {
      currentPriceOptions = RENT_PRICE_OPTIONS;
      minSelection = rentMinPriceIndex;
      maxSelection = rentMaxPriceIndex;
    } else if (businessType.equals("SALE")) {
      currentPriceOptions = SELL_PRICE_OPTIONS;
      minSelection = sellMinPriceIndex;
      maxSelection = sellMaxPriceIndex;
    }

    ArrayAdapter<String> priceAdapter = new ArrayAdapter<>(
            getActivity(), android.R.layout.simple_spinner_item, currentPriceOptions);
    priceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    minPriceSpinner.setAdapter(priceAdapter);
    minPriceSpinner.setSelection(minSelection);
    minPriceSpinner.setOnItemSelectedListener(priceSpinnerListener);

    // Copied into an ArrayList and reversed, matching the mirrored indexing used by
    // adjustPriceRange and restoreFilterState.
    List<String> reversed = new ArrayList<>(Arrays.asList(currentPriceOptions.clone()));
    Collections.reverse(reversed);

    priceAdapter = new ArrayAdapter<>(
            getActivity(), android.R.layout.simple_spinner_item, reversed);
    priceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    maxPriceSpinner.setAdapter(priceAdapter);
    maxPriceSpinner.setSelection(maxSelection);
    maxPriceSpinner.setOnItemSelectedListener(priceSpinnerListener);
  }

  private void showLocationSearch() {
    // The form is swapped for search mode only when the recent list is hidden; a repeat call just
    // keeps the location bar visible.
    if (recentSearchView.getVisibility() != View.VISIBLE) {
      recentSearchView.setVisibility(View.VISIBLE);
      resultSearchView.setVisibility(View.GONE);
      // Removing before adding keeps the fragment registered as a watcher only once, even if it
      // was already attached in onActivityCreated.
      locationEditText.removeTextChangedListener(this);
      locationEditText.addTextChangedListener(this);

      applyButton.setVisibility(View.GONE);
      buttonShadow.setVisibility(View.GONE);
      layoutContainer.setVisibility(View.GONE);
      locationButtonContainer.setVisibility(View.GONE);
      savedSearchView.setVisibility(View.GONE);
      whatWantContainer.setVisibility(View.GONE);
      locationLabel.setVisibility(View.GONE);

      ((TrackableActionBarActivity) getActivity()).getSupportActionBar().hide();

      // Focus goes to the field so that typing starts the debounced search straight away.
      locationEditText.requestFocus();

      isSearching = true;
    }
    locationBar.setVisibility(View.VISIBLE);
  }

  /**
   * Because the max list is reversed, max position p maps to index count - p - 1 in the min order;
   * if the min index is higher, the two choices swap. With 10 options, min at 6 and max at 5
   * (index 4) become min 4 and max 3 (index 6).
   */
  private void adjustAreaRange() {
    // Any selection at either end of either spinner skips the check, so those choices are never
    // swapped.
    if (minAreaSpinner.getSelectedItemPosition() != 0 &&
        minAreaSpinner.getSelectedItemPosition() != (minAreaSpinner.getAdapter().getCount() - 1) &&
        maxAreaSpinner.getSelectedItemPosition() != 0 &&
        maxAreaSpinner.getSelectedItemPosition() != (maxAreaSpinner.getAdapter().getCount() - 1)) {
      if (minAreaSpinner.getSelectedItemPosition() > (maxAreaSpinner.getAdapter().getCount() - maxAreaSpinner.getSelectedItemPosition() - 1)) {
        int minIndex = maxAreaSpinner.getAdapter().getCount() - maxAreaSpinner.getSelectedItemPosition() - 1;
        int maxIndex = minAreaSpinner.getAdapter().getCount() - minAreaSpinner.getSelectedItemPosition() - 1;

        minAreaSpinner.setSelection(minIndex);
        maxAreaSpinner.setSelection(maxIndex);
      }
    }
  }

  /**
   * The same mirrored-index check and swap as adjustAreaRange, applied to the two price spinners.
   */
  private void adjustPriceRange() {
    if (minPriceSpinner.getSelectedItemPosition() != 0 &&
        minPriceSpinner.getSelectedItemPosition() != (minPriceSpinner.getAdapter().getCount() - 1) &&
        maxPriceSpinner.getSelectedItemPosition() != 0 &&
        maxPriceSpinner.getSelectedItemPosition() != (maxPriceSpinner.getAdapter().getCount() - 1)) {
      if (minPriceSpinner.getSelectedItemPosition() > (maxPriceSpinner.getAdapter().getCount() - maxPriceSpinner.getSelectedItemPosition() - 1)) {
        int minIndex = maxPriceSpinner.getAdapter().getCount() - maxPriceSpinner.getSelectedItemPosition() - 1;
        int maxIndex = minPriceSpinner.getAdapter().getCount() - minPriceSpinner.getSelectedItemPosition() - 1;

        minPriceSpinner.setSelection(minIndex);
        maxPriceSpinner.setSelection(maxIndex);
      }
    }
  }

  /**
   * A location with an id already in the list replaces that entry in place; a null location adds
   * nothing but still refreshes the view.
   */
  private void addSelectedLocation(SearchLocation location) {
    int index = indexOfLocation(location);

    if (index >= 0) {
      selectedLocations.set(index, location);
    } else if (location != null) {
      // Before appending, the new location drops each selected entry whose id is contained in its
      // own id, and every map location, so a broader area gives way to a narrower one within it.
      List<SearchLocation> toRemove = new ArrayList<>();
      for (SearchLocation selected : selectedLocations) {
        if (!TextUtils.isEmpty(location.getLocationId()) && selected != null
                && !TextUtils.isEmpty(selected.getLocationId()) &&
                location.getLocationId().contains(selected.getLocationId())) {
          toRemove.add(selected);
        }
        if (selected != null && selected.isMapLocation()) {
          toRemove.add(selected);
        }
      }

      selectedLocations.removeAll(toRemove);
      selectedLocations.add(location);
    }

    // The saved-location view is always rebuilt from the whole list.
    refreshSelectedLocations();
  }

  /**
   * The rent radio group, the warranty container and its label always share one visibility.
   */
  private void setRentVisibility(int visibility) {
    rentGroup.setVisibility(visibility);
    zapWayContainer.setVisibility(visibility);
    zapWayLabel.setVisibility(visibility);
  }

  /**
   * Resets every widget to its default state; the rules are emptied before
   * updateCharacteristicsVisibility so the room counts show again.
   */
  private void clearFilters() {
    //Reseta as regras de filtro
    filterRules = CollectionsKt.emptyList();

    //Reseta o propertyTypeText
    propertyTypeText.setText(getString(R.string.label_show_all));
    propertyTypeIds = null;

    updateCharacteristicsVisibility();

    minAreaSpinner.setSelection(0);
    maxAreaSpinner.setSelection(0);

    minPriceSpinner.setSelection(0);
    maxPriceSpinner.setSelection(0);

    sortSpinner.setSelection(0);

    developmentStatusSpinner.setSelection(0);

    clearButtonSelections();

    // Checking sell runs onBusinessTypeChanged, which rebuilds the price spinners only if the type
    // was not already SALE.
    businessTypeGroup.check(R.id.radio_button_business_sell);

    AnalyticsManager.getInstance().userClicksClearInFilter(screenSource, buttonSource);

    videosTourSwitch.setChecked(false);

    zapWaySwitch.setChecked(false);
  }

  /**
   * Deselects every bedroom, bathroom and parking button, leaving them all ready for the next use.
   */
  private void clearButtonSelections() {
    ArrayList<ArrayList<Button>> allButtons = new ArrayList<>(
      Arrays.asList(bathroomButtons,bedroomButtons,parkingButtons)
    );

    for (ArrayList<Button> buttonArray : allButtons) {
      for (Button button : buttonArray) {
        if (button.isSelected()) {
          button.setSelected(false);
        }
      }
    }
  }

  /**
   * Returns true at the first rule whose usage type is COMMERCIAL; each element is cast to
   * FilterRule, so any other element type throws ClassCastException.
   */
  private boolean hasCommercialRule(List rules) {
    for(Object x:rules){
      FilterRule y = (FilterRule) x;
      if(y.getUsageType().equals("COMMERCIAL"))
        return true;
    }

    return false;
  }

  /**
   * Each button takes weight 1 so the four buttons share the row width equally; the first and
   * fourth get rounded left and right backgrounds.
   */
  private Button createLivingSpaceButton(int number) {
    Button button = new Button(getActivity());
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    params.weight = 1.0f;
    button.setLayoutParams(params);
    setButtonLabel(number, button);
    button.setTextColor(AppCompatResources.getColorStateList(getContext(), R.color.selector_living_space_text));
    button.setOnClickListener(v -> FilterFragment.toggleSelected(button, v));

    if (number == 1) {
      button.setBackgroundResource(R.drawable.left_rounded_box_selector);
    } else if (number == 4) {
      button.setBackgroundResource(R.drawable.right_rounded_box_selector);
    } else {
      button.setBackgroundResource(R.drawable.box_selector);
    }

    return button;
  }

  /**
   * Rebuilds one row of four buttons numbered 1 to 4; the container and the holder are both
   * cleared first, so repeated calls do not stack buttons.
   */
  private void setupLivingSpaceButtons(LivingSpaceType type, ArrayList<Button> buttonsHolder) {
    ViewGroup buttonContainer = null;
    int resId = 0;

    switch (type) {
      case BEDROOMS:
        resId = R.id.filter_layout_bedrooms_container;
        break;
      case BATHROOMS:
        resId = R.id.filter_layout_bathrooms_container;
        break;
      case PARKING_SPACES:
        resId = R.id.filter_layout_garages_container;
    }

    // Types with no matching case leave resId at 0 and change nothing.
    if (resId != 0) {
      buttonContainer = (LinearLayout) rootView.findViewById(resId);
      buttonContainer.removeAllViews();
      buttonsHolder.clear();

      for (int i = 1; i <= 4; i++) {
        Button button = createLivingSpaceButton(i);

        buttonsHolder.add(button);
        buttonContainer.addView(button);
      }
    }
  }

  /**
   * Room counts show when no property type is selected or when any selected type has rooms, and
   * are hidden otherwise.
   */
  private void updateCharacteristicsVisibility() {
    View characteristicsView = rootView.findViewById(R.id.filter_layout_bedrooms_bathrooms_garages_container);

    if (!hasRoomsPropertyType()) {
      characteristicsView.setVisibility(View.GONE);
    } else {
      characteristicsView.setVisibility(View.VISIBLE);
    }
  }

  private void hideLocationSearch() {
    // The text is cleared after isSearching is set to false, so the debounced search that clearing
    // it schedules does nothing.
    if (resultSearchView.getVisibility() != View.GONE ||
        recentSearchView.getVisibility() != View.GONE) {

      // Search mode is left only if a search list is still visible; the progress bar and the
      // empty-result text below are hidden every time.
      locationEditText.clearFocus();
      resultSearchView.setVisibility(View.GONE);
      recentSearchView.setVisibility(View.GONE);

      applyButton.setVisibility(View.VISIBLE);
      buttonShadow.setVisibility(View.VISIBLE);
      layoutContainer.setVisibility(View.VISIBLE);
      locationButtonContainer.setVisibility(View.VISIBLE);
      savedSearchView.setVisibility(View.VISIBLE);
      whatWantContainer.setVisibility(View.VISIBLE);
      locationLabel.setVisibility(View.VISIBLE);

      ((TrackableActionBarActivity) getActivity()).getSupportActionBar().show();

      isSearching = false;
      locationEditText.setText("");
    }

    suggestionProgress.setVisibility(View.GONE);
    emptyAutocompleteText.setVisibility(View.GONE);

    // The location bar stays only when no location is chosen, since the saved-location view shows
    // the chosen ones.
    if (selectedLocations.isEmpty()) {
      locationBar.setVisibility(View.VISIBLE);
    } else {
      locationBar.setVisibility(View.GONE);
    }
  }

  private String getBusinessTypeFromParams() {
    // SALE is the default when no params were loaded or they carry no business type.
    return filterParams != null && filterParams.getBusinessType() != null ? filterParams.getBusinessType() : "SALE";
  }

  private boolean isDevelopmentFromParams() {
    // True only when params exist and their listing type equals DEVELOPMENT; a null listing type
    // gives false.
    return filterParams != null && FilterParamsExtKt.listingType(filterParams) != null ? FilterParamsExtKt.listingType(filterParams).equals(ListingType.DEVELOPMENT.name()) : false;
  }

  private ArrayList<Integer> getSelectedIndexes(ArrayList<Button> buttons) {
    // Esse método recebe como parâmetro o array de botões (bedroomButtons, bathroomButtons ou parkingButtons)
    // e retorna a lista de valores (índice + 1) dos botões selecionados.
    ArrayList<Integer> selectedIndexes = new ArrayList<>();

    // Example: with the first and third buttons selected, the result is [1, 3].
    for (int i = 0; i < buttons.size(); i++) {
      if (buttons.get(i).isSelected()) {
        selectedIndexes.add(i + 1);
      }
    }

    return selectedIndexes;
  }

  private void onLocationsFound(FilterState.OnLocationsFounded state) {
    // Shows the groups first, then reports them with the query that produced them for tracking.
    showSuggestions(state.getLocations());

    filterViewModel.getValue().trackAutocompleteSuggestions(Screen.FILTER, searchQuery, state.getLocations());
  }

  private void onLocationsSearchError(FilterState.OnLocationsSearchError state) {
    showSearchError(state.getError());
  }

  private void onFilterState(FilterState state) {
    // Dispatches view-model states; states other than these three are ignored.
    if (state instanceof FilterState.OnLocationsFounded) {
      onLocationsFound((FilterState.OnLocationsFounded) state);
    } else if (state instanceof FilterState.OnLocationsSearchError) {
      onLocationsSearchError((FilterState.OnLocationsSearchError) state);
    } else if (state instanceof FilterState.OnRecentSearchFounded) {
      FilterState.OnRecentSearchFounded onRecentSearchFounded = (FilterState.OnRecentSearchFounded) state;

      showRecentSearches(onRecentSearchFounded.getLocations());
    }
  };

  @Override
  public void afterTextChanged(Editable s) {

  }

  //region - Remote configs
  boolean isSelectionEnabled() {
    // Read from remote config on each call rather than cached in a field.
    return remoteConfig.getValue().getToggle("filter_selection_enabled");
  }
  //endregion

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  private void bind(View rootView) {
    // Must run after filterParams is loaded, since the last step fills the property type label
    // from the saved rules.
    minPriceSpinner = rootView.findViewById(R.id.filter_spn_min_value);
    maxPriceSpinner = rootView.findViewById(R.id.filter_spn_max_value);

    minAreaSpinner = rootView.findViewById(R.id.filter_spn_min_area);
    maxAreaSpinner = rootView.findViewById(R.id.filter_spn_max_area);

    businessTypeGroup = rootView.findViewById(R.id.radio_group_business_type);

    sortSpinner = rootView.findViewById(R.id.filter_spn_sort);
    developmentStatusSpinner = rootView.findViewById(R.id.filter_spn_development_status);
    characteristicsView = rootView.findViewById(R.id.filter_spn_characteristics);
    rentGroup = rootView.findViewById(R.id.radio_group_rent);

    locationButtonContainer = rootView.findViewById(R.id.filter_location_button_container);
    locationButton = rootView.findViewById(R.id.filter_location_button);
    layoutContainer = rootView.findViewById(R.id.filter_layout_container);
    locationBar = rootView.findViewById(R.id.filter_layout_location_bar);
    whatWantContainer = rootView.findViewById(R.id.filter_what_want_container);
    locationLabel = rootView.findViewById(R.id.filter_location_label);

    emptyAutocompleteText = rootView.findViewById(R.id.empty_autocomplete);
    savedSearchView = rootView.findViewById(R.id.search_saved);
    recentSearchView = rootView.findViewById(R.id.search_recent);
    resultSearchView = rootView.findViewById(R.id.search_result);
    suggestionProgress = rootView.findViewById(R.id.suggestion_progress);
    locationEditText = rootView.findViewById(R.id.filter_location_edittext);
    propertyTypeText = rootView.findViewById(R.id.filter_spn_type);
    applyButton = rootView.findViewById(R.id.filter_btn_apply);
    buttonShadow = rootView.findViewById(R.id.button_shadow);

    rentAndCondRadio = rootView.findViewById(R.id.radio_rent_and_cond);
    rentRadio = rootView.findViewById(R.id.radio_rent);

    videosTourSwitch = rootView.findViewById(R.id.switch_videos_tour);
    zapWaySwitch = rootView.findViewById(R.id.switch_zap_way_plus);

    zapWayContainer = rootView.findViewById(R.id.filter_zap_way_plus_container);
    zapWayLabel = rootView.findViewById(R.id.filter_zap_way_plus_label);

    if (filterParams != null) {
      propertyTypeText.setText(FilterRuleExtensionsKt.joinNames(filterParams.getFilterRules()));
    }
  }

  private int indexOfLocation(SearchLocation location) {
    // Matches by location id; entries with a null id never match, so a location with a null id
    // always gives -1.
    if (location != null) {
      for (int i = 0; i < selectedLocations.size(); i++) {
        SearchLocation entry = selectedLocations.get(i);

        if (entry != null
                && entry.getLocationId() != null
                && entry.getLocationId().equals(location.getLocationId())) {

          return i;
        }
      }
    }

    return -1;
  }

  private void setupSavedLocations() {
    // Saved locations get a delete button that routes through removeLocation.
    savedSearchView.setShowBtnDelete(true);
    savedSearchView.setOnItemDeleteListener(this::removeLocation);
  }

  private void showRecentSearches(List<SearchLocation> recentLocations) {
    // The click listener is set here again on each call, and the list gets a header labeled as
    // recent searches.
    recentSearchView.setOnItemClickListener(this::onRecentSearchClicked);

    String label = getString(R.string.label_recent_search);
    recentSearchView.addListHeader(label, recentLocations);
  }

  private void setupResultsView() {
    // Result rows have no delete button, and clicking one selects it through
    // onResultLocationClicked.
    resultSearchView.setShowBtnDelete(false);
    resultSearchView.setOnItemClickListener(this::onResultLocationClicked);
    resultSearchView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Hides the keyboard once the user starts dragging the result list.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
          GUIUtils.hideSoftKeyboard(getActivity());
        }
      }
    });
  }

  private boolean hasRoomsPropertyType() {
    // With no selected types every type counts, so the room counts are shown.
    if (propertyTypeIds == null || propertyTypeIds.size() == 0) {
      return true;
    }

    // True if any selected id belongs to a type that has rooms, bathrooms and garages; a null
    // propertyTypes list gives false.
    if (propertyTypes != null) {
      for (PropertyType propertyType : (List<PropertyType>) propertyTypes) {
        if (propertyTypeIds.contains(propertyType.getPropertyTypeId()) && propertyType.isPropertyWithRoomsBathroomsGarages()) {
          return true;
        }
      }
    }

    return false;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Sources for the clear-filter analytics event; both stay null without arguments.
    if (getArguments() != null) {
      screenSource = getArguments().getString("screenSource");
      buttonSource = getArguments().getString("buttonSource");
    }

    // The touch listener opens search mode, and the text watcher drives the debounced search.
    locationEditText.addTextChangedListener(this);
    locationEditText.setOnTouchListener((view, event) -> onSearchTouch(view, event));

    // Recent searches arrive later as an OnRecentSearchFounded state through onFilterState.
    filterViewModel.getValue().loadRecentSearches();

    emptyAutocompleteText.setText(Html.fromHtml(getString(R.string.no_search_results_found)));

    // Needs businessType from onCreateView and the spinners from bind; restoreFilterState later
    // sets the positions from saved params.
    setupPriceSpinners();

    setupAreaSpinners();

    propertyTypes = PropertyType.getAll();
    propertyTypeText.setOnClickListener(view -> showUnitTypeSelector(view));

    // The order of these labels matches the sort-code positions used in applyFilters and
    // restoreFilterState.
    ArrayAdapter<String> adapter = new ArrayAdapter<>(
      getActivity(),
      android.R.layout.simple_spinner_item,
      new String[]{
        getString(R.string.no_sorting),
        getString(R.string.label_lowest_price),
        getString(R.string.label_highest_area),
        getString(R.string.label_recent)
      }
    );

    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    sortSpinner.setAdapter(adapter);

    ArrayAdapter<BuildingStatus> statusAdapter = new ArrayAdapter<>(
      getActivity(),
      android.R.layout.simple_spinner_item,
      BuildingStatus.values()
    );

    statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    developmentStatusSpinner.setAdapter(statusAdapter);

    // The listener is set before the initial check, so that check runs onBusinessTypeChanged and
    // applies the visibility for that type.
    businessTypeGroup.setOnCheckedChangeListener((group, checkedId) -> onBusinessTypeChanged(group, checkedId));

    // RENTAL picks rent; otherwise the saved listing type chooses between launch and sell.
    int businessTypeId = businessType.equals("RENTAL")
                         ? R.id.radio_button_business_rent
                         : (isDevelopment ? R.id.radio_button_business_new : R.id.radio_button_business_sell);
    businessTypeGroup.check(businessTypeId);

    // statusAdapter is captured so applyFilters reads the construction status by the same
    // positions as the spinner.
    applyButton.setOnClickListener(v -> applyFilters(statusAdapter, v));
    // The buttons must exist before restoreFilterState selects them by index.
    setupLivingSpaceButtons(LivingSpaceType.BEDROOMS, bedroomButtons);
    setupLivingSpaceButtons(LivingSpaceType.BATHROOMS, bathroomButtons);
    setupLivingSpaceButtons(LivingSpaceType.PARKING_SPACES, parkingButtons);

    locationButton.setOnClickListener(v -> openLocationSearch(v));

    // Runs last, after every adapter, listener and button above is in place.
    restoreFilterState();
  }

  public boolean onBackPressed() {
    // While searching, a back press closes search mode and returns true to show it was handled;
    // otherwise it returns false.
    if (isSearching) {
      hideLocationSearch();

      return true;
    }


    return false;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Enables the menu that holds the clean action handled in onOptionsItemSelected.
    setHasOptionsMenu(true);

    // preferences must be set here, before onActivityCreated and restoreFilterState read the sort
    // and saved locations.
    preferences = VivaApplication.getInstance().getSystemPreferences();

    // Observed with the fragment itself as lifecycle owner, so states keep arriving while the
    // fragment is started, across view rebuilds.
    filterViewModel.getValue().getState().observe(this, this::onFilterState);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);

    inflater.inflate(R.menu.menu_filter, menu);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflated with no parent, so layout params come from the layout file alone.
    rootView = inflater.inflate(R.layout.filter_layout, null);
    // Loading the params first matters: businessType, isDevelopment and filterRules derive from
    // them, and bind reads them.
    filterParams = loadFilterInteractor.getValue().execute();
    businessType = getBusinessTypeFromParams();
    isDevelopment = isDevelopmentFromParams();

    if (filterParams != null) {
      filterRules = filterParams.getFilterRules();
    }

    bind(rootView);

    View filterGroup = rootView.findViewById(R.id.group_filter_characteristics);
    // The characteristics group starts hidden.
    filterGroup.setVisibility(View.GONE);

    return rootView;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the clean item resets the form; every item still goes to the superclass.
    if (item.getItemId() == R.id.menu_filter_clean) {
      clearFilters();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Tracks a screen view each time the fragment resumes.
    filterViewModel.getValue().trackFilterScreenView();
  }

  @Override
  public void onStop() {
    super.onStop();

    // Cancels the pending location search callback when one is held.
    if (searchCallback != null) {
      searchCallback.cancel();
    }
  }

  @Override
  public void onTextChanged(final CharSequence text, int start, int before, int count) {
    // Each keystroke cancels the previous timer, so only the last change in a burst searches.
    if (searchTimer != null) {
      searchTimer.cancel();
    }

    // A single 300 ms interval: the search runs after 300 ms without typing, and onTick does
    // nothing.
    searchTimer = new CountDownTimer(300, 300) {

      public void onTick(long millisUntilFinished) {
      }

      public void onFinish() {
        // Does nothing once search mode is closed.
        if (!isSearching) {
          return;
        }
        SystemLog.showLog(getClass().getSimpleName(), "Searching -> " + text);

        if (resultSearchView != null) {
          resultSearchView.clear();
        }

        // The first search result hides the saved-location view behind the result list.
        if (resultSearchView.getVisibility() != View.VISIBLE) {
          resultSearchView.setVisibility(View.VISIBLE);
          savedSearchView.setVisibility(View.GONE);
        }

        // Any earlier request is cancelled before a new one may start.
        if (searchCallback != null) {
          searchCallback.cancel();
        }

        // Shorter queries only clear the results; "ab" shows nothing, while "abc" starts a search
        // and its progress bar.
        if (text.length() >= 3) {
          suggestionProgress.setVisibility(View.VISIBLE);
          emptyAutocompleteText.setVisibility(View.GONE);

          searchQuery = text.toString();

          filterViewModel.getValue().searchLocations(searchQuery);
        }
      }
    }.start();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Result and saved-location views are wired once the view exists, before onActivityCreated
    // fills them.
    setupResultsView();
    setupSavedLocations();
  }

  private void refreshSelectedLocations() {
    // Hands the whole selection to the saved-location view each time.
    savedSearchView.setListItems(selectedLocations);
  }

  private void setFilterRules(List rules) {
    this.filterRules = rules;
    // An empty rule list shows the show-all label; otherwise the rule names are joined by the
    // extension.
    String propertyTypeLabel = rules.isEmpty() ? getString(R.string.label_show_all) : FilterRuleExtensionsKt.joinNames(rules);
  
    propertyTypeText.setText(propertyTypeLabel);
  }

  public void onRecentSearchClicked(SearchLocation location) {
    // The location is added before the null check below, which addSelectedLocation tolerates;
    // without an activity or location nothing else happens.
    addSelectedLocation(location);
    updateHintColor();
    if (getActivity() == null || location == null) {
      return;
    }
    // The activity result is set now, so leaving the screen with back still reports the chosen
    // locations.
    resultIntent.putExtra("search_location", selectedLocations);

    filterViewModel.getValue().trackAutocompleteClick(Screen.RESULT_PAGE, searchQuery, location);

    getActivity().setResult(Activity.RESULT_OK, resultIntent);
    hideLocationSearch();

    // Hides the keyboard after search mode closes; getSystemService may return null.
    InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.hideSoftInputFromWindow(locationEditText.getWindowToken(), 0);
    }
  }

  public void showSuggestions(List<SearchLocationList> locations) {
    // Results that arrive after the fragment is detached are dropped.
    if (!isAdded()) {
      return;
    }

    // An empty list shows the no-results text; otherwise that text is hidden before the groups are
    // added.
    if (locations.size() == 0) {
      emptyAutocompleteText.setText(Html.fromHtml(getString(R.string.no_search_results_found)));
      emptyAutocompleteText.setVisibility(View.VISIBLE);
    } else {
      emptyAutocompleteText.setVisibility(View.GONE);
    }

    // Groups are sorted by maximum score before being added, and each gets a "show more" label
    // with its plural group name.
    resultSearchView.sortLocationsMaxScore(locations);
    suggestionProgress.setVisibility(View.GONE);

    for (SearchLocationList group : locations) {
      String groupName = group.getGroupName(getContext());
      String groupNamePlural = group.getGroupNamePlural(getContext());

      resultSearchView.addGroupsExpanded(groupName, group.getLocationList(), getString(R.string.show_more) + " " + groupNamePlural);
    }
  }

  public void showSearchError(Throwable error) {
    // Errors are ignored unless the fragment is visible.
    if (!isVisible()) {
      return;
    }

    if (resultSearchView != null) {
      resultSearchView.clear();
    }

    suggestionProgress.setVisibility(View.GONE);

    int id = R.string.generic_error_loading_search;

    // A network-kind RetrofitError shows the connectivity message; every other error shows the
    // generic search error.
    if (error instanceof RetrofitError && ((RetrofitError)error).getKind() == RetrofitError.Kind.NETWORK) {
      id = R.string.label_connectivity_out;
    }

    emptyAutocompleteText.setText(id);
    emptyAutocompleteText.setVisibility(View.VISIBLE);
  }

  private void restoreFilterState() {
    // Saved values are applied only when params exist and their business type still matches
    // businessType.
    boolean useFilter = getBusinessTypeFromParams().equals(businessType) && filterParams != null;

    if (useFilter) {
      PropertyFilter propertyFilter = new PropertyFilter();
      propertyTypeIds = new ArrayList<>();

      // Saved amenities select the property types whose ids they contain, building both
      // propertyTypeIds and a comma-separated label.
      List<String> amenities = FilterParamsExtKt.amenities(filterParams);

      if (amenities != null && amenities.size() > 0) {
        StringBuilder selectedTypes = new StringBuilder();

        for (PropertyType type : (List<PropertyType>) propertyTypes) {
          if (type.getPropertyTypeId() != null && amenities.contains(type.getPropertyTypeId())) {
            if (selectedTypes.length() > 0) {
              selectedTypes.append(", ");
            }

            propertyTypeIds.add(type.getPropertyTypeId());
            selectedTypes.append(type.getPropertyType());
          }
        }

        // The label changes only when at least one amenity matched a known type.
        if (selectedTypes.length() > 0) {
          propertyTypeText.setText(selectedTypes.toString());
        }
      }

      // The saved construction status selects the spinner position of the enum constant with the
      // same name; positions follow BuildingStatus.values() order.
      int developmentStatusIndex = 0;
      for (BuildingStatus status : BuildingStatus.values()) {
        String developmentStatus = filterParams.toQueryMap().get("constructionStatus");
        if (status.name().equals(developmentStatus)) {
          if (developmentStatusIndex < developmentStatusSpinner.getCount()) {
            developmentStatusSpinner.setSelection(developmentStatusIndex);
          }
        }
        developmentStatusIndex++;
      }

      int[] range = new int[2];
      // The saved min price is converted to a position in the current price list and stored as the
      // remembered min for this business type.
      range[0] = propertyFilter.getPricePosition(String.valueOf(FilterParamsExtKt.priceMin(filterParams)), businessType);
      minPriceSpinner.setSelection(range[0]);

      if (businessType.equals("RENTAL")) {
        rentMinPriceIndex = range[0];
      } else if (businessType.equals("SALE")) {
        sellMinPriceIndex = range[0];
      }

      // A rental with a nonzero total price max restores that total and checks rent-plus-condo
      // below; otherwise the plain price max and the rent radio are used.
      boolean filterHasRentalTotal = businessType.equals("RENTAL") && FilterParamsExtKt.rentalTotalPriceMax(filterParams) != 0;

      range[0] = propertyFilter.getPricePosition(String.valueOf(filterHasRentalTotal
                                                                ? FilterParamsExtKt.rentalTotalPriceMax(filterParams)
                                                                : FilterParamsExtKt.priceMax(filterParams)),
                                                 businessType);

      // A position in option order is mirrored for the reversed max list, e.g. position 3 of 12
      // becomes 8; position 0 is left as 0.
      if (range[0] != 0) {
        range[0] = maxPriceSpinner.getCount() - range[0] - 1;
      }

      maxPriceSpinner.setSelection(range[0]);

      if (businessType.equals("RENTAL")) {
        rentMaxPriceIndex = range[0];
      } else if (businessType.equals("SALE")) {
        sellMaxPriceIndex = range[0];
      }

      // Area bounds are restored the same way: the min directly, the max mirrored unless it is 0.
      int position = propertyFilter.getAreaPosition(FilterParamsExtKt.usableAreasMin(filterParams));

      minAreaSpinner.setSelection(position);

      int position2 = propertyFilter.getAreaPosition(FilterParamsExtKt.usableAreasMax(filterParams));

      if (position2 != 0) {
        position2 = maxAreaSpinner.getCount() - position2 - 1;
      }
      
      maxAreaSpinner.setSelection(position2);

      // Saved room counts are split on commas and selected by value.
      String bed = FilterParamsExtKt.bedrooms(filterParams);
      String bath = FilterParamsExtKt.bathrooms(filterParams);
      String park = FilterParamsExtKt.parkingSpaces(filterParams);

      selectButtons(StringExtKt.toIntList(bed, ","), bedroomButtons);
      selectButtons(StringExtKt.toIntList(bath, ","), bathroomButtons);
      selectButtons(StringExtKt.toIntList(park, ","), parkingButtons);
      
      videosTourSwitch.setChecked(FilterParamsExtKt.hasVideosOrVirtualTour(filterParams));
      zapWaySwitch.setChecked(FilterParamsExtKt.isZapWayChecked(filterParams));

      if (filterHasRentalTotal) {
        rentAndCondRadio.setChecked(true);
      } else {
        rentRadio.setChecked(true);
      }

      // The rent group visibility follows businessType alone.
      rentGroup.setVisibility("RENTAL".equals(businessType) ? View.VISIBLE : View.GONE);
    }

    // Reseta o spinner de ordenacao para usar o valor da preferencia
    switch (preferences.getPropertySort()) {
      // This mirrors applyFilters: 1008 goes to position 3, 1009 to 2 and 1002 to 1, and any other
      // code leaves the spinner where it is.
      case 1008://UPDATE_DATE
        sortSpinner.setSelection(3);
        break;
      case 1009://AREA
        sortSpinner.setSelection(2);
        break;
      case 1002://PRICE
        sortSpinner.setSelection(1);
        break;
      case 0://RELEVANCE
      default:
        //Será limpo após aplicar um novo filtro
    }

    // Saved locations are appended without the id matching that addSelectedLocation does.
    List<SearchLocation> lastSearchedLocations = preferences.getLastSearchLocations();

    selectedLocations.addAll(lastSearchedLocations);

    for (SearchLocation location : lastSearchedLocations) {
      if (location != null) {
        // Entries with a null or empty id are shown under the map location label.
        if (location.getLocationId() == null || location.getLocationId().isEmpty()) {
          location.setName(getString(R.string.map_location));
        }

        savedSearchView.addLocation(location);

        // Any non-null saved location hides the location bar.
        locationBar.setVisibility(View.GONE);
      }
    }

    // Runs last, once propertyTypeIds may have been filled from the saved amenities.
    updateCharacteristicsVisibility();
  }

  private void updateHintColor() {
    // The hint takes one color while no location is chosen and another once at least one is.
    if (selectedLocations.size() == 0) {
      locationEditText.setHintTextColor(0xFFE57373);
    } else {
      locationEditText.setHintTextColor(0xFF9E9E9E);
    }
  }

  public void removeSelectedLocation(SearchLocation location) {
    // List.remove relies on SearchLocation.equals, unlike indexOfLocation, which compares ids.
    selectedLocations.remove(location);
    updateHintColor();
    hideLocationSearch();

    // The activity result is refreshed so it reflects the smaller list.
    resultIntent.putExtra("search_location", selectedLocations);
    getActivity().setResult(Activity.RESULT_OK, resultIntent);
  }

  public boolean onResultLocationClicked(SearchLocation location) {
    // The location is added, then stored in recent searches and suggestions and tracked, before
    // search mode closes.
    addSelectedLocation(location);
    updateHintColor();

    resultIntent.putExtra("search_location", selectedLocations);

    // Marked as the current search before it is saved in recent searches.
    location.setIsCurrentSearch(true);
    filterViewModel.getValue().saveRecentSearch(location);
    filterViewModel.getValue().saveSuggestedLocation(location);
    filterViewModel.getValue().trackAutocompleteClick(Screen.RESULT_PAGE, searchQuery, location);

    VivaApplication.getInstance().getSystemPreferences().setSearchUsed();

    // requireActivity throws if the fragment is detached, unlike the null check in
    // onRecentSearchClicked.
    requireActivity().setResult(Activity.RESULT_OK, resultIntent);
    hideLocationSearch();
    InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.hideSoftInputFromWindow(locationEditText.getWindowToken(), 0);
    }

    return false;
  }

  private void selectButtons(List<Integer> livingSpaceList, ArrayList<Button> buttonsHolder) {
    // Esse metodo é invocado quando restaurado o filtro, recebe como parametro
    // a lista de dormitorios, banheiros ou garagens e repopula os botoes

    if (livingSpaceList == null || livingSpaceList.isEmpty()) {
      return;
    }

    // A value n selects the button at index n - 1, so "1,4" restores the first and fourth buttons;
    // values below 1 are skipped.
    for (Integer value : livingSpaceList) {
      if (value >= 1) {
        buttonsHolder.get(value - 1).setSelected(true);
      }
    }

  }

  private void setButtonLabel(int number, Button button) {
    if (button != null) {
      // Only the fourth button gets a plus sign: 4 becomes "4+", while 2 stays "2".
      String plusSign = number == 4 ? "+" : "";
      button.setText(String.valueOf(number + plusSign));
    }
  }
}
