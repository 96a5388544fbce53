package com.project.vivareal.core.enums;

/**
 * Amenities of a listing as the API names them, with the label the app shows. Names the app does
 * not know are shown as OTHERS.
 */
public enum Amenity {
    POOL("Piscina"),
    BARBECUE_GRILL("Churrasqueira"),
    GYM("Academia"),
    PLAYGROUND("Playground"),
    PARTY_HALL("Salão de festas"),
    PETS_ALLOWED("Aceita pets"),
    AIR_CONDITIONING("Ar-condicionado"),
    BALCONY("Varanda/Sacada"),
    ELEVATOR("Elevador"),
    FURNISHED("Mobiliado"),
    GATED_COMMUNITY("Condomínio fechado"),
    SECURITY_24_HOURS("Segurança 24h"),
    OTHERS("Outros");

    /**
     * The label shown to the user, not the name the API sends.
     */
    public final String amenity;

    Amenity(String amenity) {
        this.amenity = amenity;
    }

    /**
     * Matches the constant name exactly, case included: null, "pool" or an unknown name give
     * OTHERS, never null.
     */
    public static Amenity findByValue(String value) {
        for (Amenity amenity : values()) {
            if (amenity.name().equals(value)) {
                return amenity;
            }
        }
        return OTHERS;
    }
}
