/*
 * Decodes the reply body with the charset named in its headers and maps it with Gson onto the
 * given class, then hands the object to the listener. Encoding errors, syntax errors and a reply
 * that Gson maps to null all become a ParseError for the error listener. The reply's cache headers
 * decide how Volley may cache the parsed result.
 */
package fensaro.xqsmanager.model;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

/**
 * A Volley request whose reply is parsed by Gson into clazz. An empty reply is an error.
 */
public class GsonRequest<T> extends Request<T> {

    private final Gson mGson = new Gson();
    private final Class<T> mClazz;
    private final Response.Listener<T> mListener;

    public GsonRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mClazz = clazz;
        mListener = listener;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // parseCharset falls back to Volley's default charset when the headers name none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            T result = mGson.fromJson(json, mClazz);
            // Gson returns null for an empty body instead of throwing, so this check is what turns
            // an empty reply into an error.
            if (result == null) {
                return Response.error(new ParseError(new JsonSyntaxException("empty reply")));
            }
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // With a null listener the parsed result is simply dropped.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
