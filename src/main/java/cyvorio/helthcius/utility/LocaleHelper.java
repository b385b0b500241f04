package cyvorio.helthcius.utility;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Applies the chosen language to the app's resources. Storing the language is the caller's job
 * (Config.setLanguage), so a change that the server has not accepted yet is not kept.
 */
public class LocaleHelper {

    /**
     * Sets the default locale and updates the configuration of both the given context's resources
     * and the application's, so strings loaded afterwards come in that language. An empty code
     * leaves everything as it is. Returns the context it was given.
     */
    public static Context setLocale(Context context, String language) {
        try {
            if (context == null || TextUtils.isEmpty(language)) {
                return context;
            }
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            updateResources(context.getResources(), locale);
            Context appContext = context.getApplicationContext();
            if (appContext != null && appContext.getResources() != context.getResources()) {
                updateResources(appContext.getResources(), locale);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return context;
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
