/*
 * Only resolves, and never starts, a view intent for the URL against the data object's package
 * manager; a URL that no activity claims gives false.
 */
package router

import android.content.Intent
import android.net.Uri
import core.DataObject

object UrlRouter {
    // Whether an activity on the device opens the URL.
    fun handle(dataObject: DataObject, url: String): Boolean =
        Intent(Intent.ACTION_VIEW, Uri.parse(url)).resolveActivity(dataObject.context.packageManager) != null
}
