/*
 * Stand-in for the SESL Compose app bar (com.samsung.sesl.compose.component.SeslTopAppBar,
 * SeslTopAppBarDefaults, SeslTopAppBarActionLayout, MoreOptionsButton), which is not served: a
 * Material 3 top app bar; its action layout shows the action items, then the more-options button
 * with its menu.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SeslTopAppBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
    colors: SeslTopAppBarColors = SeslTopAppBarDefaults.colors()
) {
    TopAppBar(
        title = title,
        modifier = modifier,
        navigationIcon = navigationIcon,
        actions = actions,
        windowInsets = windowInsets,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colors.containerColor,
            scrolledContainerColor = colors.scrolledContainerColor,
            navigationIconContentColor = colors.navigationIconContentColor,
            titleContentColor = colors.titleContentColor,
            actionIconContentColor = colors.actionIconContentColor
        )
    )
}

@Immutable
class SeslTopAppBarColors(
    val containerColor: Color,
    val scrolledContainerColor: Color,
    val navigationIconContentColor: Color,
    val titleContentColor: Color,
    val actionIconContentColor: Color
) {
    fun copy(
        containerColor: Color = this.containerColor,
        scrolledContainerColor: Color = this.scrolledContainerColor,
        navigationIconContentColor: Color = this.navigationIconContentColor,
        titleContentColor: Color = this.titleContentColor,
        actionIconContentColor: Color = this.actionIconContentColor
    ) = SeslTopAppBarColors(
        containerColor, scrolledContainerColor, navigationIconContentColor, titleContentColor, actionIconContentColor
    )
}

object SeslTopAppBarDefaults {
    @Composable
    fun colors(): SeslTopAppBarColors {
        val scheme = MaterialTheme.colorScheme
        return SeslTopAppBarColors(scheme.surface, scheme.surface, scheme.onSurface, scheme.onSurface, scheme.onSurfaceVariant)
    }
}

/** What an app bar's action slot may add: one icon button per call, labelled with [text]. */
object SeslTopAppBarActionTemplate {
    @Composable
    fun ActionItem(onClick: () -> Unit, text: String, icon: @Composable () -> Unit) {
        IconButton(onClick = onClick, modifier = Modifier.semantics { contentDescription = text }) {
            icon()
        }
    }
}

/** Lays out the action items, then the more-options button with its menu anchored to it. */
@Composable
fun SeslTopAppBarActionLayout(
    actionItems: @Composable (SeslTopAppBarActionTemplate) -> Unit,
    moreOptionsButton: @Composable () -> Unit = {},
    moreOptionsMenu: @Composable () -> Unit = {}
) {
    actionItems(SeslTopAppBarActionTemplate)
    Box {
        moreOptionsButton()
        moreOptionsMenu()
    }
}

@Composable
fun MoreOptionsButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(Icons.Filled.MoreVert, contentDescription = "More options")
    }
}
