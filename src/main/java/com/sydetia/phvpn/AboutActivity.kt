/*
 * Builds the about screen: the app icon is loaded into the logo view with Picasso, and three
 * buttons lead to outside pages. Rate opens a store listing directly. Privacy first asks for
 * consent in a non-cancelable dialog and opens the policy only on Agree. License tries a Custom
 * Tab tied to one browser package, and falls back to a toast plus a plain view intent if launching
 * throws.
 */
package com.sydetia.phvpn

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso

class AboutActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        val imageViewLogo = findViewById<ImageView>(R.id.imageViewLogo)
        // Picasso decodes the drawable off the main thread and sets it on the view once it is
        // ready.
        Picasso.get().load(R.drawable.appicon).into(imageViewLogo)
        val buttonRate = findViewById<Button>(R.id.buttonRate)
        val buttonPrivacy = findViewById<Button>(R.id.buttonPrivacy)
        val buttonLicense = findViewById<Button>(R.id.buttonLicense)
        buttonRate.setOnClickListener {
            // An ACTION_VIEW intent with an https URI lets the system pick whichever installed app
            // handles the link.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.phvpn"))
            startActivity(intent)
        }

        buttonPrivacy.setOnClickListener {
            // Inside this lambda, this is still the activity, and the dialog builder needs an
            // activity context to get its theme.
            val context: Context = this
            // Create the alert dialog builder.
            val builder = AlertDialog.Builder(
                    context
            )
            // Set the alert dialog message.
            builder.setMessage(
                "This feature will access an external website (may have ads), do you want to do that?\n"
            ).setCancelable(false)
            // Set the positive option.
            .setPositiveButton(
                "\u2192 Agree",
                    /*
                        Create the dialog's interface to perform an
                        action when the positive option is tapped.
                        Open the privacy policy in a browser.
                    */
                DialogInterface.OnClickListener { dialog, id ->
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://vendor.example/privacy-policy/")
                    )
                    startActivity(intent)
                })
                    // Set the negative option.
                    .setNegativeButton(
                        "Cancel",
                            /*
                                Create the dialog's interface to perform an
                                action when the negative option is tapped.
                                Cancel the dialog.
                            */
                        DialogInterface.OnClickListener { dialog, id ->
                            dialog.cancel()
                        })
            // Create the alert dialog.
            val alert = builder.create()
            // Set the title of the alert dialog.
            alert.setTitle(
                    "Confirm"
            )
            // Styling comes after show() because the dialog's window decor and buttons are only
            // built on show; before that, getButton returns null.
            alert.show()
            alert.window?.setBackgroundDrawableResource(R.drawable.custom_dialog)
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.colorMaster5))
            // No neutral button is set on this builder.
            alert.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(ContextCompat.getColor(context, R.color.colorMaster15))
        }
        buttonLicense.setOnClickListener {
            val builder = CustomTabsIntent.Builder()
            builder.enableUrlBarHiding()
            // The toolbar is tinted with the app's dark primary color, and url bar hiding lets the
            // address bar scroll away with the page.
            builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
            val customTabsIntent = builder.build()
            try {
                // Setting the package makes launchUrl throw when that browser is not installed,
                // which sends control to the catch branch.
                customTabsIntent.intent.setPackage("com.android.chrome")
                customTabsIntent.launchUrl(this, Uri.parse("https://vendor.example/repository/oss_licenses.html"))
            } catch (e: Exception) {
                // The fallback opens the same page with a plain view intent, in any app that can
                // handle it.
                Toast.makeText(applicationContext, "You should install Google Chrome!", Toast.LENGTH_SHORT).show()
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/repository/oss_licenses.html"))
                startActivity(intent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not just on creation, so the fade replaces the default
        // transition each time the screen returns.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
