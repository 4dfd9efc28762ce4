// Stand-in for the Nimbus core's AnyServerDrivenData: reads properties, records wrong types.
package br.com.lordatro.nimbus.core.deserialization

class AnyServerDrivenData(private val value: Any?) {
    private val errors = mutableListOf<String>()

    fun hasError() = errors.isNotEmpty()

    fun errorsAsString() = errors.joinToString("") { "\n  $it" }

    fun stringOrNull(name: String): String? = read(name)

    fun doubleOrNull(name: String) = read<Number>(name)?.toDouble()

    private inline fun <reified T> read(name: String): T? {
        val found = (value as? Map<*, *>)?.get(name)
        if (found != null && found !is T) errors.add("$name: expected ${T::class.simpleName}, found ${found::class.simpleName}")
        return found as? T
    }
}
