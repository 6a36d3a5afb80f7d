/*
 * Computes intrinsic sizes by running a layout's MeasurePolicy on wrapped children. Each child is
 * wrapped in a DefaultIntrinsicMeasurable tagged with Min or Max and with Width or Height. The
 * policy measures the children inside an IntrinsicsMeasureScope that carries the caller's layout
 * direction, and only the width or height of the result is returned. Width queries pass the given
 * height to ConstraintsFactory.create with 0 as the first argument, and height queries pass the
 * given width with 0 as the second argument.
 */
package app.core3

import layout.DefaultIntrinsicMeasurable
import layout.IntrinsicMeasurable
import layout.IntrinsicMeasureScope
import layout.IntrinsicMinMax
import layout.IntrinsicWidthHeight
import layout.IntrinsicsMeasureScope
import layout.MeasurePolicy
import unit.ConstraintsFactory

/**
 * The policy sees children that report maximum intrinsic widths instead of measuring for real, so
 * its result width is the layout's max intrinsic width for `height`.
 */
fun maxIntrinsicWidth(
    policy: MeasurePolicy,
    scope: IntrinsicMeasureScope,
    measurables: List<IntrinsicMeasurable>,
    height: Int
): Int {
    val wrappers = measurables.map { DefaultIntrinsicMeasurable(it, IntrinsicMinMax.Max, IntrinsicWidthHeight.Width) }
    return policy.measure(IntrinsicsMeasureScope(scope, scope.layoutDirection), wrappers, ConstraintsFactory.create(0, height, 7)).width
}

fun minIntrinsicWidth(
    policy: MeasurePolicy,
    scope: IntrinsicMeasureScope,
    measurables: List<IntrinsicMeasurable>,
    height: Int
): Int {
    val wrappers = measurables.map { DefaultIntrinsicMeasurable(it, IntrinsicMinMax.Min, IntrinsicWidthHeight.Width) }
    return policy.measure(IntrinsicsMeasureScope(scope, scope.layoutDirection), wrappers, ConstraintsFactory.create(0, height, 7)).width
}

fun maxIntrinsicHeight(
    policy: MeasurePolicy,
    scope: IntrinsicMeasureScope,
    measurables: List<IntrinsicMeasurable>,
    width: Int,
): Int {
    val wrappers = measurables.map { DefaultIntrinsicMeasurable(it, IntrinsicMinMax.Max, IntrinsicWidthHeight.Height) }
    return policy.measure(IntrinsicsMeasureScope(scope, scope.layoutDirection), wrappers, ConstraintsFactory.create(width, 0, 13)).height
}

fun minIntrinsicHeight(
    policy: MeasurePolicy,
    scope: IntrinsicMeasureScope,
    measurables: List<IntrinsicMeasurable>,
    width: Int,
): Int {
    val wrappers = measurables.map { DefaultIntrinsicMeasurable(it, IntrinsicMinMax.Min, IntrinsicWidthHeight.Height) }
    return policy.measure(IntrinsicsMeasureScope(scope, scope.layoutDirection), wrappers, ConstraintsFactory.create(width, 0, 13)).height
}

/**
 * For example ("w=", 5, "px") gives a builder holding "w=5px". The builder is returned so the
 * caller can keep appending.
 */
fun stringBuilderOf(prefix: String, value: Int, suffix: String): StringBuilder {
    return StringBuilder(prefix).append(value).append(suffix)
}
