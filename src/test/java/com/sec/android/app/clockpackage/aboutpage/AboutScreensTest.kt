/*
 * Follows the about screen's link to the open source licences and checks the screen it starts. The
 * intent started by the click is read from the about activity's shadow and used to build the
 * licences activity. That activity's WebView must have loaded the NOTICE asset. The test also
 * checks that the asset is not blank and that the title comes from the open_source_licences
 * string.
 */
package com.sec.android.app.clockpackage.aboutpage

import android.webkit.WebView
import com.sec.android.app.clockpackage.AboutThisServiceActivity
import com.sec.android.app.clockpackage.OpenSourceLicenseActivity
import com.sec.android.app.clockpackage.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutScreensTest {
    @Test
    fun aboutOpensTheLicencesWhichShowTheShippedNotice() {
        val about = Robolectric.buildActivity(AboutThisServiceActivity::class.java).setup().get()
        about.findViewById<android.view.View>(R.id.open_source_licences).performClick()
        // The started intent is only recorded by the shadow, not launched, so the next screen is
        // built by hand from it.
        val next = shadowOf(about).nextStartedActivity
        assertEquals(OpenSourceLicenseActivity::class.java.name, next.component!!.className)

        val licences = Robolectric.buildActivity(OpenSourceLicenseActivity::class.java, next).setup().get()
        val web = licences.findViewById<WebView>(R.id.webview)
        assertEquals("file:///android_asset/text/NOTICE", shadowOf(web).lastLoadedUrl)
        // The page the screen loads is the notice that ships in the assets.
        val notice = RuntimeEnvironment.getApplication().assets.open("text/NOTICE").bufferedReader().readText()
        assertTrue(notice.isNotBlank())
        assertEquals(licences.getString(R.string.open_source_licences), licences.title)
    }
}
