// Stand-in for the Didomi consent SDK's data-processing item, which its screens pass in a Bundle
// under "data_processing"; the stand-in SDK carries no fields in it.
package io.didomi.sdk

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class n1_2 : Parcelable
