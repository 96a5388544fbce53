/*
 * Carries one listing's data and turns it into display values: prices, size and room text, phone
 * lists, address lines and titles. The developmentUnit flag decides, everywhere, whether the
 * single-value fields (area, rooms, salePrice) or the range fields (areaFrom and areaTo,
 * priceFrom) are read. Instances cross Android components as a Parcel. The Parcel constructor
 * reads fields in exactly the order writeToParcel writes them, and nested objects go through a
 * typed list, a Parcelable or Java serialization. Text checks share isEmpty, so blank strings
 * count as missing, and methods taking a Context use it only to load string resources.
 */
package com.project.vivareal.pojos;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.project.vivareal.R;
import com.project.vivareal.core.common.FormatMoneyUtil;
import com.project.vivareal.core.enums.ListingStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The app's listing model: a property for sale or rent, or a development unit, as the result list, the
 * detail page and the saved/contacted lists show it.
 */
public class Property implements Parcelable {

  /**
   * Required by Parcelable to rebuild instances. The typed list of similar listings is read back
   * through this same creator, so nested Property objects share the same field order.
   */
  public static final Parcelable.Creator<Property> CREATOR = new Parcelable.Creator<Property>() {
    public Property createFromParcel(Parcel in) {
      return new Property(in);
    }

    public Property[] newArray(int size) {
      return new Property[size];
    }
  };

  private String propertyId;
  private String title;
  private String legend;
  private String description;
  private String externalId;
  private ListingStatus listingStatus;
  private String listingType;
  private String publicationType;
  private int legacyId;
  private String siteUrl;
  private Calendar updatedAt;
  private String video;
  private String virtualTour;
  /**
   * Null when absent. getNumImages returns 0 in that case, and the Parcel keeps the null as null.
   */
  private String[] images;
  /**
   * Area of a single unit, read only when developmentUnit is false. It is kept as a double and
   * shown with no decimals by getAreaText.
   */
  private double area;
  /**
   * Range bounds for a development. Either may be 0, and rangeText then shows just the higher one.
   */
  private int areaFrom;
  private int areaTo;
  private int rooms;
  private int roomsFrom;
  private int roomsTo;
  private int bathrooms;
  private int bathroomsFrom;
  private int bathroomsUpTo;
  private int garages;
  private int parkingSpotsFrom;
  private int parkingSpotsTo;
  /**
   * salePrice and rentPrice may both be positive. A value of 0 means there is no price of that
   * kind, which getDoublePriceValue uses to fall back to the other.
   */
  private double salePrice;
  private double rentPrice;
  private String rentPeriod;
  /**
   * Starting price of a development. getDoublePriceValue returns it whatever the filter when
   * developmentUnit is true.
   */
  private double priceFrom;
  private double priceTo;
  /**
   * iptu and condominiumPrice are kept as text and become whole numbers only through parseInteger.
   */
  private String iptu;
  private String condominiumPrice;
  /**
   * Switches every has*, *Text and price method between the range fields and the single-value
   * fields.
   */
  private boolean developmentUnit;
  /**
   * When false, getPriceText shows the on-request text even if a price is set.
   */
  private boolean priceVisible;
  /**
   * When false, getAddressAndNeighborhood leaves out the street and number.
   */
  private boolean showAddress;
  private boolean saved;
  private long savedDate;
  private boolean contacted;
  private long contactDate;
  private String leadId;
  private boolean feedbackGiven;
  private String projectName;
  private String projectUrlLogo;
  private String constructionStatus;
  private Promotion promotion;
  /**
   * Written with writeSerializable, so the list stored here has to be a Serializable instance or
   * the cast in writeToParcel throws ClassCastException.
   */
  private List<Campaign> campaigns;
  private List<DevelopmentUnitGroup> developmentUnitGroupList;
  /**
   * Nested listings are parceled as a typed list through CREATOR, and each one carries its own
   * similarListings in turn.
   */
  private List<Property> similarListings;
  private PropertyMetadata metadata;
  private String businessId;
  private String account;
  private String accountLegacy;
  private String accountName;
  private String accountLogo;
  private String accountLicenseNumber;
  /**
   * Written with writeSerializable like campaigns, so the map instance has to be Serializable.
   */
  private Map<String, Boolean> accountConfig;
  private String contactName;
  private String email;
  private String contactPhoneNumber;
  private String contactCellPhoneNumber;
  private String whatsappNumber;
  private String locationId;
  private String countryName;
  private String cityName;
  private String stateName;
  private String zoneName;
  private String neighborhoodName;
  private String street;
  private String streetNumber;
  /**
   * An explicit address line. When it is null, getAddress builds one from street and streetNumber.
   */
  private String address;
  private double latitude;
  private double longitude;
  private String precisionOfLocation;
  private String propertyTypeName;
  private String propertyTypeId;
  private List<String> additionalFeatures;

