/*
 * Builds an outlined cross icon from two stroked diagonal lines and caches it in a file-level
 * variable, so later calls return the same instance.
 */
package ui.icons

import graphics.ColorUtils
import graphics.SolidBrush
import vector.PathStep
import vector.VectorIcon

private var crosschckIcon: VectorIcon? = null

fun getCrossIcon(): VectorIcon {
    val cached = crosschckIcon
    if (cached != null) {
        return cached
    }
    val builder = VectorIcon.Builder("Outlined.Cross")

    val fill = SolidBrush(ColorUtils.fromArgb(0L))
    val stroke = SolidBrush(ColorUtils.fromArgb(4278190080L))
    // These comparisons are between constant strings, so the cap is 1, the join is 2 and the fill
    // type is 0.
    val strokeCap = if ("round" == "square") 2 else if ("round" == "round") 1 else 0
    val strokeJoin = if ("bevel" == "miter") 0 else if ("bevel" == "round") 1 else 2
    val fillType = if ("nonZero" == "evenOdd") 1 else 0
    val nodes = ArrayList<PathStep>()
    // The first diagonal runs from (4.75, 4.75) to (19.25, 19.25); the second crosses it from
    // (19.25, 4.75) to (4.75, 19.25). Both use stroke width 1.5.
    nodes.add(PathStep.MoveTo(4.75f, 4.75f))
    nodes.add(PathStep.LineTo(19.25f, 19.25f))
    VectorIcon.Builder.addPath(builder, nodes, fillType, fill, stroke, 1.5f, strokeCap, strokeJoin)

    val secondFill = SolidBrush(ColorUtils.fromArgb(0L))
    val secondStroke = SolidBrush(ColorUtils.fromArgb(4278190080L))
    // The same constant comparisons give the second path the same cap, join and fill type as the
    // first.
    val secondStrokeCap = if ("round" == "square") 2 else if ("round" == "round") 1 else 0
    val secondStrokeJoin = if ("bevel" == "miter") 0 else if ("bevel" == "round") 1 else 2
    val secondFillType = if ("nonZero" == "evenOdd") 1 else 0
    val secondNodes = ArrayList<PathStep>()
    secondNodes.add(PathStep.MoveTo(19.25f, 4.75f))
    secondNodes.add(PathStep.LineTo(4.75f, 19.25f))
    VectorIcon.Builder.addPath(
        builder,
        secondNodes,
        secondFillType,
        secondFill,
        secondStroke,
        1.5f,
        secondStrokeCap,
        secondStrokeJoin
    )

    // The built icon is stored in the cache before it is returned.
    return builder.build().also { crosschckIcon = it }
}
