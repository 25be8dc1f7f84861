// Kotlin's function types of one and of two arguments, under the names WebAppUtils.kt uses.
package G4

typealias c_2 = (Any?) -> Any?

typealias e_2 = (Any?, Any?) -> Any?