  public Property() {
  }

  /**
   * Reads the Parcel in the exact order writeToParcel writes it. Adding, removing or moving a
   * field on one side without the other shifts every later read onto the wrong value.
   */
  @SuppressWarnings("unchecked")
  protected Property(Parcel in) {
    propertyId = in.readString();
    title = in.readString();
    legend = in.readString();
    description = in.readString();
    externalId = in.readString();
    String listingStatusName = in.readString();
    // The status travels by constant name, and null stays null. A name with no matching
    // ListingStatus constant makes valueOf throw IllegalArgumentException.
    listingStatus = listingStatusName == null ? null : ListingStatus.valueOf(listingStatusName);
    listingType = in.readString();
    publicationType = in.readString();
    legacyId = in.readInt();
    siteUrl = in.readString();
    // readSerializable returns Object, so each serialized field is cast back to the type that was
    // written.
    updatedAt = (Calendar) in.readSerializable();
    video = in.readString();
    virtualTour = in.readString();
    images = in.createStringArray();
    area = in.readDouble();
    areaFrom = in.readInt();
    areaTo = in.readInt();
    rooms = in.readInt();
    roomsFrom = in.readInt();
    roomsTo = in.readInt();
    bathrooms = in.readInt();
    bathroomsFrom = in.readInt();
    bathroomsUpTo = in.readInt();
    garages = in.readInt();
    parkingSpotsFrom = in.readInt();
    parkingSpotsTo = in.readInt();
    salePrice = in.readDouble();
    rentPrice = in.readDouble();
    rentPeriod = in.readString();
    priceFrom = in.readDouble();
    priceTo = in.readDouble();
    iptu = in.readString();
    condominiumPrice = in.readString();
    // Booleans travel as the ints 1 or 0, matching writeToParcel. Any non-zero value reads as
    // true.
    developmentUnit = in.readInt() != 0;
    priceVisible = in.readInt() != 0;
    showAddress = in.readInt() != 0;
    saved = in.readInt() != 0;
    savedDate = in.readLong();
    contacted = in.readInt() != 0;
    contactDate = in.readLong();
    leadId = in.readString();
    feedbackGiven = in.readInt() != 0;
    projectName = in.readString();
    projectUrlLogo = in.readString();
    constructionStatus = in.readString();
    promotion = (Promotion) in.readSerializable();
    // These list and map casts are unchecked, since element types are not verified here; that is
    // what the SuppressWarnings on the constructor covers.
    campaigns = (List<Campaign>) in.readSerializable();
    developmentUnitGroupList = (List<DevelopmentUnitGroup>) in.readSerializable();
    // A null list written by writeTypedList comes back as null here, not as an empty list.
    similarListings = in.createTypedArrayList(CREATOR);
    // The PropertyMetadata class loader lets the Parcel find the concrete class when it recreates
    // the object.
    metadata = in.readParcelable(PropertyMetadata.class.getClassLoader());
    businessId = in.readString();
    account = in.readString();
    accountLegacy = in.readString();
    accountName = in.readString();
    accountLogo = in.readString();
    accountLicenseNumber = in.readString();
    accountConfig = (Map<String, Boolean>) in.readSerializable();
    contactName = in.readString();
    email = in.readString();
    contactPhoneNumber = in.readString();
    contactCellPhoneNumber = in.readString();
    whatsappNumber = in.readString();
    locationId = in.readString();
    countryName = in.readString();
    cityName = in.readString();
    stateName = in.readString();
    zoneName = in.readString();
    neighborhoodName = in.readString();
    street = in.readString();
    streetNumber = in.readString();
    address = in.readString();
    latitude = in.readDouble();
    longitude = in.readDouble();
    precisionOfLocation = in.readString();
    propertyTypeName = in.readString();
    propertyTypeId = in.readString();
    // Pairs with writeStringList, the final write. A null list comes back as null.
    additionalFeatures = in.createStringArrayList();
  }

