/*
 * Keeps the user's current filter selections in one ordered key-to-value map and converts them
 * between the forms other code uses: restored search maps, row and checkbox actions, parameter
 * maps from filter screens, chip labels and web-service search parameters. Filter definitions come
 * from BaseFilters, indexed by key, and each definition's section (FilterType) and format
 * (FilterKeyMode) pick the branch that reads or writes the map. Every write goes through putValue,
 * which removes a key when given null, so an absent key stands for the default. restoreState
 * clears and refills the map, while getCurrentFilters, getSearchParams and collectChips only read
 * it. applyCheckboxAction and applyFilterParams change it and report the change to runtime.
 */
package it.mivenia.android.filters.domain

import android.content.Context
import chips.searchPropertyOf
import com.google.gson.reflect.TypeToken
import app.filter.rows.CategoryFilter
import app.filter.rows.FilterDefinition
import app.filter.rows.FilterElement
import app.filter.rows.FilterOption
import app.filter.rows.FilterKeyMode
import app.filter.rows.FilterNumericValue
import app.filter.rows.FilterRowBuilder
import app.filter.rows.FilterType
import app.filter.rows.ListFilterProvider
import app.row.RowFilter
import it.mivenia.android.domain.AppProvider
import java.text.NumberFormat
import java.util.Locale
import java.util.NoSuchElementException
import logging.Log2
import lu.lorbevan.android.R
import app.geo.province.ProvinceLabelProvider
import json.JsonSerializer

/**
 * runtime receives setFilterValues and setFilter calls after UI actions change a value, and
 * jsonConverter stores COMPLEX filter values as a single JSON string.
 */
