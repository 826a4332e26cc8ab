/*
 * Holds a list of translators, each of which may be null.
 */
package translators

class TranslatorHolder(
    val translators: List<Any?>
)
