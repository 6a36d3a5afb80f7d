/*
 * Hosts the visit-booking flow. It starts with BookVisitFragment from createFragment, replaces it
 * with AdvertiserContactFragment once a booking is chosen, and returns the ad position and id when
 * the contact screen closes. contactArguments is lateinit and read from the intent in initViews.
 * createFragment, onBookingSelected and onContactClosed all read it, so using them before
 * initViews assigns it throws.
 */
package it.mivenia.android.ad.telviro.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import booking.BookingRequestArgs
import app.contact.ContactArguments
import base.BaseActivity as ContainerBaseActivity
import app.main.BaseActivity
import it.mivenia.android.ad.detail.advertiser.presentation.AdvertiserContactFragment
import lu.lorbevan.android.R

class TelviRoActivity : ContainerBaseActivity(), BookVisitFragment.BookVisitListener, AdvertiserContactFragment.Callback {

	private lateinit var contactArguments: ContactArguments

	/**
	 * The replace is added to the back stack, so back returns from the contact form to the booking
	 * picker.
	 */
	override fun onBookingSelected(request: BookingRequestArgs) {
		supportFragmentManager.commit {
			replace(
				R.id.fragment_container,
				AdvertiserContactFragment.Factory.newInstance(contactArguments, request),
				CONTACT_ADV_DETAIL_FRAGMENT_TAG
			)
			addToBackStack(null)
		}

	}

	override fun initViews(savedInstanceState: Bundle?) {
		// A missing extra fails at once with an IllegalArgumentException carrying this message.
		contactArguments = requireNotNull(intent.getParcelableExtra<ContactArguments>("contact_args")) {
			"Invalid contact arguments!"
		}
		// Called after the assignment so contactArguments is set before the base class continues.
		super.initViews(savedInstanceState)
	}

	override fun onContactClosed() {
		// Sends back the position and id from the original arguments, under their own extra keys.
		val resultIntent = Intent().apply {
			putExtra("ad_position_args", contactArguments.adPosition)
			putExtra("ad_id_args", contactArguments.adId)
		}
		setResult(Activity.RESULT_OK, resultIntent)
		finish()
	}

	override fun onBackPressed() {
		// While the contact fragment is present, back pops to the booking picker instead of
		// closing the activity.
		if (supportFragmentManager.findFragmentByTag(CONTACT_ADV_DETAIL_FRAGMENT_TAG) != null) {
			supportFragmentManager.popBackStack()
		} else {
			super.onBackPressed()
		}
	}

	override fun createFragment(): Fragment = BookVisitFragment().apply {
		// Forwards the same arguments under the same "contact_args" key that initViews reads.
		arguments = bundleOf("contact_args" to contactArguments)
	}


	companion object {

		const val DEFAULT_VALUE = 0

		private const val CONTACT_ADV_DETAIL_FRAGMENT_TAG = "ContactAdvertiserFragment"

		object IntentFactory {

			/**
			 * Create and return an intent for start [TelviRoActivity].
			 */
			fun createIntent(packageContext: Context, args: ContactArguments): Intent {
				// Built by the shared clear-top helper. The arguments go under "contact_args", the
				// key that initViews requires.
				return BaseActivity.BaseActivityIntents.newClearTopIntent(
					packageContext,
					TelviRoActivity::class.java
				).apply {
					putExtra("contact_args", args)
				}
			}
		}
	}
}
