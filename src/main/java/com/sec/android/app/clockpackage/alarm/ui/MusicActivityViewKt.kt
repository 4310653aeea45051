/*
 * Renders a music selection list in Compose from the state held by MusicActivityViewModel. While
 * the view model's progress flag is set, only a centered progress bar is shown; otherwise a
 * LazyColumn walks musicListData with a scroll indicator laid over its right edge. Each data entry
 * expands into three lazy slots: a group header when the entry is first in its group, the
 * selectable row itself, and a footer card when the entry is last and the screen's musicType is 2.
 * A row tap changes shared view model state (the selected index and the isSelected/isPlaying flags
 * of entries) before it notifies the SpotifyListItemClickListener. A footer tap only forwards the
 * entry to the listener. The scroll indicator reads the same LazyListState that the column
 * scrolls.
 */
package com.sec.android.app.clockpackage.alarm.ui

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.DeviceFontFamilyName
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.callback.SpotifyListItemClickListener
import com.sec.android.app.clockpackage.alarm.model.SpotifyItem
import com.sec.android.app.clockpackage.alarm.viewmodel.MusicActivityViewModel
import com.sec.android.app.clockpackage.common.ui.GetProgressBar
import com.sec.android.app.clockpackage.common.ui.ListItemDivider
import com.sec.android.app.clockpackage.common.ui.SubHeaderTextView
import com.sec.android.app.clockpackage.common.util.ClockUtils

/**
 * Top-level screen content: it chooses between the loading view and the list on each composition
 * and hands the view model and listener down to the row composables, which read and write the view
 * model themselves.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
fun MusicActivityView(
    context: Context,
    musicActivityViewModel: MusicActivityViewModel,
    spotifyListItemClickListener: SpotifyListItemClickListener,
    musicType: Int
) {
    // The list is indexed directly by position, so the index given to rows and footers is the
    // position in this list and is also what the view model uses for selection.
    val spotifyDataList = musicActivityViewModel.musicListData

    // The flag is read once per composition, and the whole branch below is chosen from this single
    // value.
    val mProgressBarFlag = musicActivityViewModel.mProgressBar.value

    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .padding(horizontal = dimensionResource(id = R.dimen.music_list_horizontal_padding))
    ) {
        // While loading, the else branch leaves composition, so the list state remembered inside
        // it is forgotten and the list reopens scrolled to the top after loading ends.
        if (mProgressBarFlag) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                GetProgressBar()
            }
        } else {
            // The list state is remembered here, not higher up, so the LazyColumn and
            // CustomScrollBar share one state object.
            val listState = rememberLazyListState()
            ConstraintLayout(
                modifier = Modifier.fillMaxSize(),
            ) {
                // Only one reference is used: the box is pinned to all four parent edges and
                // fillToConstraints makes its height equal to the layout's full height.
                val (spotifyListItem) = createRefs()
                Box(
                    modifier = Modifier.constrainAs(spotifyListItem) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                        height = Dimension.fillToConstraints
                    }
                ) {
                    // The 50.dp bottom padding keeps the last rows clear of the bottom edge of the
                    // screen area.
                    LazyColumn(
                        modifier =
                            Modifier
                                .fillMaxHeight(1f)
                                .padding(bottom = 50.dp),
                        state = listState,
                        userScrollEnabled = true,
                    ) {
                        // Every entry emits three item slots even when the header or footer slot
                        // draws nothing, so the lazy item count is three times the data size. For
                        // example, 10 entries give 30 lazy items, and a first visible slot of 15
                        // puts the scroll bar at 0.5.
                        for (index in spotifyDataList.indices) {
                            // The header slot is always added, but it shows a title only for
                            // entries flagged isFirst. The title comes from the view model and is
                            // keyed by that entry's own musicType.
                            item {
                                if (spotifyDataList[index].isFirst) {
                                    // Header item is to display a title to the data.
                                    // Show the title only once at the start of the list.
                                    MusicListHeaderItem(
                                        context,
                                        musicActivityViewModel.getHeaderTitle(spotifyDataList[index].musicType)
                                    )
                                }
                            }
                            // Only the index is passed. MusicListItem reads the entry back from
                            // the view model, so the row and its click handler act on the view
                            // model's copy.
                            item {
                                // Show Music type single, multiple item.
                                MusicListItem(
                                    context,
                                    musicType,
                                    spotifyListItemClickListener,
                                    index,
                                    musicActivityViewModel,
                                    spotifyDataList.size
                                )
                            }
                            // The footer depends on the screen-level musicType argument, not on
                            // the entry's musicType, and it appears only after the last entry of a
                            // group.
                            item {
                                // If it is multiple music type,
                                // show the select music item that is footer item.
                                if (spotifyDataList[index].isLast &&
                                    musicType == 2
                                ) {
                                    // The footer receives the same entry and index as the row
                                    // above it, but its click does not change selection or play
                                    // flags.
                                    MusicListFooterItem(
                                        context,
                                        spotifyDataList[index],
                                        spotifyListItemClickListener,
                                        index
                                    )
                                }
                            }
                        }
                    }
                    // Aligned to the end edge of the box, the bar floats over the list rather than
                    // taking width from it.
                    CustomScrollBar(
                        listState,
                        modifier =
                            Modifier
                                .align(Alignment.CenterEnd)
                                .padding(end = 10.dp)
                    )
                }
            }
        }
    }
}

/**
 * Group title row, drawn by the shared SubHeaderTextView.
 */
