package messaging.json

/** Sort order of a query; WsStringConverterFactory writes it "DESC" or "ASC". */
enum class SortDirection {
    DESC,
    ASC,
}
