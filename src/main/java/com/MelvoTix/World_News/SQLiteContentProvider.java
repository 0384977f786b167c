/*
 * Base content provider over SQLite that wraps each insert, update or delete in a transaction and
 * sends change notifications only after that transaction ends. Subclasses supply the open helper
 * and the Internal methods that do the work, queuing changed URIs with addPendingUri;
 * notifyChanges sends each queued URI once. applyBatch runs all operations in one transaction and
 * flags the thread, so the public insert, update and delete reached from each operation skip their
 * own transaction and notification.
 */
package com.MelvoTix.World_News;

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

public abstract class SQLiteContentProvider extends ContentProvider {
    protected SQLiteDatabase database;
    SQLiteOpenHelper openHelper;
    /**
     * Per thread, so a batch running on one thread does not make calls on other threads skip their
     * transactions.
     */
    private final ThreadLocal<Boolean> inBatch = new ThreadLocal<>();
    private Set<Uri> pendingUris;

    private boolean isInBatch() {
        // get() returns null on a thread that has never run a batch, which counts as not being in
        // a batch.
        return inBatch.get() != null && inBatch.get();
    }

    private void notifyChanges() {
        Set<Uri> uris;

        synchronized (pendingUris) {
            // Copies and clears under the lock, then notifies outside it; URIs added meanwhile
            // wait for the next round.
            uris = new HashSet<>(pendingUris);
            pendingUris.clear();
        }

        ContentResolver resolver = getContext().getContentResolver();

        for (Uri uri : uris) {
            resolver.notifyChange(uri, null, false);
        }
    }

    public abstract int updateInternal(Uri uri, ContentValues values, String selection, String[] selectionArgs);

    public abstract int deleteInternal(Uri uri, String selection, String[] selectionArgs);

    public abstract SQLiteOpenHelper createOpenHelper(Context context);

    protected final void addPendingUri(Uri uri) {
        synchronized (pendingUris) {
            pendingUris.add(uri);
        }
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        database = openHelper.getWritableDatabase();
        database.beginTransaction();

        try {
            inBatch.set(true);
            final int operationCount = operations.size();
            final ContentProviderResult[] results = new ContentProviderResult[operationCount];
            int numOperations = 0;
            int yieldCount = 0;

            for (int i = 0; i < operationCount; i++) {
                // The count rises before the yield check, so with no yield points indexes 0 to 498
                // run and index 499 throws; an allowed yield resets the count after the current
                // operation has been counted.
                if (++numOperations >= 500) {
                    throw new OperationApplicationException("Too many content provider operations between yield points. The maximum number of operations per yield point is 500", yieldCount);
                }

                ContentProviderOperation operation = operations.get(i);

                if (i > 0 && operation.isYieldAllowed()) {
                    // A yield commits the work done so far and begins a new transaction, waiting
                    // 4000 ms first if the lock was taken; a later failure rolls back only what
                    // followed the last yield.
                    if (database.yieldIfContendedSafely(4000L)) {
                        yieldCount++;
                    }

                    numOperations = 0;
                }

                // Each operation can read earlier results as back references.
                results[i] = operation.apply(this, results, i);
            }

            database.setTransactionSuccessful();

            return results;
        } finally {
            // Runs even on failure: the flag is cleared, the transaction commits only if
            // setTransactionSuccessful ran, and queued URIs are still notified.
            inBatch.set(false);
            database.endTransaction();
            notifyChanges();
        }
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] contentValues) {
        // Never sets the batch flag and calls insertInternal directly; returns the array length
        // whatever insertInternal returns, and an empty array still opens and commits a
        // transaction.
        int count = contentValues.length;
        database = openHelper.getWritableDatabase();
        database.beginTransaction();

        try {
            for (int i = 0; i < count; i++) {
                insertInternal(uri, contentValues[i]);
                database.yieldIfContendedSafely();
            }

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        // Reached only if the loop did not throw; otherwise URIs queued so far wait for a later
        // notify.
        notifyChanges();

        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Outside a batch each call gets its own transaction and notification; inside one,
        // applyBatch owns both.
        if (!isInBatch()) {
            database = openHelper.getWritableDatabase();
            database.beginTransaction();
            int count;

            try {
                count = deleteInternal(uri, selection, selectionArgs);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }

            notifyChanges();
            return count;
        } else {
            return deleteInternal(uri, selection, selectionArgs);
        }
    }

    public abstract Uri insertInternal(Uri uri, ContentValues values);

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (!isInBatch()) {

            database = openHelper.getWritableDatabase();
            database.beginTransaction();
            Uri result;

            try {
                result = insertInternal(uri, values);

                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }

            notifyChanges();
            return result;
        } else {

            return insertInternal(uri, values);
        }
    }

    @Override
    public boolean onCreate() {
        openHelper = createOpenHelper(getContext());
        // pendingUris is null until this runs, so addPendingUri and notifyChanges depend on
        // onCreate running first.
        pendingUris = new HashSet<>();
        return true;
    }


    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (!isInBatch()) {
            database = openHelper.getWritableDatabase();
            database.beginTransaction();
            int count;

            try {
                count = updateInternal(uri, values, selection, selectionArgs);

                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }

            notifyChanges();
            return count;
        } else {
            return updateInternal(uri, values, selection, selectionArgs);
        }
    }
}
