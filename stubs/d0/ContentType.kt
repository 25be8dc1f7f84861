// Stand-in for Compose UI's autofill content type, holding its set of hints.
package d0

interface m_2

class d_2(@JvmField val b: Set<String>) : m_2
