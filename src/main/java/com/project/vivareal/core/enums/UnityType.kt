package com.project.vivareal.core.enums

/**
 * Unit types of a listing as the API names them, with the label the app shows.
 */
enum class UnityType(val description: String) {
    APARTMENT("Apartamento"),
    HOME("Casa"),
    CONDOMINIUM("Casa de Condomínio"),
    STUDIO("Studio"),
    OFFICE("Sala Comercial"),
    /**
     * ALLOTMENT_LAND and RESIDENTIAL_ALLOTMENT_LAND share "Terreno"; a label alone does not
     * identify the type.
     */
    ALLOTMENT_LAND("Terreno"),
    RESIDENTIAL_ALLOTMENT_LAND("Terreno"),
    FARM("Fazenda/Sítio/Chácara"),
    COUNTRY_HOUSE("Chácara")
}
