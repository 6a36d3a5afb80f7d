/*
 * Loads http and https images with OkHttp and returns the response body together with its EXIF
 * orientation. The network policy bits become an OkHttp cache control, and the call runs
 * synchronously. Failed responses and empty cached responses are turned into exceptions after the
 * body is closed. Fresh network downloads report their byte count to the stats handler. The EXIF
 * header is read from a peeked copy of the body, so the source handed to Result is not consumed.
 */
package com.squareup.picasso;

import android.net.NetworkInfo;
import android.os.Handler;

import androidx.exifinterface.media.ExifInterface;

import okhttp3.CacheControl;
import okhttp3.Response;
import okhttp3.ResponseBody;

import stream.ExifInputStream;

import java.io.IOException;

public class ExifNetworkRequestHandler extends RequestHandler {
  public final Downloader client;

  public ExifNetworkRequestHandler(Downloader client) {
    this.client = client;
  }

  @Override public boolean canHandleRequest(Request request) {
    String scheme = request.uri.getScheme();
    return "http".equals(scheme) || "https".equals(scheme);
  }

  /**
   * With a policy of 0 no cache control is set, so OkHttp uses its default caching. For example,
   * when a_2.d returns false, a policy of 3 sets both noCache and noStore.
   */
  @Override public Result load(Request request, int networkPolicy) throws IOException {
    CacheControl cacheControl = null;
    if (networkPolicy != 0) {
      if (android.support.v4.media.a_2.d(networkPolicy)) {
        cacheControl = CacheControl.FORCE_CACHE;
      } else {
        CacheControl.Builder builder = new CacheControl.Builder();
        // Bit 1 of the policy skips reading from the disk cache.
        if ((networkPolicy & 1) != 0) {
          builder.noCache();
        }
        // Bit 2 of the policy skips writing to the disk cache.
        if ((networkPolicy & 2) != 0) {
          builder.noStore();
        }
        cacheControl = builder.build();
      }
    }

    okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.uri.toString());
    if (cacheControl != null) {
      builder.cacheControl(cacheControl);
    }

    okhttp3.Request okRequest = builder.build();
    // The cast requires the downloader to be an OkHttp3Downloader. execute() blocks the calling
    // thread until headers arrive.
    Response response = ((OkHttp3Downloader)client).client.newCall(okRequest).execute();
    ResponseBody body = response.body();

    if (!response.isSuccessful()) {
      // Closing the body releases the connection before the status code is reported, for example
      // as "HTTP 404".
      body.close();
      throw new ResponseException(response.code(), 0);
    }

    // A response without a cache response was loaded from the network.
    Picasso.LoadedFrom loadedFrom = response.cacheResponse() == null ? Picasso.LoadedFrom.NETWORK : Picasso.LoadedFrom.DISK;

    // A cached response with a zero content length is rejected.
    if (loadedFrom == Picasso.LoadedFrom.DISK && body.contentLength() == 0) {
      body.close();
      throw new ContentLengthException("Received response with 0 content-length header.");
    }
    if (loadedFrom == Picasso.LoadedFrom.NETWORK && body.contentLength() > 0) {
      Picasso singleton = Picasso.singleton;
      if (singleton != null) {
        Stats stats = singleton.stats;
        long contentLength = body.contentLength();
        Handler handler = stats.handler;
        // Message 4 reports the downloaded byte count to the stats thread.
        handler.sendMessage(handler.obtainMessage(4, Long.valueOf(contentLength)));
      }
    }

    int orientation;
    try {
      // peek() reads ahead through a buffer without advancing the original source, so the Result
      // below still starts at the first byte of the image.
      ExifInputStream exifInputStream = new ExifInputStream(body.source().peek().inputStream());

      // If the image has no orientation tag, the value defaults to 1.
      orientation = new ExifInterface(exifInputStream).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
    } catch (IOException e) {
      // On an EXIF read failure the body is closed before the error propagates, so the response is
      // not left open.
      body.close();
      throw e;
    }

    return new Result(null, body.source(), loadedFrom, orientation);
  }

  /**
   * Retries when there is no network info at all or when the network reports a connection;
   * airplane mode is not consulted.
   */
  @Override public boolean shouldRetry(boolean airplaneMode, NetworkInfo info) {
    return info == null || info.isConnected();
  }

  @Override
  public int getRetryCount() {
    // A failed load is retried up to two times.
    return 2;
  }

  public static class ContentLengthException extends IOException {
    public ContentLengthException(String message) {
      super(message);
    }
  }

  public static final class ResponseException extends IOException {
    public ResponseException(int code, int networkPolicy) {
      super("HTTP " + code);
    }
  }
}
