/*
 * Translates app-side analytics values into the Italian labels reported to analytics. Each
 * override is a stateless when-lookup, so calls can come in any order and share no data. Lookups
 * that take a nullable input, or that cover only some cases, return null for anything unmatched.
 * sanitizeName instead falls back to "Vendita" for any non-null value it does not recognise.
 */
package app.analytics2

import analytics.AnalyticsNameMapper
import app.search2.AlertFrequency
import zalroRia.ActionEvent
import zalroRia.ClickEvent
import zalroRia.ContactType
import zalroRia.ListingEvent
import zalroRia.ListingEvent.ListingEventType
import il.AnalyticsEvents
import il.AnalyticsEvents.ProfessionalScreenEvent.ProfessionalType

/**
 * Has no fields, so a single instance can serve every caller.
 */
class TrackingLabels : AnalyticsNameMapper {

    /**
     * mapping contact type
     */
    override fun searchEventName(type: ContactType) = when (type) {
        // This when has no else branch, so adding a ContactType constant stops compilation until
        // it gets a label here.
        ContactType.CALL -> "chiamata"
        ContactType.VISIT -> "visita"
        ContactType.EMAIL -> "email"
    }

    /**
     * mapping entry point request, keyed by the entry point's position in [EntryPoint]
     */
    override fun mapRequestName(flag: EntryPoint?) = when (flag?.ordinal) {
        // Because matching is on the ordinal, reordering or inserting EntryPoint constants
        // silently changes which entry point gets which label. A null entry point, or any ordinal
        // not listed, yields null.
        1 -> "lista_annunci_salvati"
        5 -> "dettaglio_annuncio"
        2 -> "lista_annunci_nascosti"
        3 -> "lista_annunci_recenti"
        // Ordinals 10 and 11 share the list label, and 32 and 33 share the agency label, so the
        // reported name cannot tell those pairs apart.
        10 -> "lista_annunci"
        11 -> "lista_annunci"
        18 -> "homepage"
        17 -> "messaggistica"
        24 -> "menu_utente"
        32 -> "scheda_agenzia"
        33 -> "scheda_agenzia"
        else -> null

    }

    /**
     * mapping contract name
     */
    override fun sanitizeName(name: String?) = when (name) {
        // Only "2" and "for_rent" count as rental; any other non-null value is reported as sale.
        // For example, "3" gives "Vendita".
        null -> null
        "2" -> "Affitto"
        "for_rent" -> "Affitto"
        else -> "Vendita"
    }

    /**
     * mapping events
     */
    override fun listingEventName(type: ListingEvent.ListingEventType?) = when (type) {
        // Null and every other event type give null, so only these two types ever get a label.
        ListingEventType.IN_PERSON -> "di persona"
        ListingEventType.REMOTE -> "a distanza"
        else -> null
    }

    /**
     * mapping screen events
     */

