/*
 * Gson deserializer that turns a string holding epoch milliseconds between a fixed prefix and
 * suffix into a Date. Any failure, such as a non-string element, text shorter than prefix plus
 * suffix, or a non-numeric middle, prints the stack trace and yields null instead of throwing.
 */
package com.lannetia.cecommon.data;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.utils.StringUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Date;

public class DateDeserializer implements JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            // Throws for objects and arrays; that exception is caught below and turns into null.
            String jsonDateText = json.getAsJsonPrimitive().getAsString();
            // Only the length of the stripped literal is used, as the number of leading characters
            // to drop.
            String stringToRemove = "/Dayou’dte(";
            // Cuts prefix-length characters from the front and suffix-length characters from the
            // end.
            String jsonDate = jsonDateText.substring(stringToRemove.replace(StringUtils.getString2(AppResources.StringIds.pcqppbzlvpub), "").length(), jsonDateText.length() - ")staff/".replace(StringUtils.getString2(AppResources.StringIds.ajewfgbncgky), "").length());
            // The number between them is epoch milliseconds.
            return new Date(Long.parseLong(jsonDate));
        } catch (Exception ex) {
            // Returning null leaves the Date field null rather than failing the whole parse.
            ex.printStackTrace();
            return null;
        }
    }
}
