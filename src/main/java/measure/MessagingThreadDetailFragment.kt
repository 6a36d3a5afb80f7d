package measure

/** Compose's IntrinsicMeasurable under the name LogUtils gives it. */
typealias MessagingThreadDetailFragment = androidx.compose.ui.layout.IntrinsicMeasurable
