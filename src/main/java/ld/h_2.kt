package ld

/** The snackbar's content animation callback, under the name its callers use. */
typealias h_2 = com.google.android.material.snackbar.ContentViewCallback
