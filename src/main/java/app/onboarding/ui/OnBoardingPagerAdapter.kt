/*
 * Supplies the onboarding view pager with one fragment per UserConsentType in the differ's current
 * list. Item ids come from each type's typeId. When a new list is submitted, the state adapter can
 * therefore keep fragments whose type is still present and drop the rest.
 */
package app.onboarding.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import onboarding.country.OnBoardingCountryFragment
import onboarding.currency.OnBoardingCurrencyFragment
import app.onboarding.language.OnBoardingLanguageFragment
import app.onboarding.location.OnBoardingLocationFragment
import onboarding.OnBoardingStepLoginFragment
import onboarding.notification.ui.OnBoardingNotificationFragment
import consent.OnBoardingConsentFragment
import app.consent.UserConsentType
import app.ui.adapter.DiffFragmentStateAdapter

internal class OnBoardingPagerAdapter(
    activity: FragmentActivity,
    diffCallback: PageDiffCallback
) : DiffFragmentStateAdapter<UserConsentType>(
    activity = activity,
    diffCallback = diffCallback
) {

    /**
     * Stable ids let the fragment adapter match each page to its fragment across list changes.
     */
    override fun getItemId(position: Int): Long {
        return differ.currentList[position].typeId
    }

    /**
     * Decides whether an existing or saved fragment still belongs to the current list, by matching
     * typeId.
     */
    override fun containsItem(itemId: Long): Boolean {
        return differ.currentList.any { it.typeId == itemId }
    }

    /**
     * The when expression must cover every type, and each case returns a new fragment.
     */
    override fun createFragment(position: Int): Fragment {
        return when (differ.currentList[position]) {
            UserConsentType.ConsentType -> OnBoardingConsentFragment()
            UserConsentType.CountryType -> OnBoardingCountryFragment()
            UserConsentType.LanguageType -> OnBoardingLanguageFragment()
            UserConsentType.LoginType -> OnBoardingStepLoginFragment()
            UserConsentType.LocationType -> OnBoardingLocationFragment()
            UserConsentType.NotificationType -> OnBoardingNotificationFragment()
            UserConsentType.CurrencyType -> OnBoardingCurrencyFragment()
        }
    }

    internal object PageDiffCallback : DiffUtil.ItemCallback<UserConsentType>() {

        /**
         * Two pages count as the same item when their typeId matches.
         */
        override fun areItemsTheSame(oldItem: UserConsentType, newItem: UserConsentType): Boolean {
            return oldItem.typeId == newItem.typeId
        }

        /**
         * Equality of the type objects decides whether a page's content changed.
         */
        override fun areContentsTheSame(oldItem: UserConsentType, newItem: UserConsentType): Boolean {
            return oldItem == newItem
        }
    }
}
