/*
 * Stand-in for the SESL Compose dropdown menu (com.samsung.sesl.compose.component.SeslDropdownMenu),
 * which is not served: a Material 3 dropdown menu whose content lists its entries through
 * SeslDropdownMenuTemplate.MenuItem.
 */
package com.samsung.sesl.compose.component

import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.PopupProperties

@Composable
fun SeslDropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    properties: PopupProperties = PopupProperties(focusable = true),
    content: @Composable (SeslDropdownMenuTemplate) -> Unit
) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        properties = properties
    ) {
        content(SeslDropdownMenuTemplate)
    }
}

/** What a dropdown menu's content may add: one entry per call. */
object SeslDropdownMenuTemplate {
    @Composable
    fun MenuItem(text: String, onClick: () -> Unit) {
        DropdownMenuItem(text = { Text(text) }, onClick = onClick)
    }
}
