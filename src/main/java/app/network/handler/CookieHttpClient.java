package app.network.handler;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.Pair;

import com.jaltetec.didgah.common.network.model.FileChunkHeaderModel;
import com.jaltetec.didgah.common.version.ServiceUrls;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.RequestFuture;

import utils.SelectedFile;
import error.ErrorInfo;
import app.file.AttachmentUploadable;
import app.file.DownloadTask;
import app.file.ProgressListener;
import app.file.UploadTask;
import app.files.FileDownloadAction;
import app.network.queue.RequestQueueFactory;
import accounts.KeyProvider;
import app.welfare.inn.InnRequestMenuListener;
import app.work.DateRange;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;

/**
 * Session state is static, so every object shares one cookie jar, one appContext and one
 * remoteWipe flag; the instance request methods add their requests to the static instance's queue,
 * which need not be this object's.
 */
public final class CookieHttpClient
{
    /**
     * Milliseconds used as both the connect and the read timeout of the raw download connections;
     * the upload connections set neither.
     */
    private static final int CONNECTION_TIMEOUT = 15000;
    /**
     * Milliseconds used as the initial Volley timeout of most requests and as the longest time
     * getBlocking waits on its future.
     */
    private static final int WAIT_TIMEOUT = 60000;
    private static final String LINE_FEED = "\r\n";
    private static final String TWO_HYPHENS = "--";
    /**
     * Written between multipart parts and also quoted in the Content-Type header of both upload
     * methods, so the two uses must stay identical or the server cannot split the body.
     */
    private static final String BOUNDARY = "DIDGAH-mjdldofk-4869gd854-kjdkjscfh557";
    /**
     * Upper bound, in bytes, of each read from a file being uploaded.
     */
    private static final int MAX_BUFFER_SIZE = 1024;
    /**
     * One MiB, 1048576 bytes, sent per POST in uploadChunked; a 2,500,000-byte file gives
     * ceil(2.38) = 3 chunks.
     */
    private static final int MAX_CHUNK_SIZE = 1024 * 1024;
    // status code reported when there is no network connection
    public static final int NO_CONNECTION_CODE = 625;
    /**
     * Sent as User-Agent on every request this class builds, for both Volley and raw connections.
     */
    public static final String USER_AGENT = Build.MODEL + " " + Build.BRAND;
    public static final String deviceModelName = Build.MODEL;
    // every client made in this process, the current one last
    public static final ArrayList<CookieHttpClient> instances = new ArrayList<>();
    /**
     * Lowercase Set-Cookie attribute names that parseCookies drops, so attributes such as Path or
     * Expires never enter the jar as cookies.
     */
    public static final ArrayList<String> cookieAttributeNames;

    static
    {
        cookieAttributeNames = new ArrayList<>();
        cookieAttributeNames.add("expires");
        cookieAttributeNames.add("domain");
        cookieAttributeNames.add("path");
        cookieAttributeNames.add("secure");
        cookieAttributeNames.add("httponly");
        cookieAttributeNames.add("samesite");
    }

    /**
     * Volley queue, created in the constructor and again lazily in addToQueue if it is ever null.
     */
    public RequestQueue requestQueue;

    /**
     * Replaced by every constructor call; isNetworkAvailable and the KeyProvider.saveCookies calls
     * read it, so it is null until some client has been built.
     */
    public static Context appContext;

    /**
     * Singleton set by getInstance and getInstanceForContext; every request method enqueues on it,
     * so it must be set before any request is sent.
     */
    public static CookieHttpClient instance;
    /**
     * True only when the last response passed to handleResponseHeaders had a remote-wipe header
     * containing "true"; reset by each getInstance call and by clearCookies.
     */
    public static boolean remoteWipe;
    /**
     * Cookie name to value; null until the first non-empty Set-Cookie is saved, merged by
     * saveCookies and serialized by getCookieHeader, both synchronized on the class.
     */
    public static HashMap<String, String> cookies;
    /**
     * Raw CacheTime header of the last response handled; overwritten with null when that response
     * had none.
     */
    public static String cacheTime;

    public CookieHttpClient(final Context context)
    {
        // The application context is kept rather than the given one, so this static field does not
        // pin an Activity.
        appContext = context.getApplicationContext();
        instances.add(this);

        // A new object's field is still null here, so each constructor call builds its own queue
        // through RequestQueueFactory.
        if (this.requestQueue == null)
            this.requestQueue = RequestQueueFactory.create(CookieHttpClient.appContext);

        this.requestQueue = requestQueue;

        LruCache<String, Bitmap> mImageCache = new LruCache<>(10);
        HashMap<String, Integer> mErrorImageResId = new HashMap<>();
        HashMap<String, Integer> mDefaultImageResId = new HashMap<>();
        Handler mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Needs appContext, so a client must exist first; returns false when there is no
     * ConnectivityManager or no active network, and true for a network that is connected or still
     * connecting.
     */
    public static boolean isNetworkAvailable()
    {
        final ConnectivityManager connectivityManager = (ConnectivityManager) CookieHttpClient.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null)
        {
            NetworkInfo connection = connectivityManager.getActiveNetworkInfo();
            return connection != null && connection.isConnectedOrConnecting();
        }
        return false;
    }