class FiltersState(
    val models: BaseFilters,
    val context: Context,
    val runtime: FiltersApi,
    jsonConverter: JsonSerializer,
    provinceLabelProvider: ProvinceLabelProvider,
) {
    val serializer: JsonSerializer = jsonConverter
    val preferences: ProvinceLabelProvider = provinceLabelProvider
    /**
     * Lookups by filter key; loops over its values visit filters in the map's own iteration order,
     * and later filters can overwrite search keys set by earlier ones.
     */
    val filtersByKey: Map<String, FilterDefinition> = models.filters
    val filtersByGroup: Map<String, List<FilterDefinition>> = models.filtersByGroup
    /**
     * Keyed by the db keys that resolveValues returns, which need not equal a filter id; values
     * may be Strings or Longs, and null is never stored because putValue removes the key instead.
     */
    val selectedValues = LinkedHashMap<String, Any>()
    /**
     * Built with this after the fields above are initialised, so the builder sees a state whose
     * filter maps are already set.
     */
    val changeListener = FilterRowBuilder(this)

    /**
     * Parses a JSON object into a map; any failure is logged and gives an empty map, so a
     * malformed stored COMPLEX value simply restores or sends no sub-values.
     */
    fun deserialize(value: String): Map<String, Any> {
        return try {
            // The anonymous TypeToken subclass keeps the generic Map type, which erasure would
            // otherwise drop, so the serializer knows the target type.
            val type = object : TypeToken<Map<String, Any>>() {}.type
            serializer.fromJson(value, type)
        } catch (ex: Exception) {
            Log2.logThrowable(TAG, ex)
            mapOf()
        }
    }

    /**
     * Writes the sub-values of a COMPLEX filter as one JSON string, which getCurrentFilters stores
     * under the filter id and deserialize reads back in restoreState and handleComplexFilter.
     */
    private fun serialize(map: Map<String, String>): String {
        val type = object : TypeToken<Map<String, String>>() {}.type
        return serializer.toJson(map, type)
    }

    /**
     * Evaluates the filter's option list again on each call and returns the option whose elementId
     * matches; an unknown id throws NoSuchElementException, and callers such as mapValuesByKey and
     * collectChips let it propagate.
     */
    fun findElement(id: String, model: FilterDefinition): FilterOption {
        return ListFilterProvider
            .evaluate(model.data, this)
            .find { it.elementId == id }
            ?: throw NoSuchElementException("Filter ${model.id} has no element with id $id")
    }

    /**
     * ids holds the filter ids that have a non-default value; values maps db keys, or a COMPLEX
     * filter's own id, to the stored value, plus search_version.
     */
    data class CurrentFilters(
        val ids: Set<String>,
        val values: Map<String, Any>,
    )

    /**
     * The first two keys resolved from q are read as the min and max db keys, and a missing value
     * counts as the sentinel c. For example, with no remoteSource and nothing stored, both read
     * "0", so the result is empty and collectChips adds no MINMAX chip. The label map itself is
     * built for the filter looked up by key. A filter that resolves fewer than two keys throws on
     * the index.
     */
    fun getFormattedValues(key: String, q: FilterDefinition): Map<String, Any> {
        val c = q.remoteSource?.emptyValue?.toString() ?: "0"
        val min = getValueOrDefault(c, q.resolveValues(this, emptyList(), null)[0]).toString()
        val max = getValueOrDefault(c, q.resolveValues(this, emptyList(), null)[1]).toString()
        if (min == c && max == c) {
            return mapOf()
        }
        return buildFormattedMap(getFilter(key), min, max)
    }

    /**
     * Returns the keys formatted, formatted_short, formatted_short_truncated and
     * has_values_selected, and adds formatted_chip_filter only when a chip label was produced. A
     * field that a branch leaves unset keeps its "N/A" placeholder; the IDS branch, for instance,
     * sets only formatted.
     */
    fun buildFormattedMap(
        q: FilterDefinition,
        min: String?,
        max: String?,
    ): LinkedHashMap<String, Any> {
        var formatted: String? = null
        var chipFormatted: String? = null
        var formattedShort: String? = null
        var formattedShortTruncated: String? = null

        val map = linkedMapOf<String, Any>(
            "formatted" to "N/A",
            "formatted_short" to "N/A",
            "formatted_short_truncated" to "N/A",
            "has_values_selected" to true,
        )

        // Without a remoteSource there is no symbol, the symbol goes before the number, and the
        // plain digits are used instead of the grouped form.
        val source = q.remoteSource
        val symbol = source?.symbol ?: ""
        val symbolPrefix = source?.symbolPrefix ?: true
        val separator = source?.thousandsSeparator ?: false
        val ctx = context

        when (q.format) {
            // In IDS mode min and max are option ids, and "0", empty or null mean that bound is
            // unset; each label comes from the option list, and the !! throws if a stored id is
            // not among the options.
            FilterKeyMode.IDS -> {
                if (isZeroOrEmpty(min) && isZeroOrEmpty(max)) {
                    map["has_values_selected"] = false
                    formatted =
                        ctx.getString(
                            R.string._indifferente
                        )
                } else {
                    // Only an upper bound: the resource gets the max label and two empty
                    // arguments, and the first character of the result is lowercased.
                    if (isZeroOrEmpty(min) && !isZeroOrEmpty(max)) {
                        formatted = ctx.getString(
                            R.string._fino_a_p1sp2sp3s,
                            q
                                .data
                                .let { ListFilterProvider.evaluate(it, this) }
                                .find { it.elementId == max }!!
                                .label.invoke(this),
                            "", ""
                        ).lowercaseFirstChar()
                    } else if (!isZeroOrEmpty(min) && isZeroOrEmpty(max)) {
                        formatted = ctx.getString(
                            R.string._da_p1sp2sp3s,
                            q.data.let { ListFilterProvider.evaluate(it, this) }
                                .find { it.elementId == min }!!
                                .label.invoke(this),
                            "", ""
                        ).lowercaseFirstChar()
                    } else if (min == max) {
                        // Both bounds point to the same option, so its label is used as is, with
                        // no resource and no lowercasing.
                        formatted =
                            q.data.let { ListFilterProvider.evaluate(it, this) }
                                .find { it.elementId == min }!!.label.invoke(this)
                    } else {
                        formatted = ctx.getString(
                            R.string._da_p1sp2s_a_p3sp4sp5s,
                            q.data.let { ListFilterProvider.evaluate(it, this) }
                                .find { it.elementId == min }!!.label.invoke(this),
                            "",
                            q.data.let { ListFilterProvider.evaluate(it, this) }
                                .find { it.elementId == max }!!.label.invoke(this),
                            "", ""
                        ).lowercaseFirstChar()
                    }
                }
            }

            FilterKeyMode.NAMES -> {
                // In NAMES mode the bounds are numbers compared against emptyValue (0 by default);
                // a non-numeric stored value throws NumberFormatException in toLong, and a null
                // bound falls back to the sentinel.
                val emptyValue = source?.emptyValue ?: 0L
                val minInteger = zeroIfNull(min?.toLong(), emptyValue)
                val maxInteger = zeroIfNull(max?.toLong(), emptyValue)
                // At least one bound differs from the sentinel; otherwise the else branch marks
                // the filter as having nothing selected.
                if (minInteger != emptyValue || maxInteger != emptyValue) {
                    val labelProvider = q.labelProvider

                    // Only an upper bound above the sentinel. Example with emptyValue 0, symbol
                    // "€" as prefix and max 250000 in an English locale: formatted uses "250,000"
                    // when separator is set and "250000" otherwise, the truncated short form
                    // passes "250K", and the normal one passes "250,000".
                    if (minInteger == emptyValue && maxInteger > emptyValue) {
                        val formattedNumber = formatNumber(maxInteger.toString())
                        formatted = ctx.getString(
                            R.string._fino_a_p1sp2sp3s,
                            if (separator) formattedNumber.formatted else formattedNumber.value,
                            withSpace(symbol), ""
                        ).lowercaseFirstChar()
                        // The chip text is left to the filter's labelProvider; for a one-sided
                        // range the pair carries the rounded bound first and null second.
                        chipFormatted = labelProvider
                            .invoke(
                                RangeLabel(
                                    runtime,
                                    symbol,
                                    minInteger,
                                    maxInteger,
                                    roundNumber(maxInteger.toString()) to null,
                                    emptyValue
                                )
                            )
                        // The truncated form uses the abbreviated number (K, M or B), and
                        // symbolPrefix only decides the order of the two resource arguments.
                        formattedShortTruncated =
                            if (symbolPrefix) {
                                ctx.getString(
                                    R.string.max__s__s,
                                    symbol,
                                    roundNumber(maxInteger.toString()).trunc
                                )
                            } else {
                                ctx.getString(
                                    R.string.max__s__s,
                                    roundNumber(maxInteger.toString()).trunc,
                                    symbol
                                )
                            }
                        // Same resource as the truncated form but with the grouped full number
                        // from formatNumber.
                        formattedShort = if (symbolPrefix) {
                            ctx.getString(
                                R.string.max__s__s,
                                symbol,
                                roundNumber(maxInteger.toString()).norm
                            )
                        } else {
                            ctx.getString(
                                R.string.max__s__s,
                                roundNumber(maxInteger.toString()).norm,
                                symbol
                            )
                        }
                    } else if (minInteger > emptyValue && maxInteger == emptyValue) {
                        // Only a lower bound above the sentinel; this mirrors the upper-bound case
                        // with the min resources.
                        val formattedNumber = formatNumber(minInteger.toString())
                        formatted = ctx.getString(
                            R.string._da_p1sp2sp3s,
                            if (separator) formattedNumber.formatted else formattedNumber.value,
                            withSpace(symbol), ""
                        ).lowercaseFirstChar()
                        chipFormatted = labelProvider
                            .invoke(
                                RangeLabel(
                                    runtime,
                                    symbol,
                                    minInteger,
                                    maxInteger,
                                    roundNumber(minInteger.toString()) to null,
                                    emptyValue
                                )
                            )
                        formattedShortTruncated =
                            if (symbolPrefix) ctx.getString(
                                R.string.min__s__s,
                                symbol,
                                roundNumber(minInteger.toString()).trunc
                            ) else ctx.getString(
                                R.string.min__s__s,
                                roundNumber(minInteger.toString()).trunc,
                                symbol
                            )
                        formattedShort =
                            if (symbolPrefix) ctx.getString(
                                R.string.min__s__s,
                                symbol,
                                roundNumber(minInteger.toString()).norm
                            ) else ctx.getString(
                                R.string.min__s__s,
                                roundNumber(minInteger.toString()).norm,
                                symbol
                            )
                    } else if (minInteger == maxInteger) {
                        // Both bounds are equal and not the sentinel, so a single value is shown.
                        // The short forms use a plain "%s %s" format instead of a resource.
                        // Example: "€" as prefix and 1500 gives "€ 2K" truncated (1.5 rounds half
                        // up) and "€ 1,500" normal in an English locale.
                        val formattedNumber = formatNumber(minInteger.toString())
                        formatted = ctx.getString(
                            R.string._p1sp2s,
                            if (separator) formattedNumber.formatted else formattedNumber.value,
                            withSpace(symbol)
                        ).lowercaseFirstChar()
                        chipFormatted = labelProvider
                            .invoke(
                                RangeLabel(
                                    runtime,
                                    symbol,
                                    minInteger,
                                    maxInteger,
                                    roundNumber(minInteger.toString()) to null,
                                    emptyValue
                                )
                            )
                        formattedShortTruncated =
                            if (symbolPrefix) String.format(
                                Locale.getDefault(),
                                "%s %s",
                                symbol,
                                roundNumber(minInteger.toString()).trunc
                            )
                            else String.format(
                                Locale.getDefault(),
                                "%s %s",
                                roundNumber(minInteger.toString()).trunc,
                                symbol
                            )
                        formattedShort =
                            if (symbolPrefix) String.format(
                                Locale.getDefault(),
                                "%s %s",
                                symbol,
                                roundNumber(minInteger.toString()).norm
                            )
                            else String.format(
                                Locale.getDefault(),
                                "%s %s",
                                roundNumber(minInteger.toString()).norm,
                                symbol
                            )
                    } else {
                        // A true range. Example: "€" as prefix with 100000 and 300000 gives "€
                        // 100K - 300K" truncated and "€ 100,000 - 300,000" normal; the chip gets
                        // both rounded bounds. Here decapitalized is used, which lowercases with
                        // the default locale.
                        val formattedMinNumber = formatNumber(minInteger.toString())
                        val formattedMaxNumber = formatNumber(maxInteger.toString())
                        formatted = ctx.getString(
                            R.string._da_p1sp2s_a_p3sp4sp5s,
                            if (separator) formattedMinNumber.formatted else formattedMinNumber.value,
                            withSpace(symbol),
                            if (separator) formattedMaxNumber.formatted else formattedMaxNumber.value,
                            withSpace(symbol),
                            ""
                        ).decapitalized()
                        chipFormatted = labelProvider
                            .invoke(
                                RangeLabel(
                                    runtime,
                                    symbol,
                                    minInteger,
                                    maxInteger,
                                    Pair(
                                        roundNumber(minInteger.toString()),
                                        roundNumber(maxInteger.toString())
                                    ),
                                    emptyValue
                                )
                            )
                        formattedShort =
                            if (symbolPrefix) String.format(
                                Locale.getDefault(),
                                "%s %s - %s",
                                symbol,
                                roundNumber(minInteger.toString()).norm,
                                roundNumber(maxInteger.toString()).norm
                            )
                            else String.format(
                                Locale.getDefault(),
                                "%s - %s %s",
                                roundNumber(minInteger.toString()).norm,
                                roundNumber(maxInteger.toString()).norm,
                                symbol
                            )
                        formattedShortTruncated =
                            if (symbolPrefix) String.format(
                                Locale.getDefault(),
                                "%s %s - %s",
                                symbol,
                                roundNumber(minInteger.toString()).trunc,
                                roundNumber(maxInteger.toString()).trunc
                            )
                            else String.format(
                                Locale.getDefault(),
                                "%s - %s %s",
                                roundNumber(minInteger.toString()).trunc,
                                roundNumber(maxInteger.toString()).trunc,
                                symbol
                            )
                    }
                } else {
                    // Both bounds equal the sentinel, so the summary reads as the resource for no
                    // selection and has_values_selected is false.
                    map.put("has_values_selected", false)
                    formatted =
                        ctx.getString(
                            R.string._indifferente
                        )
                }
            }

            else -> {
                // Formats other than IDS and NAMES are rejected here, so callers must not ask for
                // labels of other filter formats.
                throw java.lang.IllegalStateException("Not implemented")
            }
        }

        // Only computed texts overwrite the placeholders; formatted_chip_filter is added only when
        // a chip label exists.
        if (formatted != null)
            map["formatted"] = formatted
        if (formattedShort != null)
            map["formatted_short"] = formattedShort
        if (formattedShortTruncated != null)
            map["formatted_short_truncated"] = formattedShortTruncated
        if (chipFormatted != null)
            map["formatted_chip_filter"] = chipFormatted
        return map
    }

    /**
     * Walks every filter and keeps only stored values that differ from that section's empty value,
     * so defaults never reach the search. search_version is always added, and becomes an empty
     * string when nothing is stored under it.
     */
    fun getCurrentFilters(): CurrentFilters {
        val ids = mutableSetOf<String>()
        val map = mutableMapOf<String, Any>()
        val version = getValueOrDefault("", "search_version").toString()
        map["search_version"] = version
        Log2.debug(TAG, "getCurrentFilters ${filtersByKey.values}")
        for (q in filtersByKey.values) {
            val defaultValue = "0"
            val defaultParams = emptyList<String>()

            val id = q.id

            when (q.section) {
                // The sentinel is the remoteSource emptyValue as text, or "0". The check compares
                // the stored object with the string c, so it drops only values stored as that
                // exact string; applyFilterParams already removes the sentinel for NAMES values,
                // which it stores as Longs.
                FilterType.MINMAX -> {
                    val c = q.remoteSource?.emptyValue?.toString() ?: defaultValue
                    for (targetFilterId in q.resolveValues(this, defaultParams, null)) {
                        val value = getValueOrDefault(c, targetFilterId)
                        if (value != null && value != c) {
                            ids.add(id)
                            map[targetFilterId] = value
                        }
                    }
                }

                // Each resolved key is a separate flag, and "0" or an empty string leaves it out.
                FilterType.COMPLEX_GROUP -> {
                    for (targetFilterId in q.resolveValues(this, defaultParams, null)) {
                        val value = getValueOrDefault(defaultValue, targetFilterId)
                        if (value != null && value.toString() != defaultValue && value != "") {
                            ids.add(id)
                            map[targetFilterId] = value
                        }
                    }
                }

                // valueMappings maps a parameter name to a db key. All mapped values are gathered,
                // with "" for missing ones, and the filter counts as set only when "type" is
                // non-empty. Example: {"type"→k1, "lat"→k2} with k1 = "circle" stores
                // {"type":"circle","lat":""} as JSON under the filter id.
                FilterType.COMPLEX -> {
                    val mappings = q.valueMappings ?: throw IllegalArgumentException(
                        "Filter of type complex must have a map property"
                    )
                    val currentMap = mappings.map { (k, v) -> Pair(k, getValueOrDefault("", v).toString()) }.toMap()
                    if (currentMap.get("type") != null && currentMap.get("type")!!.isNotEmpty()) {
                        ids.add(id)
                        map[id] = serialize(currentMap)
                    }
                }

                else -> {
                    // Other sections treat null, "0" (as object or text) and "" as unset, and keep
                    // the value under each resolved key.
                    for (targetFilterId in q.resolveValues(this, defaultParams, null)) {
                        val value = getValueOrDefault(null, targetFilterId)
                        if (value != null && value != defaultValue && value.toString() != defaultValue && value != "") {
                            ids.add(id)
                            map[targetFilterId] = value
                        }
                    }
                }
            }
        }

        return CurrentFilters(ids, map)
    }

    /**
     * Throws NoSuchElementException for an unknown key, so every caller that passes a key from a
     * parameter map or a child list relies on that key being defined.
     */
    fun getFilter(key: String): FilterDefinition {
        return filtersByKey[key] ?: throw NoSuchElementException("Missing filter with key $key")
    }

    /**
     * Appends chip entries for one filter to g.formatted: primary items for the full summary and
     * secondary items for short forms. A filter with onSelect supplies both lists itself and skips
     * the section handling. max is only passed on in the accordion recursion.
     */
    fun collectChips(
        key: String,
        q: FilterDefinition,
        max: String?,
        g: UriResult
    ) {
        val filterName = q.title.resolve(this, null)
        val f = g.formatted
        if (q.onSelect != null) {
            val result = q.onSelect!!.invoke(this, q)
            f.primaryItems.addAll(result.detail)
            f.secondaryItems.addAll(result.list)
            return
        }
        when (q.section) {
            FilterType.SINGLE_PICKER,
            FilterType.RADIO_LIST,
            FilterType.CHECKBOX,
            FilterType.RADIO_BUTTONS,
            FilterType.RADIO_SWITCH,
            FilterType.DROPDOWN, FilterType.DROPDOWN_CUSTOM, FilterType.GESTIONE,
            FilterType.TABS, FilterType.SINGLE_SELECTION_CHECKBOXES ->
                if (q.format == FilterKeyMode.IDS) {
                    // In IDS format the first resolved key is used. If it differs from the filter
                    // key, that key is itself the option id; otherwise the stored value is, and
                    // "0" means nothing to show. Other formats add no chip.
                    val fid = q.resolveValues(this, listOf(key), null).first()
                    val value =
                        if (fid != key) {
                            fid
                        } else {
                            getValueOrDefault(
                                "0",
                                fid
                            )
                        }?.toString()
                    if (value == null || value == "0") return
                    val valueName = findElement(value, q).label.invoke(this)
                    f.primaryItems.add(searchPropertyOf(fid, filterName, valueName))
                }


            // The stored value is a comma-separated list of option ids. Each is looked up, and the
            // option with id "0" is skipped. For example "1,3" becomes "label1, label3". An id
            // that is not an option throws in findElement.
            FilterType.ROOM_COUNT -> {
                val fid = q.resolveValues(this, listOf(key), null).first()
                val value =
                    getValueOrDefault("0", fid)
                if (value == null || value == "0") return
                val listOfFilters = value.toString().split(",").mapNotNull {
                    val element = findElement(it, q)
                    if (element.elementId != "0")
                        element.label.invoke(this)
                    else
                        null
                }
                val valueName = listOfFilters.joinToString(", ")
                if (valueName.isNotEmpty())
                    f.primaryItems.add(searchPropertyOf(fid, filterName, valueName))
            }

            FilterType.MINMAX -> {
                // getFormattedValues returns an empty map when both bounds are unset, so the null
                // check on formatted is what skips unset ranges.
                val formatted = getFormattedValues(key, q)
                if (formatted["formatted"] != null) {
                    f.primaryItems.add(
                        searchPropertyOf(
                            key,
                            filterName,
                            formatted["formatted"].toString()
                        )
                    )
                    // No secondary chip is added when the short form equals the _indifferente
                    // string or is still the "N/A" placeholder.
                    if (formatted["formatted_short"] != "N/A" &&
                        formatted["formatted_short"] != getQuantityOrString(R.string._indifferente, null)
                    ) {
                        f.secondaryItems.add(
                            searchPropertyOf(
                                key,
                                filterName,
                                formatted["formatted_short"].toString()
                            )
                        )
                    }
                }
            }

            // Same comma-list handling as ROOM_COUNT, read under the first resolved key.
            FilterType.COMPOSED_LIST -> {
                val fid = q.resolveValues(this, listOf(key), null).first()
                val value = getValueOrDefault(
                    "0",
                    fid
                )
                if (value == null || value == "0") return
                val valueName = value
                    .toString()
                    .split(",")
                    .mapNotNull {
                        val min = findElement(it, q)
                        if (min.elementId != "0")
                            min.label
                                .invoke(this)
                        else
                            null
                    }
                    .joinToString(", ")
                if (valueName.isNotEmpty())
                    f.primaryItems.add(searchPropertyOf(fid, filterName, valueName))
            }

            // The cast throws ClassCastException if the definition is not a CategoryFilter. The
            // parent's chips are collected first. childrenKeys then maps the parent's stored value
            // ("0" when absent) to a child filter key, whose chips follow when one is found.
            FilterType.ACCORDION_SINGLE_MULTI -> {
                q as CategoryFilter
                val parentFilterKey = q.filterKey
                val parent = getFilter(parentFilterKey)
                collectChips(parent.id, parent, max, g)
                val job = q.childrenKeys.invoke(this)
                val childKey = job[getValueOrDefault(
                    "0",
                    parentFilterKey
                )]
                if (childKey != null) {
                    val child = getFilter(childKey)
                    collectChips(child.id, child, max, g)
                }

            }

            // Each option's elementId is read directly as a stored flag key, and options whose
            // flag is not "0" contribute their labels to one comma-joined chip.
            FilterType.COMPLEX_GROUP -> {
                val l = ListFilterProvider.evaluate(q.data, this).mapNotNull { min ->
                    val f =
                        if (getValueOrDefault(
                                "0",
                                min.elementId
                            ) != "0"
                        )
                            // The f declared inside the lambda shadows the outer chip holder only
                            // within the lambda; the chip is added to the outer g.formatted.
                            min.label.invoke(this)
                        else
                            null
                    f
                }.joinToString(", ")
                if (l.isNotEmpty())
                    f.primaryItems.add(searchPropertyOf(key, filterName, l))
            }

            else -> throw IllegalStateException("not implemented")
        }
    }
    
    /**
     * Formats a string resource with the given arguments through the held context.
     */
    fun getString3(resId: Int, vararg args: Any): String {
        return context.getString(resId, *args)
    }

    /**
     * Builds the key that the "rowradio_grouped" branch of applyCheckboxAction parses back by
     * removing the prefix and the "_<filter>" suffix. For example, fid "price" and item "2" give
     * "rowradio_grouped_price_2".
     */
    fun getGroupedRowRadioId(fid: String, itemId: String): String {
        return "rowradio_grouped_${fid}_$itemId"
    }


    /**
     * With a quantity, the plural resource is used, and when no arguments are given the quantity
     * itself fills the format. For example, quantity 3 with no args calls getQuantityString(id, 3,
     * 3). Without a quantity it is a plain or formatted string.
     */
    fun getQuantityOrString(id: Int, quantity: Int?, vararg args: Any?): String {
        return if (quantity != null) {
            val finalArgs = if (args.isNotEmpty()) args else arrayOf(quantity)
            context.resources.getQuantityString(id, quantity, *finalArgs)
        } else if (args.isNotEmpty()) {
            context.getString(id, *args)
        } else {
            context.getString(id)
        }
    }

    /**
     * Because putValue never stores null, a null result only happens when the key is absent and
     * default is null.
     */
    fun getValueOrDefault(default: Any?, key: String): Any? {
        return selectedValues[key] ?: default
    }

    /**
     * getInitialValue looks the passed key up as a filter, so the key returned by firstValue must
     * also be a filter key or getFilter throws.
     */
    fun getFilterValue(key: String): Any? {
        return getInitialValue(getFilter(key).firstValue(this))
    }

    /**
     * Falls back to the filter's defaultValue as text, or "0" when it has none.
     */
    fun getInitialValue(key: String): Any? {
        val default = getFilter(key).defaultValue ?: "0"
        return getValueOrDefault(
            default.toString(),
            key
        )
    }

    /**
     * A value from the given map wins; a null entry, a missing key or a null map falls back to the
     * stored state.
     */
    fun getValueFromMapOrState(
        defaultKey: String,
        currentFiltersMap: Map<String, Any?>?
    ): Any? {
        return currentFiltersMap?.getOrElse(defaultKey) { null } ?: getInitialValue(defaultKey)
    }

    /**
     * Turns the non-default values from getCurrentFilters into web-service parameters. A filter's
     * grouping renderer takes precedence, except for COMPLEX filters, whose renderer runs inside
     * handleComplexFilter on the decoded sub-map. Sections not listed add nothing, and putAll lets
     * later filters overwrite earlier keys.
     */
    fun getSearchParams(): LinkedHashMap<String, Any> {
        val filters = getCurrentFilters()
        val searchMap = LinkedHashMap<String, Any>()
        for (q in filtersByKey.values) {
            val section = q.section
            val values = filters.values
            val grouping = q.grouping
            when {
                grouping != null && section != FilterType.COMPLEX ->
                    grouping.renderer(this, q, values, searchMap)

                else -> when (section) {
                    FilterType.SINGLE_PICKER,
                    FilterType.RADIO_LIST,
                    FilterType.CHECKBOX,
                    FilterType.RADIO_BUTTONS,
                    FilterType.RADIO_SWITCH,
                    FilterType.DROPDOWN,
                    FilterType.DROPDOWN_CUSTOM,
                    FilterType.GESTIONE,
                    FilterType.TABS ->
                        handleSimpleListFilter(q, values, searchMap, true)

                    // ROOM_COUNT reads options and ws keys from its own definition even when its
                    // resolved key names another filter.
                    FilterType.ROOM_COUNT ->
                        handleSimpleListFilter(q, values, searchMap, false)

                    FilterType.COMPLEX ->
                        handleComplexFilter(q, values, searchMap)

                    FilterType.SWITCH ->
                        handleSwitchFilter(q.id, q, values, searchMap)

                    FilterType.MINMAX ->
                        handleMinMaxFilter(q, values, searchMap)

                    FilterType.COMPLEX_GROUP ->
                        handleComplexGroupFilter(q, values, searchMap)

                    FilterType.COMPOSED_LIST -> {
                        // Only IDS is supported. The value is read under the filter id and mapped
                        // with no label, so a "_key" entry keeps that name.
                        if (q.format != FilterKeyMode.IDS) {
                            throw IllegalArgumentException("Cannot handle filter ${q.id} with format ${q.format}")
                        }
                        values[q.id]?.let {
                            searchMap.putAll(mapValuesByKey(q, it.toString(), null))
                        }
                    }

                    else -> {}
                }
            }
        }
        return searchMap
    }

    /**
     * Reads the value under the first resolved key and maps its option ids to ws parameters,
     * renaming "_key" to the first ws key of the filter that supplies the options. An empty key
     * list is logged and ignored, and NAMES format throws.
     */
    private fun handleSimpleListFilter(
        q: FilterDefinition,
        values: Map<String, Any>,
        searchMap: LinkedHashMap<String, Any>,
        resolveTarget: Boolean,
    ) {
        val format = q.format
        val defaultParams = emptyList<String>()
        val fid = q.id

        val fId = q.resolveValues(this, defaultParams, null)
            .firstOrNull() ?: run {
            Log2.debug(TAG, "Filter %s returned an empty list of keys", fid)
            return
        }

        // The values of a filter whose key points to another filter are taken from that filter
        val valuesMap = if (!resolveTarget || fId == fid) q else getFilter(fId)
        if (values[fId] != null) {
            when (format) {
                FilterKeyMode.IDS ->
                    searchMap.putAll(mapValuesByKey(valuesMap, values[fId].toString(), valuesMap.wsKeys.firstOrNull()))

                FilterKeyMode.NAMES ->
                    throw IllegalStateException("Not implemented")

                else -> {}
            }
        }
    }

    /**
     * requireNotNull throws IllegalArgumentException when the filter has no grouping. The stored
     * value is the JSON string written in getCurrentFilters, decoded here before it is passed to
     * the renderer.
     */
    private fun handleComplexFilter(
        q: FilterDefinition,
        values: Map<String, Any>,
        searchMap: LinkedHashMap<String, Any>,
    ) {
        val grouping = requireNotNull(q.grouping)
        val fid = q.id
        values[fid]?.let {
            val valuesMap = deserialize(it.toString())
            grouping.renderer(this, q, valuesMap, searchMap)
        }
    }

    /**
     * Only the exact string "1" switches the filter on, and then every ws key is set to "1"; any
     * other value adds nothing.
     */
    private fun handleSwitchFilter(
        fid: String,
        q: FilterDefinition,
        values: Map<String, Any>,
        searchMap: LinkedHashMap<String, Any>,
    ) {
        val wsKeys = q.wsKeys
        if (values[fid] == "1" && wsKeys.isNotEmpty()) {
            for (k in wsKeys) {
                searchMap[k] = "1"
            }
        }
    }

    /**
     * Pairs dbKeys[i] with wsKeys[i], and exactly two of each are required. IDS values go through
     * the option mapping with "_key" renamed to the ws key. NAMES values are copied raw. Example:
     * dbKeys [k0, k1], wsKeys [w0, w1], k0 = 100000 gives searchMap[w0] = 100000.
     */
    private fun handleMinMaxFilter(
        q: FilterDefinition,
        values: Map<String, Any>,
        searchMap: LinkedHashMap<String, Any>,
    ) {
        val format = q.format
        val defaultParams = emptyList<String>()
        val wsKeys = q.wsKeys
        val dbKeys = q.resolveValues(this, defaultParams, null)
        if (dbKeys.size != 2) throw IllegalArgumentException("Filter ${q.id} does not have 2 db keys")
        if (wsKeys.size != 2) throw IllegalArgumentException("Filter ${q.id} does not have 2 ws keys")
        var i = 0
        for (key in dbKeys) {
            when (format) {
                FilterKeyMode.IDS -> {
                    if (values[key] != null)
                        searchMap.putAll(mapValuesByKey(q, values[key].toString(), wsKeys[i]))
                }

                FilterKeyMode.NAMES -> {
                    if (values[key] != null)
                        searchMap[wsKeys[i]] = values[key]!!
                }

                else -> {}
            }
            i++
        }
    }

    /**
     * Each flag key that is set is looked up as an option of this filter, and its whole mapping is
     * merged into the parameters.
     */
    private fun handleComplexGroupFilter(
        q: FilterDefinition,
        values: Map<String, Any>,
        searchMap: LinkedHashMap<String, Any>,
    ) {
        for (key in q.resolveValues(this, emptyList(), null)) {
            val value = values[key]
            if (value != null && value != "" && value.toString() != "0") {
                searchMap.putAll(findElement(key, q).mapping)
            }
        }
    }

    /**
     * Requires search_loaded and clears all selections first. search_version is always replaced
     * with the AppProvider value. When search_loaded is "0", each filter in runtime.filterList
     * gets its default under its first key, and the passed values are ignored. Otherwise values
     * are copied per section.
     */
    fun restoreState(search: Map<String, Any?>) {
        if (search["search_loaded"] == null) {
            throw IllegalArgumentException("Missing \"search_loaded\" parameter")
        }

        selectedValues.clear()
        val map = search.toMutableMap()
        val searchLoaded = map["search_loaded"] == "0"

        if (searchLoaded) {
            map["search_version"] =
                AppProvider.instance().searchVersion()
        }

        map["search_version"] =
            AppProvider.instance().searchVersion()
        putValue(
            map["search_version"],
            "search_version"
        )

        if (searchLoaded) {
            for (f in runtime.filterList) {
                setDefaultValue(f, (f.defaultValue ?: "0").toString())
            }
            return
        } else {
            Log2.debug(TAG, "Setting values")
        }

        for (q in filtersByKey.values) {
            when (q.section) {
                // Values are copied as they are, so a null or missing entry leaves the key absent.
                FilterType.RADIO_LIST -> {
                    val defaultParams = emptyList<String>()
                    for (key in q.resolveValues(this, defaultParams, null)) {
                        putValue(map[key], key)
                    }
                }

                // Values equal to the sentinel or empty are skipped, which keeps defaults absent
                // just as getCurrentFilters expects.
                FilterType.MINMAX,
                FilterType.COMPLEX_GROUP -> {
                    val defaultParams = emptyList<String>()
                    val c = q.remoteSource?.emptyValue?.toString() ?: "0"
                    val keys = q.resolveValues(this, defaultParams, null)

                    keys.forEach {
                        if (map[it] != null && map[it].toString() != c && map[it].toString() != "") {
                            putValue(map[it], it)
                        }
                    }
                }

                // The stored JSON uses parameter names as keys, and valueMappings renames them to
                // db keys; a name with no mapping throws. Example: {"type":"circle"} with type→k1
                // stores k1 = "circle". A malformed JSON string decodes to nothing.
                FilterType.COMPLEX -> {
                    val id = q.id
                    val Map = q.valueMappings ?: throw IllegalArgumentException(
                        "Required value was null."
                    )
                    if (map[id] != null) {
                        val mapOfValues = deserialize(map[id].toString())
                            .mapKeys { entry -> Map.get(entry.key) ?: throw IllegalArgumentException("Required value was null.") }
                        for ((fid, value) in mapOfValues) {
                            putValue(
                                value,
                                fid
                            )
                        }
                    }
                }

                else -> {
                    // Other sections are restored under the filter id alone, not under resolved
                    // keys.
                    val id = q.id
                    if (map[id] != null) {
                        putValue(map[id], id)
                    }
                }
            }
        }
    }

    /**
     * Splits a comma list of option ids, gathers every mapping entry of each option and joins the
     * values of equal keys with commas, in order of first appearance. "_key" is renamed to label
     * when one is given. Example: ids "2,5" with mappings {_key:"A"} and {_key:"B"} and label "t"
     * give {"t":"A,B"}. An unknown id throws.
     */
    fun mapValuesByKey(
        q: FilterDefinition,
        key: String,
        label: String?,
    ): LinkedHashMap<String, Any> {
        return key.split(",").flatMap { k ->
            findElement(k, q).mapping.entries
        }.groupBy({ it.key }, { it.value })
            .mapValues { entry ->
                entry.value.joinToString(",")
            }.mapKeysTo(LinkedHashMap<String, Any>()) { (key, _) ->
                if (label != null && key == "_key")
                    label
                else
                    key
            }
    }

    /**
     * key, filter and type are mandatory. type picks how key is parsed and how the stored value
     * toggles, and an unknown type changes nothing.
     */
    fun applyCheckboxAction(map: Map<String, Any?>) {
        if (map["key"] == null || map["filter"] == null || map["type"] == null) {
            throw IllegalArgumentException("WARNING: MISSING MANDATORY KEYS!!!!!!!!!!!!!!!")
        }
        val key = map["key"].toString()
        when (map["type"]) {
            "single_selection_rowcheckboxes" -> {
                val filter = map["filter"].toString()
                // The key has the form "single_selection_rowcheckboxes_<fid>_<filter>". Choosing
                // the value already stored clears it, and runtime then gets an empty map instead
                // of value0.
                val fid = key.removePrefix("single_selection_rowcheckboxes_")
                    .removeSuffix("_${filter}")
                val value = if (getValueOrDefault("0", fid) == filter) null else filter
                putValue(value, fid)
                val q = getFilter(fid)
                val valueOfQ = if (value != null) mapOf("value0" to value) else mapOf()
                runtime.setFilterValues(q, valueOfQ)
                runtime.setFilter(q, valueOfQ)

            }

            "rowcheckbox_grouped" -> {
                // The flag toggles between "1" and absent.
                val fid = key.removePrefix("rowcheckbox_grouped_")
                if (getValueOrDefault("0", fid) == "0") {
                    putValue("1", fid)
                } else {
                    putValue(null, fid)
                }
            }

            "rowcheckbox" -> {
                // The key has the form "rowcheckbox_<fid>#<id>", and a key without "#" throws on
                // keyParts[1]. The id is toggled in the stored comma list. For example, "1,3" with
                // id "3" becomes "1", and with id "4" becomes "1,3,4". An empty list removes the
                // key.
                val keyParts = key.removePrefix("rowcheckbox_").split("#")
                val fid = keyParts[0]
                val id = keyParts[1]
                val list = getValueOrDefault("", fid)
                    .toString()
                    .split(",")
                    .filter(String::isNotEmpty)
                    .toMutableList()
                val idx = list.indexOf(id)
                if (idx < 0) {
                    list.add(id)
                } else {
                    list.removeAt(idx)
                }
                val value = list
                    .distinct()
                    .joinToString(",")
                    .ifEmpty { null }
                putValue(value, fid)
            }

            "rowradio_grouped" -> {
                val filter = map["filter"].toString()
                // A filter of "0" clears the selection, but runtime still receives "0" as value0,
                // after its filter values are reset to null.
                val fid = key.removePrefix("rowradio_grouped_").removeSuffix("_${filter}")
                if (filter != "0") {
                    putValue(filter, fid)
                } else {
                    putValue(null, fid)
                }
                val q = getFilter(fid)
                val valueOfQ = mapOf(
                    "value0" to filter,
                )
                runtime.setFilterValues(q, null)
                runtime.setFilter(q, valueOfQ)
            }
        }
    }


    /**
     * Writes to the filter's first value key, which is also where getFilterValue reads.
     */
    fun setDefaultValue(filterModel: FilterDefinition, defaultValue: String) {
        val fid = filterModel.firstValue(this)
        putValue(defaultValue, fid)
    }

    /**
     * key is mandatory. runtime.setFilterValues is called before any change and setFilter after
     * it, through also, even when the section is unsupported and false is returned. Most sections
     * store value0 under the first resolved key, and a missing value0 removes that key.
     */
    fun applyFilterParams(params: Map<String, String>): Boolean {
        val key = params["key"] ?: throw IllegalArgumentException("Invalid parameter key")
        val filterModel = getFilter(key)
        runtime.setFilterValues(filterModel, params)
        return when (filterModel.section) {
            FilterType.CHECKBOX -> {
                val defaultParams = emptyList<String>()
                val fid = filterModel.resolveValues(this, defaultParams, null).first()
                putValue(params["value0"], fid)
                true
            }

            FilterType.RADIO_LIST, FilterType.TABS -> {
                val defaultParams = emptyList<String>()
                val fid = filterModel.resolveValues(this, defaultParams, null).first()
                putValue(params["value0"], fid)
                true
            }

            // Bounds are swapped when both are above the sentinel and the second is smaller, so
            // the stored min never exceeds the max.
            FilterType.MINMAX -> {
                val defaultParams = emptyList<String>()
                val dbKeys = filterModel.resolveValues(this, defaultParams, null)
                val defaultValue = filterModel.remoteSource?.emptyValue ?: 0L
                val value0 = params["value0"]
                var value0Mapped: Any? = params["value0"]
                val value1 = params["value1"]
                var value1Mapped: Any? = params["value1"]

                when (filterModel.format) {
                    FilterKeyMode.IDS -> {
                        // IDS values are option ids. The first run of digits gives the number used
                        // for comparison, while the ids themselves are stored. For example, "a300"
                        // and "a100" are swapped. A missing value or an id without digits throws.
                        val pattern = Regex("\\d+")
                        val value0Int =
                            pattern.find(value0!!)?.value!!.toInt()
                        val value1Int =
                            pattern.find(value1!!)?.value!!.toInt()
                        if (value0Int > defaultValue && value1Int > defaultValue && value1Int < value0Int) {
                            value0Mapped = value1
                            value1Mapped = value0
                        } else {
                            value0Mapped = value0
                            value1Mapped = value1
                        }
                    }

                    // NAMES values are parsed to Long and stored as Long, and a bound equal to the
                    // sentinel becomes null so putValue removes it. Example with emptyValue 0:
                    // "500" and "0" store 500 as the min and remove the max.
                    FilterKeyMode.NAMES -> {
                        val value0Int = value0!!.toLong()
                        val value1Int = value1!!.toLong()

                        if (value0Int > defaultValue && value1Int > defaultValue && value1Int < value0Int) {
                            value0Mapped = value1Int
                            value1Mapped = value0Int
                        } else {
                            value0Mapped = value0Int
                            value1Mapped = value1Int
                        }

                        value0Mapped =
                            if (value0Mapped == defaultValue) null else value0Mapped

                        value1Mapped =
                            if (value1Mapped == defaultValue) null else value1Mapped
                    }

                    else -> {
                        throw java.lang.IllegalStateException("Not implemented")
                    }
                }

                putValue(value0Mapped, dbKeys[0])
                putValue(value1Mapped, dbKeys[1])
                true
            }

            FilterType.ROOM_COUNT -> {
                val defaultParams = emptyList<String>()
                val fid = filterModel.resolveValues(this, defaultParams, null).first()
                putValue(params["value0"], fid)
                true
            }

            FilterType.GESTIONE -> {
                val defaultParams = emptyList<String>()
                val fid = filterModel.resolveValues(this, defaultParams, null).first()
                putValue(params["value0"], fid)
                true
            }

            FilterType.ACCORDION_SINGLE_MULTI -> {
                // count gives the number of key<i>/value<i> pairs. Each child filter resolves its
                // own first key, and a missing value removes it.
                for (i in 0 until requireNotNull(params["count"]).toInt()) {
                    val childKey = params["key$i"].toString()
                    val fid = getFilter(childKey).resolveValues(this, listOf(childKey), null).first()
                    putValue(params["value$i"], fid)
                }
                true
            }

            FilterType.COMPLEX -> {
                // Each mapped parameter is stored under its db key, and a parameter absent from
                // params removes that key.
                filterModel.valueMappings
                    ?.forEach { (param, fid) -> putValue(params[param], fid) }
                true
            }

            FilterType.COMPLEX_GROUP -> {
                // Only "1" sets a flag. Any other value, including a missing one, which toString
                // turns into "null", removes it.
                for (i in 0 until requireNotNull(params["count"]).toInt()) {
                    val fid = params["key$i"].toString()
                    putValue(
                        params["value$i"].toString().takeIf { it == "1" },
                        fid
                    )
                }
                true
            }

            else -> {
                false
            }
        }.also {
            runtime.setFilter(filterModel, params.toMap())
        }
    }

    /**
     * A null value removes the key instead of storing null, which is what makes an absent key mean
     * the default everywhere else.
     */
    fun putValue(value0: Any?, fid: String) {
        if (value0 == null)
            Log2.debug(TAG, "Removing %s", fid)
        else
            Log2.debug(TAG, "Setting %s=%s", fid, value0)
        value0?.let { selectedValues[fid] = it } ?: selectedValues.remove(fid)
    }

    fun isZeroOrEmpty(value: String?): Boolean {
        return value == null || value == "0" || value == ""
    }

    /**
     * Falls back to the given default and then to 0.
     */
    private fun zeroIfNull(value: Long?, default: Long?): Long {
        return value ?: default ?: 0
    }

    /**
     * Adds a leading space to a non-empty symbol, for example "€" becomes " €", and leaves an
     * empty symbol empty so no stray space appears.
     */
    fun withSpace(value: String): String {
        return if (value.isNotEmpty()) " $value" else ""
    }


    /**
     * Char.lowercase() ignores the default locale, unlike decapitalized below.
     */
    private fun String.lowercaseFirstChar(): String {
        return this.replaceFirstChar { it.lowercase() }
    }

    // Lowercases the first character with the default locale, unless it is already lowercase.
    private fun String.decapitalized(): String {
        return if (isNotEmpty() && !this[0].isLowerCase())
            substring(0, 1).lowercase(Locale.getDefault()) + substring(1)
        else
            this
    }

    /**
     * trunc is the abbreviated form with K, M or B; norm is the full grouped number.
     */
    data class RoundedNumber(val trunc: String, val norm: String)

    /**
     * Abbreviates with float division and the default locale. 1000 to 999999 become whole
     * thousands plus "K" (1499 gives "1K"), millions get two decimals plus "M" (1250000 gives
     * "1.25M", or "1,25M" in an Italian locale), and from a billion up the result gets two
     * decimals plus "B". Values below 1000, negatives included, stay as given. A non-integer
     * string throws in toLong.
     */
    fun roundNumber(value: String): RoundedNumber {
        val num = value.toLong()
        val strV = when (num) {
            in 1000 until 1000000 -> {
                String.format(Locale.getDefault(), "%.0f", num / 1000.0f).plus("K")
            }

            in 1000000 until 1000000000 -> {
                String.format(Locale.getDefault(), "%.2f", num / 1000000.0f).plus("M")
            }

            else -> {
                if (num >= 1000000000) String.format(Locale.getDefault(), "%.2f", num / 1000000000.0f)
                    .plus("B")
                else
                    value
            }
        }
        return RoundedNumber(strV, formatNumber(value).formatted)
    }

    data class FormattedNumber(val value: String, val formatted: String)

    /**
     * Groups digits by the default locale with no fractional digits. Arabic-language locales use
     * US formatting, so 1234567 becomes "1,234,567" there and "1.234.567" in an Italian locale.
     * value keeps the unformatted input.
     */
    fun formatNumber(value: String): FormattedNumber {
        var valueFormatter = if (Locale.getDefault().language == "ar") {
            NumberFormat.getInstance(Locale.US)
        } else NumberFormat.getInstance(Locale.getDefault())
        valueFormatter.maximumFractionDigits = 0
        return FormattedNumber(value, valueFormatter.format(value.toDouble()))
    }

    companion object {
        private const val TAG = "FiltersState"

        /**
         * Flattens one option list into string keys data_id_<index>_<i>, data_name_<index>_<i> and
         * data_count_<index>. For example, two options at index 2 give data_id_2_0, data_id_2_1
         * and data_count_2 = "2". IDS lists prefer alternativeLabel over label, and NAMES lists
         * use the numeric value and its text. A null data fails the cast.
         */
        fun putElementsData(
            elementIndex: Int,
            data: List<*>?,
            toMap: LinkedHashMap<String, in String>,
            mode: FilterKeyMode,
            state: FiltersState
        ) {
            when (mode) {
                FilterKeyMode.IDS -> {
                    val elements = data as List<FilterOption>
                    elements.forEachIndexed(action = { i, el ->
                        toMap["data_id_${elementIndex}_${i}"] = el.elementId
                        val alternativeLabel = el.alternativeLabel
                        toMap["data_name_${elementIndex}_${i}"] =
                            if (alternativeLabel != null) alternativeLabel.invoke(state)
                            else el.label.invoke(state)
                    })
                    toMap["data_count_$elementIndex"] = elements.count().toString()
                }

                FilterKeyMode.NAMES -> {
                    val values = data as List<FilterNumericValue>
                    values.forEachIndexed { i, el ->
                        toMap["data_id_${elementIndex}_${i}"] = el.value.toString()
                        toMap["data_name_${elementIndex}_${i}"] = el.text
                    }
                    toMap["data_count_$elementIndex"] = values.count().toString()
                }

                else -> {
                    throw IllegalStateException("Not implemented")
                }
            }
        }

        @Suppress("SpellCheckingInspection")
        fun createFilterInfo(map: LinkedHashMap<String, Any?>): RowFilter {
            // A non-String type or format throws ClassCastException, and a missing one becomes an
            // empty string. free_input_mode is true only for "1", and every value is turned into
            // text, so a null becomes "null".
            val type = map["type"] as String?
            val freeInputMode = map["free_input_mode"] == "1"
            val format = map["format"] as String?
            return RowFilter(type.orEmpty(), freeInputMode, format.orEmpty(), map.mapValues { it.value.toString() })
        }
    }
}