@Composable
fun MusicListHeaderItem(context: Context, headerTitle: String) {
    SubHeaderTextView(context, headerTitle)
}

/**
 * Card that closes a group in the multiple-selection list. Only its bottom corners are rounded at
 * 24.dp, so it joins flush onto the last row above it. The clip repeats the card shape so its
 * content stays inside those corners. Clicking it forwards the entry and index to the listener and
 * touches no view model state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MusicListFooterItem(
    context: Context,
    spotifyItem: SpotifyItem,
    spotifyListItemClickListener: SpotifyListItemClickListener,
    index: Int
) {
    Card(
        colors =
            CardDefaults.cardColors(
                containerColor = colorResource(id = R.color.window_content_area_color)
            ),
        shape = RoundedCornerShape(0.dp, 0.dp, 24.dp, 24.dp),
        modifier = Modifier
            .fillMaxWidth(1f)
            .height(
                dimensionResource(id = R.dimen.alarm_spotify_footer_layout_height)
            )
            .clip(RoundedCornerShape(0.dp, 0.dp, 24.dp, 24.dp)),
        onClick = { spotifyListItemClickListener.onItemClick(spotifyItem, index) }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .fillMaxHeight(1f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title is shown centered on one line. Its size is the result of
            // ClockUtils.getMaxTextSize, given the context and the pixel value from getDimension,
            // and that result is used as sp.
            Text(
                text = spotifyItem.title.toString(),
                color = colorResource(id = R.color.alarm_spotify_footer_text_color),
                fontSize = ClockUtils.getMaxTextSize(
                    context, context.resources.getDimension(R.dimen.alarm_spotify_footer_text_size))
                    .sp,
                fontStyle = FontStyle.Normal,
                fontWeight = FontWeight.Light,
                fontFamily = FontFamily(Font(DeviceFontFamilyName("sec_roboto_light_font_family"))),
                maxLines = 1,
                style = TextStyle(textAlign = TextAlign.Center)
            )
        }
    }
}

/**
 * One selectable music row. It derives its corner shape from the entry's group position, its
 * colors from isSelected and its trailing icon from isSelected together with isPlaying. On tap it
 * updates the selection in the view model before it calls the listener.
 */
