/*
 * Finishes posting a link message that carries an image. It runs as the callback of the image
 * upload, and on success it turns the returned media_path into image metadata. It then posts the
 * link to chats/link_v3 with the caller's handler, so that handler receives the final result. A
 * response without media_path is sent to the handler as a what 2 message instead.
 */
package com.prinono.auth;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class ImageLinkCallback extends ApiCallback {
    final KakaoClient client;
    final Map metaInfo;
    final ApiCallback handler;
    final Bitmap bitmap;
    final String receiverId;
    final String templateId;

    ImageLinkCallback(KakaoClient client, Context context, Map metaInfo, ApiCallback handler, Bitmap bitmap, String receiverId, String templateId) {
        super(context);
        this.client = client;
        this.metaInfo = metaInfo;
        this.handler = handler;
        this.bitmap = bitmap;
        this.receiverId = receiverId;
        this.templateId = templateId;
    }

    @Override
    protected void onSuccess(int statusCode, int localStatusCode, JSONObject responseObject) {
        // Drops the Bitmap before the metadata is serialized below; this happens before the
        // media_path check, so the map loses it on either branch.
        metaInfo.remove("image");
        if (!responseObject.has("media_path")) {
            handler.sendMessage(
                    Message.obtain(handler, 2, 200, -500, responseObject));
            return;
        }

        String media_path = null;
        try
        {
            media_path = (String)responseObject.get("media_path");
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }

        // The media base URL and media_path are joined with no separator added, and the width and
        // height come from the uploaded bitmap, not from the response.
        metaInfo.put("imageUrl", HostConfig.getMediaBaseUrl() + media_path);
        metaInfo.put("imageHeight", bitmap.getHeight());
        metaInfo.put("imageWidth", bitmap.getWidth());
        List<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("receiver_id", this.receiverId));
        postParams.add(new BasicNameValuePair("appver", Integer.toString(SdkUtils.getAppVersionCode(getContext()))));
        postParams.add(new BasicNameValuePair("template_id", this.templateId));
        postParams.add(new BasicNameValuePair("metainfo", SdkUtils.buildMetaInfo(metaInfo)));
        Logger.getInstance().debug(postParams.toString());
        HttpRequester.request(HttpMethod.Post, UrlBuilder.buildApiUrl("chats", "link_v3"), handler, postParams, false);
	}

    @Override
    protected void onError(int statusCode, int localStatusCode, JSONObject responseObject) {
    }
}