    /**
     * Streams url into every stream in fileStreams, reports progress through progressListener and
     * records success in the DownloadTask owning the listener; redirects are handled by recursion
     * and any other status than 200 ends in an exception.
     */
    public static void download(String url, String cookies, final ProgressListener progressListener, OutputStream[] fileStreams) throws Exception
    {
        // The listener's owner must be a DownloadTask; this cast runs before the try, so a failure
        // here neither closes the streams nor calls d1.
        DownloadTask task = (DownloadTask) progressListener.owner;
        String userAgent = USER_AGENT;
        InputStream inputStream = null;
        try
        {
            boolean isSecureConnection = url.startsWith("https://");
            URL url1 = new URL(url);

            URLConnection conn;
            int statusCode = 0;

            conn = url1.openConnection();
            conn.setConnectTimeout(CONNECTION_TIMEOUT);
            conn.setReadTimeout(CONNECTION_TIMEOUT);
            HttpURLConnection httpConnection = (HttpURLConnection) conn;
            // Redirects are turned off so a 301, 307 or 308 comes back to this method, which can
            // store its Set-Cookie before following Location itself.
            httpConnection.setInstanceFollowRedirects(false);

            // An explicit cookies argument wins; the shared jar is used only when the argument is
            // empty and the jar holds at least one cookie.
            if (!TextUtils.isEmpty(cookies))
                conn.setRequestProperty("Cookie", cookies);
            else if (hasCookies())
                conn.setRequestProperty("Cookie", getCookieHeader());

            conn.setRequestProperty("User-Agent", userAgent);
            conn.setRequestProperty("Accept", "*/*");
            conn.connect();

            // If the first getResponseCode call throws, it is called once more on the same
            // connection; a second failure reaches the outer catch, which closes the streams.
            try
            {
                HttpURLConnection httpURLConnection;
                if (isSecureConnection)
                    httpURLConnection = (HttpsURLConnection) conn;
                else
                    httpURLConnection = (HttpURLConnection) conn;

                statusCode = httpURLConnection.getResponseCode();
            } catch (Exception ex)
            {
                HttpURLConnection httpURLConnection;
                if (isSecureConnection)
                    httpURLConnection = (HttpsURLConnection) conn;
                else
                    httpURLConnection = (HttpURLConnection) conn;

                statusCode = httpURLConnection.getResponseCode();
            }

            // A 408 gets exactly one fresh connection with the cookies argument, User-Agent,
            // Accept and the same timeouts; its status then goes through the checks below like the
            // first one.
            if (statusCode == 408)
            {
                conn = url1.openConnection();
                if (!TextUtils.isEmpty(cookies))
                    conn.setRequestProperty("Cookie", cookies);
                conn.setRequestProperty("User-Agent", userAgent);
                conn.setRequestProperty("Accept", "*/*");
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.setReadTimeout(CONNECTION_TIMEOUT);
                conn.connect();

                try
                {
                    HttpURLConnection httpURLConnection;
                    if (isSecureConnection)
                        httpURLConnection = (HttpsURLConnection) conn;
                    else
                        httpURLConnection = (HttpURLConnection) conn;

                    statusCode = httpURLConnection.getResponseCode();
                } catch (Exception ex)
                {
                    HttpURLConnection httpURLConnection;
                    if (isSecureConnection)
                        httpURLConnection = (HttpsURLConnection) conn;
                    else
                        httpURLConnection = (HttpURLConnection) conn;

                    statusCode = httpURLConnection.getResponseCode();
                }
            }

            // Any other status than 200 fails unless it is a redirect with a Location; for example
            // a 404, or a 302 since isRedirectCode does not include it, throws "Status code is:
            // 404" or "Status code is: 302".
            if (statusCode != HttpURLConnection.HTTP_OK)
            {
                if (isRedirectCode(statusCode))
                {
                    // The redirect's cookies are merged into the jar first, so the header passed
                    // on below already carries them.
                    saveCookies(conn.getHeaderField("Set-Cookie"));
                    KeyProvider.saveCookies(appContext, getCookieHeader());

                    String location = conn.getHeaderField("Location");
                    if (location != null)
                    {
                        String cookieHeader = getCookieHeader();
                        // The recursive call does the whole transfer with the merged header as its
                        // explicit cookies, so this call returns right after it without touching
                        // the streams.
                        download(location, cookieHeader, progressListener, fileStreams);
                        return;
                    }
                }
                throw new Exception("Status code is: " + statusCode);
            }

            // If e1(0) returns true before the body is read, the streams are closed, d1 is called
            // and nothing is written; task.downloaded is left unchanged.
            if (progressListener.e1(0))
            {
                closeQuietly(fileStreams);
                progressListener.d1();
                return;
            }

            boolean downloaded = false;
            try
            {
                // getContentLength gives -1 when the server sends no length, in which case only
                // the initial 0 progress is reported.
                long length = conn.getContentLength();
                inputStream = conn.getInputStream();

                progressListener.f1(0, 0f);

                byte[] b = new byte[4096];
                int read;
                long totalRead = 0;
                while ((read = inputStream.read(b)) != -1)
                {
                    // Checked before each buffer is written; on true the method returns, and the
                    // finally block still closes all streams and stores false in task.downloaded.
                    if (progressListener.e1(0))
                    {
                        progressListener.d1();
                        return;
                    }
                    // The same bytes go to each stream in array order; an IOException from one
                    // stream stops the loop for all of them.
                    for (OutputStream fileStream : fileStreams)
                    {
                        fileStream.write(b, 0, read);
                    }

                    totalRead += read;

                    // Fraction of the body read so far; for example 2500 bytes of a 10000-byte
                    // body gives 0.25.
                    if (length > 0)
                    {
                        float progress = (float) (totalRead * 1d / length);
                        progressListener.f1(0, progress);
                    }
                }
                // Reached only when read returns -1, so an early return or an exception leaves
                // downloaded false.
                downloaded = true;
            } finally
            {
                // Runs on every exit from the body loop, so task.downloaded is set even when the
                // outer catch then rethrows.
                if (inputStream != null)
                    inputStream.close();
                for (OutputStream fileStream : fileStreams)
                {
                    if (fileStream != null)
                        fileStream.close();
                }
                task.downloaded = downloaded;
            }
        } catch (Exception ex)
        {
            // Closing again here covers failures before the body loop, where the finally block
            // above has not run; d1 is called and the original exception is rethrown unchanged.
            closeQuietly(fileStreams);
            progressListener.d1();
            throw ex;
        }
    }

    /**
     * Null entries are skipped and each IOException is swallowed, so one failing close neither
     * stops the remaining closes nor replaces the exception being handled.
     */
    private static void closeQuietly(OutputStream[] fileStreams)
    {
        for (OutputStream fileStream : fileStreams)
        {
            if (fileStream == null)
                continue;
            try
            {
                fileStream.close();
            } catch (IOException ignored)
            {
            }
        }
    }

