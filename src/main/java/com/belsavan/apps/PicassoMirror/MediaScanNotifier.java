/*
 * Requests a media-scanner pass over one file. The constructor connects immediately, and the
 * connected callback scans the file's absolute path with a null MIME type, so the type is inferred
 * from the extension. The completion callback then disconnects, so a caller only needs to
 * construct an instance.
 */
package com.belsavan.apps.PicassoMirror;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public final class MediaScanNotifier implements MediaScannerConnection.MediaScannerConnectionClient {
        private MediaScannerConnection connection;
        private File file;

        public MediaScanNotifier(Context context, File file) {
                this.file = file;
                this.connection = new MediaScannerConnection(context, this);
                this.connection.connect();
        }

        // Media Scanner Client
        @Override
        public void onMediaScannerConnected() {
            connection.scanFile(file.getAbsolutePath(), null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            connection.disconnect();
        }
    }
