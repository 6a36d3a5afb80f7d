/*
 * Turns a value into a string, using kind to choose how the value is cast and formatted.
 */
package converters

import e40.h_2
import geocoding.GeoBounds
import messaging.json.SortDirection

class BoundingBoxEncoder(val kind : Int) : h_2<Any, String>{
    override fun a(from: Any): String =
        when(kind){
            // Kind 0 expects GeoBounds: bounds 1.5, 2.5, 3.5, 4.5 become "1.5,2.5,3.5,4.5".
            0->{
                val tf =  from as GeoBounds
                "${tf.minLongitude},${tf.minLatitude},${tf.maxLongitude},${tf.maxLatitude}"
            }
            else->{
                when(from as SortDirection){
                    SortDirection.DESC->"DESC"
                    SortDirection.ASC->"ASC"
                }
            }
        }
}
