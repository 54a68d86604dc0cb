/*
 * Reads a JSON array of onboarding item models from an app asset as UTF-8 text. It then passes the
 * parsed list to ListUtils.exchangeAll along with the activity and a flag that is true only when
 * the default locale is fa-IRN.
 */
package com.jaltetec.didgah.common.onboarding;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.jaltetec.didgah.common.onboarding.model.OnBoardingItemModel;

import db.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import util.ListUtils;

public abstract class OnBoardingLoader {
    public static ArrayList loadItems(Activity context, String filePath) {
        try {
            InputStream in = context.getAssets().open(filePath);
            Type type = new TypeToken<ArrayList<OnBoardingItemModel>>() {}.getType();
            List parsedItems = (List) new JsonParser().fromJson(type, new InputStreamReader(in, StandardCharsets.UTF_8));
            in.close();
            return ListUtils.exchangeAll(parsedItems, context, Locale.getDefault().equals(new Locale("fa", "IRN")));
        } catch (IOException ignored) {
            // A missing or unreadable asset yields null rather than an empty list, so callers must
            // check the result.
            return null;
        }
    }
}
