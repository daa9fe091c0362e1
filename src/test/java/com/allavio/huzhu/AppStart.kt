package com.allavio.huzhu

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.allavio.huzhu.ui.splash.SplashActivity
import java.io.File
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The README's start program (`mvn -B test -Dtest=AppStart`): starts App and the launcher against
 * the backend replacement, saves the first screen to target/first-screen.png and prints its texts.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppStart : AppTest() {
    @Test
    fun start() {
        val splash = open(SplashActivity::class.java)
        // the first screen: the activity, and on a first run the agreement dialog over it
        val screens = listOfNotNull(splash.window.decorView, ShadowDialog.getLatestDialog()?.window?.decorView)
        // The activity's view comes first and any dialog follows, so dialogs are painted over it.
        val root = screens[0]
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(shot)
        root.draw(canvas)
        for (dialog in screens.drop(1)) {
            // Half-opaque black (alpha 128 of 255) dims the screen under each dialog.
            canvas.drawColor(Color.argb(128, 0, 0, 0))
            canvas.save()
            // Centres the dialog on the screen. At w411dp xxhdpi the root is 1233 px wide, so a
            // 1000 px dialog is shifted by 116.5 px.
            canvas.translate((root.width - dialog.width) / 2f, (root.height - dialog.height) / 2f)
            dialog.draw(canvas)
            canvas.restore()
        }
        val file = File("target/first-screen.png")
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("first screen: ${file.absolutePath} (${root.width}x${root.height})")
        screens.forEach { printTexts(it) }
    }

    private fun printTexts(view: View) {
        if (view is TextView && view.isShown && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
