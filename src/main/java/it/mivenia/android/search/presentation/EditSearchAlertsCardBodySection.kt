/*
 * Holds the notification switches for a saved search in a vertical LinearLayout. setViewMode
 * builds one of two sets: push and email switches, or immediate and daily switches. Each switch
 * forwards checked changes to its own lambda, which is read at event time, so listeners can be set
 * before or after setViewMode. The switch fields stay null until setViewMode creates them. Every
 * setter uses safe calls, so calls aimed at the set that was not built do nothing.
 */
package it.mivenia.android.search.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import search.SearchUtils
import lu.lorbevan.android.R
import app.search.async.IconSwitchView

class EditSearchAlertsCardBodySection(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, DEFAULT_FLAGS) {

    companion object {
        /**
         * These are the modes setViewMode accepts; any other value adds no switches.
         */
        const val VIEW_MODE_ALL = 0
        const val VIEW_MODE_DAILY_ONLY = 1
        private const val DEFAULT_FLAGS = 0
    }

    private var onSwitchPushClickListener: ((Boolean) -> Unit)? = null
    private var onSwitchEmailClickListener: ((Boolean) -> Unit)? = null
    internal var onSwitchImmediateClickListener: ((Boolean) -> Unit)? = null
    private var onSwitchDailyClickListener: ((Boolean) -> Unit)? = null
    var pushSwitch: IconSwitchView? = null
    var emailSwitch: IconSwitchView? = null
    var immediateSwitch: IconSwitchView? = null
    var dailySwitch: IconSwitchView? = null

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Each call adds new switches without removing earlier ones and replaces the fields, so a
     * second call leaves two sets in the layout with only the newest reachable.
     */
    fun setViewMode(viewMode: Int) {
        // One params object with an 8dp top margin is shared by the second switch of either mode,
        // spacing it below the first.
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        params.setMargins(
            params.leftMargin,
            SearchUtils.dpToPx(8, context),
            params.rightMargin,
            params.bottomMargin
        )
        when (viewMode) {
            VIEW_MODE_ALL -> {
                pushSwitch = IconSwitchView(context).apply {
                    setSwitchText(R.string._notifiche_push)
                    setIcon(R.drawable.ic_mobile)
                    setOnCheckedChangeListener { _, isChecked -> onSwitchPushClickListener?.invoke(isChecked) }
                }

                emailSwitch = IconSwitchView(context).apply {
                    layoutParams = params
                    setSwitchText(R.string._email)
                    setIcon(R.drawable.ic_mail)
                    setOnCheckedChangeListener { _, isChecked -> onSwitchEmailClickListener?.invoke(isChecked) }
                }

                addView(pushSwitch)
                addView(emailSwitch)
            }
            VIEW_MODE_DAILY_ONLY -> {
                immediateSwitch = IconSwitchView(context).apply {
                    setSwitchText(R.string._immediati)
                    setOnCheckedChangeListener { _, isChecked -> onSwitchImmediateClickListener?.invoke(isChecked) }
                    // Unlike the push and email switches, these get IconSwitchView padding and no
                    // icon.
                    IconSwitchView.applyPadding(this)
                }

                dailySwitch = IconSwitchView(context).apply {
                    layoutParams = params
                    setSwitchText(R.string._una_volta_al_giorno)
                    setOnCheckedChangeListener { _, isChecked -> onSwitchDailyClickListener?.invoke(isChecked) }
                    IconSwitchView.applyPadding(this)
                }

                addView(immediateSwitch)
                addView(dailySwitch)
            }
        }
    }

    fun setPushNotificationsVisible(visible: Boolean) {
        pushSwitch?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setEmailNotificationsVisible(visible: Boolean) {
        // When push is hidden or was never built, the email switch sits first, so its 8dp top
        // margin drops to 0. This only works if setPushNotificationsVisible is called before this
        // method.
        if (pushSwitch?.visibility != View.VISIBLE) { // normalize margins if the push is gone
            // For any other params type the safe cast gives null and the margin is left unchanged.
            val layoutParams: ViewGroup.MarginLayoutParams? = emailSwitch?.layoutParams as? LayoutParams
            layoutParams?.setMargins(
                layoutParams.leftMargin,
                0,
                layoutParams.rightMargin,
                layoutParams.bottomMargin
            )
        }
        emailSwitch?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setPushNotificationsChecked(active: Boolean) {
        pushSwitch?.isChecked = active
    }

    fun setEmailNotificationsChecked(active: Boolean) {
        emailSwitch?.isChecked = active
    }

    fun setImmediatePushNotificationsChecked(active: Boolean) {
        immediateSwitch?.isChecked = active
    }

    fun setDailyPushNotificationsChecked(active: Boolean) {
        dailySwitch?.isChecked = active
    }

    fun setOnSwitchPushClickListener(onSwitchPushClickListener: (Boolean) -> Unit) {
        this.onSwitchPushClickListener = onSwitchPushClickListener
    }

    fun setOnSwitchEmailClickListener(onSwitchEmailClickListener: (Boolean) -> Unit) {
        this.onSwitchEmailClickListener = onSwitchEmailClickListener
    }

    fun setOnSwitchImmediateClickListener(onSwitchImmediateClickListener: (Boolean) -> Unit) {
        this.onSwitchImmediateClickListener = onSwitchImmediateClickListener
    }

    fun setOnSwitchDailyClickListener(onSwitchDailyClickListener: (Boolean) -> Unit) {
        this.onSwitchDailyClickListener = onSwitchDailyClickListener
    }
}
