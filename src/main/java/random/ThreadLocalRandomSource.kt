package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import n4.a_2

internal class ThreadLocalRandomSource : a_2() {
    /**
     * nextInt excludes until and throws IllegalArgumentException unless from is below until.
     */
    override fun d(from: Int, until: Int): Int =
        ThreadLocalRandom.current().nextInt(from, until)

    // Always hands out the calling thread's own generator
    override fun e(): Random = ThreadLocalRandom.current()
}
