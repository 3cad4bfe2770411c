package unnamed

/**
 * The addresses and channel this build uses. The API's base URL comes from the system property
 * "play.api.url" when a run sets it, else from the settings file.
 */
object UrlConfig {
    /**
     * The property is read on each call, so a test can set or clear it between runs; unset
     * settings give empty text.
     */
    fun baseUrl(): String = System.getProperty("play.api.url") ?: AppSettings.value("api_base_url").orEmpty()

    fun getChannel(): String = AppSettings.value("channel").orEmpty()

    fun channel(): String = getChannel()

    fun versionTag(): String = AppSettings.value("version_tag").orEmpty()

    /**
     * No slash is added between base and path, so one of them must carry it.
     */
    fun userAgreementUrl(): String = baseUrl() + AppSettings.value("user_agreement_path").orEmpty()

    fun privacyPolicyUrl(): String = baseUrl() + AppSettings.value("privacy_policy_path").orEmpty()

    fun privacyUrl(): String = privacyPolicyUrl()

    fun helpUrl(): String = baseUrl() + AppSettings.value("help_path").orEmpty()

    fun extraInfoAppId(): String = AppSettings.value("extra_info_app_id").orEmpty()

    fun extraInfoAppKey(): String = AppSettings.value("extra_info_app_key").orEmpty()

    fun extraInfoChannel(): String = getChannel()

    fun extraInfoUrl(): String = baseUrl() + AppSettings.value("extra_info_path").orEmpty()

    fun extraInfoBackupUrl(): String = extraInfoUrl()
}