@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("UnrememberedMutableState")
@Composable
fun MusicListItem(
    context: Context,
    musicType: Int,
    spotifyListItemClickListener: SpotifyListItemClickListener,
    index: Int,
    musicActivityViewModel: MusicActivityViewModel,
    itemCount: Int
) {
    // This value is captured by the onClick lambda below, so a click compares against the
    // selection as of this row's last composition.
    val selectedIndex = musicActivityViewModel.mSelectedIndex.intValue
    // This is the entry object from the view model's list. The click handler mutates it in place
    // and then passes it to updateSpotifyDataItem.
    val item: SpotifyItem = musicActivityViewModel.musicListData[index]

    // The shape follows the entry's position in its group. A lone entry is rounded on all four
    // corners, the first of several only on top, the last only on the bottom, and middle entries
    // are square.
    val corner: RoundedCornerShape
    if (item.isFirst && item.isLast) {
        corner = RoundedCornerShape(24.dp, 24.dp, 24.dp, 24.dp)
    } else if (item.isFirst) {
        corner = RoundedCornerShape(24.dp, 24.dp, 0.dp, 0.dp)
    } else if (item.isLast) {
        corner = RoundedCornerShape(0.dp, 0.dp, 24.dp, 24.dp)
    } else {
        corner = RoundedCornerShape(0.dp)
    }

    // Click trace: with row 2 selected and playing, tapping row 5 clears both flags on entry 2,
    // sets index 5, flips entry 5's isPlaying from false to true and marks it selected. Tapping
    // row 5 again flips isPlaying back to false, and the row stays selected.
    Card(
        colors =
            CardDefaults.cardColors(
                containerColor = colorResource(id = R.color.window_content_area_color)
            ),
        modifier =
            Modifier
                .fillMaxWidth(1f)
                .clip(corner),
        shape = corner,
        onClick = {
            if (index != selectedIndex) {
                // selectedIndex must be a valid position in musicListData, because it is used as
                // an index here without a bounds check.
                musicActivityViewModel.musicListData[selectedIndex].isSelected = false
                musicActivityViewModel.musicListData[selectedIndex].isPlaying = false
            }
            musicActivityViewModel.setSelectedIndex(index)
            item.isPlaying = !item.isPlaying
            item.isSelected = true
            musicActivityViewModel.updateSpotifyDataItem(index, item)
            spotifyListItemClickListener.onItemClick(item, index)
        },
    ) {
        // The 10.dp start padding shifts the icon, text and trailing icon together away from the
        // card's left edge.
        ConstraintLayout(
            modifier =
                Modifier
                    .fillMaxWidth(1f)
                    .padding(start = 10.dp)
        ) {
            // Create references for the composables to constrain
            val (listItemIcon, listItemColumn, trailingIcon) = createRefs()

            Row(
                Modifier
                    .fillMaxSize(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Leading artwork: a fixed drawable cropped to a circle at
                // spotify_list_image_size, with its content description taken from resources.
                Box(
                    modifier =
                        Modifier
                            .constrainAs(listItemIcon) {
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                start.linkTo(parent.start)
                                end.linkTo(listItemColumn.start)
                            }
                            .size(dimensionResource(id = R.dimen.spotify_list_image_size))
                            .padding(start = dimensionResource(id = R.dimen.spotify_list_padding_start))
                            .wrapContentWidth(align = Alignment.CenterHorizontally),
                    contentAlignment = Alignment.Center,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.spotify_list_image),
                        contentDescription = context.getString(R.string.alarm_spotify_list_image_content_description),
                        contentScale = ContentScale.Crop,
                        modifier =
                            Modifier
                                .align(Alignment.Center)
                                .size(dimensionResource(id = R.dimen.spotify_list_image_size))
                                .clip(CircleShape)
                    )
                }
                // The text column is limited to 60% of the available width so that long titles
                // ellipsize instead of pushing out the trailing icon.
                Column(
                    modifier =
                        Modifier
                            .constrainAs(listItemColumn) {
                                height = Dimension.wrapContent
                                width = Dimension.fillToConstraints
                                start.linkTo(listItemIcon.end)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                end.linkTo(trailingIcon.start)
                            }
                            .fillMaxWidth(0.6f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The title switches to sec_widget_primary_color while the entry is selected
                    // and otherwise uses primary_text_color.
                    Text(
                        item.title.toString(),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        color =
                            colorResource(
                                id = if (item.isSelected) R.color.sec_widget_primary_color
                                else R.color.primary_text_color
                            ),
                        fontWeight = FontWeight.Bold,
                        fontSize = dimensionResource(id = R.dimen.spotify_list_small_text).value.sp,
                    )
                    // The subtitle follows the same selection rule, falling back to
                    // secondary_text_color when the entry is not selected.
                    Text(
                        item.subtitle.toString(),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        color =
                            colorResource(
                                id =
                                    if (item.isSelected) R.color.sec_widget_primary_color
                                    else R.color.secondary_text_color
                            ),
                        fontSize = dimensionResource(id = R.dimen.spotify_list_smaller_text).value.sp,
                        fontWeight = FontWeight.Normal
                    )
                }
                // Trailing status icon, sized by spotify_list_icon_size with end padding from
                // spotify_list_padding_end.
                Box(
                    modifier =
                        Modifier
                            .constrainAs(trailingIcon) {
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                start.linkTo(listItemColumn.end)
                                end.linkTo(parent.end)
                            }
                            .size(dimensionResource(id = R.dimen.spotify_list_icon_size))
                            .padding(end = dimensionResource(id = R.dimen.spotify_list_padding_end)),
                    contentAlignment = Alignment.Center,
                ) {
                    // The animated drawable needs both flags. A selected entry whose isPlaying was
                    // toggled off shows the static icon, and so does any unselected entry.
                    Image(
                        painter = painterResource(
                            id =
                                if (item.isSelected && item.isPlaying) R.drawable.play_now_animated
                                else R.drawable.play_now_static
                        ),
                        contentDescription = context.getString(R.string.alarm_spotify_item_icon_content_description),
                        contentScale = ContentScale.Crop,
                        modifier =
                            Modifier
                                .align(Alignment.Center)
                                .size(dimensionResource(id = R.dimen.spotify_list_icon_size)),
                    )
                }
            }
        }
        // The multiple music type shows no divider.
        if (musicType != 2) {
            // A divider is also left out after the last entry of a group, so nothing is drawn
            // under the rounded bottom corners.
            if (!item.isLast) {
                ListItemDivider()
            }
        }
    }
}