    /**
     * Merges cookies parsed from one Set-Cookie value into the jar, newer values replacing older
     * ones with the same name; for example a jar {a=1} with "a=2; Path=/; b=3" becomes {a=2, b=3}.
     * A null or empty value changes nothing.
     */
    public static synchronized void saveCookies(String cookieHeaderValue)
    {
        if (!TextUtils.isEmpty(cookieHeaderValue))
        {
            HashMap<String, String> tempCookies = parseCookies(cookieHeaderValue);
            // The first parsed map becomes the jar itself rather than a copy.
            if (cookies == null)
                cookies = tempCookies;
            else if (tempCookies != null)
            {
                for (String key : tempCookies.keySet())
                {
                    cookies.put(key, tempCookies.get(key));
                }
            }
        }
    }

    /**
     * Records the cookies and the two flags from one Volley response; call it for each response
     * whose cookies should be kept.
     */
    public static void handleResponseHeaders(NetworkResponse response)
    {
        // A failure while saving cookies is swallowed so the remote-wipe and CacheTime headers
        // below are still read.
        try
        {
            String cookieHeaders = response.headers.get("Set-Cookie");
            saveCookies(cookieHeaders);
        } catch (Exception ex)
        {
        }

        String remoteWipeHeader = response.headers.get("remote-wipe");
        // The check is case-sensitive and matches anywhere in the value: "true" and "wipe=true"
        // set the flag, "True" does not.
        remoteWipe = remoteWipeHeader != null && remoteWipeHeader.contains("true");

        cacheTime = response.headers.get("CacheTime");
    }

    /**
     * Splits on ';', trims each token and keeps name=value pairs whose name is not a cookie
     * attribute; " sid=abc; Path=/; HttpOnly" gives {sid=abc}. Returns null only for null input,
     * otherwise a possibly empty map.
     */
    public static HashMap<String, String> parseCookies(String cookieHeaderValue)
    {
        if (cookieHeaderValue == null)
            return null;

        String[] tokens = cookieHeaderValue.split(";");
        HashMap<String, String> cookieMap = new HashMap<>();
        for (String token : tokens)
        {
            // Only the first '=' splits, so "t=x=y" keeps the value "x=y".
            int indexOfEq = token.trim().indexOf("=");
            // A token with no '=' such as "Secure", or ending in '=' such as "a=", is skipped.
            if (indexOfEq >= 0 && indexOfEq < token.trim().length() - 1)
            {
                String key = token.trim().substring(0, indexOfEq);
                String keyCandidate = key.trim().toLowerCase();
                // Attribute names are matched case-insensitively, but the cookie name is stored
                // with its original case.
                if (!cookieAttributeNames.contains(keyCandidate))
                {
                    String value = token.trim().substring(indexOfEq + 1);
                    cookieMap.put(key.trim(), value.trim());
                }
            }
        }
        return cookieMap;
    }

    /**
     * Synchronized so concurrent first calls build only one client; each call, even one returning
     * the existing client, clears remoteWipe.
     */
    public synchronized static CookieHttpClient getInstance(Application app)
    {
        remoteWipe = false;

        if (instance == null)
            instance = new CookieHttpClient(app);

        boolean debug = VolleyLog.DEBUG;

        return instance;
    }

    /**
     * Shares the instance field with getInstance, so whichever is called first decides the context
     * the singleton was built with.
     */
    public synchronized static CookieHttpClient getInstanceForContext(Context context)
    {
        remoteWipe = false;

        if (instance == null)
            instance = new CookieHttpClient(context);

        boolean debug = VolleyLog.DEBUG;

        return instance;
    }

    /** Makes sure the shared client exists before its cookies are read or a request is sent. */
    public static CookieHttpClient init(Context context)
    {
        return getInstanceForContext(context);
    }

    public static CookieHttpClient initialize(Context context)
    {
        return getInstanceForContext(context);
    }

    /** A new client for the context; none for a null context, so the next use makes one. */
    public static CookieHttpClient create(Context context)
    {
        // The new client is not stored in instance, but its constructor still replaces appContext
        // and adds it to instances.
        return context == null ? null : new CookieHttpClient(context);
    }

    /** Forgets the session: cookies and the flags the last reply set. */
    public static void clearCookies(Context context)
    {
        // Only the in-memory fields are reset; the context parameter is not read.
        cookies = null;
        cacheTime = null;
        remoteWipe = false;
    }

    public static String getCookie()
    {
        // Same as getCookieHeader: null while the jar is null.
        return getCookieHeader();
    }

    /**
     * Returns the Location header of the failed response, or null when the error carries no
     * response or no headers.
     */
    public static String getRedirectLocation(VolleyError error)
    {
        NetworkResponse response = error.networkResponse;
        if (response != null && response.headers != null)
        {
            return response.headers.get("Location");
        }
        return null;
    }

    /**
     * Serializes the jar as "name=value; " pairs in HashMap order, the final trim removing only
     * the last space; {a=1, b=2} gives "a=1; b=2;" in either order. An empty jar gives "" and a
     * null jar null.
     */
    public static synchronized String getCookieHeader()
    {
        if (cookies == null)
            return null;
        StringBuilder cookieStr = new StringBuilder();
        // The keys are copied into a list before the loop, which runs while the class lock keeps
        // saveCookies from changing the map.
        ArrayList<String> keys = new ArrayList<>(cookies.keySet());
        for (String key : keys)
        {
            cookieStr.append(key).append("=").append(cookies.get(key)).append("; ");
        }
        return cookieStr.toString().trim();
    }

    /**
     * For a 301, 307 or 308 error the response's cookies are saved and persisted and the Location
     * string is handed to callbackAfterRedirect, which must issue the next request; any other
     * error, or a redirect without Location, goes to errorCallback.
     */
    public static void followRedirect(VolleyError error, final Response.ErrorListener errorCallback, androidx.core.util.Consumer callbackAfterRedirect)
    {
        if (isRedirect(error))
        {
            handleResponseHeaders(error.networkResponse);
            KeyProvider.saveCookies(appContext, getCookieHeader());

            final String redirectLocation = getRedirectLocation(error);
            if (redirectLocation != null)
            {
                callbackAfterRedirect.accept(redirectLocation);
            } else
            {
                errorCallback.onErrorResponse(error);
            }
        } else
        {
            errorCallback.onErrorResponse(error);
        }
    }

