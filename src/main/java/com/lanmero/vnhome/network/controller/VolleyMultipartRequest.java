/*
 * A Volley request that sends a multipart/form-data body and returns the response text.
 * getBodyContentType and getBody share one boundary string. getBody writes every getParams entry
 * as a text part, then every entry of the maps from getByteData as a file part with its raw bytes,
 * then the closing boundary. Subclasses supply the data by overriding getParams and getByteData,
 * and the parsed text reaches the listener through deliverResponse.
 */
package com.lanmero.vnhome.network.controller;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Map;

/**
 * multipart/form-data request with a String response: one text part per getParams() entry, then
 * one file part per entry of each map returned by getByteData(). Several maps let many files share
 * one part name.
 */
public class VolleyMultipartRequest extends Request<String> {
    private static final String TWO_HYPHENS = "--";
    private static final String LINE_END = "\r\n";
    /**
     * Built once per request from the clock, so the header and the body always name the same
     * boundary. A part whose bytes contained this string would end early.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();

    private final Response.Listener<String> mListener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    /**
     * The file parts to send; subclasses override it. None by default.
     */
    protected ArrayList<Map<String, DataPart>> getByteData() throws AuthFailureError {
        // Returning null means no file parts, and getBody then skips the file section.
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // Volley's form-parameter hook; a null map just means no text parts.
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Each text part is "--boundary", its headers, an empty line, the value and
                    // CRLF. A null value is sent as an empty string.
                    write(bos, TWO_HYPHENS + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
                            + "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END
                            + (entry.getValue() == null ? "" : entry.getValue()) + LINE_END);
                }
            }
            // Maps are written in list order. Two maps that each hold the key "images" give two
            // parts both named images, which a single map could not hold.
            ArrayList<Map<String, DataPart>> listData = getByteData();
            if (listData != null) {
                for (Map<String, DataPart> data : listData) {
                    for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                        DataPart part = entry.getValue();
                        write(bos, TWO_HYPHENS + boundary + LINE_END
                                + "Content-Disposition: form-data; name=\"" + entry.getKey()
                                + "\"; filename=\"" + part.getFileName() + "\"" + LINE_END
                                + "Content-Type: " + part.getType() + LINE_END + LINE_END);
                        // File bytes go out unchanged instead of through the UTF-8 text path.
                        bos.write(part.getContent());
                        write(bos, LINE_END);
                    }
                }
            }
            // The closing delimiter "--boundary--" tells the server that the last part has ended.
            write(bos, TWO_HYPHENS + boundary + TWO_HYPHENS + LINE_END);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bos.toByteArray();
    }

    private static void write(ByteArrayOutputStream bos, String text) throws IOException {
        // getBytes with a charset name can throw UnsupportedEncodingException, which is an
        // IOException, so this method declares IOException.
        bos.write(text.getBytes("UTF-8"));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // Uses the charset from the Content-Type header, or UTF-8 when there is none; the
            // cache entry is built from the response headers.
            String parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        // Volley calls this after a successful parse, passing the text built in
        // parseNetworkResponse.
        mListener.onResponse(response);
    }

    /**
     * One file part: its file name, bytes and MIME type.
     */
    public static class DataPart {
        private String fileName;
        private byte[] content;
        private String type;

        public DataPart(String fileName, byte[] content, String type) {
            this.fileName = fileName;
            // The array is stored as given, not copied, and getBody writes that same array.
            this.content = content;
            this.type = type;
        }

        public String getFileName() {
            return fileName;
        }

        public byte[] getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}
