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

/**
 * Retrofit converter that returns response bodies as plain text.
 */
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
            BufferedReader reader = new BufferedReader(new InputStreamReader(body.in()));

            StringBuffer output = new StringBuffer();
            String line;

            // readLine drops line breaks, so a multi-line body is joined into one line: "a\nb"
            // becomes "ab".
            while ((line = reader.readLine()) != null) {
                output.append(line);
            }

            text = output.toString();

        } catch (IOException e) {
            // On a read error the method returns null instead of throwing.
            e.printStackTrace();
        }

        return text;
    }

    @Override
    public TypedOutput toBody(Object object) {
        return null;
    }

}
