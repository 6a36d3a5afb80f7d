// Stand-in for Compose foundation's arrangement of children along the main axis, as
// app/logging/LogUtils passes it to layout.FlowMeasurePolicy.
package arrangement

interface SearchModePresenter
