/*
 * Keeps the alarm home-screen widget bookkeeping in one private SharedPreferences file named
 * AlarmWidgetIDs. It holds a 1-based, compacted registry of widget ids (slots AlarmWidgetIDs1..N
 * plus a length key). It also holds per-widget layout, row, column and current-row values, and a
 * per-widget list of at most four item ids stored in 1-based slots with a separate count. Every
 * method opens the file itself and writes with a synchronous commit, so a value written by one
 * call is visible to the next call. Registry removal cascades into per-widget cleanup through
 * removeWidgetInfos and removeAllListItem.
 */
package com.sec.android.app.clockpackage.alarmwidget;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.secutil.Log;

public class AlarmWidgetIdManager {
    public static int getWidgetLayout(Context context, int appWidgetId) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("AlarmWidgetIDs", 0);
        // If no layout has been stored for this widget, the result is 0.
        return sharedPrefs.getInt("AlarmWidgetLayouts" + appWidgetId, 0);
    }

    public static void setWidgetLayout(Context context, int appWidgetId, int nLayout) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("AlarmWidgetIDs", 0);
        SharedPreferences.Editor sharedPreferencesEdtr = sharedPrefs.edit();
        // commit writes synchronously; its boolean result is ignored, so a failed write goes
        // unnoticed.
        sharedPreferencesEdtr.putInt("AlarmWidgetLayouts" + appWidgetId, nLayout).commit();
    }

    public static int getWidgetRowLayout(Context context, int appWidgetId) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("AlarmWidgetIDs", 0);
        return sharedPrefs.getInt("AlarmWidgetRowLayouts" + appWidgetId, 0);
    }

    public static void setWidgetRowLayout(Context context, int appWidgetId, int nLayout) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("AlarmWidgetIDs", 0);
        SharedPreferences.Editor sharedPreferencesEdtr = sharedPrefs.edit();
        sharedPreferencesEdtr.putInt("AlarmWidgetRowLayouts" + appWidgetId, nLayout).commit();
    }

    /**
     * Stores the second argument as the value under a key built from the third argument, so the
     * index, not the widget id, selects the slot.
     */
    public static void setWidgetId(Context context, int widgetId, int widgetIdListIndex) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("AlarmWidgetIDs", 0);
        SharedPreferences.Editor sharedPreferencesEdtr = sharedPrefs.edit();
        sharedPreferencesEdtr.putInt("AlarmWidget_Indices" + widgetIdListIndex, widgetId).commit();
    }

    public static int getWidgetRow(Context context, int appWidgetId) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("AlarmWidgetIDs", 0);
        return sharedPrefs.getInt("AlarmWidget_Row" + appWidgetId, 0);
    }

    public static void setWidgetRow(Context context, int appWidgetId, int nRow) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("AlarmWidgetIDs", 0);
        SharedPreferences.Editor sharedPreferencesEdtr = sharedPrefs.edit();
        sharedPreferencesEdtr.putInt("AlarmWidget_Row" + appWidgetId, nRow).commit();
    }

    public static int getWidgetColumn(Context context, int appWidgetId) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("AlarmWidgetIDs", 0);
        // When no column count has been stored, the default comes from a boolean resource: 1 when
        // it is true, otherwise 4.
        return sharedPrefs.getInt("AlarmWidget_Col" + appWidgetId, context.getResources().getBoolean(2131558400) ? 1 : 4);
    }

    public static void setWidgetColumn(Context context, int appWidgetId, int nCol) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("AlarmWidgetIDs", 0);
        SharedPreferences.Editor sharedPreferencesEdtr = sharedPrefs.edit();
        sharedPreferencesEdtr.putInt("AlarmWidget_Col" + appWidgetId, nCol).commit();
    }

    /**
     * Returns the registry in slot order, from slot 1 to slot length. A missing length gives an
     * empty array, and a missing slot reads as 0.
     */
    public static int[] getPrefIDs(Context context) {
        SharedPreferences appWidgetIdsPrefs = context.getSharedPreferences("AlarmWidgetIDs", 0);
        int arrayLength = appWidgetIdsPrefs.getInt("AlarmWidgetID_Length", 0);
        Log.secE("AlarmWidget", "[AlarmWidgetIdManager] AlarmWidgetID_Length");
        Log.secE("AlarmWidget", "[AlarmWidgetIdManager] getPrefIDs() : length = " + arrayLength);
        int[] Ids = new int[arrayLength];
        for (int i = 0; i < arrayLength; i++) {
            Ids[i] = appWidgetIdsPrefs.getInt("AlarmWidgetIDs" + (i + 1), 0);
            Log.secE("AlarmWidget", "[AlarmWidgetIdManager] getPrefIDs() : Ids" + (i + 1) + " = " + Ids[i]);
        }
        return Ids;
    }

    /**
     * Appends the id only if no existing slot already holds it. Slots are scanned from the highest
     * down to 1. For example, with stored length 2 and ids {5, 7}, adding 9 writes slot 3 = 9 and
     * length 3, while adding 7 returns without writing anything.
     */
    public static void addWidgetIds(Context context, int widgetIdToAdd) {
        Log.secE("AlarmWidget", "[AlarmWidgetIdManager] addWidgetIds() : " + widgetIdToAdd);
        SharedPreferences appWidgetIdsPrefs = context.getSharedPreferences("AlarmWidgetIDs", 0);
        SharedPreferences.Editor ed = appWidgetIdsPrefs.edit();
        // ID_length is the new length, which is also the slot the id will occupy if it is
        // appended.
        int ID_length = appWidgetIdsPrefs.getInt("AlarmWidgetID_Length", 0) + 1;
        for (int i = 0; i < ID_length - 1; i++) {
            Log.secE("AlarmWidget", "[AlarmWidgetIdManager] AlarmWidgetIDs" + (ID_length - 1 - i));
            if (widgetIdToAdd == appWidgetIdsPrefs.getInt("AlarmWidgetIDs" + (ID_length - 1 - i), 0)) {
                return;
            }
        }
        Log.secE("AlarmWidget", "[AlarmWidgetIdManager] addWidgetIds() : ID_Length = " + ID_length);
        Log.secE("AlarmWidget", "[AlarmWidgetIdManager] addWidgetIds() : Ids" + ID_length + " = " + widgetIdToAdd);
        ed.putInt("AlarmWidgetID_Length", ID_length);
        ed.putInt("AlarmWidgetIDs" + ID_length, widgetIdToAdd);
        ed.commit();
    }

    /**
     * Clears only the layout, row and column keys plus the item list. The row-layout and
     * current-row keys are left in place.
     */
    public static void removeWidgetInfos(Context context, int removeWidgetId) {
        SharedPreferences appWidgetIdsPrefs = context.getSharedPreferences("AlarmWidgetIDs", 0);
        SharedPreferences.Editor ed = appWidgetIdsPrefs.edit();
        ed.remove("AlarmWidgetLayouts" + removeWidgetId);
        ed.remove("AlarmWidget_Row" + removeWidgetId);
        ed.remove("AlarmWidget_Col" + removeWidgetId);
        ed.commit();
        removeAllListItem(context, removeWidgetId);
    }

    public static int getListItemCount(Context context, int widgetId) {
        SharedPreferences appWidgetIdsPrefs = context.getSharedPreferences("AlarmWidgetIDs", 0);
        return appWidgetIdsPrefs.getInt("AlarmWidgetIDs" + widgetId + "_ListItem_Count", 0);
    }

    /**
     * The count saturates at 4. At 4 it stays 4, so a following setListItem overwrites slot 4
     * instead of adding a fifth slot.
     */
    public static int increaseListItemCount(Context context, int widgetId) {
        SharedPreferences appWidgetIdsPrefs = context.getSharedPreferences("AlarmWidgetIDs", 0);
        SharedPreferences.Editor ed = appWidgetIdsPrefs.edit();
        int listCount = getListItemCount(context, widgetId);
        if (listCount >= 4) {
            Log.secE("AlarmWidget", "[AlarmWidgetIdManager] setListItem() - listCount exceed MAX_LISTITEM, listCount:" + listCount);
            listCount = 4;
        } else {
            listCount++;
        }
        Log.secE("AlarmWidget", "[AlarmWidgetIdManager] increaseListItemCount() - widgetID:" + widgetId + ", listCount:" + listCount);
        ed.putInt("AlarmWidgetIDs" + widgetId + "_ListItem_Count", listCount).commit();
        return listCount;
    }

    /**
     * Floors at 0. When the result is 0, the count key is deleted rather than stored, and reads
     * then fall back to the default 0.
     */
    public static int decreaseListItemCount(Context context, int widgetId) {
        SharedPreferences appWidgetIdsPrefs = context.getSharedPreferences("AlarmWidgetIDs", 0);
        SharedPreferences.Editor ed = appWidgetIdsPrefs.edit();
        int listCount = getListItemCount(context, widgetId);
        if (listCount <= 0) {
            Log.secE("AlarmWidget", "[AlarmWidgetIdManager] setListItem() - listCount below 0, listCount:" + listCount);
            listCount = 0;
        } else {
            listCount--;
        }
        Log.secE("AlarmWidget", "[AlarmWidgetIdManager] decreaseListItemCount() - widgetID:" + widgetId + ", listCount:" + listCount);
        if (listCount == 0) {
            removeListItemCount(context, widgetId);
        } else {
            ed.putInt("AlarmWidgetIDs" + widgetId + "_ListItem_Count", listCount).commit();
        }
        return listCount;
    }

    public static void removeListItemCount(Context context, int widgetId) {
        SharedPreferences appWidgetIdsPrefs = context.getSharedPreferences("AlarmWidgetIDs", 0);
        SharedPreferences.Editor ed = appWidgetIdsPrefs.edit();
        Log.secE("AlarmWidget", "[AlarmWidgetIdManager] removeListItemCount() - widgetID:" + widgetId);
        ed.remove("AlarmWidgetIDs" + widgetId + "_ListItem_Count");
        ed.commit();
    }

    /**
     * An index above the count is only logged. The read still happens and returns 0 when the slot
     * is absent.
     */
    public static int getListItem(Context context, int widgetId, int itemIndex) {
        if (itemIndex > getListItemCount(context, widgetId)) {
            Log.secE("AlarmWidget", "[AlarmWidgetIdManager] getListItem() : ItemIndex exceed ListItemCount. itemIndex=" + itemIndex);
        }
        Log.secE("AlarmWidget", "[AlarmWidgetIdManager] getListItem() : itemIndex=" + itemIndex + ", widgetID:" + widgetId);
        SharedPreferences appWidgetIdsPrefs = context.getSharedPreferences("AlarmWidgetIDs", 0);
        return appWidgetIdsPrefs.getInt("AlarmWidgetIDs" + widgetId + "_ListItemID" + itemIndex, 0);
    }

    /**
     * Item slots are 1-based. The count is bumped first, and the returned value names the slot, so
     * on an empty list the first item goes to ListItemID1.
     */
    public static void setListItem(Context context, int widgetId, int listItemId) {
        SharedPreferences appWidgetIdsPrefs = context.getSharedPreferences("AlarmWidgetIDs", 0);
        SharedPreferences.Editor ed = appWidgetIdsPrefs.edit();
        int current_listCount = increaseListItemCount(context, widgetId);
        Log.secE("AlarmWidget", "current_listCount = " + current_listCount);
        ed.putInt("AlarmWidgetIDs" + widgetId + "_ListItemID" + current_listCount, listItemId).commit();
    }

    /**
     * Position entries use their own key family, indexed by the caller's position, and never touch
     * the item count.
     */
    public static void setListItemPosition(Context context, int widgetId, int listItemPosition, int listItemID) {
        SharedPreferences appWidgetIdsPrefs = context.getSharedPreferences("AlarmWidgetIDs", 0);
        SharedPreferences.Editor ed = appWidgetIdsPrefs.edit();
        ed.putInt("AlarmWidgetIDs" + widgetId + "_ListItemPosition" + listItemPosition, listItemID).commit();
    }

    /**
     * Deletes slot itemIndex + 1, so callers pass a 0-based index. The count is not changed here.
     */
    public static void removeListItem(Context context, int widgetId, int itemIndex) {
        SharedPreferences appWidgetIdsPrefs = context.getSharedPreferences("AlarmWidgetIDs", 0);
        SharedPreferences.Editor ed = appWidgetIdsPrefs.edit();
        getListItemCount(context, widgetId);
        ed.remove("AlarmWidgetIDs" + widgetId + "_ListItemID" + (itemIndex + 1));
        ed.commit();
    }

    /**
     * Shifts every slot above itemIndex down by one, then deletes the last slot. For example, with
     * count 3 and itemIndex 1, slot1 gets slot2, slot2 gets slot3, and slot3 is removed. The count
     * key itself is left as it was.
     */
    public static void moveupListItem(Context context, int widgetId, int itemIndex) {
        SharedPreferences appWidgetIdsPrefs = context.getSharedPreferences("AlarmWidgetIDs", 0);
        SharedPreferences.Editor ed = appWidgetIdsPrefs.edit();
        int current_listCount = getListItemCount(context, widgetId);
        if (itemIndex < current_listCount) {
            for (int i = itemIndex; i < current_listCount; i++) {
                // Each write is committed before the next getListItem reads preferences, so every
                // read sees the previous shifts.
                ed.putInt("AlarmWidgetIDs" + widgetId + "_ListItemID" + i, getListItem(context, widgetId, i + 1)).commit();
                // The position key at the same index is set to the same shifted id, keeping the
                // two key families aligned.
                ed.putInt("AlarmWidgetIDs" + widgetId + "_ListItemPosition" + i, getListItem(context, widgetId, i + 1)).commit();
                Log.secE("AlarmWidget", "ListItem_Position = " + i + " getListItemPosition(context, id, i) = " + getListItem(context, widgetId, i + 1));
            }
            ed.remove("AlarmWidgetIDs" + widgetId + "_ListItemID" + current_listCount);
            ed.commit();
        }
    }

    /**
     * Calls removeListItem with 0..count-1, which deletes slots 1..count. The count key is not
     * removed here.
     */
    public static void removeAllListItem(Context context, int widgetId) {
        int listCount = getListItemCount(context, widgetId);
        for (int i = 0; i < listCount; i++) {
            removeListItem(context, widgetId, i);
        }
    }

    /**
     * Rebuilds the registry without the given id, keeping the order of the rest. For example, with
     * slots {5, 7, 9}, removing 7 writes slots 1 = 5 and 2 = 9, sets the length to 2 and deletes
     * slot 3. If the id is not found, nothing is written and no per-widget cleanup runs.
     */
    public static void removeWidgetIds(Context context, int widgetIdsToRemove) {
        SharedPreferences appWidgetIdsPrefs = context.getSharedPreferences("AlarmWidgetIDs", 0);
        SharedPreferences.Editor ed = appWidgetIdsPrefs.edit();
        if (!appWidgetIdsPrefs.contains("AlarmWidgetID_Length")) {
            Log.secE("AlarmWidget", "[AlarmWidgetIdManager] removeWidgetIds() - There is no Widget in pref. Widget_ID_Length is missing.");
        } else {
            int arrayLength = appWidgetIdsPrefs.getInt("AlarmWidgetID_Length", 0);
            if (arrayLength < 1) {
                Log.secE("AlarmWidget", "[AlarmWidgetIdManager] removeWidgetIds() - Widget_ID_Length is" + arrayLength);
            } else {
                int[] Ids = new int[arrayLength];
                int[] tmpIds = new int[arrayLength];
                // index stays -1 unless some slot matches, and it is used only as a found flag.
                int index = -1;
                int tmpIdIndex = 0;
                for (int i = 0; i < arrayLength; i++) {
                    Ids[i] = appWidgetIdsPrefs.getInt("AlarmWidgetIDs" + (i + 1), 0);
                    if (Ids[i] == widgetIdsToRemove) {
                        index = i;
                    } else {
                        tmpIdIndex++;
                        tmpIds[tmpIdIndex - 1] = Ids[i];
                    }
                }
                if (index != -1) {
                    ed.putInt("AlarmWidgetID_Length", arrayLength - 1);
                    for (int i = 0; i < arrayLength - 1; i++) {
                        ed.putInt("AlarmWidgetIDs" + (i + 1), tmpIds[i]);
                    }
                    // After the list shrinks by one, the old last slot would be left stale, so it
                    // is dropped explicitly.
                    ed.remove("AlarmWidgetIDs" + arrayLength);
                    ed.commit();
                    // Per-widget cleanup runs only after the registry change has been committed.
                    removeWidgetInfos(context, widgetIdsToRemove);
                }
            }
        }
    }

    /**
     * Clears the registry slots and the length key. For each slot position i + 1, it also calls
     * removeWidgetInfos with the widget id stored in that slot.
     */
    public static void removeAllWidgetIds(Context context) {
        SharedPreferences appWidgetIdsPrefs = context.getSharedPreferences("AlarmWidgetIDs", 0);
        SharedPreferences.Editor ed = appWidgetIdsPrefs.edit();
        int arrayLength = appWidgetIdsPrefs.getInt("AlarmWidgetID_Length", 0);
        for (int i = 0; i < arrayLength; i++) {
            ed.remove("AlarmWidgetIDs" + (i + 1));
            removeWidgetInfos(context, appWidgetIdsPrefs.getInt("AlarmWidgetIDs" + (i + 1), 0));
        }
        ed.remove("AlarmWidgetID_Length");
        ed.commit();
    }

    /**
     * The current row uses its own key family and is not cleared by removeWidgetInfos.
     */
    public static void setWidgetCurrentRow(Context context, int appWidgetId, int nRow) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("AlarmWidgetIDs", 0);
        SharedPreferences.Editor sharedPreferencesEdtr = sharedPrefs.edit();
        sharedPreferencesEdtr.putInt("AlarmWidget_Current_Row" + appWidgetId, nRow).commit();
    }
}
