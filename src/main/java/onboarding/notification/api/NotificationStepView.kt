/*
 * Contract for showing a notification step's title, subtitle and button label.
 */
package onboarding.notification.api

interface NotificationStepView {
    fun setTitleAndSubtitle(title: String, subtitle: String)

    fun setButtonLabel(buttonLabel: String)
}
