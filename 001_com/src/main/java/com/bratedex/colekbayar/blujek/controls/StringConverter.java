/*
 * Retrofit converter that reads a response body into one String whatever type is requested, so
 * endpoints declared with Callback<String> can receive the raw text.
 */
package com.bratedex.colekbayar.blujek.controls;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import com.bratedex.colekbayar.utilities.helpers.Logger;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class StringConverter implements Converter {

    private void closeQuietly(TypedInput body) {

        try {
            body.in().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {

        Logger.setEnabled(false);

        String text = null;

        try {
            // InputStreamReader with no charset given decodes using the platform default.
            BufferedReader reader = new BufferedReader(new InputStreamReader(body.in()));

            StringBuffer output = new StringBuffer();
            String line;

            // readLine drops line breaks, so each one is appended again after its line.
            while ((line = reader.readLine()) != null) {
                // Example: a body of {} with no final newline comes back as {} followed by a
                // newline, and an empty body gives an empty string.
                output.append(line).append('\n');
            }

            text = output.toString();

        } catch (IOException e) {
            // A read error is reported as a conversion failure.
            throw new ConversionException(e);
        }

        return text;
    }

    @Override
    public TypedOutput toBody(Object object) {
        return null;
    }

}
