package metroui

import app.filters.Child
import app.filters.Group
import metro2.MetroModel

/**
 * A metro line as a selectable group of the metro list: the line id and label, its stations as
 * children keyed by station id, nothing selected.
 */
fun MetroModel.toMetroLineUiModel(): Group = Group(
    metroLine.id.toString(),
    metroLine.label,
    metroLine.name,
    metroStations.map { Child(it.id.toString(), it.name, metroLine.id.toString(), false) },
    false
)
