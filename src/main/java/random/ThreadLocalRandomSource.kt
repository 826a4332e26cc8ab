package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class ThreadLocalRandomSource : AbstractPlatformRandom() {
    /**
     * nextInt excludes until and throws IllegalArgumentException unless from is below until.
     */
    override fun nextInt(from: Int, until: Int): Int =
        ThreadLocalRandom.current().nextInt(from, until)

    // Always hands out the calling thread's own generator
    override val impl: Random get() = ThreadLocalRandom.current()
}
