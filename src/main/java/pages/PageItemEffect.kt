/*
 * Invoking it stores id as dataObject.pageItemId and returns Unit; both arguments of invoke are
 * ignored.
 */
package pages

import com.web2native.MainActivity
import core.DataObject

// Started when a page item shows: records on the data object which item that is.
class PageItemEffect(
    private val dataObject: DataObject,
    private val id: Int,
    @Suppress("UNUSED_PARAMETER") activity: MainActivity?,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        dataObject.pageItemId = id
        return Unit
    }
}
