/*
 * Bundles the repository, push manager, locale helper and user manager that
 * emailUserLoginCoroutine reads through one parameter.
 */
package profile.login2

import config.ConfigProvider
import app.core2.LocaleInfo
import app.session.api.UserManager
import search2.PushManager
import repository.RxDataSource

class EmailLoginDependencies(
    val profileRepository: RxDataSource,
    val pushManager: PushManager,
    val languageHelper: LocaleInfo,
    val userManager: UserManager,
    val tracker: ConfigProvider,
)
