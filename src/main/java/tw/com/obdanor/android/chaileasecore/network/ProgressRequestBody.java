/*
 * Wraps another OkHttp RequestBody so that writing it reports upload percentage to an
 * UploadApiClient on the given Handler's thread. Content type and length come from the delegate.
 * writeTo routes the delegate's bytes through a CountingSink, which tallies the bytes and posts a
 * progress value after each chunk.
 */
package tw.com.obdanor.android.chaileasecore.network;

import android.os.Handler;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import tw.com.obdanor.android.chaileasecore.network.client.UploadApiClient;

public class ProgressRequestBody extends RequestBody {

    protected UploadApiClient mListener;
    protected CountingSink mCountingSink;

    protected long maxLength;

    protected Handler mHandler;

    protected RequestBody mDelegate;

    public ProgressRequestBody(RequestBody delegate,
                               UploadApiClient listener,
                               Handler handler) {
        this.mDelegate = delegate;
        this.mListener = listener;
        // Length is read once here and used as the percentage denominator; it is -1 when the
        // delegate throws.
        maxLength = contentLength();
        mHandler = handler;
    }

    @Override
    public MediaType contentType() {
        return mDelegate.contentType();
    }

    @Override
    public long contentLength() {
        try {
            return mDelegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {

        // A fresh CountingSink is made on each writeTo, so its byte count starts at zero whenever
        // the body is written again.
        mCountingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(mCountingSink);

        mDelegate.writeTo(bufferedSink);
        // flush, must call it!
        bufferedSink.flush();
    }

    protected final class CountingSink extends ForwardingSink {
        private long bytesWritten = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);

            bytesWritten += byteCount;

            // For example, 512 of 2048 bytes gives round(25.0) = 25.
            final int progress = (int) Math.round(bytesWritten * 100.0 / maxLength);

            if (mListener != null) {
                // The post runs the listener on the Handler's thread; progress is final, so each
                // Runnable keeps its own value.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onUploading(progress);
                    }
                });
            }
        }
    }
}
