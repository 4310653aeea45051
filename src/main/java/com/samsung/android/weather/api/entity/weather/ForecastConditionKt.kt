/*
 * Looks up, filters and adds index entries in a ForecastCondition's indexList by category and
 * type, and picks which weather code to report.
 */
@file:JvmName("ForecastConditionKt")

package com.samsung.android.weather.api.entity.weather

fun ForecastCondition.getIndex(category_type: Int, type: Int): BaseIndex? {
    for (index in indexList) {
        if (index.category == category_type && index.type == type) {
            return index
        }
    }
    return null
}

/**
 * Matches on type alone, so the earliest entry of that type in any category wins.
 */
fun ForecastCondition.getIndex(type: Int): BaseIndex? {
    for (index in indexList) {
        if (index.type == type) {
            return index
        }
    }
    return null
}

/**
 * A repeated category and type pair is not added and false is returned; the cast needs indexList
 * to be an ArrayList, as its default is.
 */
fun ForecastCondition.addIndex(indexInfo: BaseIndex): Boolean {
    for (index in indexList) {
        if (index.category == indexInfo.category && index.type == indexInfo.type) {
            return false
        }
    }

    (indexList as ArrayList).add(indexInfo)
    return true
}

// An expansion code of -1 means it is unset, so the internal code is used instead
fun ForecastCondition.getCode(): Int {
    return if (expansionCode != -1) {
        expansionCode
    } else {
        internalCode
    }
}

/**
 * Builds a new list, which is empty when nothing matches.
 */
fun ForecastCondition.getIndexList(categoryType: Int): List<BaseIndex> {
    val list = ArrayList<BaseIndex>()
    for (index in indexList) {
        if (index.category == categoryType) {
            list.add(index)
        }
    }
    return list
}
