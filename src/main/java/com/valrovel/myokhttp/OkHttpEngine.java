/*
 * Sends presenter requests and file downloads through one lazily created engine. get and post
 * build an OkHttp request from an HttpRequest and hand it to execute, which enqueues it. The
 * worker-thread answer goes through parse into an HttpResponse and then deliverSuccess, while any
 * failure goes to deliverError; both post a runnable to the main handler that calls the callback
 * and then unregisters the call. download uses a second client without application interceptors,
 * streams into a temporary file through save and reports to its DownloadCallback without any
 * main-thread hop.
 */
package com.valrovel.myokhttp;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.AppContext;
import com.valrovel.myokhttp.callback.HttpCallback;
import com.welveria.network.NetworkClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The presenters' HTTP engine. It sends through NetworkClient's client (same headers and host
 * fallback as the tasks) and delivers every answer on the main thread through
 * {@link AppContext#getHandler()}, after registering the call and the delivery runnable with the
 * callback, unless leaveCallbackAlone() (then they are not cancelled with the host). A null callback
 * sends and forgets.
 */
public class OkHttpEngine {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * volatile so that the double-checked getInstance never hands out a half-built instance.
     */
    private static volatile OkHttpEngine instance;
    /**
     * Built on the first download and guarded by the synchronized getDownloadClient.
     */
    private OkHttpClient downloadClient;

    private OkHttpEngine() {
    }

    public static OkHttpEngine getInstance() {
        if (instance == null) {
            synchronized (OkHttpEngine.class) {
                if (instance == null) {
                    instance = new OkHttpEngine();
                }
            }
        }
        return instance;
    }

    /**
     * GET with the parameters as the query string.
     */
    public void get(String url, HttpRequest req, int requestType, HttpCallback cb) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // HttpUrl.parse returns null for a malformed URL; the error is still delivered on the main
        // thread, with no call to unregister.
        if (httpUrl == null) {
            deliverError(cb, null, requestType, new IOException("bad url " + url));
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        // Null values are left out and the others become text through String.valueOf, so page 2
        // becomes page=2; the builder percent-encodes them.
        for (Map.Entry<String, Object> entry : req.getParams().entrySet()) {
            if (entry.getValue() != null) {
                builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        execute(new Request.Builder().url(builder.build()).get().build(), req, requestType, cb);
    }

    /**
     * POST with the parameters as one JSON object.
     */
    public void post(String url, HttpRequest req, int requestType, HttpCallback cb) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            deliverError(cb, null, requestType, new IOException("bad url " + url));
            return;
        }
        // The whole parameter map becomes one JSON object such as {"page":2}, sent with the JSON
        // media type.
        String json = NetworkClient.getGson().toJson(req.getParams());
        execute(new Request.Builder().url(httpUrl).post(RequestBody.create(json, JSON)).build(), req, requestType, cb);
    }

    private void execute(Request request, final HttpRequest req, final int requestType, final HttpCallback cb) {
        // Registering the call before enqueueing it lets the host cancel it while it is still
        // queued.
        Call call = NetworkClient.getClient().newCall(request);
        // A callback that is left alone does not tie its calls to its host's lifecycle.
        if (cb != null && !cb.leaveCallbackAlone()) {
            cb.addCall(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                deliverError(cb, call, requestType, e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody body = response.body()) {
                    HttpResponse httpResponse = parse(response, body == null ? "" : body.string(), req.getClazz());
                    deliverSuccess(cb, call, requestType, httpResponse);
                } catch (IOException | JsonParseException e) {
                    deliverError(cb, call, requestType, e);
                }
            }
        });
    }

    /**
     * Reads the envelope ({code, message, data}) and parses the whole answer into clazz; String
     * gets the raw text, null no parsing.
     */
    private HttpResponse parse(Response response, String body, Class clazz) throws IOException {
        HttpResponse result = new HttpResponse();
        JsonElement json = null;
        try {
            json = JsonParser.parseString(body);
        } catch (JsonParseException ignored) {
            // not JSON: only a String class can take it
        }
        // Only a JSON object carries the envelope. A non-2xx answer without one fails here, while
        // a 2xx answer without one goes on with an empty code.
        if (json != null && json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            result.code = text(object.get("code"), "");
            result.message = text(object.get("message"), null);
        } else if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " " + response.message());
        }
        // String takes the raw text even when it is not JSON; any other class is filled from the
        // parsed tree.
        if (clazz == String.class) {
            result.data = body;
        } else if (clazz != null) {
            result.data = NetworkClient.getGson().fromJson(json, clazz);
        }
        // A missing code falls back on the HTTP status: 2xx gives AppConstants.zeroValue, and a
        // 404 gives "404".
        if (result.code.isEmpty()) {
            result.code = response.isSuccessful() ? AppConstants.zeroValue : String.valueOf(response.code());
        }
        // Both levels must agree. A 200 with {"code":1001} and a 500 whose envelope holds the
        // success code are both delivered through netSuccess with success false.
        result.success = response.isSuccessful() && AppConstants.zeroValue.equals(result.code);
        return result;
    }

    private static String text(JsonElement element, String def) {
        // Numbers and booleans come back as text, e.g. 1001 as "1001"; objects, arrays, JSON null
        // and a missing key give def.
        return element != null && element.isJsonPrimitive() ? element.getAsString() : def;
    }

    private void deliverSuccess(final HttpCallback cb, final Call call, final int requestType, final HttpResponse response) {
        if (cb == null) {
            return;
        }
        // Kept on the response and, unless the callback is left alone, registered with it, so the
        // host can remove a delivery that has not run yet.
        response.runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    cb.netSuccess(requestType, response);
                } finally {
                    cb.removeCall(call);
                }
            }
        };
        if (!cb.leaveCallbackAlone()) {
            cb.addRunnable(response.runnable);
        }
        AppContext.getHandler().post(response.runnable);
    }

    private void deliverError(final HttpCallback cb, final Call call, final int requestType, final Throwable t) {
        if (cb == null) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    cb.netError(requestType, t);
                } finally {
                    // call is null when the URL never parsed, because nothing was enqueued.
                    if (call != null) {
                        cb.removeCall(call);
                    }
                }
            }
        };
        if (!cb.leaveCallbackAlone()) {
            cb.addRunnable(runnable);
        }
        AppContext.getHandler().post(runnable);
    }

    /**
     * Downloads url into target (through a temporary file, renamed when complete). onStart runs
     * here, on the calling thread; the rest on a worker thread.
     */
    public void download(final String url, final File target, final DownloadCallback cb) {
        // cb must not be null. onStart comes first even for a bad URL, so onFailure always follows
        // it. Download calls are never registered with any host.
        cb.onStart(url);
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            cb.onFailure("bad url " + url);
            return;
        }
        getDownloadClient().newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                cb.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody body = response.body()) {
                    // A non-2xx status or a missing body ends in onFailure with the status line,
                    // e.g. "HTTP 404 Not Found".
                    if (!response.isSuccessful() || body == null) {
                        cb.onFailure("HTTP " + response.code() + " " + response.message());
                        return;
                    }
                    // Any IOException from save or onSaved goes to onFailure, and onFinish is then
                    // skipped.
                    save(body, target, url, cb);
                    cb.onSaved(target, url);
                    cb.onFinish(target, url);
                } catch (IOException e) {
                    cb.onFailure(e.getMessage());
                }
            }
        });
    }

    private void save(ResponseBody body, File target, String url, DownloadCallback cb) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        // Written beside the target, e.g. app.apk.tmp next to app.apk, so a half-written file
        // never carries the target's name.
        File temp = new File(target.getPath() + ".tmp");
        long total = body.contentLength();
        long done = 0;
        int lastProgress = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                // contentLength is -1 when the size is unknown, and then no progress is reported.
                // Progress is done*100/total in long arithmetic and is reported only when the
                // whole percent changes: with a total of 1,000,000, 8192 bytes give 0 and 16384
                // give 1.
                if (total > 0) {
                    int progress = (int) (done * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        cb.onProgress(progress, url);
                    }
                }
            }
        }
        // File.renameTo is not guaranteed to replace an existing file, so an old target is deleted
        // first.
        if (target.exists() && !target.delete()) {
            throw new IOException("cannot replace " + target);
        }
        if (!temp.renameTo(target)) {
            throw new IOException("cannot rename " + temp + " to " + target);
        }
    }

    /**
     * Files come from absolute URLs (CDN): NetworkClient's client without its interceptors.
     */
    private synchronized OkHttpClient getDownloadClient() {
        if (downloadClient == null) {
            // newBuilder keeps the base client's settings, and clearing interceptors() drops only
            // its application interceptors; network interceptors stay.
            OkHttpClient.Builder builder = NetworkClient.getClient().newBuilder();
            builder.interceptors().clear();
            downloadClient = builder.build();
        }
        return downloadClient;
    }
}
