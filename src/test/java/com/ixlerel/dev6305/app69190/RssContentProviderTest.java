/*
 * Robolectric tests of the items content provider through the application's ContentResolver. They
 * check that batch writes are atomic, that long batches are accepted only with yield points, and
 * that a write notifies observers once. inserts builds numbered insert operations for channel 1,
 * and count reads the row count back through a plain query.
 */
package com.ixlerel.dev6305.app69190;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.database.ContentObserver;
import android.database.Cursor;

import com.ixlerel.dev6305.app69190.RssContract.ItemsTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RssContentProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * The guids are g0, g1 and so on, so rows never collide. With yieldEvery 0 no operation allows
     * a yield; otherwise every yieldEvery-th one, starting at index 0, does.
     */
    private static ArrayList<ContentProviderOperation> inserts(int count, int yieldEvery) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            operations.add(ContentProviderOperation.newInsert(ItemsTable.CONTENT_URI).withValue(ItemsTable.CHANNEL_ID, 1)
                    .withValue(ItemsTable.GUID, "g" + i).withYieldAllowed(yieldEvery > 0 && i % yieldEvery == 0).build());
        }
        return operations;
    }

    private int count() {
        try (Cursor cursor = resolver.query(ItemsTable.CONTENT_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void batchWithAFailingOperationRollsBackWhole() {
        ArrayList<ContentProviderOperation> operations = inserts(3, 0);
        // The fourth insert has no guid, so the provider rejects it and the three inserts before
        // it are undone too.
        operations.add(ContentProviderOperation.newInsert(ItemsTable.CONTENT_URI).withValue(ItemsTable.CHANNEL_ID, 1).build());

        assertThrows(RuntimeException.class, () -> resolver.applyBatch(RssContract.AUTHORITY, operations));
        assertEquals(0, count());
    }

    @Test
    public void fiveHundredOperationsNeedYieldPoints() throws Exception {
        // Five hundred operations with no yield point are refused and write nothing. Yielding
        // every 100, as RssFeedSync does, lets the same 500 through.
        assertThrows(OperationApplicationException.class, () -> resolver.applyBatch(RssContract.AUTHORITY, inserts(500, 0)));
        assertEquals(0, count());

        resolver.applyBatch(RssContract.AUTHORITY, inserts(500, 100));
        assertEquals(500, count());
    }

    @Test
    public void observerIsNotifiedOnceAWriteEnds() {
        final int[] changes = {0};
        resolver.registerContentObserver(ItemsTable.CONTENT_URI, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changes[0]++;
            }
        });
        // Even on an empty table, a delete with no selection produces exactly one change
        // notification.
        resolver.delete(ItemsTable.CONTENT_URI, null, null);

        assertEquals(1, changes[0]);
    }
}
