package com.ixlerel.dev6305.app69190;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Wraps each write in a transaction, then sends change notifications for the URIs queued through
 * addPendingUri. During applyBatch, writes join the batch transaction instead.
 */
public abstract class SQLiteContentProvider extends ContentProvider {
	SQLiteOpenHelper dbHelper;
	/**
	 * Set before each Impl call so subclass implementations write through it.
	 */
	protected SQLiteDatabase db;
	private Set<Uri> pendingUris;
	private final ThreadLocal<Boolean> inBatch = new ThreadLocal<Boolean>();

	/** Create a SQLite database helper to be assigned to the content provider. */
	public abstract SQLiteOpenHelper createDbHelper(Context context);
	/** Insert implementation. A database is available and will be in a transaction, there is no need to yield. */
	public abstract Uri insertImpl(Uri uri, ContentValues values);
	/** Delete implementation. A database is available and will be in a transaction, there is no need to yield. */
	public abstract int deleteImpl(Uri uri, String selection, String[] selectionArgs);
	/** Update implementation. A database is available and will be in a transaction, there is no need to yield. */
	public abstract int updateImpl(Uri uri, ContentValues values, String selection, String[] selectionArgs);

	@Override
	public boolean onCreate() {
		dbHelper = createDbHelper(getContext());
		pendingUris = new HashSet<Uri>();
		return true;
	}

	private boolean isInBatch() {
		// Threads that never entered applyBatch hold null, which counts as not in a batch.
		return inBatch.get() != null && inBatch.get();
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri result;

		// Inside applyBatch the outer transaction is already open on this thread, so this opens no
		// nested transaction and sends no notification.
		if(!isInBatch()) {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				result = insertImpl(uri, values);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			notifyPendingChanges();
		} else {
			result = insertImpl(uri, values);
		}
		return result;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int result;

		if(!isInBatch()) {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				result = deleteImpl(uri, selection, selectionArgs);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			notifyPendingChanges();
		} else {
			result = deleteImpl(uri, selection, selectionArgs);
		}

		return result;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int result;

		if(!isInBatch()) {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				result = updateImpl(uri, values, selection, selectionArgs);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			notifyPendingChanges();
		} else {
			result = updateImpl(uri, values, selection, selectionArgs);
		}

		return result;
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		// Returns the number of values given, not the number inserted. A null array throws before
		// the transaction starts.
		final int numValues = values.length;

		db = dbHelper.getWritableDatabase();
		db.beginTransaction();

		try {
			for(int i = 0; i < numValues; i++) {
				insertImpl(uri, values[i]);
				db.yieldIfContendedSafely();
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		notifyPendingChanges();
		return numValues;
	}

	/** Applies the given set of {@link ContentProviderOperation}, executing inside
	 * a {@link SQLiteDatabase} transaction. All changes will be rolled back if
	 * any single one fails.
	 */
	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
	throws OperationApplicationException {
		ContentProviderResult[] results;

		db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			// Marks this thread so the insert, update and delete calls made by operation.apply
			// skip their own transaction.
			inBatch.set(true);
			final int numOperations = operations.size();
			results = new ContentProviderResult[numOperations];
			int count = 0;
			int numYields = 0;
			for(int i = 0; i < numOperations; i++) {
				count++;
				// At most 499 operations may run between yield points. Example: a batch of 500
				// with no earlier yield-allowed operation fails at index 499, even if that one
				// allows a yield, because this check runs first.
				if(count >= 500) {
					throw new OperationApplicationException("Too many content provider operations" +
							" between yield points. " +
							"The maximum number of operations per yield point is " +
							500, numYields);
				}
				final ContentProviderOperation operation = operations.get(i);
				if(i > 0 && operation.isYieldAllowed()) {
					// Gives up the lock if another thread is waiting, then sleeps up to 4000 ms
					// before resuming.
					if(db.yieldIfContendedSafely(4000L)) {
						numYields++;
					}
					count = 0;
				}
				results[i] = operation.apply(this, results, i);
			}
			db.setTransactionSuccessful();
		} finally {
			inBatch.set(false);
			db.endTransaction();
			// Pending URIs are sent even when the transaction rolled back.
			notifyPendingChanges();
		}
		return results;
	}

	/** Send notifications for all pending changes. */
	private void notifyPendingChanges() {
		Set<Uri> changedUris;

		synchronized(pendingUris) {
			// Copied under the lock so notifyChange runs without holding it.
			changedUris = new HashSet<Uri>(pendingUris);
			pendingUris.clear();
		}

		final ContentResolver resolver = getContext().getContentResolver();

		for(Uri uri : changedUris) {
			resolver.notifyChange(uri, null, false);
		}
	}

	/** Queues a URI whose change notification is sent once the current
	 * transaction has ended.
	 */
	protected final void addPendingUri(Uri uri) {
		synchronized(pendingUris) {
			pendingUris.add(uri);
		}
	}
}