  /**
   * The order here is the wire format shared with the Parcel constructor. flags is passed on only
   * to the nested metadata Parcelable.
   */
  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeString(propertyId);
    out.writeString(title);
    out.writeString(legend);
    out.writeString(description);
    out.writeString(externalId);
    // Writes the constant name rather than the enum, so the reader can use valueOf. A null status
    // is written as a null string.
    out.writeString(listingStatus == null ? null : listingStatus.name());
    out.writeString(listingType);
    out.writeString(publicationType);
    out.writeInt(legacyId);
    out.writeString(siteUrl);
    // The cast changes only the static type for writeSerializable, since Calendar itself is
    // Serializable.
    out.writeSerializable((Serializable) updatedAt);
    out.writeString(video);
    out.writeString(virtualTour);
    out.writeStringArray(images);
    out.writeDouble(area);
    out.writeInt(areaFrom);
    out.writeInt(areaTo);
    out.writeInt(rooms);
    out.writeInt(roomsFrom);
    out.writeInt(roomsTo);
    out.writeInt(bathrooms);
    out.writeInt(bathroomsFrom);
    out.writeInt(bathroomsUpTo);
    out.writeInt(garages);
    out.writeInt(parkingSpotsFrom);
    out.writeInt(parkingSpotsTo);
    out.writeDouble(salePrice);
    out.writeDouble(rentPrice);
    out.writeString(rentPeriod);
    out.writeDouble(priceFrom);
    out.writeDouble(priceTo);
    out.writeString(iptu);
    out.writeString(condominiumPrice);
    // Booleans are written as 1 or 0, and the reader turns them back with != 0.
    out.writeInt(developmentUnit ? 1 : 0);
    out.writeInt(priceVisible ? 1 : 0);
    out.writeInt(showAddress ? 1 : 0);
    out.writeInt(saved ? 1 : 0);
    out.writeLong(savedDate);
    out.writeInt(contacted ? 1 : 0);
    out.writeLong(contactDate);
    out.writeString(leadId);
    out.writeInt(feedbackGiven ? 1 : 0);
    out.writeString(projectName);
    out.writeString(projectUrlLogo);
    out.writeString(constructionStatus);
    out.writeSerializable((Serializable) promotion);
    // These casts succeed only when the stored list or map is a Serializable instance such as
    // ArrayList. A null passes the cast and is written as null.
    out.writeSerializable((Serializable) campaigns);
    out.writeSerializable((Serializable) developmentUnitGroupList);
    // Each similar listing is written through its own writeToParcel, so a deep chain of similar
    // listings makes the Parcel grow with it.
    out.writeTypedList(similarListings);
    out.writeParcelable(metadata, flags);
    out.writeString(businessId);
    out.writeString(account);
    out.writeString(accountLegacy);
    out.writeString(accountName);
    out.writeString(accountLogo);
    out.writeString(accountLicenseNumber);
    out.writeSerializable((Serializable) accountConfig);
    out.writeString(contactName);
    out.writeString(email);
    out.writeString(contactPhoneNumber);
    out.writeString(contactCellPhoneNumber);
    out.writeString(whatsappNumber);
    out.writeString(locationId);
    out.writeString(countryName);
    out.writeString(cityName);
    out.writeString(stateName);
    out.writeString(zoneName);
    out.writeString(neighborhoodName);
    out.writeString(street);
    out.writeString(streetNumber);
    out.writeString(address);
    out.writeDouble(latitude);
    out.writeDouble(longitude);
    out.writeString(precisionOfLocation);
    out.writeString(propertyTypeName);
    out.writeString(propertyTypeId);
    out.writeStringList(additionalFeatures);
  }

  /**
   * Returns 0 because no file descriptors or other special objects are written.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Shared blank test: null, empty and whitespace-only strings all count as empty. Text made only
   * of spaces is therefore treated as missing by every display helper.
   */
  private static boolean isEmpty(String text) {
    return text == null || text.trim().isEmpty();
  }

  /**
   * The price shown for this listing: a development's starting price; otherwise the sale price when a
   * sale search is on and the rent price when not, falling back to the other when that one is 0.
   */
  public double getDoublePriceValue(boolean isSaleFiltered) {
    // A development ignores the filter and returns priceFrom, even when it is 0.
    if (developmentUnit) {
      return priceFrom;
    }
    // Example: with salePrice 0, rentPrice 2500 and the sale filter on, first is 0, so the rent of
    // 2500 is returned. With both prices at 0 the result is 0.
    double first = isSaleFiltered ? salePrice : rentPrice;
    double second = isSaleFiltered ? rentPrice : salePrice;
    return first > 0 ? first : second;
  }

  /**
   * Formats the same number getDoublePriceValue picks. Unlike getPriceText, it does not check
   * priceVisible, so a hidden or zero price is still formatted.
   */
  public String getPriceValue(boolean isSaleFiltered) {
    return FormatMoneyUtil.formatMoney(getDoublePriceValue(isSaleFiltered));
  }

  /**
   * "Price on request" when the price is hidden or 0; "from ..." for a development.
   */
  public String getPriceText(Context context, boolean isSaleFiltered) {
    double price = getDoublePriceValue(isSaleFiltered);
    // This check comes first, so a development with priceVisible false or priceFrom 0 also gets
    // the on-request text. Example: priceVisible true with salePrice and rentPrice both 0 gives a
    // price of 0, so the on-request text is returned.
    if (!priceVisible || price <= 0) {
      return context.getString(R.string.property_price_on_request);
    }
    if (developmentUnit) {
      // The formatted starting price is passed as the argument of the property_price_from string
      // resource.
      return context.getString(R.string.property_price_from, FormatMoneyUtil.formatMoney(price));
    }
    return FormatMoneyUtil.formatMoney(price);
  }

  /**
   * The rent period is shown only when the price shown is the rent.
   */
  public boolean isRentPeriodVisible(boolean isSaleFiltered) {
    // Example: salePrice 400000, rentPrice 2000 and the sale filter on give a shown price of
    // 400000, not 2000, so the result is false. With the filter off the shown price is 2000, and
    // the period shows if it is not blank. The == compares the very value getDoublePriceValue
    // returned, so exact double equality holds.
    return !isEmpty(rentPeriod) && rentPrice > 0 && getDoublePriceValue(isSaleFiltered) == rentPrice;
  }

  /**
   * isRent and isSale are independent, so a listing with both prices above 0 is both.
   */
  public boolean isRent() {
    return rentPrice > 0;
  }

  public boolean isSale() {
    return salePrice > 0;
  }

  /**
   * A listing no longer active (removed or expired) counts as deleted; one without a status does not.
   */
  public boolean isDeleted() {
    // Any status other than ACTIVE counts, so ListingStatus constants added later are treated as
    // deleted too.
    return listingStatus != null && listingStatus != ListingStatus.ACTIVE;
  }

  public int getNumImages() {
    return images == null ? 0 : images.length;
  }

  /**
   * Lenient number reader for text fields: null or unparsable text gives 0, and decimals are cut
   * toward zero, so " 350.9 " gives 350. Text with a decimal comma, such as "1.200,50", does not
   * parse and yields 0. Values beyond int range clamp to Integer.MAX_VALUE or MIN_VALUE through
   * the cast.
   */
  private static int parseInteger(String value) {
    if (value == null) {
      return 0;
    }
    try {
      return (int) Double.parseDouble(value.trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  public int getIptuInteger() {
    return parseInteger(iptu);
  }

  public int getCondominiumPriceInteger() {
    return parseInteger(condominiumPrice);
  }

  /**
   * For a development, either bound above 0 is enough; otherwise only the single area counts. The
   * other three has* methods follow the same rule with their own fields.
   */
  public boolean hasArea() {
    return developmentUnit ? areaFrom > 0 || areaTo > 0 : area > 0;
  }

  public boolean hasRooms() {
    return developmentUnit ? roomsFrom > 0 || roomsTo > 0 : rooms > 0;
  }

  public boolean hasBathrooms() {
    return developmentUnit ? bathroomsFrom > 0 || bathroomsUpTo > 0 : bathrooms > 0;
  }

  public boolean hasGarages() {
    return developmentUnit ? parkingSpotsFrom > 0 || parkingSpotsTo > 0 : garages > 0;
  }

  public boolean hasAccount() {
    return !isEmpty(account);
  }

  /**
   * A single value, or "from - to" for a development whose units differ.
   */
  private String rangeText(int from, int to, String single) {
    // A listing that is not a development gets the single value as given, and from and to are
    // ignored.
    if (!developmentUnit) {
      return single;
    }
    // min and max make the order of the bounds irrelevant, so from 4 and to 2 gives "2 - 4".
    int low = Math.min(from, to);
    int high = Math.max(from, to);
    // Examples: 3 and 3 give "3"; 0 and 5 give "5"; 2 and 4 give "2 - 4"; 0 and 0 give "0".
    return low == high || low == 0 ? String.valueOf(high) : low + " - " + high;
  }

  public String getAreaText() {
    // Locale.US keeps the digits independent of the device locale, and %.0f rounds half up, so
    // 72.5 shows as 73. The single value is formatted even for developments, where rangeText
    // discards it.
    return rangeText(areaFrom, areaTo, String.format(Locale.US, "%.0f", area));
  }

  public String getRoomsText() {
    return rangeText(roomsFrom, roomsTo, String.valueOf(rooms));
  }

  public String getBathroomsText() {
    return rangeText(bathroomsFrom, bathroomsUpTo, String.valueOf(bathrooms));
  }

  public String getGaragesText() {
    return rangeText(parkingSpotsFrom, parkingSpotsTo, String.valueOf(garages));
  }

  /**
   * The phone numbers the advertiser can be called on, first the main one.
   */
  public List<String> getAvailablePhones() {
    // Returns a new list on each call, empty when neither number is set. Changes to it do not
    // touch this object.
    List<String> phones = new ArrayList<>();
    if (!isEmpty(contactPhoneNumber)) {
      phones.add(contactPhoneNumber);
    }
    // The cell number is skipped when it equals the main one. The match is on exact text, so the
    // same number written differently appears twice.
    if (!isEmpty(contactCellPhoneNumber) && !contactCellPhoneNumber.equals(contactPhoneNumber)) {
      phones.add(contactCellPhoneNumber);
    }
    return phones;
  }

  /**
   * "Street, number - Neighborhood" when the address may be shown, else just the neighborhood; parts
   * that are missing are left out.
   */
  public String getAddressAndNeighborhood() {
    StringBuilder text = new StringBuilder();
    // The street number is added only after a street, so a number without a street is dropped.
    if (showAddress && !isEmpty(street)) {
      text.append(street);
      if (!isEmpty(streetNumber)) {
        text.append(", ").append(streetNumber);
      }
    }
    if (!isEmpty(neighborhoodName)) {
      // The separator is added only when something comes before the neighborhood. Example:
      // showAddress false, street "Rua A" and neighborhood "Centro" give "Centro". With nothing
      // set, the result is an empty string.
      if (text.length() > 0) {
        text.append(" - ");
      }
      text.append(neighborhoodName);
    }
    return text.toString();
  }

  /**
   * "Type in Neighborhood, City", from the parts known; the title when neither type nor place is known.
   */
  public String getMainTitle(Context context) {
    // The place is the neighborhood alone, the city alone, or both joined with a comma. It is null
    // or blank when neither is set.
    String place = !isEmpty(neighborhoodName) ? neighborhoodName : cityName;
    if (!isEmpty(neighborhoodName) && !isEmpty(cityName)) {
      place = neighborhoodName + ", " + cityName;
    }
    if (isEmpty(propertyTypeName)) {
      // With no type, the place stands in; failing that, the title is used, which may itself be
      // null.
      return isEmpty(place) ? title : place;
    }
    if (isEmpty(place)) {
      return propertyTypeName;
    }
    // Type and place fill the property_main_title string resource, with the type as the first
    // argument.
    return context.getString(R.string.property_main_title, propertyTypeName, place);
  }

  /**
   * A development is named by its project; without one it takes the main title.
   */
  public String getDevelopmentMainTitle(Context context) {
    // A blank projectName counts as missing, so the main title is used even for a development.
    return isEmpty(projectName) ? getMainTitle(context) : projectName;
  }

  public String getPropertyId() {
    return propertyId;
  }

  public void setPropertyId(String propertyId) {
    this.propertyId = propertyId;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getLegend() {
    return legend;
  }

  public void setLegend(String legend) {
    this.legend = legend;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getExternalId() {
    return externalId;
  }

  public void setExternalId(String externalId) {
    this.externalId = externalId;
  }

  public ListingStatus getListingStatus() {
    return listingStatus;
  }

  /**
   * Drives isDeleted, where null and ACTIVE both mean not deleted.
   */
  public void setListingStatus(ListingStatus listingStatus) {
    this.listingStatus = listingStatus;
  }

  public String getListingType() {
    return listingType;
  }

  public void setListingType(String listingType) {
    this.listingType = listingType;
  }

  public String getPublicationType() {
    return publicationType;
  }

  public void setPublicationType(String publicationType) {
    this.publicationType = publicationType;
  }

  public int getLegacyId() {
    return legacyId;
  }

  public void setLegacyId(int legacyId) {
    this.legacyId = legacyId;
  }

  public String getSiteUrl() {
    return siteUrl;
  }

  public void setSiteUrl(String siteUrl) {
    this.siteUrl = siteUrl;
  }

  public Calendar getUpdatedAt() {
    return updatedAt;
  }

  public void setUpdatedAt(Calendar updatedAt) {
    this.updatedAt = updatedAt;
  }

  public String getVideo() {
    return video;
  }

  public void setVideo(String video) {
    this.video = video;
  }

  public String getVirtualTour() {
    return virtualTour;
  }

  public void setVirtualTour(String virtualTour) {
    this.virtualTour = virtualTour;
  }

  /**
   * Returns the stored array, not a copy, so writes into it change this listing.
   */
  public String[] getImages() {
    return images;
  }

  /**
   * Stores the array as given. A null array is kept and counts as 0 images.
   */
  public void setImages(String[] images) {
    this.images = images;
  }

  public double getArea() {
    return area;
  }

  public void setArea(double area) {
    this.area = area;
  }

  public int getAreaFrom() {
    return areaFrom;
  }

  public void setAreaFrom(int areaFrom) {
    this.areaFrom = areaFrom;
  }

  public int getAreaTo() {
    return areaTo;
  }

  public void setAreaTo(int areaTo) {
    this.areaTo = areaTo;
  }

  public int getRooms() {
    return rooms;
  }

  public void setRooms(int rooms) {
    this.rooms = rooms;
  }

  public int getRoomsFrom() {
    return roomsFrom;
  }

  public void setRoomsFrom(int roomsFrom) {
    this.roomsFrom = roomsFrom;
  }

  public int getRoomsTo() {
    return roomsTo;
  }

  public void setRoomsTo(int roomsTo) {
    this.roomsTo = roomsTo;
  }

  public int getBathrooms() {
    return bathrooms;
  }

  public void setBathrooms(int bathrooms) {
    this.bathrooms = bathrooms;
  }

  public int getBathroomsFrom() {
    return bathroomsFrom;
  }

  public void setBathroomsFrom(int bathroomsFrom) {
    this.bathroomsFrom = bathroomsFrom;
  }

  public int getBathroomsUpTo() {
    return bathroomsUpTo;
  }

  public void setBathroomsUpTo(int bathroomsUpTo) {
    this.bathroomsUpTo = bathroomsUpTo;
  }

  public int getGarages() {
    return garages;
  }

  public void setGarages(int garages) {
    this.garages = garages;
  }

  public int getParkingSpotsFrom() {
    return parkingSpotsFrom;
  }

  public void setParkingSpotsFrom(int parkingSpotsFrom) {
    this.parkingSpotsFrom = parkingSpotsFrom;
  }

  public int getParkingSpotsTo() {
    return parkingSpotsTo;
  }

  public void setParkingSpotsTo(int parkingSpotsTo) {
    this.parkingSpotsTo = parkingSpotsTo;
  }

  public double getSalePrice() {
    return salePrice;
  }

  public void setSalePrice(double salePrice) {
    this.salePrice = salePrice;
  }

  public double getRentPrice() {
    return rentPrice;
  }

  public void setRentPrice(double rentPrice) {
    this.rentPrice = rentPrice;
  }

  public String getRentPeriod() {
    return rentPeriod;
  }

  public void setRentPeriod(String rentPeriod) {
    this.rentPeriod = rentPeriod;
  }

  public double getPriceFrom() {
    return priceFrom;
  }

  /**
   * The price a development shows whatever the sale or rent filter.
   */
  public void setPriceFrom(double priceFrom) {
    this.priceFrom = priceFrom;
  }

  public double getPriceTo() {
    return priceTo;
  }

  public void setPriceTo(double priceTo) {
    this.priceTo = priceTo;
  }

  public String getIptu() {
    return iptu;
  }

  /**
   * Free text. getIptuInteger reads it back as a whole number, or 0 when it cannot be parsed.
   */
  public void setIptu(String iptu) {
    this.iptu = iptu;
  }

  public String getCondominiumPrice() {
    return condominiumPrice;
  }

  public void setCondominiumPrice(String condominiumPrice) {
    this.condominiumPrice = condominiumPrice;
  }

  public boolean isDevelopmentUnit() {
    return developmentUnit;
  }

  /**
   * Changing this flag changes which fields every has*, *Text and price method reads.
   */
  public void setDevelopmentUnit(boolean developmentUnit) {
    this.developmentUnit = developmentUnit;
  }

  public boolean isPriceVisible() {
    return priceVisible;
  }

  /**
   * Only getPriceText consults this; getPriceValue and getDoublePriceValue do not.
   */
  public void setPriceVisible(boolean priceVisible) {
    this.priceVisible = priceVisible;
  }

  public boolean isShowAddress() {
    return showAddress;
  }

  /**
   * Read only by getAddressAndNeighborhood; getAddress does not consult it.
   */
  public void setShowAddress(boolean showAddress) {
    this.showAddress = showAddress;
  }

  public boolean isSaved() {
    return saved;
  }

  public void setSaved(boolean saved) {
    this.saved = saved;
  }

  public long getSavedDate() {
    return savedDate;
  }

  public void setSavedDate(long savedDate) {
    this.savedDate = savedDate;
  }

  public boolean isContacted() {
    return contacted;
  }

  public void setContacted(boolean contacted) {
    this.contacted = contacted;
  }

  public long getContactDate() {
    return contactDate;
  }

  public void setContactDate(long contactDate) {
    this.contactDate = contactDate;
  }

  public String getLeadId() {
    return leadId;
  }

  public void setLeadId(String leadId) {
    this.leadId = leadId;
  }

  public boolean isFeedbackGiven() {
    return feedbackGiven;
  }

  public void setFeedbackGiven(boolean feedbackGiven) {
    this.feedbackGiven = feedbackGiven;
  }

  public String getProjectName() {
    return projectName;
  }

  public void setProjectName(String projectName) {
    this.projectName = projectName;
  }

  public String getProjectUrlLogo() {
    return projectUrlLogo;
  }

  public void setProjectUrlLogo(String projectUrlLogo) {
    this.projectUrlLogo = projectUrlLogo;
  }

  public String getConstructionStatus() {
    return constructionStatus;
  }

  public void setConstructionStatus(String constructionStatus) {
    this.constructionStatus = constructionStatus;
  }

  public Promotion getPromotion() {
    return promotion;
  }

  /**
   * Written to the Parcel through Java serialization, which works because Promotion implements
   * Serializable.
   */
  public void setPromotion(Promotion promotion) {
    this.promotion = promotion;
  }

  public List<Campaign> getCampaigns() {
    return campaigns;
  }

  public void setCampaigns(List<Campaign> campaigns) {
    this.campaigns = campaigns;
  }

  public List<DevelopmentUnitGroup> getDevelopmentUnitGroupList() {
    return developmentUnitGroupList;
  }

  public void setDevelopmentUnitGroupList(List<DevelopmentUnitGroup> developmentUnitGroupList) {
    this.developmentUnitGroupList = developmentUnitGroupList;
  }

  public List<Property> getSimilarListings() {
    return similarListings;
  }

  /**
   * Every element is parceled with this listing, including its own similar listings.
   */
  public void setSimilarListings(List<Property> similarListings) {
    this.similarListings = similarListings;
  }

  public PropertyMetadata getMetadata() {
    return metadata;
  }

  public void setMetadata(PropertyMetadata metadata) {
    this.metadata = metadata;
  }

  public String getBusinessId() {
    return businessId;
  }

  public void setBusinessId(String businessId) {
    this.businessId = businessId;
  }

  public String getAccount() {
    return account;
  }

  public void setAccount(String account) {
    this.account = account;
  }

  public String getAccountLegacy() {
    return accountLegacy;
  }

  public void setAccountLegacy(String accountLegacy) {
    this.accountLegacy = accountLegacy;
  }

  public String getAccountName() {
    return accountName;
  }

  public void setAccountName(String accountName) {
    this.accountName = accountName;
  }

  public String getAccountLogo() {
    return accountLogo;
  }

  public void setAccountLogo(String accountLogo) {
    this.accountLogo = accountLogo;
  }

  public String getAccountLicenseNumber() {
    return accountLicenseNumber;
  }

  public void setAccountLicenseNumber(String accountLicenseNumber) {
    this.accountLicenseNumber = accountLicenseNumber;
  }

  public Map<String, Boolean> getAccountConfig() {
    return accountConfig;
  }

  public void setAccountConfig(Map<String, Boolean> accountConfig) {
    this.accountConfig = accountConfig;
  }

  public String getContactName() {
    return contactName;
  }

  public void setContactName(String contactName) {
    this.contactName = contactName;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public String getContactPhoneNumber() {
    return contactPhoneNumber;
  }

  public void setContactPhoneNumber(String contactPhoneNumber) {
    this.contactPhoneNumber = contactPhoneNumber;
  }

  public String getContactCellPhoneNumber() {
    return contactCellPhoneNumber;
  }

  /**
   * Read by getAvailablePhones, which drops it when it matches contactPhoneNumber exactly.
   */
  public void setContactCellPhoneNumber(String contactCellPhoneNumber) {
    this.contactCellPhoneNumber = contactCellPhoneNumber;
  }

  public String getWhatsappNumber() {
    return whatsappNumber;
  }

  public void setWhatsappNumber(String whatsappNumber) {
    this.whatsappNumber = whatsappNumber;
  }

  public String getLocationId() {
    return locationId;
  }

  public void setLocationId(String locationId) {
    this.locationId = locationId;
  }

  public String getCountryName() {
    return countryName;
  }

  public void setCountryName(String countryName) {
    this.countryName = countryName;
  }

  public String getCityName() {
    return cityName;
  }

  public void setCityName(String cityName) {
    this.cityName = cityName;
  }

  public String getStateName() {
    return stateName;
  }

  public void setStateName(String stateName) {
    this.stateName = stateName;
  }

  public String getZoneName() {
    return zoneName;
  }

  public void setZoneName(String zoneName) {
    this.zoneName = zoneName;
  }

  public String getNeighborhoodName() {
    return neighborhoodName;
  }

  /**
   * Read by getAddressAndNeighborhood and getMainTitle as the place name.
   */
  public void setNeighborhoodName(String neighborhoodName) {
    this.neighborhoodName = neighborhoodName;
  }

  public String getStreet() {
    return street;
  }

  public void setStreet(String street) {
    this.street = street;
  }

  public String getStreetNumber() {
    return streetNumber;
  }

  public void setStreetNumber(String streetNumber) {
    this.streetNumber = streetNumber;
  }

  /** The address line, "Street, number", unless one was set. */
  public String getAddress() {
    // A set address wins even when it is empty, because the check is only for null. Example:
    // address null, street "Rua A" and number "10" give "Rua A, 10". With no number the result is
    // "Rua A", and with a blank street it is null.
    if (address != null || isEmpty(street)) {
      return address;
    }
    return isEmpty(streetNumber) ? street : street + ", " + streetNumber;
  }

  /**
   * Any non-null value, even an empty string, replaces the street-built line in getAddress.
   */
  public void setAddress(String address) {
    this.address = address;
  }

  public double getLatitude() {
    return latitude;
  }

  public void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public void setLongitude(double longitude) {
    this.longitude = longitude;
  }

  public String getPrecisionOfLocation() {
    return precisionOfLocation;
  }

  public void setPrecisionOfLocation(String precisionOfLocation) {
    this.precisionOfLocation = precisionOfLocation;
  }

  public String getPropertyTypeName() {
    return propertyTypeName;
  }

  /**
   * getMainTitle returns this alone when no place is known.
   */
  public void setPropertyTypeName(String propertyTypeName) {
    this.propertyTypeName = propertyTypeName;
  }

  public String getPropertyTypeId() {
    return propertyTypeId;
  }

  public void setPropertyTypeId(String propertyTypeId) {
    this.propertyTypeId = propertyTypeId;
  }

  public List<String> getAdditionalFeatures() {
    return additionalFeatures;
  }

  /**
   * Parceled with writeStringList, so a null list comes back as null.
   */
  public void setAdditionalFeatures(List<String> additionalFeatures) {
    this.additionalFeatures = additionalFeatures;
  }
}
