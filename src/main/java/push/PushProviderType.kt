package push

/**
 * The service whose push handler goes in front of the mobile services' own one.
 */
enum class PushProviderType(val id: String) {
    BRAZE("braze"),
    HUAWEI("huawei"),
}
