// Stand-in: kotlin-stdlib's internal AbstractPlatformRandom, which random/ThreadLocalRandomSource.kt
// extends under its obfuscated name; Kotlin code outside the stdlib cannot reach the real one.
package n4

import kotlin.random.Random

abstract class a_2 : Random() {
    abstract fun e(): java.util.Random

    abstract fun d(from: Int, until: Int): Int

    override fun nextBits(bitCount: Int): Int = e().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    override fun nextInt(): Int = e().nextInt()
}
