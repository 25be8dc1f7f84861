// kotlinx.serialization's JsonDecoder, served by kotlinx-serialization-json, under the name WebAppUtils.kt uses.
package g5

typealias i = kotlinx.serialization.json.JsonDecoder
