// Stand-in: kotlin-stdlib's internal AbstractPlatformRandom, which random/ThreadLocalRandomSource.kt
// extends; Kotlin code outside the stdlib cannot reach the real one.
package random

import kotlin.random.Random

abstract class AbstractPlatformRandom : Random() {
    abstract val impl: java.util.Random

    override fun nextBits(bitCount: Int): Int = impl.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    /**
     * Only nextBits and nextInt reach impl; the stdlib class also hands nextInt(until), nextLong,
     * nextDouble, nextBytes and the rest straight to it.
     */
    override fun nextInt(): Int = impl.nextInt()
}