    public static boolean hasCookies()
    {
        return cookies != null && !cookies.isEmpty();
    }

    public static boolean isRedirectCode(int statusCode)
    {
        // Only 301, 307 and 308 count; 302 and 303 go through the error paths of callers.
        return statusCode == HttpURLConnection.HTTP_MOVED_PERM || statusCode == 307 || statusCode == 308;
    }

    public static boolean isRedirect(VolleyError error)
    {
        // Null-safe: false when the error or its response is missing.
        return error != null && error.networkResponse != null && isRedirectCode(error.networkResponse.statusCode);
    }

    public final void addToQueue(Request request)
    {
        // Rebuilds the queue from appContext if it is missing, so appContext must already be set.
        if (this.requestQueue == null)
            this.requestQueue = RequestQueueFactory.create(CookieHttpClient.appContext);
        this.requestQueue.add(request);
    }

    /**
     * Builds a new map on each call; the Cookie header is added only when the jar has at least one
     * entry and the JSON Content-Type only when isJsonBody is true.
     */
    public final HashMap getHeaders(boolean isJsonBody)
    {
        HashMap<String, String> headersParams = new HashMap<>();
        if (hasCookies())
        {
            headersParams.put("Cookie", getCookieHeader());
        }
        headersParams.put("User-Agent", USER_AGENT);
        headersParams.put("Accept", "*/*");

        if (isJsonBody)
            headersParams.put("Content-Type", "application/json");

        headersParams.put("Accept-Encoding", "UTF-8");
        return headersParams;
    }

