/*
 * Reads fields out of server JSON responses. getErrorMessage takes the first key present among
 * messageInfo, message, error, desc and description, falling back to string resources when a value
 * can't be read. isSuccess checks for a "result" of Y in any case. hasKnownError upper-cases the
 * desc field through getErrorDescription and searches it for any code in a fixed ERR list.
 */
package com.bratedex.colekbayar.utilities.helpers;

import android.content.Context;
import android.text.TextUtils;

import com.bratedex.colekbayar.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * a helper to parse response string from remote server
 */
public class ResponseParser {

    /**
     * Codes are matched as substrings, so "ERR01" also matches inside a longer text such as
     * "ERR010".
     */
    private static String[] errorCodes = {"ERR01", "ERR02", "ERR03", "ERR04", "ERR05", "ERR06", "ERR09", "ERR99"};

    public static String getErrorMessage(JSONObject json, Context c) {
        // Stays null when json is null or has none of the five keys, so callers can receive null
        // rather than a resource string.
        String errorMessage = null;

        if (json != null) {
            // Key order decides the result: a response with both messageInfo and desc yields
            // messageInfo.
            if (json.has("messageInfo")) {
                try {
                    errorMessage = json.getString("messageInfo");
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorMessage = c.getString(R.string.responsecannotberead);
                } catch (Exception e) {
                    e.printStackTrace();
                    errorMessage = c.getString(R.string.responsecannotberead);
                }
            } else if (json.has("message")) {
                try {
                    errorMessage = json.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorMessage = c.getString(R.string.responsecannotberead);
                } catch (Exception e) {
                    e.printStackTrace();
                    errorMessage = c.getString(R.string.responsecannotberead);
                }
            } else if (json.has("error")) {
                try {
                    errorMessage = json.getString("error");
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorMessage = c.getString(R.string.responsecannotberead);
                } catch (Exception e) {
                    e.printStackTrace();
                    errorMessage = c.getString(R.string.responsecannotberead);
                }
            } else if (json.has("desc")) {
                try {
                    errorMessage = json.getString("desc");
                    // Only desc and description fall back to errormessageget for an empty value;
                    // an empty messageInfo, message or error comes back as an empty string.
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage = c.getString(R.string.errormessageget);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorMessage = c.getString(R.string.responsecannotberead);
                } catch (Exception e) {
                    e.printStackTrace();
                    errorMessage = c.getString(R.string.responsecannotberead);
                }
            } else if (json.has("description")) {
                try {
                    errorMessage = json.getString("description");
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage = c.getString(R.string.errormessageget);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorMessage = c.getString(R.string.responsecannotberead);
                } catch (Exception e) {
                    e.printStackTrace();
                    errorMessage = c.getString(R.string.responsecannotberead);
                }
            }
        }
        return errorMessage;
    }

    public static boolean containsAny(String message, String[] elements) {
        boolean result = false;
        for (int i = 0; i < elements.length; i++) {
            // message must be non-null; the first match ends the loop, and an empty elements array
            // gives false.
            if (message.contains(elements[i])) {
                result = true;
                break;
            }
        }

        return result;
    }

    public static boolean isSuccess(JSONObject json) {
        boolean result = false;
        if (json != null) {
            if (json.has("result")) {
                try {
                    String resultResponse = json.getString("result");
                    if (!TextUtils.isEmpty(resultResponse)) {
                        // Compared case-insensitively, so "y" and "Y" both count; any other value,
                        // a missing key or an unreadable one gives false.
                        if (resultResponse.equalsIgnoreCase("Y")) {
                            result = true;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    public static boolean hasKnownError(JSONObject response, Context c) {
        // When desc is missing or the response is null, the fallback resource text is searched
        // instead, so the result is true only if that text itself contains a code.
        return ResponseParser.containsAny(getErrorDescription(response, c), errorCodes);
    }

    public static String getErrorDescription(JSONObject response, Context c) {
        String result;

        if (response != null) {
            if (response.has("desc")) {
                try {
                    // Upper-cased so a lowercase code such as "err05" still matches the list.
                    result = response.getString("desc").toUpperCase();
                } catch (JSONException e) {
                    e.printStackTrace();
                    result = c.getString(R.string.responsecannotberead);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = c.getString(R.string.responsecannotberead);
                }
            } else {
                result = c.getString(R.string.noerrorresult);
            }
        } else {
            result = c.getString(R.string.emptyresult);
        }

        return result;
    }
}
