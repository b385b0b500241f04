/*
 * Shows a preview card for a web link, with image, title and description, and opens the link in
 * SimpleUrlWebViewActivity when the card is tapped. The constructors inflate the layout and bind
 * the views; a setWebLink overload then stores the link and picks a source. A stored image name is
 * loaded directly through setWebViewPreview; otherwise omegaWebPreview asks LinkUtil for a
 * preview, uses its saved image file if there is one, and falls back to the TextCrawler in
 * leoNardoWebLink. If LinkUtil fails, the card either loads the link as an image or shows the
 * generic link icon. Its callbacks cast the context to Activity to reach the UI thread.
 */
package cyvorio.helthcius.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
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
import com.mega4tech.linkpreview.GetLinkPreviewListener;
import com.mega4tech.linkpreview.LinkPreview;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import cyvorio.helthcius.R;
import cyvorio.helthcius.dao.TaskMediaDao;
import cyvorio.helthcius.utility.Util;

public class WebLinkPreview extends RelativeLayout implements View.OnClickListener {

  private ImageView imgPreview, imgWebLinkIcon;
  private TextView txtPrevDescription;
  private TextView txtTitlePreview;
  private TextView txtTitlePreview1;
  /**
   * Address opened on click; set only by the setWebLink overloads.
   */
  String link;
  private Context context;
  private LinearLayout llWebLinkMain;
  /**
   * Record passed to setWebLink; setWebViewPreview fills its imageName with the loaded url when
   * that is still null.
   */
  private TaskMediaDao taskMediaDao;
  /**
   * Held in a field so the Target stays strongly referenced while Picasso loads, since Picasso
   * keeps targets only weakly.
   */
  private Target previewTarget;

  public WebLinkPreview(Context context) {
    super(context);
    init(context);
  }