    /**
     * Uploads one file in 1 MiB POSTs: a beginChunkUpload call first supplies a name string, then
     * each chunk carries a ChunkDetails JSON header naming its part and whether it is last.
     * Problems are returned inside a ChunkUploadResult rather than thrown, except IO failures and
     * HandledException when the upload is dismissed.
     */
    public static ChunkUploadResult uploadChunked(int index, Context context, final Pair header, final SelectedFile fSender,
                                               ProgressListener progressListener, long offset, long totalSize, ResultHolder fileUploadDestination
    ) throws IOException, HandledException
    {
        ChunkUploadResult uploadedInfo;

        // A null file or a stream that cannot be opened fails before any network call.
        if (fSender == null)
        {
            Exception ex = new Exception("File is null");
            return new ChunkUploadResult(ex);
        }

        String randomFileName = null;
        String realFileName = fSender.fileName;

        InputStream inputStream = fSender.openStream(context);
        if (inputStream == null)
        {
            Exception ex = new Exception("InputStream is null");
            return new ChunkUploadResult(ex);
        }
        // The probe stream is closed at once; the bytes are read from a second stream opened after
        // the begin call.
        inputStream.close();

        // دریافت نام فایل تصادفی
        CookieHttpClient mInstance = CookieHttpClient.getInstanceForContext(context);
        String baseUrl = ServiceUrls.baseUrl;
        // Blocks up to WAIT_TIMEOUT, so this method must run off any thread that has to deliver
        // Volley responses.
        android.support.v4.media.d_2 beginChunkUploadResult = mInstance.getBlocking(ServiceUrls.commonUrl + "/file/upload/beginChunkUpload");
        if (beginChunkUploadResult == null)
        {
            Exception ex = new Exception("beginChunkUploadResult is null");
            return new ChunkUploadResult(ex);
        }

        Object resultData = beginChunkUploadResult.q;
        // A non-null r, cast to VolleyError, ends the upload with that error; otherwise q must be
        // a non-empty string, which is sent as RandomFileName in every chunk.
        VolleyError resultError = (VolleyError) beginChunkUploadResult.r;
        if (resultError != null)
        {
            Exception ex = new Exception(resultError);
            return new ChunkUploadResult(ex);
        }
        if (TextUtils.isEmpty((CharSequence) resultData))
        {
            Exception ex = new Exception("RandomFileName is null");
            return new ChunkUploadResult(ex);
        }
        randomFileName = (String) resultData;

        // A zero-byte file gives zero chunks, so the loop is skipped and the result built from
        // offset is returned after only the begin call.
        int chunkCount = (int) Math.ceil(fSender.size * 1d / MAX_CHUNK_SIZE);

        uploadedInfo = new ChunkUploadResult(offset);

        InputStream iStream = fSender.openStream(context);
        for (int i = 0; i < chunkCount; i++)
        {
            // Base for this chunk's progress, taken from the previous chunk's result or from
            // offset on the first pass.
            long actualOffset = uploadedInfo.offset;
            // Fixed at 1 MiB, so ChunkSize in ChunkDetails is 1048576 even for a shorter last
            // chunk.
            int chunkLimit = MAX_CHUNK_SIZE;

            String urlGet = fileUploadDestination.text;
            URL url1 = new URL(urlGet);
            HttpURLConnection connection;

            URLConnection conn = url1.openConnection();
            HttpURLConnection httpConnection = (HttpURLConnection) conn;
            // Redirects are turned off so a 301, 307 or 308 can have its cookies saved and the
            // whole upload restarted below.
            httpConnection.setInstanceFollowRedirects(false);

            connection = (HttpURLConnection) conn;
            connection.setDoInput(true); // Allow Inputs
            connection.setDoOutput(true); // Allow Outputs
            connection.setUseCaches(false); // Don't use a Cached Copy
            connection.setRequestMethod("POST");

            // The caller's header pair is set first; the jar is added as Cookie only when that
            // pair is not itself a Cookie header, so a cookie passed in is not overwritten.
            connection.setRequestProperty((String) header.first, (String) header.second);
            if (!"Cookie".equalsIgnoreCase((String) header.first))
            {
                if (hasCookies())
                    connection.setRequestProperty("Cookie", getCookieHeader());
            }
            boolean isLastChunk = i == chunkCount - 1;
            connection.setRequestProperty("User-Agent", USER_AGENT);
            connection.setRequestProperty("Accept", "*/*");
            connection.setRequestProperty("Expect", "100-continue");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Accept-Charset", "iso-8859-5, unicode-1-1;q=0.8");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=\"" + BOUNDARY + "\"");

            com.google.gson.Gson jsonSerializer = new com.google.gson.Gson();

            // Define extra data for this request.
            String jsonString;
            // Serialized with Gson into the ChunkDetails request header; Part is the zero-based
            // loop index and IsLastChunk is true only on the last pass.
            FileChunkHeaderModel filePartHeader = new FileChunkHeaderModel();
            filePartHeader.RandomFileName = randomFileName;
            filePartHeader.RealFileName = realFileName;
            filePartHeader.ChunkSize = chunkLimit;
            filePartHeader.Part = i;
            filePartHeader.IsLastChunk = isLastChunk;
            jsonString = jsonSerializer.toJson(filePartHeader);
            connection.setRequestProperty("ChunkDetails", jsonString);

            if (fSender.token != null)
                connection.setRequestProperty("Extension-Token", fSender.token);

            OutputStream outputStream = connection.getOutputStream();
            DataOutputStream dos = new DataOutputStream(outputStream);

            dos.writeBytes(TWO_HYPHENS + BOUNDARY + "\r\n");
            dos.writeBytes("Content-Disposition: form-data; name=UploadedFile; " + "filename=\""
                    + URLEncoder.encode(realFileName, "UTF-8") + "\"\nContent-Type:"
                    + (fSender.mimeType != null ? fSender.mimeType : "*/*") + "\n");
            dos.writeBytes(LINE_FEED);

            // read file and write it into form...
            int bytesReadTemp = 1;
            // Counts bytes written in this chunk; the loop stops at chunkLimit or when read
            // reports end of file.
            long progressInThisFlush = 0;

            while (bytesReadTemp > 0 && progressInThisFlush < chunkLimit)
            {
                // Checked before each buffer; both streams are closed and HandledException
                // propagates to the caller.
                if (AttachmentUploadable.dismissed)
                {
                    iStream.close();
                    dos.close();
                    throw new HandledException();
                }

                // Never reads past the chunk boundary: with 300 bytes left in the chunk the buffer
                // is 300 bytes, so the shared stream stops exactly where the next chunk starts.
                int bufferSize = (int) Math.min(chunkLimit - progressInThisFlush, (long) MAX_BUFFER_SIZE);
                byte[] buffer = new byte[bufferSize];
                // read file and write it into form...
                bytesReadTemp = iStream.read(buffer, 0, buffer.length);

                if (bytesReadTemp > 0)
                {
                    dos.write(buffer, 0, bytesReadTemp);
                }

                // read returns -1 at end of file, and the max with 0 keeps that from reducing the
                // count.
                progressInThisFlush += Math.max(bytesReadTemp, 0);

                // Overall fraction, capped at 1; for example offset 1048576 plus 524288 bytes of a
                // 3,000,000-byte total gives about 0.524.
                progressListener.f1(index, Math.min((float) ((actualOffset + progressInThisFlush) * 1d / totalSize), 1f));
            }

            // send multipart form data necesssary after file data...
            dos.writeBytes(LINE_FEED);
            // Closing delimiter of the multipart body, BOUNDARY with two hyphens on each side.
            dos.writeBytes(TWO_HYPHENS + BOUNDARY + TWO_HYPHENS + LINE_FEED);

            // Responses from the server (code and message)
            int status = 0;
            // connection and httpConnection are the same object, so the catch is a second attempt
            // on the same connection.
            try
            {
                status = connection.getResponseCode();
            } catch (Exception ex)
            {
                status = httpConnection.getResponseCode();
            }
            // 206 means the server accepted a chunk and expects more; any other status ends this
            // chunk's handling below.
            if (status != HttpURLConnection.HTTP_PARTIAL)
            {
                String location = null;
                // For a redirect the cookies are saved and persisted, and Location is carried to
                // the restart code in a ServerException.
                if (isRedirectCode(status))
                {
                    saveCookies(conn.getHeaderField("Set-Cookie"));
                    KeyProvider.saveCookies(appContext, getCookieHeader());

                    location = conn.getHeaderField("Location");
                }

                if (location != null)
                {
                    uploadedInfo = new ChunkUploadResult(new ServerException(location));
                } else
                {
                    // The response body comes from the input stream for 200 and from the error
                    // stream for any other status.
                    InputStream isStream = status == HttpURLConnection.HTTP_OK ? connection.getInputStream() : httpConnection.getErrorStream();
                    InputStreamReader isr = new InputStreamReader(isStream);
                    BufferedReader br = new BufferedReader(isr);
                    String inputLine;
                    StringBuilder inputText = new StringBuilder();
                    while ((inputLine = br.readLine()) != null)
                    {
                        inputText.append(inputLine);
                    }
                    br.close();
                    String responseText = inputText.toString();
                    isr.close();

                    dos.flush();
                    dos.close();

                    // Any other status than 200 or 206 becomes an ErrorInfo holding the response
                    // text and the status.
                    if (status != HttpURLConnection.HTTP_OK)
                    {
                        ErrorInfo errorInfo = new ErrorInfo(responseText, status);
                        uploadedInfo = new ChunkUploadResult(errorInfo);
                    } else
                    {
                        // A 200 result holds the URL-decoded response text and the offset after
                        // this chunk; having no error, it lets the loop continue if chunks remain.
                        String reserved = URLDecoder.decode(responseText, "UTF8");
                        uploadedInfo = new ChunkUploadResult();
                        uploadedInfo.result = reserved;
                        uploadedInfo.offset = actualOffset + progressInThisFlush;
                    }
                }
            } else
            {
                dos.close();
                connection.disconnect();
                // After a 206 only the new offset is kept, which becomes the progress base of the
                // next chunk.
                uploadedInfo = new ChunkUploadResult(actualOffset + progressInThisFlush);
            }

            Exception exception = uploadedInfo.error;
            if (exception != null)
            {
                // a redirect restarts the upload at the new location
                if (exception instanceof ServerException)
                {
                    // Restarts from the first chunk at the redirect's Location; the new header
                    // pair keeps the caller's header name but carries the current cookie header,
                    // and the original offset is passed again.
                    iStream.close();
                    Pair newHeader = new Pair<>((String) header.first, getCookieHeader());
                    String location = ((ServerException) exception).message;
                    return uploadChunked(index, context, newHeader, fSender, progressListener, offset, totalSize, new ResultHolder(location, 0, fileUploadDestination.flag));
                }
                // Any other error stops the loop, and the result holding that error is returned.
                break;
            }
        }

