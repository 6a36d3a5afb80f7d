package app.promo

/**
 * Kind of an ad's promo box: gas or electricity offers; any other type the server sends is
 * UNKNOWN.
 */
enum class PromoType { GAS, ELECTRICITY, UNKNOWN }
