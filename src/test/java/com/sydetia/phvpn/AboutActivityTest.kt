/*
 * Robolectric tests start the about screen from the launcher intent, click its buttons and check
 * the intents, dialog and toast that follow. launch builds each activity, and started pops and
 * checks the next intent the app started, so every test reads one shared intent queue. Tests that
 * expect a dialog result or an image idle the main looper first, so posted work has run.
 */
package com.sydetia.phvpn

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper.getMainLooper
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    private val app = getApplication()
    /**
     * Page the license button must open, with or without Chrome.
     */
    private val licences = "https://vendor.example/repository/oss_licenses.html"

    // Starts the app from its launcher intent, as the system does, and clicks the button `id`.
    private fun launch(id: Int? = null): AboutActivity {
        // Registered before setup so Picasso is ready when the activity loads its logo.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.sydetia.phvpn.com.squareup.picasso")
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val activity = Robolectric.buildActivity(AboutActivity::class.java, intent).setup().get()
        id?.let { activity.findViewById<Button>(it).performClick() }
        return activity
    }

    /**
     * Takes the next intent from the app's queue and checks its action and data; if none was
     * started, reading its action throws.
     */
    private fun started(action: String, url: String): Intent {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(action, intent.action)
        assertEquals(url, intent.dataString)
        return intent
    }

    @Test
    fun opensWithLogoAndButtons() {
        val activity = launch()
        for (id in listOf(R.id.buttonRate, R.id.buttonPrivacy, R.id.buttonLicense)) {
            assertTrue(activity.findViewById<Button>(id).isShown)
        }
        val logo = activity.findViewById<ImageView>(R.id.imageViewLogo)
        // Polls up to 200 times at 10 ms, about 2 s, idling the main looper so the load result can
        // reach the view.
        for (i in 0 until 200) {
            if (logo.drawable != null) break
            Thread.sleep(10)
            shadowOf(getMainLooper()).idle()
        }
        assertNotNull(logo.drawable)
    }

    @Test
    fun rateViewsTheStorePage() {
        launch(R.id.buttonRate)
        started(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=com.example.phvpn")
    }

    private fun privacyDialog(button: Int): AlertDialog {
        launch(R.id.buttonPrivacy)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Confirm", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        assertEquals(
            "This feature will access an external website (may have ads), do you want to do that?\n",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        )
        dialog.getButton(button).performClick()
        // Runs what the click posted, so the dismissal and any started intent are in place before
        // the caller checks.
        shadowOf(getMainLooper()).idle()
        return dialog
    }

    @Test
    fun privacyAgreeViewsThePolicy() {
        privacyDialog(AlertDialog.BUTTON_POSITIVE)
        started(Intent.ACTION_VIEW, "https://vendor.example/privacy-policy/")
    }

    @Test
    fun privacyCancelOpensNothing() {
        assertFalse(privacyDialog(AlertDialog.BUTTON_NEGATIVE).isShowing)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun licenseOpensACustomTabInChrome() {
        launch(R.id.buttonLicense)
        assertEquals("com.android.chrome", started(Intent.ACTION_VIEW, licences).`package`)
    }

    @Test
    fun licenseWithoutChromeToastsAndViewsThePage() {
        val browser = ComponentName("org.example", "org.example.Browser")
        // A fake browser resolves plain https VIEW intents. With checkActivities on, starting an
        // intent that nothing resolves fails, so the Chrome-bound one cannot start, and the test
        // expects a toast and then a VIEW with no package.
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        val https = IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") }
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, https)
        shadowOf(app).checkActivities(true)
        launch(R.id.buttonLicense)
        assertEquals("You should install Google Chrome!", ShadowToast.getTextOfLatestToast())
        assertNull(started(Intent.ACTION_VIEW, licences).`package`)
    }
}