        iStream.close();

        return uploadedInfo;
    }

    public static void uploadFiles(int index, Context context, final Pair header, final List<SelectedFile> fsSender,
                                   final ProgressListener progressListener, ResultHolder fileUploadDestination
    ) throws Exception
    {
        // getting task
        UploadTask uploadTask = (UploadTask) progressListener.owner;

        // The listener's owner must be an UploadTask; with no files its results are set to null
        // and nothing is sent.
        if (fsSender == null || fsSender.isEmpty())
        {
            uploadTask.results = null;
            return;
        }

        String urlGet = fileUploadDestination.text;
        URL url1 = new URL(urlGet);
        HttpURLConnection connection;

        URLConnection conn = url1.openConnection();
        HttpURLConnection httpConnection = (HttpURLConnection) conn;
        httpConnection.setInstanceFollowRedirects(false);

        connection = (HttpURLConnection) conn;
        connection.setDoInput(true); // Allow Inputs
        connection.setDoOutput(true); // Allow Outputs
        connection.setUseCaches(false); // Don't use a Cached Copy
        connection.setRequestMethod("POST");

        // Same header rule as uploadChunked: the caller's pair is set first and the jar is added
        // only when that pair is not a Cookie header.
        connection.setRequestProperty((String) header.first, (String) header.second);
        if (!"Cookie".equalsIgnoreCase((String) header.first))
        {
            if (hasCookies())
                connection.setRequestProperty("Cookie", getCookieHeader());
        }
        connection.setRequestProperty("User-Agent", USER_AGENT);
        connection.setRequestProperty("Accept", "*/*");
        connection.setRequestProperty("Expect", "100-continue");
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setRequestProperty("Accept-Charset", "iso-8859-5, unicode-1-1;q=0.8");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=\"" + BOUNDARY + "\"");

        // Dismissal at this point returns without opening the output stream and without touching
        // uploadTask.results.
        if (AttachmentUploadable.dismissed)
        {
            return;
        }
        DataOutputStream dos = new DataOutputStream(connection.getOutputStream());

        int bytesRead;
        int bufferSize;
        byte[] buffer;

        Thread.sleep(500);

        long totalSize = 0;
        // Sums the declared size of each file, including files later skipped because their stream
        // cannot be opened.
        for (SelectedFile fSender : fsSender)
        {
            totalSize += fSender.size;
        }

        long progressPercentUploadedBeforeAddingTheseFiles = 0;
        // All files go into one multipart body on one connection, each as its own part named
        // UploadedFile.
        for (SelectedFile fSender : fsSender)
        {
            InputStream inputStream = fSender.openStream(context);

            // A file whose stream cannot be opened is skipped without writing any part for it.
            if (inputStream == null)
            {
                continue;
            }
            inputStream.close();

            InputStream iStream = fSender.openStream(context);
            String realFileName = fSender.fileName;

            String mimeType = null;
            if (fSender.mimeType != null)
            {
                mimeType = fSender.mimeType;
            }

            dos.writeBytes(TWO_HYPHENS + BOUNDARY + LINE_FEED);
            dos.writeBytes("Content-Disposition: form-data; name=UploadedFile; " + "filename=\""
                    + URLEncoder.encode(realFileName, "UTF-8") + "\"\nContent-Type:"
                    + (mimeType != null ? mimeType : "*/*") + "\n");
            dos.writeBytes(LINE_FEED);

            bufferSize = MAX_BUFFER_SIZE;
            buffer = new byte[bufferSize];

            bytesRead = 1;

            // Progress is cumulative over all files: it starts from the bytes of earlier files and
            // is divided by the total of all sizes.
            long progressInThisFile = progressPercentUploadedBeforeAddingTheseFiles;
            while (bytesRead > 0)
            {
                // Dismissal while streaming closes the file stream and throws HandledException,
                // leaving the connection's output open.
                if (AttachmentUploadable.dismissed)
                {
                    iStream.close();
                    throw new HandledException();
                }

                bufferSize = MAX_BUFFER_SIZE;
                bytesRead = iStream.read(buffer, 0, bufferSize);

                if (bytesRead > 0)
                {
                    dos.write(buffer, 0, bytesRead);
                }

                progressInThisFile += Math.max(bytesRead, 0);

                // Capped at 1; for two 1000-byte files, 500 bytes into the second gives 1500 /
                // 2000 = 0.75.
                progressListener.f1(index, Math.min((float) (progressInThisFile * 1d / totalSize), 1f));
            }

            iStream.close();

            // send multipart form data necesssary after file data...
            dos.writeBytes(LINE_FEED);

            progressPercentUploadedBeforeAddingTheseFiles = progressInThisFile;
        }

        // Reported once every part has been written and before the server's status is read.
        progressListener.f1(index, -1f);

        dos.writeBytes(TWO_HYPHENS + BOUNDARY + TWO_HYPHENS + LINE_FEED);

        // Responses from the server (code and message)
        int status = 0;
        try
        {
            status = connection.getResponseCode();
        } catch (Exception ex)
        {
            status = httpConnection.getResponseCode();
        }

        // A redirect restarts the whole upload at Location with the current cookie header in the
        // caller's header name; without Location it throws "Status code is: " with the status.
        if (isRedirectCode(status))
        {
            saveCookies(conn.getHeaderField("Set-Cookie"));
            KeyProvider.saveCookies(appContext, getCookieHeader());

            String location = conn.getHeaderField("Location");
            if (location != null)
            {
                uploadFiles(index, context, new Pair<>((String) header.first, getCookieHeader()), fsSender, progressListener, new ResultHolder(location, 0, fileUploadDestination.flag));
            } else
            {
                throw new Exception("Status code is: " + status);
            }

            // Returning here leaves this connection's response body unread, since the recursive
            // call already set the results.
            return;
        }

        InputStream isStream = status == HttpURLConnection.HTTP_OK ? connection.getInputStream() : httpConnection.getErrorStream();
        InputStreamReader isr = new InputStreamReader(isStream);
        BufferedReader br = new BufferedReader(isr);
        String inputLine;
        StringBuilder inputText = new StringBuilder();
        while ((inputLine = br.readLine()) != null)
        {
            inputText.append(inputLine);
        }
        br.close();
        String responseText = inputText.toString();

        isr.close();

        // close the streams
        dos.flush();
        dos.close();

        // Any other status than 200 throws an ErrorInfo with the response text and a status of -1
        // instead of the real one.
        if (status != HttpURLConnection.HTTP_OK)
        {
            ErrorInfo errorInfo = new ErrorInfo(responseText, -1);
            throw errorInfo;
        }

        // The results list always holds exactly one entry, the URL-decoded response text of the
        // whole upload.
        List<String> resultList = new ArrayList<>();
        resultList.add(URLDecoder.decode(responseText, "UTF8"));

        uploadTask.results = resultList;
    }

    /**
     * دریافت همگام اطلاعات
     *
     * @param url URL Address خواستار
     * @return پاسخ یا خطای درخواست
     */
    public android.support.v4.media.d_2 getBlocking(String url)
    {
        // Sends a GET for a String through Volley and waits on a RequestFuture for up to
        // WAIT_TIMEOUT milliseconds, so the calling thread blocks that long at most.
        android.support.v4.media.d_2 result;
        RequestFuture future = RequestFuture.newFuture();

        boolean isJsonRequest = false;
        Request request = new GsonRequest(url, String.class, getHeaders(isJsonRequest), future, future, 2);
        // Volley makes no automatic retry here: the second argument is the retry count and the
        // third is the backoff multiplier.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(WAIT_TIMEOUT, 0, 3);
        request.setRetryPolicy(policy);
        request.setShouldCache(false);
        // The request goes to the static instance's queue, so instance must be set even when
        // called on another object.
        instance.addToQueue(request);

        try
        {
            Object genericResult = future.get(WAIT_TIMEOUT, TimeUnit.MILLISECONDS);
            result = new android.support.v4.media.d_2(22, false);
            result.q = genericResult;
            return result;
        } catch (InterruptedException | ExecutionException | TimeoutException ex)
        {
            VolleyError error = null;
            // Only a ServerError cause is checked for a redirect; its network response is wrapped
            // in a new VolleyError so isRedirect and getRedirectLocation can read it.
            if (ex instanceof ExecutionException && ex.getCause() instanceof ServerError)
            {
                final ServerError cause = (ServerError) ex.getCause();
                error = new VolleyError(cause.networkResponse);
                if (!isRedirect(error))
                {
                    result = new android.support.v4.media.d_2(error);
                    return result;
                }

                // For a redirect the cookies are saved and persisted before recursing, so the next
                // GET carries them through getHeaders.
                handleResponseHeaders(error.networkResponse);
                KeyProvider.saveCookies(appContext, getCookieHeader());

                String redirectLocation = getRedirectLocation(error);
                if (redirectLocation != null)
                {
                    result = getBlocking(redirectLocation);
                    return result;
                }
            }

            // Interruption, timeout, other failures and a redirect without Location all end here,
            // wrapped in a VolleyError.
            error = new VolleyError(ex);
            result = new android.support.v4.media.d_2(error);
            return result;
        }
    }

    /**
     * دریافت اطلاعات و دریافت پاسخ بر پایه ناهمگانی - ورودی متن ساده است
     *
     * @param url           مسیر خواستار
     * @param objectType    نوع پاسخ
     * @param listener      عملی برای مدیریت پاسخ
     * @param errorListener عملی برای مدیریت ارسال خطاهای احتمالی
     */
    public void get(String url, final Class objectType, final Response.Listener listener, final Response.ErrorListener errorListener)
    {
        // Runs request in pending-queue mode with the 60-second WAIT_TIMEOUT.
        request(url, objectType, listener, errorListener, true, WAIT_TIMEOUT);
    }

    public void request(final String url, final Class objectType, final Response.Listener listener,
                        final Response.ErrorListener errorListener, boolean addToPendingQueue, int timeout
    )
    {
        // When offline the error listener is called at once, on the calling thread, with a
        // VolleyError whose response has status 625 and no data or headers.
        if (!isNetworkAvailable())
        {
            VolleyError errorNoConnection = new VolleyError(new NetworkResponse(NO_CONNECTION_CODE, null, null, false));
            errorListener.onErrorResponse(errorNoConnection);
            return;
        }
        // The caller's error listener is reached only through this ErrorRetryListener, which also
        // receives the timeout, type, this client, the success listener and the pending-queue
        // flag.
        ErrorRetryListener errorListenerInternal = new ErrorRetryListener(timeout, objectType, this, errorListener, listener, addToPendingQueue);
        boolean isJsonBody = false;
        Request myRequest = new GsonRequest(url, objectType, getHeaders(isJsonBody), listener, errorListenerInternal, 1);
        // Both policies make no automatic retry; they differ only in the backoff multiplier.
        if (addToPendingQueue)
        {
            myRequest.setRetryPolicy(new DefaultRetryPolicy(timeout, 0, 3));
        } else
        {
            myRequest.setRetryPolicy(new DefaultRetryPolicy(timeout, 0, 0));
        }
        myRequest.setShouldCache(false);
        instance.addToQueue(myRequest);
    }

    /**
     * دریافت اطلاعات و دریافت پاسخ بر پایه ناهمگانی - ورودی متن ساده است
     *
     * @param url           مسیر خواستار
     * @param listener      عملی برای مدیریت پاسخ
     * @param errorListener عملی برای مدیریت ارسال خطاهای احتمالی
     */
    public void getString(String url, final Response.Listener listener, final Response.ErrorListener errorListener)
    {
        // Same offline check as request; errors pass through a FileDownloadAction wrapping the
        // caller's listeners.
        if (!isNetworkAvailable())
        {
            VolleyError errorNoConnection = new VolleyError(new NetworkResponse(NO_CONNECTION_CODE, null, null, false));
            errorListener.onErrorResponse(errorNoConnection);
            return;
        }
        Request myReq = new TextRequest(this, url, listener, new FileDownloadAction(this, errorListener, listener, 2));
        myReq.setRetryPolicy(new DefaultRetryPolicy(WAIT_TIMEOUT, 0, 3));
        myReq.setShouldCache(false);
        instance.addToQueue(myReq);
    }

    /**
     * ارسال ناهمگام json - پاسخ نیز json است.
     *
     * @param url           مسیر خواستار
     * @param body          بدنه
     * @param objectType    نوع خروجی
     * @param listener      عملی برای مدیریت پاسخ
     * @param errorListener عملی برای مدیریت ارسال خطاهای احتمالی
     */
    public void postJson(String url, final Object body, final Class objectType, final Response.Listener listener, final Response.ErrorListener errorListener)
    {
        // The body is sent as JSON and the reply parsed into objectType; errors go through a
        // DateRange wrapper that also holds the body and type.
        if (!isNetworkAvailable())
        {
            VolleyError errorNoConnection = new VolleyError(new NetworkResponse(NO_CONNECTION_CODE, null, null, false));
            errorListener.onErrorResponse(errorNoConnection);
            return;
        }
        DateRange listenerInternal = new DateRange(this, errorListener, body, objectType, listener);
        boolean isJsonBody = true;
        Request myReq = new GsonRequest(url, body, objectType, getHeaders(isJsonBody), listener, listenerInternal);
        myReq.setRetryPolicy(new DefaultRetryPolicy(WAIT_TIMEOUT, 0, 0));
        myReq.setShouldCache(false);
        instance.addToQueue(myReq);
    }

    public void post(String url, final Object body, final Response.Listener listener, final Response.ErrorListener errorListener)
    {
        // Posts body with JSON headers; errors pass through an InnRequestMenuListener holding the
        // body, this client and both listeners.
        if (!isNetworkAvailable())
        {
            VolleyError errorNoConnection = new VolleyError(new NetworkResponse(NO_CONNECTION_CODE, null, null, false));
            errorListener.onErrorResponse(errorNoConnection);
            return;
        }
        InnRequestMenuListener listenerInternal = new InnRequestMenuListener(1, body, this, errorListener, listener);
        boolean isJsonBody = true;
        Request myReq = new GsonRequest(1, url, body, getHeaders(isJsonBody), listener, listenerInternal, 3);
        myReq.setRetryPolicy(new DefaultRetryPolicy(WAIT_TIMEOUT, 0, 0));
        myReq.setShouldCache(false);
        instance.addToQueue(myReq);
    }

    /**
     * دریافت ناهمگام متن - ارسال پاسخ از طریق رابطهای سفارشی
     *
     * @param url           مسیر خواستار
     * @param listener      عملی برای مدیریت پاسخ
     * @param errorListener عملی برای مدیریت ارسال خطاهای احتمالی
     */
    public void getText(String url, final NetworkHandler listener, final NetworkHandler errorListener)
    {
        // Same flow as getString but with custom NetworkHandler listeners and a retry policy with
        // multiplier 0.
        if (!isNetworkAvailable())
        {
            VolleyError errorNoConnection = new VolleyError(new NetworkResponse(NO_CONNECTION_CODE, null, null, false));
            errorListener.onErrorResponse(errorNoConnection);
            return;
        }
        Request myReq = new TextRequest(this, url, listener, new FileDownloadAction(this, errorListener, listener, 3));
        myReq.setRetryPolicy(new DefaultRetryPolicy(WAIT_TIMEOUT, 0, 0));
        myReq.setShouldCache(false);
        instance.addToQueue(myReq);
    }

    /**
     * ارسال ناهمگام json
     *
     * @param url           مسیر خواستار
     * @param body          بدنه
     * @param listener      عملی برای مدیریت پاسخ
     * @param errorListener عملی برای مدیریت ارسال خطاهای احتمالی
     */
    public void put(final String url, final Object body, final NetworkHandler listener, final NetworkHandler errorListener)
    {
        // JSON body with an InnRequestMenuListener wrapper built like post's but with its own mode
        // values.
        if (!isNetworkAvailable())
        {
            VolleyError errorNoConnection = new VolleyError(new NetworkResponse(NO_CONNECTION_CODE, null, null, false));
            errorListener.onErrorResponse(errorNoConnection);
            return;
        }

        InnRequestMenuListener listenerInternal = new InnRequestMenuListener(2, body, this, errorListener, listener);
        boolean isJsonBody = true;
        Request myReq = new GsonRequest(2, url, body, getHeaders(isJsonBody), listener, listenerInternal, 4);
        myReq.setRetryPolicy(new DefaultRetryPolicy(WAIT_TIMEOUT, 0, 0));
        myReq.setShouldCache(false);

        instance.addToQueue(myReq);
    }

    /** Sends body with PUT; the reply is parsed into objectType. */
    public void putForResult(String url, final Object body, final Class objectType, final Response.Listener listener, final Response.ErrorListener errorListener)
    {
        // Unlike put, the caller's error listener is given to the request directly, with no
        // wrapper.
        if (!isNetworkAvailable())
        {
            VolleyError errorNoConnection = new VolleyError(new NetworkResponse(NO_CONNECTION_CODE, null, null, false));
            errorListener.onErrorResponse(errorNoConnection);
            return;
        }
        Request myReq = new GsonRequest(2, url, body, objectType, getHeaders(true), listener, errorListener);
        myReq.setRetryPolicy(new DefaultRetryPolicy(WAIT_TIMEOUT, 0, 0));
        myReq.setShouldCache(false);
        instance.addToQueue(myReq);
    }
}
