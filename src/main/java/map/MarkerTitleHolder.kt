/*
 * TextSink that only records the last text it was given; clearText leaves that text unchanged.
 */
package map

class MarkerTitleHolder : TextSink {
    var title: String? = null

    override fun setText(value: String?) {
        title = value
    }

    override fun clearText() {
        // no op
    }
}
