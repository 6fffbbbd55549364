/*
 * Relays upload lifecycle events from UploadTask into the activity's uploadState, then hands any
 * response to onUploadResponse, which stores the media path and may post.
 */
package com.b.a.article;

import android.content.Context;

import com.story.core.UploadTask;

import org.json.JSONObject;

class UploadCallback extends UploadTask {
    final BaseWriteArticleActivity activity;

    UploadCallback(BaseWriteArticleActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onUploadStart() {
        super.onUploadStart();
        activity.uploadState = UploadState.UploadStart;
    }
    
    

    @Override
    protected void onUploadSuccess(int status, int code, JSONObject response) {

        // Set before onUploadResponse runs, so handleUploadState sees UploadComplete and goes on
        // to posting.
        activity.uploadState = UploadState.UploadComplete;
        
        //upload 성공된 후에 사진은 삭제한다.(BaseWriteArticleActivity.imagePath)
        if (response != null && response.has("media_path")) {
            activity.deleteTempImage();
        }
        
        activity.onUploadResponse(response);
    }

    @Override
    protected void onUploadFailure(int status, int code, JSONObject response) {
        // Failure responses still go through onUploadResponse, which records an error unless the
        // response carries a media_path.
        activity.uploadState = UploadState.UploadError;
        activity.onUploadResponse(response);
    }
}
