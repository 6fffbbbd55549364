package net.mirimex.projectTGX;

import android.os.Bundle;

import com.b.a.article.BaseWriteArticleActivity;

import java.util.ArrayList;
import java.util.Map;

// The game's KakaoStory post screen: posts the text with the uploaded picture and answers the engine's request.
public class KakaoStoryActivity extends BaseWriteArticleActivity {
    static int requestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        kakaoClient = KakaoManager.kakaoSession;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void postArticle() {
        kakaoClient.postStory(new KakaoStoryPostCallback(this, requestId), contentEdit.getText().toString(), mediaPath, permissionCheck.isChecked(),
                new ArrayList<Map<String, String>>(KakaoManager.getMeataInfo()));
    }
}
