/*
 * Pure data holder with public fields and no logic. The top-level object links a page URL, the
 * main listing, child listings, the publisher and recommendations. Each nested static class
 * mirrors one nested object of the payload. Fields that are never filled stay at Java defaults:
 * null for objects, lists and boxed numbers, and false for booleans.
 */
package com.project.vivareal.pojos;

import com.project.vivareal.core.enums.BusinessType;
import com.project.vivareal.core.enums.DisplayAddress;
import com.project.vivareal.core.enums.ListingStatus;
import com.project.vivareal.core.enums.ListingType;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * A listing as the glue API sends it: the listing, its publisher, its page link, the unit types of a
 * development (children) and recommendations. ListingPropertyDeserializer turns it into a Property.
 */
public class ListingPublisher {
    public Url url;
    public Listing listing;
    /**
     * Child entries use the same Listing class as the main listing, so any Listing field may
     * appear on them.
     */
    public List<Listing> children;
    public Publisher publisher;
    public List<Recommendation> recommendations;

    public static class Url {
        /**
         * Inside ListingPublisher, the name Link resolves to the nested ListingPublisher.Link
         * below, not to com.project.vivareal.pojos.Link.
         */
        public Link link;
    }

    public static class Link {
        public String href;
    }

    public static class Listing {
        public String id;
        public List<String> amenities;
        public String title;
        public String externalId;
        public ListingStatus listingStatus;
        public DisplayAddress displayAddress;
        public String publicationType;
        public boolean showPrice;
        public Calendar updatedAt;
        public ListingType listingType;
        public String description;
        public String constructionStatus;
        public String logoUrl;
        /**
         * usableAreas, parkingSpaces, bedrooms and bathrooms are lists rather than single numbers,
         * and any of them may be null or empty.
         */
        public List<Integer> usableAreas;
        public List<Integer> parkingSpaces;
        public List<Integer> bedrooms;
        public List<Integer> bathrooms;
        /**
         * Each entry names its own businessType next to its price and fees.
         */
        public List<PricingInfo> pricingInfos;
        public List<UnitType> unitTypes;
        public Address address;
        public List<String> images;
        public Contact contact;
        public List<ListingPromotion> promotions;
    }

    public static class PricingInfo {
        /**
         * Amounts here and in ListingPromotion.price are text, not numbers, and must be parsed
         * before any arithmetic.
         */
        public String price;
        public BusinessType businessType;
        public String yearlyIptu;
        public String monthlyCondoFee;
        public Period period;
    }

    public static class Period {
        public String description;
    }

    public static class UnitType {
        public String description;
        public String propertyTypeId;
    }

    public static class Address {
        public String locationId;
        public String country;
        public String city;
        public String neighborhood;
        public String zone;
        public String state;
        public String street;
        public String streetNumber;
        public GeoLocation geoLocation;
    }

    public static class GeoLocation {
        public String precision;
        public Location location;
    }

    public static class Location {
        /**
         * These are boxed Doubles, so a missing coordinate is null rather than 0, and unboxing it
         * would throw.
         */
        public Double lat;
        public Double lon;
    }

    public static class Contact {
        public List<String> phones;
    }

    public static class ListingPromotion {
        public String promotionStatus;
        public boolean isShowDiscount;
        public String promotionId;
        public String price;
    }

    public static class Publisher {
        public String id;
        public String licenseNumber;
        public String name;
        /**
         * Per-publisher flags by key. A key absent from the map gives null from get, not false.
         */
        public Map<String, Boolean> config;
        public String logoUrl;
    }
}
