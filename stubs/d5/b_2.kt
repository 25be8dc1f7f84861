// kotlinx.serialization's Decoder, served by kotlinx-serialization-json, under the name WebAppUtils.kt uses.
package d5

typealias b_2 = kotlinx.serialization.encoding.Decoder
