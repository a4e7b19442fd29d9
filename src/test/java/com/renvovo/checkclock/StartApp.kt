package com.renvovo.checkclock

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The start command (README): launches the app from its launcher intent and shows what is in front. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        // Reading baseUrl starts the backend before the launcher activity can call it.
        println("backend listening on " + Harness.backend.baseUrl())
        val front = Harness.follow(Harness.launch())
        println("In front: " + front.javaClass.name)
        Harness.texts(front).forEach { println("  " + it) }
        // Written to target/ under the working directory; screenshot creates the folder if it is
        // missing.
        val png = File(System.getProperty("user.dir"), "target/start.png")
        Harness.screenshot(front, png)
        println("Screenshot: $png")
    }
}
