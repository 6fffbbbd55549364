/*
 * Base screen for writing a story article with an optional attached image. onCreate reads an image
 * path from the launching intent, decodes it, builds a thumbnail and starts uploading the image
 * through kakaoClient right away. It then lays out the title, content field, permission checkbox
 * and thumbnail. uploadState is written both here and by UploadCallback, while postState records
 * whether the user has pressed the next button. handleUploadState and onUploadResponse together
 * decide whether to upload again or call the subclass's postArticle, so posting happens only once
 * a media_path has come back from the upload.
 */
package com.b.a.article;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtefen.game.montw.R$id;
import com.ixtefen.game.montw.R$layout;
import com.ixtefen.game.montw.R$string;
import com.ixtefen.game.montw.R$style;
import com.prinono.auth.KakaoClient;
import com.prinono.auth.Logger;
import com.story.core.UploadTask;
import com.b.a.cache.BitmapSampler;
import com.b.a.cache.CacheFiles;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public abstract class BaseWriteArticleActivity extends Activity implements View.OnClickListener {
    /**
     * Thumbnail bounding size and mask border in pixels, both converted from dp in onCreate; they
     * stay 0 until then.
     */
    private int thumbSize = 0;
    private int maskPadding = 0;

    protected Bitmap imageBitmap;
    protected Bitmap thumbnailBitmap;

    protected UploadState uploadState;
    protected PostState postState;
    private UploadTask uploadCallback;
    protected KakaoClient kakaoClient;
    /**
     * Counts the uploads started again from handleUploadState after an upload completed without a
     * media path; capped at 3 and never reset.
     */
    private int retryCount = 0;

    /**
     * imagePath is the path or file URI taken from the intent; mediaPath is the media_path value
     * returned by the upload, which postArticle relies on.
     */
    protected String imagePath;
    protected String mediaPath;

    protected Button nextButton = null;

    protected ImageView thumbnailView = null;
    private ImageView thumbnailMask = null;
    protected EditText contentEdit = null;
    protected CheckBox permissionCheck = null;

    private View toastView = null;

    private int dpToPx(int size) {
        float scale = getResources().getDisplayMetrics().density;
        // Truncates toward zero: 64 dp at density 1.5 gives 96 px, and 12 dp at density 2.75 gives
        // 33 px.
        return (int)(size * scale);
    }

    private boolean isTempImagePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String filePath = Uri.parse(path).getPath();
        if (filePath == null) {
            return false;
        }
        try {
            File base = CacheFiles.getCacheFile(this, "story").getCanonicalFile();
            File file = new File(filePath).getCanonicalFile();
            // Canonical forms resolve .. and symlinks, and the trailing separator stops the cache
            // directory itself, or a sibling such as story2, from matching, so only files inside
            // it pass.
            return file.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    final void showToast(int icon, int textId) {
        // Reuses the single view inflated in initViews, so this must not run before initViews.
        ImageView iv = (ImageView)toastView.findViewById(R$id.ID_IV_ICON);
        TextView tv = (TextView)toastView.findViewById(R$id.ID_TV_NOTI);

        Toast toast = new Toast(this);

        iv.setImageResource(icon);
        tv.setText(getString(textId));
        toast.setView(toastView);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 300);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    private void loadIntentImage() {
        Intent intent = getIntent();

        // Images outside the story cache directory are ignored entirely: no bitmap, no thumbnail
        // and no upload.
        if (intent.hasExtra("EXTRA_IMAGE_PATH") && isTempImagePath(intent.getStringExtra("EXTRA_IMAGE_PATH"))) {
            imagePath = intent.getStringExtra("EXTRA_IMAGE_PATH");

            // Decoded with its longer side held to about 720 px; a failed decode leaves imagePath
            // set but starts no upload.
            imageBitmap = BitmapSampler.decodeSampledBitmap(imagePath, 0, 0, 720);
            if (imageBitmap == null) {
                return;
            }

            final int targetHeight;
            final int targetWidth;

            // Fits the longer side to thumbSize, and integer division truncates the other side:
            // with thumbSize 128, a 720x480 bitmap becomes 128x85 and a 480x720 one becomes
            // 85x128.
            if (imageBitmap.getWidth() > imageBitmap.getHeight()) {
                targetHeight = thumbSize * imageBitmap.getHeight() / imageBitmap.getWidth();
                targetWidth = thumbSize;
            } else {
                targetHeight = thumbSize;
                targetWidth = thumbSize * imageBitmap.getWidth() / imageBitmap.getHeight();
            }

            thumbnailBitmap = Bitmap.createScaledBitmap(imageBitmap, targetWidth, targetHeight, true);

            // The upload starts before the user presses the button, so the media path may already
            // be back when they do.
            uploadImage();
        }
    }

    private void initViews() {
        TextView titleText = ((TextView)findViewById(R$id.ID_TV_TITLE));
        titleText.setText(R$string.story_title);

        toastView = getLayoutInflater().inflate(R$layout.view_custom_toast, null);

        nextButton = (Button)findViewById(R$id.ID_BT_NEXT_ACTION);
        nextButton.setText(R$string.story_upload);
        nextButton.setOnClickListener(this);
        contentEdit = (EditText)findViewById(R$id.ID_ET_CONTENT);
        permissionCheck = (CheckBox)findViewById(R$id.ID_CB_PERMISSION);

        thumbnailView = (ImageView)findViewById(R$id.ID_IV_THUMBNAIL);
        thumbnailMask = (ImageView)findViewById(R$id.ID_IV_THUMB_MASK);

        ViewGroup.LayoutParams flp = null;

        // Depends on loadIntentImage having run first; without a thumbnail, both image views are
        // hidden and the thumbnail cannot be clicked.
        if (thumbnailBitmap != null) {
            thumbnailView.setVisibility(View.VISIBLE);
            thumbnailMask.setVisibility(View.VISIBLE);
            thumbnailView.setImageBitmap(thumbnailBitmap);
            thumbnailView.setOnClickListener(this);

            flp = thumbnailView.getLayoutParams();
            flp.width = thumbnailBitmap.getWidth();
            flp.height = thumbnailBitmap.getHeight();
            thumbnailView.setLayoutParams(flp);

            flp = thumbnailMask.getLayoutParams();
            // The mask is larger than the thumbnail by maskPadding in each dimension, so it frames
            // it.
            flp.width = thumbnailBitmap.getWidth() + maskPadding;
            flp.height = thumbnailBitmap.getHeight() + maskPadding;
            thumbnailMask.setLayoutParams(flp);
        } else {
            thumbnailView.setVisibility(View.GONE);
            thumbnailMask.setVisibility(View.GONE);
            thumbnailView.setImageBitmap(null);
            thumbnailView.setOnClickListener(null);
        }

        permissionCheck.setOnCheckedChangeListener(new PermissionCheckListener(this));
    }

    private void showThumbnailDetail() {
        // Shows the full decoded bitmap, not the thumbnail, in a full-screen dialog; taps on its
        // content view go to DismissClickListener along with the dialog.
        if (imageBitmap != null) {
            Dialog dialog = new Dialog(this, R$style.story_dialog);

            View view = View.inflate(this, R$layout.layout_thumbnail_detail, null);

            ImageView detailView = (ImageView)view.findViewById(R$id.ID_IV_THUMBNAIL);
            detailView.setImageBitmap(imageBitmap);

            dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setOnClickListener(new DismissClickListener(this, dialog));

            try {
                dialog.show();
            } catch (Exception e) {
                // A failure to show the dialog is logged instead of propagating.
                Logger.getInstance().logException("BaseWriteArticleActivity", e);
            }
        }
    }

    private void handleUploadState() {
        // Called from the next button and from onUploadResponse. Every branch marks that the user
        // wants to post. Cases other than UploadComplete return without posting, and the
        // not-started, in-flight and failed cases start another upload.
        switch (uploadState) {
        case UploadNoExecute:
        case UploadExecute:
        case UploadError:
            uploadImage();
            postState = PostState.PostExecute;
            return;
        case UploadStart:
            postState = PostState.PostExecute;
            return;
        // Falls through, so a completed upload goes on to the posting check below.
        case UploadComplete:
            postState = PostState.PostExecute;
        default:
            break;
        }

        // A completed upload with no media path is sent again at most three times while a bitmap
        // exists; with a media path, the subclass posts.
        if (TextUtils.isEmpty(mediaPath)) {
            if (imageBitmap != null) {
                // retry the upload a limited number of times
                if (retryCount < 3) {
                    uploadImage();
                    retryCount++;
                }
            }
        } else {
            postArticle();
        }
    }

    private void uploadImage() {
        if (kakaoClient == null) {
            Logger.getInstance().logMessage("BaseWriteArticleActivity", "Kakao instance is null.");
        } else {
            // Set before the request, so a later press is no longer treated as not started;
            // UploadCallback's handlers then move it to UploadStart, UploadComplete or
            // UploadError.
            uploadState = UploadState.UploadExecute;

            // A stored file path is uploaded directly; otherwise the decoded bitmap is sent.
            if (!TextUtils.isEmpty(imagePath)) {
                kakaoClient.uploadImageFile(uploadCallback, new File(Uri.parse(imagePath).getPath()));
            } else {
                kakaoClient.uploadImage(uploadCallback, imageBitmap);
            }
        }
    }

    
    
    final boolean deleteTempImage() {
        boolean deleteResult = false;
        
        // Only files inside the story cache directory are ever deleted; returns false when there
        // is no such path, the file is absent, or deletion fails.
        if(!TextUtils.isEmpty(imagePath) && isTempImagePath(imagePath)) {
            File imgFile = new File(Uri.parse(imagePath).getPath());
            if(imgFile.exists()) {
                deleteResult = imgFile.delete();
            }
        }
        return deleteResult;
    }

        
    /**
     * Subclasses publish the article here; it is reached only from handleUploadState, once
     * mediaPath is non-empty.
     */
    protected abstract void postArticle();

    protected void onUploadResponse(JSONObject response) {
        // A missing response or media_path marks the upload as failed and leaves mediaPath
        // unchanged.
        if (response == null || !response.has("media_path")) {
            uploadState = UploadState.UploadError;
        } else {
            this.mediaPath = response.optString("media_path");

            // If the user has not pressed next yet, the path is only stored and the later press
            // posts; if they already pressed it, posting continues now.
            switch (postState) {
            case PostNoExecute:
                break;
            case PostExecute:
                handleUploadState();
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R$id.ID_IV_THUMBNAIL) {
            showThumbnailDetail();
        } else if (id == R$id.ID_BT_NEXT_ACTION) {
            handleUploadState();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R$layout.layout_write_article);

        // Sizes must be set before loadIntentImage scales the thumbnail, and uploadCallback before
        // it can start an upload; the views are initialised last because they show that thumbnail.
        thumbSize = dpToPx(64);
        maskPadding = dpToPx(12);

        uploadState = UploadState.UploadNoExecute;
        postState = PostState.PostNoExecute;

        uploadCallback = new UploadCallback(this, getApplicationContext());

        loadIntentImage();
        initViews();
    }
}
