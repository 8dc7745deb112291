/*
 * Content provider that exposes files from the app's assets by URI, taking the URI path without
 * its leading slash as the asset name. query describes the asset in a one-row cursor.
 * openAssetFile and openTypedAssetFile return a descriptor from AssetManager.openFd and turn an
 * IOException into FileNotFoundException with a localized message. Every asset is reported as
 * image/jpeg, and insert, update and delete change nothing.
 */
package com.mivorio.dev855688.app979691;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assets;

    @Override
    public boolean onCreate() {
        this.assets = getContext().getAssets();
        return true;
    }

    /**
     * Formats the app's unable_to_open_file string with the URI, using the application instance
     * rather than this provider's context.
     */
    private static String getErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String assetName = uri.getPath().substring(1);
        long size = 0;
        if (assetName != null) {
            try {
                AssetFileDescriptor fd = this.assets.openFd(assetName);
                if (fd != null) {
                    size = fd.getLength();
                    try {
                        fd.close();
                    } catch (IOException e) {
                    }
                }
            } catch (IOException e2) {
            }
        }
        // When the size is 0, which includes the case where openFd threw (as it does for
        // compressed assets), the _size column is left out rather than reported as 0.
        String[] keys = size == 0 ? new String[]{"_display_name", "mime_type", "_data"} : new String[]{"_display_name", "_size", "mime_type", "_data"};
        MatrixCursor cursor = new MatrixCursor(keys);
        // The display name and _data are both the URI's last path segment, so clients see a bare
        // file name rather than a filesystem path.
        Object[] values = size == 0 ? new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()} : new Object[]{uri.getLastPathSegment(), Long.valueOf(size), "image/jpeg", uri.getLastPathSegment()};
        cursor.addRow(values);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        // Plain file opening is not served here; reads go through the asset-file methods below.
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String assetName = uri.getPath().substring(1);
        if (assetName == null) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
        try {
            return this.assets.openFd(assetName);
        } catch (IOException e) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String assetName = uri.getPath().substring(1);
        if (assetName == null) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
        try {
            return this.assets.openFd(assetName);
        } catch (IOException e) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
