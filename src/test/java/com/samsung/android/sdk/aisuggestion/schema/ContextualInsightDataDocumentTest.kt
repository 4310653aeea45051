/*
 * Builds a ContextualInsightDataDocument that carries a forecast-change domain and a tap action.
 * It checks the namespace, that the domain is kept as the same instance with schema version 8, and
 * that the class is listed in CoreDocumentClasses. A second test expects the action builder to
 * reject an action with a name but no uri.
 */
package com.samsung.android.sdk.aisuggestion.schema

import com.samsung.android.sdk.aisuggestion.schema.core.ContextualInsightDataDocument
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument
import com.samsung.android.sdk.aisuggestion.schema.weather.ForecastChangeDataDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ContextualInsightDataDocumentTest {

    @Test
    fun cardIsBuiltInTheNamespaceItsRemovalUses() {
        val domain = ForecastChangeDataDocument.Builder().title("Rain").type("rain").description("From 3 pm").build()
        val tap = PotentialActionDataDocument.Builder().setName("Open").setUri("intent:#Intent;end").build()
        val card = ContextualInsightDataDocument.Builder()
            .setId("card_1")
            .setDocumentTtlMillis(60_000)
            .setAppDomain(domain)
            .setTapAction(tap)
            .build()

        assertEquals("ContextualInsightData", card.namespace)
        // assertSame checks identity, so the card must hold the built domain object itself and not
        // an equal copy.
        assertSame(domain, card.appDomain)
        assertEquals(8L, card.appDomain.schemaTypeVersion)
        assertTrue(CoreDocumentClasses.getClasses().contains(ContextualInsightDataDocument::class.java))
    }

    /**
     * The test passes only if build() throws IllegalArgumentException. Any other outcome,
     * including no exception, fails it.
     */
    @Test(expected = IllegalArgumentException::class)
    fun actionWithoutUriIsRefused() {
        PotentialActionDataDocument.Builder().setName("Turn off").build()
    }
}
