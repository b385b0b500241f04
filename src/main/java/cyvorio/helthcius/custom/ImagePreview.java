/*
 * Compound view that shows an image with a title and description, built from the
 * parameter_image_preview layout. setParameterUrl loads one image through Picasso. leoNardoWebLink
 * crawls a web page with TextCrawler and fills the title, description and image from that page.
 * Once a page image loads, tapping the container opens SimpleUrlWebViewActivity with the page url.
 * Every constructor runs init, so the child views exist before either loader is called.
 */
package cyvorio.helthcius.custom;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.leocardz.link.preview.library.LinkPreviewCallback;
import com.leocardz.link.preview.library.SourceContent;
import com.leocardz.link.preview.library.TextCrawler;
import com.squareup.picasso.Picasso;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.utility.Util;

public class ImagePreview extends RelativeLayout implements View.OnClickListener {
    LinearLayout llImageViewMain;
    private ImageView imgPreview;

    private TextView txtTitlePreview, txtPrevDescription;
    private Context context;
    /**
     * Last value passed to setParameterUrl, kept after the image load starts.
     */
    String parameterUrl;

    public ImagePreview(Context context) {
        super(context);
        init(context);
    }

    public ImagePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImagePreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Picasso loads asynchronously, so the image appears after this method returns.
     */
    private void setImagePreview(String url) {
        try{
            if (!URLUtil.isValidUrl(url)) {
                // A url that is not valid on its own is requested under Config.getLocalImageUrl().
                Picasso.with(context).load(Config.getLocalImageUrl() + url)
                        .into(imgPreview);
            } else {
                Picasso.with(context).load(url)
                        .into(imgPreview);
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }

    }

    public void init(Context context) {
        try{
            this.context = context;
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with attachToRoot true, so the layout's views become children of this view
            // and findViewById below can resolve them.
            inflater.inflate(R.layout.parameter_image_preview, this, true);
            llImageViewMain = findViewById(R.id.llImageViewMain);
            imgPreview = findViewById(R.id.imgPreview);
            txtTitlePreview = findViewById(R.id.txtTitlePreview);
            txtPrevDescription = findViewById(R.id.txtPrevDescription);

            // This view handles the container's clicks until leoNardoWebLink installs its own
            // listener.
            llImageViewMain.setOnClickListener(this);
        } catch (Exception ex){
            ex.printStackTrace();
        }

    }

    public void leoNardoWebLink(final String url) {

        // Results arrive through onPos of the callback below; onPre does nothing.
        TextCrawler textCrawler = new TextCrawler();
        LinkPreviewCallback linkPreviewCallback = new LinkPreviewCallback() {
            @Override
            public void onPre() {

            }

            @Override
            public void onPos(SourceContent sourceContent, boolean isNull) {
                // Nothing changes when the crawl reports a null result or an empty final url.
                if (!isNull) {
                    if (!sourceContent.getFinalUrl().equals("")) {
                        String tempTxtTitle, tempTxtDesc;
                        String imageUrl;
                        tempTxtTitle = sourceContent.getTitle();
                        tempTxtDesc = sourceContent.getDescription();
                        // Title and description are set before the image check, so they show even
                        // when the page has no usable image.
                        txtTitlePreview.setText(Util.initText(tempTxtTitle));
                        txtPrevDescription.setText(Util.initText(tempTxtDesc));
                        if (sourceContent.getImages().size()>0){
                                imageUrl = sourceContent.getImages().get(0);
                                // Only the first image is tried; if it is not a valid url, the
                                // earlier image and click handling stay as they were.
                                if (URLUtil.isValidUrl(imageUrl)) {
                                    Picasso.with(context).load(imageUrl)
                                            .into(imgPreview);
                                llImageViewMain.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(context, SimpleUrlWebViewActivity.class);
                                        // Passes the page url, not the image url, under the
                                        // "fileName" extra.
                                        intent.putExtra("fileName", url);
                                        context.startActivity(intent);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        };
        textCrawler.makePreview(linkPreviewCallback, url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llImageViewMain:
                if (!TextUtils.isEmpty(parameterUrl)) {
                }


                break;
        }
    }

    /**
     * Stores the url and starts the image load; exceptions are printed, not thrown.
     */
    public void setParameterUrl(String url) {

        try{
            parameterUrl = url;
            setImagePreview(url);
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
