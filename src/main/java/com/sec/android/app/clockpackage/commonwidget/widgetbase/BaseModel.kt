package com.sec.android.app.clockpackage.commonwidget.widgetbase

/** What a RemoteViews clock widget is drawn with: background alpha and colour, text colour and size code. */
open class BaseModel {
    var transparency: Int = 255
    var backgroundColorFilter: Int = 0
    var textColor: Int = 0
    var widgetSize: Int = 1
}
