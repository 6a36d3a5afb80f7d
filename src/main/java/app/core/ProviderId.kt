package app.core

/**
 * The mobile services an [AppModule] is built on. The application picks its Braze key by the
 * ordinal (0 Google, 1 Huawei), so the order is kept.
 */
enum class ProviderId {
    GOOGLE,
    HUAWEI,
}