    override fun toScreenEvent(currentScreenEvent: AnalyticsEvents) = when (currentScreenEvent) {
        is AnalyticsEvents.AdDetail -> AnalyticsNameMapper.ScreenEvent2("/annunci/${currentScreenEvent.adId}/", "dettaglio_annuncio")
        is AnalyticsEvents.Feedback -> AnalyticsNameMapper.ScreenEvent2("feedback", "info")
        is AnalyticsEvents.AdList -> AnalyticsNameMapper.ScreenEvent2("lista_annunci", "lista_annunci")
        is AnalyticsEvents.Home -> AnalyticsNameMapper.ScreenEvent2("homepage", "homepage")
        is AnalyticsEvents.Login -> AnalyticsNameMapper.ScreenEvent2("login", "login")
        is AnalyticsEvents.Mortgage -> AnalyticsNameMapper.ScreenEvent2("/mutui/", "mutui")
        is AnalyticsEvents.Registration -> AnalyticsNameMapper.ScreenEvent2("registrazione", "registrazione")
        is AnalyticsEvents.SavedAds -> AnalyticsNameMapper.ScreenEvent2("/annunci/salvati/", "lista_annunci_salvati")
        is AnalyticsEvents.SavedSearches -> AnalyticsNameMapper.ScreenEvent2("/ricerche/salvate/", "lista_ricerche_salvate")
        is AnalyticsEvents.RecentSearches -> AnalyticsNameMapper.ScreenEvent2("/ricerche/recenti/", "lista_ricerche_recenti")
        is AnalyticsEvents.RecentAds -> AnalyticsNameMapper.ScreenEvent2("/annunci/recenti/", "lista_annunci_recenti")
        is AnalyticsEvents.SellProperty -> AnalyticsNameMapper.ScreenEvent2("/vendi-immobile/", "vendi")
        is AnalyticsEvents.Messages -> AnalyticsNameMapper.ScreenEvent2("/messaggi/", "messaggistica")
        is AnalyticsEvents.Info -> AnalyticsNameMapper.ScreenEvent2("/info/", "info")
        is AnalyticsEvents.PublishAd -> AnalyticsNameMapper.ScreenEvent2("/pubblica-annuncio/", "pubblica")
        is AnalyticsEvents.Menu -> AnalyticsNameMapper.ScreenEvent2("menu", "menu")
        is AnalyticsEvents.HiddenAds -> AnalyticsNameMapper.ScreenEvent2("/annunci/nascosti/", "lista_annunci_nascosti")
        is AnalyticsEvents.InfoScreenA -> AnalyticsNameMapper.ScreenEvent2("info", "info")
        is AnalyticsEvents.InfoScreenB -> AnalyticsNameMapper.ScreenEvent2("info", "info")
        is AnalyticsEvents.InfoScreenC -> AnalyticsNameMapper.ScreenEvent2("info", "info")
        is AnalyticsEvents.Leader -> AnalyticsNameMapper.ScreenEvent2("/leader/", "info")
        is AnalyticsEvents.Profile -> AnalyticsNameMapper.ScreenEvent2("/profilo/", "profilo_utente")
        is AnalyticsEvents.PropertyValuation -> AnalyticsNameMapper.ScreenEvent2("/valutazione-mivenia/", "valuta")
        is AnalyticsEvents.SkippedA, is AnalyticsEvents.SkippedB -> null
        is AnalyticsEvents.PublishedAds -> AnalyticsNameMapper.ScreenEvent2("/annunci/pubblicati/", "annunci_pubblicati")
        is AnalyticsEvents.Terms -> AnalyticsNameMapper.ScreenEvent2("/terms/", "info")
        is AnalyticsEvents.AboutUs -> AnalyticsNameMapper.ScreenEvent2("/chi-siamo/", "info")
        is AnalyticsEvents.ValuationList -> AnalyticsNameMapper.ScreenEvent2("/valutazioni/", "lista_valutazioni")
        is AnalyticsEvents.AdDetailSlug -> AnalyticsNameMapper.ScreenEvent2("/annunci/${currentScreenEvent.intentType}/${currentScreenEvent.slug}/", "dettaglio_annuncio")
        is AnalyticsEvents.ProfessionalScreenEvent -> {
            // Province and city are inserted into the path unchanged. For example, an AGENCY event
            // with province x and city y gives /agenzie-immobiliari/x/y/. AUCTION instead gives
            // /pro/x/tribunale-di-y/, with the city prefixed. All four types report the same
            // scheda_agenzia name.
            when (currentScreenEvent.type) {
                ProfessionalType.AGENCY -> AnalyticsNameMapper.ScreenEvent2("/agenzie-immobiliari/${currentScreenEvent.province}/${currentScreenEvent.city}/", "scheda_agenzia")
                ProfessionalType.CONSTRUCTION -> AnalyticsNameMapper.ScreenEvent2("/imprese-edili/${currentScreenEvent.province}/${currentScreenEvent.city}/", "scheda_agenzia")
                ProfessionalType.PRO -> AnalyticsNameMapper.ScreenEvent2("/pro/${currentScreenEvent.province}/${currentScreenEvent.city}/", "scheda_agenzia")
                ProfessionalType.AUCTION -> AnalyticsNameMapper.ScreenEvent2("/pro/${currentScreenEvent.province}/tribunale-di-${currentScreenEvent.city}/", "scheda_agenzia")
            }
        }
        // The other screens and actions have no screen name here.
        else -> null

    }

    /**
     * mapping events flag
     */
    override fun flagValueName(value: Boolean?): String? = when (value) {
        // A null flag stays null rather than being reported as "no".
        null -> null
        true -> "si"
        false -> "no"
    }

    /**
     * mapping alert frequency
     */
    override fun navigationEventName(flag: AlertFrequency) = when (flag) {
        // Every AlertFrequency value is covered with no else, so a new frequency must be mapped
        // here before the code compiles.
        AlertFrequency.DAILY -> "giornalieri"
        AlertFrequency.INSTANT -> "immediati"
        AlertFrequency.NONE -> "nessuno"
    }

    /**
     * mapping click events
     * @param contactOrigin origin of the contact (AD or CONTACT_PROVIDED)
     * @return immobile for [ClickEvent.ContactOrigin.AD], agenzia for [ClickEvent.ContactOrigin.CONTACT_PROVIDED]
     */
    override fun clickTargetName(contactOrigin: ClickEvent.ContactOrigin) = when (contactOrigin) {
        // Both origins are covered, so this lookup never returns null.
        ClickEvent.ContactOrigin.AD -> "immobile"
        ClickEvent.ContactOrigin.CONTACT_PROVIDED -> "agenzia"
    }

    /**
     * mapping action events
     */
    override fun actionTypeName(actionType: ActionEvent.ActionType) = when (actionType) {
        // Any action type other than AGENCY becomes "privato". This is the same two-way split
        // LeadInfo makes, but in Italian.
        ActionEvent.ActionType.AGENCY -> "agenzia"
        else -> "privato"
    }
}
