// Stand-in for the Sentry SDK's reasons a payload was dropped (client reports).
package io.sentry.clientreport

enum class d_2 { NETWORK_ERROR }
