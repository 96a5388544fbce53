/*
 * Supplies everything a property listing card shows: each instance getter turns the held Property
 * and the constructor flags into display text, a bold-styled Spannable or a View visibility
 * constant (VISIBLE or GONE). The public static methods take a target view plus a value and load
 * images with Picasso or Coil, or set a layout height, without needing an instance. The tier
 * getters combine the property's publication type with a remote-config toggle and colours or
 * drawables from an injected resource provider. Instance state is set once in the constructor and
 * never changed, so the getters can be called in any order and repeatedly.
 */
package com.project.vivareal.core.ui.viewModels;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.BaseObservable;

import coil.ComponentRegistry;
import coil.ImageLoader;
import coil.request.ImageRequest;

import com.project.vivareal.core.R;
import com.project.vivareal.core.common.FormatMoneyUtil;
import com.project.vivareal.core.common.GrayscalePicassoTransformation;
import com.project.vivareal.core.common.RemoteConfigContract;
import com.project.vivareal.core.common.SystemPreferences;
import com.project.vivareal.core.common.Utils;
import com.project.vivareal.core.enums.BuildingStatus;
import com.project.vivareal.core.enums.Status;
import com.project.vivareal.core.ext.StringExtensionsKt;
import com.project.vivareal.core.npv.extensions.ListExtKt;
import com.project.vivareal.core.ui.provider.PropertyCardResourceProvider;
import com.project.vivareal.core.ui.views.PropertyCardView;
import com.project.vivareal.pojos.Campaign;
import com.project.vivareal.pojos.Property;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class PropertyCardViewModel extends BaseObservable {

    private static final String PREMIERE_1 = "PREMIERE_1";
    private static final String PREMIERE_2 = "PREMIERE_2";
    private static final String PREMIERE = "PREMIERE";

    /**
     * Koin lazies resolve their dependency on the first getValue() call, so building a view model
     * does not touch these services until a getter needs them.
     */
    private Lazy<SystemPreferences> systemPreferencesLazy = KoinJavaComponent.inject(SystemPreferences.class);
    private Lazy<RemoteConfigContract> remoteConfig = KoinJavaComponent.inject(RemoteConfigContract.class);
    private Lazy<PropertyCardResourceProvider> resourceProvider = KoinJavaComponent.inject(PropertyCardResourceProvider.class);

    private Context context;
    private Property property;
    /**
     * Passed through to the Property price methods in getPriceText to choose which of its prices
     * is shown.
     */
    private boolean isVENTAFiltered;
    private PropertyCardView.ActionsClickListener callBack;
    private Boolean mustShowFavoriteIcon;
    /**
     * Index 0 holds the distance text and index 1 the location text; every reader checks the
     * length and emptiness first, so a null, short or blank array just yields "" or GONE.
     */
    private String[] distanceBetweenPublicTransport;

    public PropertyCardViewModel(Context context, Property property, boolean isVENTAFiltered,
                                 PropertyCardView.ActionsClickListener callBack,
                                 String[] distanceBetweenPublicTransport,
                                 Boolean mustShowFavoriteIcon) {
        this.context = context;
        this.property = property;
        this.isVENTAFiltered = isVENTAFiltered;
        this.callBack = callBack;
        this.mustShowFavoriteIcon = mustShowFavoriteIcon;
        this.distanceBetweenPublicTransport = distanceBetweenPublicTransport;
    }

    /**
     * Appends a new ImageView sized WRAP_CONTENT wide and MATCH_PARENT tall, so logos line up
     * horizontally (for a horizontal LinearLayout) at the container's height.
     */
    private static ImageView addImageView(LinearLayout containerView) {
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ImageView imageView = new ImageView(containerView.getContext());
        containerView.addView(imageView, params);

        return imageView;
    }

    /**
     * Only the first string is bold: the span covers exactly its length, and
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps the appended text from inheriting it. For example, "120" and
     * "m²" give "120 m²" with only "120" bold.
     */
    private SpannableStringBuilder createSpannableStringWithFirstElementInBold(String textBold, String additionalText) {
        SpannableStringBuilder sb = new SpannableStringBuilder(textBold);
        final StyleSpan bss = new StyleSpan(Typeface.BOLD); // Span to make text bold
        sb.setSpan(bss, 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(" ").append(additionalText);
        return sb;
    }

    /**
     * The span starts at text.length(), so it covers the two separator spaces and the second
     * string; text "IPTU" with value "X" makes "IPTU  X" with "  X" styled bold.
     */
    private SpannableStringBuilder createSpannableStringWithSecondElementInBold(String text, String boldText) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(text).append("  ").append(boldText);

        final StyleSpan bss = new StyleSpan(Typeface.BOLD); // Span to make text bold
        sb.setSpan(bss, text.length(), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * Remote-config gate shared by the account-logo, card-background and tier-label getters; when
     * off, those fall back to GONE or transparent.
     */
    private boolean isRpCardTierLayoutEnabled() {
        return remoteConfig.getValue().getToggle("rp_card_tier_layout_enabled");
    }

    /**
     * Clearing children first keeps rebinding the same container from stacking duplicate logos. A
     * null or empty list hides the container. Each campaign contributes its last image, and a
     * campaign with an empty image list adds no view.
     */
    public static void loadCampaigns(LinearLayout view, final List<Campaign> campaigns) {
        view.removeAllViews();

        if (campaigns == null || campaigns.size() <= 0) {
            view.setVisibility(View.GONE);
            return;
        }

        view.setVisibility(View.VISIBLE);
        for (int i = 0; i < campaigns.size(); i++) {

            List<String> campaignLogos = campaigns.get(i).getImages();
            String logoUri = campaignLogos.size() > 0 ? campaignLogos.get(campaignLogos.size() - 1) : null;

            if (logoUri != null) {
                ImageView logo = addImageView(view);
                loadImage(view.getContext(), logoUri, logo);
            }
        }
    }

    /**
     * An empty or null URI leaves the view untouched, so whatever it showed before stays.
     */
    public static void loadDevelopmentLogoUri(ImageView view, String propertyLogoUri) {
        if (TextUtils.isEmpty(propertyLogoUri)) {
            return;
        }
        Picasso.get()
                .load(propertyLogoUri)
                .fit()
                .into(view);
    }

    /**
     * Builds a fresh Coil ImageLoader with an empty component registry on every call, then queues
     * a crossfading request whose target is the given view.
     */
    private static void loadImage(Context context, String url, ImageView imageView) {
        final ComponentRegistry.Builder rBuilder = new ComponentRegistry.Builder();

        final ImageLoader.Builder loadBuilder = new ImageLoader.Builder(context);
        loadBuilder.components(rBuilder.build());

        final ImageRequest.Builder builder = new ImageRequest.Builder(context);
        final ImageRequest request = builder.data(url).crossfade(true).target(imageView).build();
        loadBuilder.build().enqueue(request);
    }

    /**
     * A missing URL falls back to the deleted-property placeholder drawable. Gray mode also sets
     * that placeholder and adds a grayscale transform.
     */
    public static void loadMainPhotoUri(ImageView view, String url, boolean propertyGray) {
        Picasso picasso = Picasso.get();
        RequestCreator creator;
        if (TextUtils.isEmpty(url)) {
            creator = picasso.load(R.drawable.placeholder_deleted);
        } else {
            creator = picasso.load(url);
        }

        if (propertyGray) {
            creator.placeholder(R.drawable.placeholder_deleted);
            creator.transform(new GrayscalePicassoTransformation());
        }

        // Decodes at half the screen width with a 4:3 aspect; the cast happens before halving, so
        // a 1080 px wide screen gives 540 × (810 / 2) = 540 × 405.
        int size = view.getContext().getResources().getDisplayMetrics().widthPixels;
        creator.resize(size / 2, (int) (size * 0.75) / 2)
                .centerCrop()
                .into(view);
    }

    /**
     * Mutates the view's existing LayoutParams, so the view must already have them, as it does
     * once it is attached to a parent.
     */
    public static void setLayoutHeight(View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    public String getAccountLogoUrl() {
        return property.getAccountLogo();
    }

    public int getAccountLogoVisibility() {
        // Visible only when the publication type is exactly PREMIERE_1, the property has a
        // non-empty account logo and the tier-layout toggle is on; any failing condition gives
        // GONE.
        return !property.getPublicationType().equals(PREMIERE_1) || TextUtils.isEmpty(property.getAccountLogo()) || !isRpCardTierLayoutEnabled() ? View.GONE : View.VISIBLE;
    }

    /**
     * Builds a short Portuguese list of at most three features, ordered by the priority map and
     * summarising the rest as " e +N".
     */
    public String getAdditionalFeaturesText() {
        final StringBuilder builder = new StringBuilder();

        // Lower numbers sort first; names not in the map count as 999 and sort after all known
        // ones.
        final HashMap<String, Integer> orderList = new HashMap<>(19);
        orderList.put("Piscina", 0);
        orderList.put("Churrasqueira", 1);
        orderList.put("Mobiliado", 2);
        orderList.put("Academia", 3);
        orderList.put("Elevador", 4);
        orderList.put("Condom\u00ednio fechado", 5);
        orderList.put("Quintal", 6);
        orderList.put("Sacada", 7);
        orderList.put("Varanda Gourmet", 8);
        orderList.put("Garagem", 9);
        orderList.put("Ar condicionado", 10);
        orderList.put("Espa\u00e7o Gourmet", 11);
        orderList.put("Cozinha", 12);
        orderList.put("\u00c1rea de servi\u00e7o", 13);
        orderList.put("Jardim", 14);
        orderList.put("Seguran\u00e7a 24 horas", 15);
        orderList.put("Sal\u00e3o de festas", 16);
        orderList.put("Quadra poliesportiva", 17);
        orderList.put("Playground", 18);

        final List<String> filteredList = property.getAdditionalFeatures();
        if (filteredList != null && filteredList.size() > 0) {
            // Collections.sort works in place on the list object returned by
            // getAdditionalFeatures, and it is stable, so unlisted features keep their relative
            // order. Subtraction cannot overflow because the values lie between 0 and 999.
            Collections.sort(filteredList, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    int aValue = orderList.containsKey(a) ? orderList.get(a) : 999;
                    int bValue = orderList.containsKey(b) ? orderList.get(b) : 999;
                    return aValue - bValue;
                }
            });

            int limit = 3;
            for (int i = 0; i < limit && i < filteredList.size(); i++) {
                if (i > 0) {
                    // " e " is used only before the final element of the whole list, so it applies
                    // only when the list has two or three items: [A, B, C] gives "A, B e C", while
                    // longer lists keep commas and end with the "+N" suffix.
                    final boolean lastItem = i == filteredList.size() - 1;
                    if (lastItem)
                        builder.append(" e ");
                    else
                        builder.append(", ");
                }

                builder.append(filteredList.get(i));
            }

            if (filteredList.size() > limit)
                builder.append(" e +" + (filteredList.size() - limit));
        }

        return builder.toString();
    }

    public String getAddressText() {
        return property.getAddressAndNeighborhood();
    }

    public int getAddressVisibility() {
        return property.isDeleted() ? View.GONE : View.VISIBLE;
    }

    public Spannable getAreaText() {
        return createSpannableStringWithFirstElementInBold(property.getAreaText(), context.getResources().getString(R.string.label_m_2));
    }

    public int getAreaVisibility() {
        return property.hasArea() ? View.VISIBLE : View.GONE;
    }

    /**
     * Same array check as getDistanceBetweenPublicTransportVisibility, but also requires the
     * public-transport badge system preference to be enabled.
     */
    public int getBadgeDistanceBetweenPublicTransportVisibility() {
        return systemPreferencesLazy.getValue().isShowPublicTransportBadge() &&
                distanceBetweenPublicTransport != null && distanceBetweenPublicTransport.length > 0 &&
                !TextUtils.isEmpty(distanceBetweenPublicTransport[0]) ? View.VISIBLE : View.GONE;
    }

    public Spannable getBathroomsText() {
        // The sum of the base and "up to" counts only selects the plural form. For example, 1 + 0
        // picks the singular form, while a range such as 2 + 3 = 5 picks the plural form; the bold
        // number itself comes from getBathroomsText.
        CharSequence quantidade = context.getResources().getQuantityText(R.plurals.bathrooms_label, property.getBathrooms() + property.getBathroomsUpTo());
        return createSpannableStringWithFirstElementInBold(property.getBathroomsText(), String.valueOf(quantidade));
    }

    public int getBathroomsVisibility() {
        return property.hasBathrooms() ? View.VISIBLE : View.GONE;
    }

    public List<Campaign> getCampaigns() {
        return property.getCampaigns();
    }

    /**
     * Development units read "<type>, <title>", with the title's HTML markup converted to plain
     * text; other properties show only the type name.
     */
    public String getCardTitleText() {
        if (property.isDevelopmentUnit()) {
            String developmentName = StringExtensionsKt.fromHtml(property.getTitle());
            return property.getPropertyTypeName() + ", " + developmentName;
        }

        return property.getPropertyTypeName();
    }

    public int getCardTitleVisibility() {
        return property.isDeleted() ? View.GONE : View.VISIBLE;
    }

    /**
     * A condominium price of zero or less is shown as the "uninformed" label rather than a
     * formatted amount.
     */
    public Spannable getCondoPriceText() {
        String text;
        if (property.getCondominiumPriceInteger() > 0) {
            text = FormatMoneyUtil.formatMoney(property.getCondominiumPriceInteger());
        } else {
            text = context.getString(R.string.label_uninformed);
        }

        return createSpannableStringWithSecondElementInBold(context.getString(R.string.pdp_label_condominium), text);
    }

    /**
     * Only rental listings that are neither deleted nor development units show the condominium
     * fee.
     */
    public int getCondoPriceVisibility()  {
        return property.isDeleted() || property.isDevelopmentUnit() || !property.isRent() ?
                View.GONE : View.VISIBLE;
    }

    public String getContactDateText() {
        // Returns "" whenever the favourite icon is shown, even though getContactDateVisibility
        // still reports VISIBLE for any positive contact date.
        return property.getContactDate() > 0 && !mustShowFavoriteIcon ? Utils.getElapsedTimeFormatted(context, property.getContactDate()) : "";
    }

    public int getContactDateVisibility() {
        return property.getContactDate() > 0 ? View.VISIBLE : View.GONE;
    }

    /**
     * The delete button and the save button both route to onSavePropertyClicked; a null callback
     * makes the click do nothing.
     */
    public View.OnClickListener getDeleteButtonOnClickListener() {
        return view -> {
            if (callBack != null) {
                callBack.onSavePropertyClicked(view);
            }
        };
    }

    /**
     * Shown only for saved listings that were deleted, giving the user a way to remove them.
     */
    public int getDeleteButtonVisibility() {
        return property.isDeleted() && property.isSaved() ? View.VISIBLE : View.GONE;
    }

    public int getDeletedTextVisibility() {
        return property.isDeleted() ? View.VISIBLE : View.GONE;
    }

    public String getDevelopmentTagText() {
        // BuildingStatus.from maps the construction status to a status whose short-name string
        // resource is returned; non-development properties get null, matching GONE from
        // getDevelopmentTagVisibility.
        if (property.isDevelopmentUnit()) {
            BuildingStatus buildingStatus = BuildingStatus.from(property.getConstructionStatus());
            return context.getResources().getString(buildingStatus.shortNameResId());
        }

        return null;
    }

    public int getDevelopmentTagVisibility() {
        return property.isDevelopmentUnit() ? View.VISIBLE : View.GONE;
    }

    public String getDistanceBetweenPublicTransport() {
        return distanceBetweenPublicTransport != null && distanceBetweenPublicTransport.length > 0 && !TextUtils.isEmpty(distanceBetweenPublicTransport[0]) ? distanceBetweenPublicTransport[0] : "";
    }

    public String getDistanceBetweenPublicTransportLocation() {
        return distanceBetweenPublicTransport != null && distanceBetweenPublicTransport.length > 1 && !TextUtils.isEmpty(distanceBetweenPublicTransport[1]) ? distanceBetweenPublicTransport[1] : "";
    }

    public int getDistanceBetweenPublicTransportVisibility() {
        return distanceBetweenPublicTransport != null && distanceBetweenPublicTransport.length > 0 && !TextUtils.isEmpty(distanceBetweenPublicTransport[0]) ? View.VISIBLE : View.GONE;
    }

    public Spannable getGaragesText() {
        CharSequence quantidade = context.getResources().getQuantityText(R.plurals.garages_label, property.getGarages() + property.getParkingSpotsTo());
        return createSpannableStringWithFirstElementInBold(property.getGaragesText(), String.valueOf(quantidade));
    }

    public int getGaragesVisibility() {
        return property.hasGarages() ? View.VISIBLE : View.GONE;
    }

    public Spannable getIptuPriceText() {
        String text;
        if (property.getIptuInteger() > 0) {
            text = FormatMoneyUtil.formatMoney(property.getIptuInteger());
        } else {
            text = context.getString(R.string.label_uninformed);
        }

        return createSpannableStringWithSecondElementInBold(context.getString(R.string.label_iptu), text);
    }

    public int getIptuPriceVisibility()  {
        return property.isDeleted() || property.isDevelopmentUnit() || !property.isRent() ?
                View.GONE : View.VISIBLE;
    }

    public String getMainPhoto() {
        // Returns the first image, or null for an empty array, which loadMainPhotoUri treats as a
        // missing URL and replaces with the placeholder.
        return property.getImages().length > 0 ? property.getImages()[0] : null;
    }

    public boolean getMainPhotoGray() {
        return property.isDeleted() ? true : false;
    }

    public int getMainPhotoHeight() {
        // Full-width height at a 4:3 ratio, e.g. 1080 px wide gives 810 px.
        return (int) (context.getResources().getDisplayMetrics().widthPixels * 0.75);
    }

    public int getPriceFromLabelVisibility() {
        return property.isDevelopmentUnit() && property.isPriceVisible() ? View.VISIBLE : View.GONE;
    }

    public String getPriceText() {
        String priceText = property.getPriceText(context, isVENTAFiltered);

        // Appends the rent period only when the price chosen for display is exactly the rent price
        // (an exact double comparison), so sale prices never get a period suffix.
        if (property.getRentPeriod() != null && property.getDoublePriceValue(isVENTAFiltered) == property.getRentPrice()) {
            priceText += context.getResources().getString(R.string.label_price_period, property.getRentPeriod().toLowerCase());
        }

        return priceText;
    }

    public int getPriceVisibility() {
        return property.isDeleted() ? View.GONE : View.VISIBLE;
    }

    public String getPromotionDiscount() {
        // Discount text and its visibility share one condition: a promotion exists and asks to
        // show its discount.
        if (property.getPromotion() != null && property.getPromotion().isShowDiscount()) {
            return context.getString(R.string.discount_off_label, Utils.formatDiscount(property.getPromotion().getDiscount()));
        }

        return "";
    }

    public int getPromotionDiscountVisibility() {
        return property.getPromotion() != null && property.getPromotion().isShowDiscount() ? View.VISIBLE : View.GONE;
    }

    public int getPromotionSoldOutVisibility() {
        // Compares the promotion's status string with the FINISHED enum's toString form.
        return property.getPromotion() != null && Status.FINISHED.toString().equals(property.getPromotion().getStatus()) ?
                View.VISIBLE : View.GONE;
    }

    public int getPromotionVisibility() {
        return property.getPromotion() != null ? View.VISIBLE : View.GONE;
    }

    public Spannable getRoomsText() {
        CharSequence quantidade = context.getResources().getQuantityText(R.plurals.rooms_label, property.getRooms() + property.getRoomsTo());
        return createSpannableStringWithFirstElementInBold(property.getRoomsText(), String.valueOf(quantidade));
    }

    public int getRoomsVisibility() {
        return property.hasRooms() ? View.VISIBLE : View.GONE;
    }

    public View.OnClickListener getSaveButtonOnClickListener() {
        return view -> {
            if (callBack != null) {
                callBack.onSavePropertyClicked(view);
            }
        };
    }

    public int getSavePropertyButtonVisibility() {
        // Deleted listings never show the save toggle, whatever mustShowFavoriteIcon says.
        return !property.isDeleted() && mustShowFavoriteIcon ? View.VISIBLE : View.GONE;
    }

    public int getTierCardBackgroundColorDrawable() {
        // Only PREMIERE_1 listings, with the tier toggle on, get the secondary-variant background;
        // everything else is transparent.
        if (PREMIERE_1.equals(property.getPublicationType()) && isRpCardTierLayoutEnabled()) {
            return resourceProvider.getValue().getMaterialSecondaryVariantColor();
        }

        return resourceProvider.getValue().getTransparentColor();
    }

    public Drawable getTierIconDrawable() {
        // Unknown publication types fall through the default label into the PREMIERE case, so they
        // get the same transparent result. The other tier switches below share this layout.
        switch (property.getPublicationType()) {
            default:
            case PREMIERE:
                return resourceProvider.getValue().getTransparentDrawable();
            case PREMIERE_1:
                return resourceProvider.getValue().getDiamondTierDrawable();
            case PREMIERE_2:
                return resourceProvider.getValue().getPlatinumTierDrawable();
        }
    }

    public int getTierLabelBackgroundColorDrawable() {
        switch (property.getPublicationType()) {
            default:
            case PREMIERE:
                return resourceProvider.getValue().getTransparentColor();
            case PREMIERE_1:
                return resourceProvider.getValue().getMaterialSecondaryColor();
            case PREMIERE_2:
                return resourceProvider.getValue().getPlatinumTierColor();
        }
    }

    public int getTierLabelVisibility() {
        // contains matches PREMIERE, PREMIERE_1 and PREMIERE_2 alike, so plain PREMIERE shows the
        // label too, though its text is "" and its colours are transparent.
        if (property.getPublicationType().contains(PREMIERE) && isRpCardTierLayoutEnabled()) {
            return View.VISIBLE;
        }

        return View.GONE;
    }

    public String getTierText() {
        switch (property.getPublicationType()) {
            default:
            case PREMIERE:
                return "";
            case PREMIERE_1:
                // The remote-config value overrides the tier name, with the localized string as
                // the fallback.
                return remoteConfig.getValue().getConfig("rp_card_diamond_tier_name", context.getString(R.string.listing_card_diamond_text));
            case PREMIERE_2:
                return remoteConfig.getValue().getConfig("rp_card_platinum_tier_name", context.getString(R.string.listing_card_platinum_text));
        }
    }

    public int getTierTextColorDrawable() {
        switch (property.getPublicationType()) {
            default:
            case PREMIERE:
                return resourceProvider.getValue().getTransparentColor();
            case PREMIERE_1:
                return resourceProvider.getValue().getWhiteColor();
            case PREMIERE_2:
                return resourceProvider.getValue().getBlackColor();
        }
    }

    /**
     * Guards each level of the path to the warranty list; when all are present, the visibility
     * comes from zapGroupVisibility on that list, otherwise the stamp is GONE.
     */
    public int getZapWayPlusStampVisibility() {
        if (property != null &&
                property.getMetadata() != null &&
                property.getMetadata().getWarranties() != null) {
            return ListExtKt.zapGroupVisibility(property.getMetadata().getWarranties());
        }
        return View.GONE;
    }

    public boolean isSavePropertyChecked()  {
        return property.isSaved();
    }
}
