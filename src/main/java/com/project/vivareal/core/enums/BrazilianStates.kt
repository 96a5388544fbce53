package com.project.vivareal.core.enums

/**
 * The Brazilian states and the federal district, with the two-letter abbreviation shown in addresses.
 */
enum class BrazilianStates(val stateName: String, val abbreviation: String) {
    /**
     * Lookups go by stateName only; abbreviation is for display.
     */
    ACRE("Acre", "AC"),
    ALAGOAS("Alagoas", "AL"),
    AMAPA("Amapá", "AP"),
    AMAZONAS("Amazonas", "AM"),
    BAHIA("Bahia", "BA"),
    CEARA("Ceará", "CE"),
    DISTRITO_FEDERAL("Distrito Federal", "DF"),
    ESPIRITO_SANTO("Espírito Santo", "ES"),
    GOIAS("Goiás", "GO"),
    MARANHAO("Maranhão", "MA"),
    MATO_GROSSO("Mato Grosso", "MT"),
    MATO_GROSSO_DO_SUL("Mato Grosso do Sul", "MS"),
    MINAS_GERAIS("Minas Gerais", "MG"),
    PARA("Pará", "PA"),
    PARAIBA("Paraíba", "PB"),
    PARANA("Paraná", "PR"),
    PERNAMBUCO("Pernambuco", "PE"),
    PIAUI("Piauí", "PI"),
    RIO_DE_JANEIRO("Rio de Janeiro", "RJ"),
    RIO_GRANDE_DO_NORTE("Rio Grande do Norte", "RN"),
    RIO_GRANDE_DO_SUL("Rio Grande do Sul", "RS"),
    RONDONIA("Rondônia", "RO"),
    RORAIMA("Roraima", "RR"),
    SANTA_CATARINA("Santa Catarina", "SC"),
    SAO_PAULO("São Paulo", "SP"),
    SERGIPE("Sergipe", "SE"),
    TOCANTINS("Tocantins", "TO");

    /**
     * getStateByName compares full names with their accents, so "Sao Paulo" without the tilde
     * finds nothing. A blank name gives null. Were two names equal, the first in declaration order
     * would win.
     */
    companion object {
        /**
         * The state whose full name matches, ignoring case and surrounding blanks; null when none does.
         */
        @JvmStatic
        fun getStateByName(name: String?): BrazilianStates? =
            name?.trim()?.let { n -> values().firstOrNull { it.stateName.equals(n, ignoreCase = true) } }
    }
}
