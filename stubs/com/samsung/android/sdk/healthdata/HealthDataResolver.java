// Stand-in for the Samsung Health data SDK's HealthDataResolver: reads records of a data type
// from the Samsung Health app (a host), here through its provider
// content://com.sec.android.app.shealth.healthdata/<data type>, sorted and limited as asked.
package com.samsung.android.sdk.healthdata;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HealthDataResolver {
    static final String AUTHORITY = "com.sec.android.app.shealth.healthdata";

    public enum SortOrder { ASC, DESC }

    public static class ReadRequest {
        final String dataType;
        final String sort;

        ReadRequest(String dataType, String sort) {
            this.dataType = dataType;
            this.sort = sort;
        }

        public static class Builder {
            private String dataType;
            private String sortProperty;
            private SortOrder sortOrder = SortOrder.ASC;
            private int offset;
            private int count = -1;

            public Builder setDataType(String dataType) {
                this.dataType = dataType;
                return this;
            }

            public Builder setSort(String property, SortOrder order) {
                this.sortProperty = property;
                this.sortOrder = order;
                return this;
            }

            public Builder setResultCount(int offset, int count) {
                this.offset = offset;
                this.count = count;
                return this;
            }

            public ReadRequest build() {
                String sort = sortProperty == null ? null : sortProperty + " " + sortOrder.name();
                if (count >= 0) {
                    sort = (sort == null ? "rowid" : sort) + " LIMIT " + count + " OFFSET " + offset;
                }
                return new ReadRequest(dataType, sort);
            }
        }
    }

    public static class ReadResult implements Iterable<HealthData> {
        private final List<HealthData> records;

        ReadResult(List<HealthData> records) {
            this.records = records;
        }

        @Override
        public Iterator<HealthData> iterator() {
            return records.iterator();
        }

        public void close() {
            records.clear();
        }
    }

    private final HealthDataStore store;

    /**
     * The handler argument is dropped here, while the Samsung Health SDK delivers read results
     * through it; in this stub, results reach listeners on the main thread through
     * HealthResultHolder.
     */
    public HealthDataResolver(HealthDataStore store, Handler handler) {
        this.store = store;
    }

    public HealthResultHolder<ReadResult> read(ReadRequest request) {
        List<HealthData> records = new ArrayList<>();
        Uri uri = Uri.parse("content://" + AUTHORITY + "/" + request.dataType);
        // The provider query runs right here on the calling thread and finishes before read
        // returns, whereas the SDK's read is asynchronous and only the holder's result comes back
        // later.
        try (Cursor c = store.context.getContentResolver().query(uri, null, null, null, request.sort)) {
            while (c != null && c.moveToNext()) {
                ContentValues values = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(c, values);
                records.add(new HealthData(values));
            }
        }
        return new HealthResultHolder<>(new ReadResult(records));
    }
}
