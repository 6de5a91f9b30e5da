/*
 * Wraps another OkHttp request body to report upload progress. writeTo puts a buffered, counting
 * sink around the sink it is given and lets the wrapped body write into it. Each chunk that passes
 * through calls the listener with the total length and the bytes sent so far. Length and media
 * type come from the wrapped body.
 */
package com.brilero.nowvideochat.data;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
    private RequestBody body;
    private ProgressListener listener;
    /**
     * Wrapped anew on each writeTo, so a retried write goes into the sink that call is given.
     */
    private BufferedSink sink;

    public ProgressRequestBody(RequestBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    private Sink wrapSink(Sink sink) {
        // Counters live in this sink instance, so totalSize restarts at zero on each writeTo call.
        return new ForwardingSink(sink) {
            long totalSize = 0;
            long contentLength = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // The length is read on the first write. If the wrapped body reports 0, it is read
                // again on every write. An unknown length of -1 is passed to the listener as is.
                if (contentLength == 0) {
                    contentLength = contentLength();
                }
                totalSize += byteCount;
                listener.onProgress(contentLength, totalSize);
            }
        };
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        this.sink = Okio.buffer(wrapSink(sink));

        body.writeTo(this.sink);

        // Flushing pushes the last buffered bytes through the counting sink, so the final progress
        // call happens before writeTo returns.
        this.sink.flush();
    }

    public interface ProgressListener {
        void onProgress(long contentLength, long totalSize);
    }
}
