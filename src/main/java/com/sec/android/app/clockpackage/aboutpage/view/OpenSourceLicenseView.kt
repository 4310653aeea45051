/*
 * Shows the license notice from the NOTICE.html asset in one of two ways. If
 * Feature.isSupportWebview allows it, the text is wrapped in an HTML page, percent-encoded and
 * loaded into a WebView hosted through AndroidView. Otherwise the raw text is drawn by a Compose
 * Text inside a scrolling LazyColumn. Both screens keep a bottom padding of five percent of the
 * screen height.
 */
package com.sec.android.app.clockpackage.aboutpage.view

import android.content.Context
import android.graphics.Color
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.sec.android.app.clockpackage.aboutpage.R
import com.sec.android.app.clockpackage.aboutpage.activity.OpenSourceLicenseActivity
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.regex.Pattern

@Composable
fun OpenSourceLicenseView(context: Context) {
    // The asset is read during composition, so this runs again on each recomposition of this
    // function.
    val openSourceLicenseText = readAssetFileAsString(context)

    if (Feature.isSupportWebview(context)) {
        // Masking off the alpha byte leaves six hex RGB digits for CSS, e.g. 0xFF336699 becomes
        // "#336699".
        val fontColor =
            String.format("#%06X", 0xFFFFFF and context.getColor(R.color.open_source_license_text_color))
        val noticeString =
            try {
                // The text sits in a pre block, which keeps its line breaks, while pre-wrap and
                // break-word let long lines wrap to the screen width.
                String.format(
                    "<html><head><title>Open source license</title>" +
                        " <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"/></head>" +
                        " <style> pre { white-space: pre-wrap;word-wrap: break-word;padding-left: 18px;" +
                        "padding-right: 18px;font-size: 14px;font-family:sec-400 } </style>" +
                        "<body style='color:%s';>" + "<pre>%s</pre></body></html>",
                    fontColor,
                    openSourceLicenseText
                ).let {
                    // URLEncoder turns spaces into '+', so they are percent-encoded instead
                    URLEncoder.encode(
                        it,
                        "utf-8"
                    ).replace(Pattern.compile("\\+").toRegex(), "%20")
                }
            } catch (e: UnsupportedEncodingException) {
                Log.secE(OpenSourceLicenseActivity.TAG, "$e")
                // On failure the unencoded text is used instead and is later passed to loadData as
                // it is.
                openSourceLicenseText
            }

        OpenSourceLicenseWebViewScreen(noticeString)
    } else {
        OpenSourceLicenseScreen(openSourceLicenseText)
    }
}

@Composable
fun OpenSourceLicenseWebViewScreen(noticeString: String) {
    val screenHeight = LocalConfiguration.current.screenHeightDp
    // For example, an 800dp tall screen gives 40dp of bottom padding.
    val paddingHeight = (screenHeight * 0.05f).dp

    // The factory runs only when the view is created, and there is no update block, so a later
    // noticeString does not reload the page.
    AndroidView(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = paddingHeight),
        factory = { context ->
            val webView = WebView(context)
            val webSettings = webView.settings
            webSettings.defaultTextEncodingName = "UTF-8"
            webSettings.displayZoomControls = false
            webSettings.loadWithOverviewMode = true
            webSettings.useWideViewPort = false
            webView.loadData(noticeString, "text/html", "utf-8")

            if (StateUtils.isCustomTheme(context)) {
                // With a custom theme the license background color is painted; otherwise the view
                // is transparent and whatever lies behind it shows through.
                webView.setBackgroundColor(context.getColor(R.color.open_source_license_bg_color))
            } else {
                webView.setBackgroundColor(Color.TRANSPARENT)
            }
            webView
        }
    )
}

@Composable
fun OpenSourceLicenseScreen(openSourceLicenseText: String) {
    val screenHeight = LocalConfiguration.current.screenHeightDp
    val paddingHeight = (screenHeight * 0.05f).dp
    // The whole notice is a single item, so the LazyColumn supplies scrolling but does not split
    // the text.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(id = R.color.open_source_license_bg_color))
            .padding(bottom = paddingHeight),
        content = {
            item {
                val textStyle = TextStyle(
                    fontWeight = FontWeight.Normal,
                    fontFamily = SecFont.SecClockFontFamilyName,
                    fontSize = dimensionResource(id = R.dimen.open_source_text_size).value.sp,
                    color = colorResource(id = R.color.open_source_license_text_color)
                )

                val horizontalPadding = dimensionResource(id = R.dimen.open_source_hor_padding)
                val verticalPaddingHeight = dimensionResource(id = R.dimen.open_source_ver_padding)
                Text(
                    text = openSourceLicenseText,
                    style = textStyle,
                    modifier = Modifier
                        .padding(horizontal = horizontalPadding, vertical = verticalPaddingHeight)
                        .fillMaxWidth()
                )
            }
        }
    )
}

private fun readAssetFileAsString(context: Context): String {
    // available() is taken as the asset's full length, and one read() call fills the buffer.
    val buffer = context.assets.open("text/NOTICE.html").use { stream ->
        ByteArray(stream.available()).apply {
            stream.read(this)
            stream.close()
        }
    }
    // The bytes are decoded as UTF-8 into the string that both screens display.
    return String(buffer, Charset.forName("UTF-8"))
}