/**
 * Transient scroll indicator. A 50.dp thumb is pushed down by the list's scroll fraction and drawn
 * only while a scroll is in progress. Its position moves in whole-item steps because it comes from
 * item indices, not pixel offsets.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
fun CustomScrollBar(listState: LazyListState, modifier: Modifier = Modifier) {
    // The offset is the first visible item index as a fraction of all lazy items in the list.
    // For example, item 30 first in a list of 300 items gives 0.1.
    val scrollBarOffset: Float =
        if (listState.layoutInfo.viewportSize.height.toFloat() > 0) {
            (listState.firstVisibleItemIndex / listState.layoutInfo.totalItemsCount.coerceAtLeast(1).toFloat())
        } else {
            // Before the list has been measured the viewport height is 0, and the offset stays at
            // 0. The coerceAtLeast(1) above keeps an empty list from dividing by zero.
            0f
        }
    // The offset jumps one item at a time, so a 300 ms tween smooths each jump into a glide of the
    // thumb.
    val animatedOffset by
    animateFloatAsState(
        targetValue = scrollBarOffset,
        animationSpec = tween(durationMillis = 300)
    )
    // Once scrolling stops, nothing is composed here, so the thumb disappears until the next
    // scroll.
    if (listState.isScrollInProgress) {
        Box(
            modifier =
                modifier
                    .fillMaxHeight(1f)
                    .width(3.dp)
                    .padding(vertical = 4.dp)
        ) {
            // The thumb's top padding is the fraction times a fixed 500.dp, not times the track
            // height. For example, an offset of 0.1 places the thumb 50.dp down and 0.5 places it
            // 250.dp down.
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth(1f)
                        .padding(top = (animatedOffset * 500).dp)
                        .height(50.dp)
                        .background(
                            color = Color.Gray,
                            shape = RoundedCornerShape(10.dp))
                        .graphicsLayer(alpha = 0.5f)
            )
        }
    }
}