  public WebLinkPreview(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public WebLinkPreview(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  /**
   * A null title or description keeps the text already shown. A null url fails on startsWith and
   * lands in the catch, so nothing is loaded.
   */
  private void setWebViewPreview(String title, String description, String url) {
    try {
      if (title != null) {
        txtTitlePreview.setText(title);
      }
      if (description != null) {
        txtPrevDescription.setText(description);
      }
      imgPreview.setScaleType(ImageView.ScaleType.FIT_XY);
      // Strip the leading "//" of a protocol-relative url
      if (!URLUtil.isValidUrl(url) && url.startsWith("//")) {
        // For example "//cdn.host/a.png" becomes "cdn.host/a.png".
        url = url.substring(2, url.length());
      }
      if (taskMediaDao != null && taskMediaDao.imageName == null) {
        taskMediaDao.imageName = url;
      }

      previewTarget = new Target() {

        @Override public void onBitmapFailed(Drawable errorDrawable) {
          imgPreview.setImageResource(R.mipmap.ic_link_preview);
        }

        @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
          // Halve large bitmaps before showing them
          if (bitmap.getByteCount() >= 3750000) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false);
            bitmap.getByteCount();
          }
          imgPreview.setImageBitmap(bitmap);
        }

        @Override public void onPrepareLoad(Drawable placeHolderDrawable) {

          // The generic link image stays as a placeholder until the bitmap arrives or fails.
          imgPreview.setImageResource(R.mipmap.ic_link_preview);
        }
      };
      Picasso.with(context).load(url).into(previewTarget);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void hideTitle() {
    txtTitlePreview.setVisibility(GONE);
  }

  public void init(Context context) {
    try {
      this.context = context;
      LayoutInflater.from(context).inflate(R.layout.parameter_web_link_preview, this, true);
      llWebLinkMain = (LinearLayout) findViewById(R.id.llWebLinkMain);
      imgPreview = (ImageView) findViewById(R.id.imgPreview);
      imgWebLinkIcon = (ImageView) findViewById(R.id.imgWebLinkIcon);
      txtTitlePreview = (TextView) findViewById(R.id.txtTitlePreview);
      txtPrevDescription = (TextView) findViewById(R.id.txtPrevDescription);
      txtTitlePreview1 = (TextView) findViewById(R.id.txtTitlePreview1);
      llWebLinkMain.setOnClickListener(this);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void labelShowWithPreview(String title) {
    // A null or empty title leaves the label untouched; otherwise it is shown as HTML in link
    // blue.
    if (!TextUtils.isEmpty(title)) {
      txtTitlePreview1.setVisibility(VISIBLE);
      txtTitlePreview1.setText(Html.fromHtml(title));
      txtTitlePreview1.setTextColor(Color.parseColor("#0000EE"));
    }
  }

  public void leoNardoWebLink(final String webLink) {
    new TextCrawler().makePreview(new LinkPreviewCallback() {
      @Override public void onPre() {
      }

      @Override public void onPos(final SourceContent sourceContent, boolean isNull) {
        // A null result, or one with an empty final url, leaves the card as it was.
        if (!isNull) {
          if (sourceContent.getFinalUrl().equals("")) return;
          String title = sourceContent.getTitle();
          String description = sourceContent.getDescription();
          txtTitlePreview.setText(Util.initText(title));
          txtPrevDescription.setText(Util.initText(description));
          // Only the first image is used, and only if it is a well-formed url.
          if (sourceContent.getImages().size() > 0) {
            String image = sourceContent.getImages().get(0);
            if (URLUtil.isValidUrl(image)) {
              Picasso.with(context).load(image).into(imgPreview);
              llWebLinkMain.setOnClickListener(WebLinkPreview.this);
            }
          }
        }
      }
    }, webLink);
  }

  public void omegaWebPreview(final String url, final String title) {
    try {

          LinkUtil.getInstance().getLinkPreview(context, url, new GetLinkPreviewListener() {
            @Override public void onSuccess(final LinkPreview linkPreview) {
              try {
                ((Activity) context).runOnUiThread(new Runnable() {
                  @Override public void run() {
                    try {
                      String previewTitle = linkPreview.getTitle();
                      String previewDesc = linkPreview.getDescription();
                      String imageUrl = linkPreview.getImageFile() == null ? null : Uri.fromFile(linkPreview.getImageFile()).toString();
                      // The preview's saved image file is loaded as the preview image. Otherwise
                      // the TextCrawler path fills in the text and image.
                      if (!TextUtils.isEmpty(imageUrl)) {
                        imgPreview.setVisibility(VISIBLE);
                        imgWebLinkIcon.setVisibility(GONE);
                        setWebViewPreview(previewTitle, previewDesc, imageUrl);
                        labelShowWithPreview(title);
                      } else {
                        leoNardoWebLink(url);
                        if (title != null) {
                          txtTitlePreview.setText(Html.fromHtml(title));
                        }
                        txtTitlePreview.setTextColor(Color.parseColor("#0000EE"));
                      }
                    } catch (Exception e) {
                      e.printStackTrace();
                    }
                  }
                });
              } catch (Exception e) {
                e.printStackTrace();
              }
            }

            @Override public void onFailed(Exception ex) {
              try {
                // A null message becomes empty so the string checks below cannot throw.
                final String errorMessage = ex.getMessage() == null ? "" : ex.getMessage().trim();
                ((Activity) context).runOnUiThread(new Runnable() {
                  @Override public void run() {
                    try {
                      String imageErrorString = errorMessage;
                      // For example "image:" becomes "image ", which after trimming matches and
                      // loads the url itself as a picture.
                      if (imageErrorString.contains(":")) {
                        imageErrorString = imageErrorString.replace(":", " ");
                      }
                      if (imageErrorString.trim().equalsIgnoreCase("image")) {
                        Util.setImageWithPiccaso(context, url, imgPreview);
                      } else {
                        // Any other failure swaps the preview image for the plain link icon.
                        imgPreview.setVisibility(GONE);
                        imgWebLinkIcon.setVisibility(VISIBLE);
                      }
                      if (title != null && title.length() > 0) {
                        txtTitlePreview.setText(Html.fromHtml(title));
                      }
                      txtTitlePreview.setTextColor(Color.parseColor("#0000EE"));
                    } catch (Exception e) {
                      e.printStackTrace();
                    }
                  }
                });
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          });

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void onClick(View v) {
    if (v.getId() == R.id.llWebLinkMain) {
      // Nothing happens until a setWebLink call has stored a non-empty link.
      if (!TextUtils.isEmpty(link)) {
        Intent intent = new Intent(context, SimpleUrlWebViewActivity.class);
        intent.putExtra("fileName", link);
        context.startActivity(intent);
      }
    }
  }

  /**
   * imageName wins over webUrl; when both are null nothing changes. A null record throws after
   * being stored and is caught.
   */
  public void setWebLink(TaskMediaDao taskMediaDao, String title) {
    try {
      this.taskMediaDao = taskMediaDao;
      if (taskMediaDao.imageName != null) {
        link = taskMediaDao.imageName;
        setWebViewPreview(null, null, taskMediaDao.imageName);
      } else if (taskMediaDao.webUrl != null) {
        String webUrl = taskMediaDao.webUrl.substring(0, taskMediaDao.webUrl.length() - 1);
        if (taskMediaDao.webUrl.endsWith("/")) {
          link = webUrl;
          omegaWebPreview(webUrl, title);
        } else {
          link = taskMediaDao.webUrl;
          omegaWebPreview(taskMediaDao.webUrl, title);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setWebLink(String webLink, String title) {
    try {
      // Same trailing-slash trim as the record overload; an empty or null webLink throws and is
      // caught, leaving link unset.
      String webUrl = webLink.substring(0, webLink.length() - 1);
      if (webLink.endsWith("/")) {
        link = webUrl;
        omegaWebPreview(webUrl, title);
      } else {
        link = webLink;
        omegaWebPreview(webLink, title);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
