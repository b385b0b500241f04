/*
 * An IntentService whose handler is empty, so each intent it receives is dropped without effect.
 */
package cyvorio.helthcius.newsfeeds.fucntionality;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

public class WebLinkPostService extends IntentService {

    public WebLinkPostService() {
        // Names the worker thread after the class's simple name.
        this(WebLinkPostService.class.getSimpleName());
    }

    public WebLinkPostService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

    }
}
