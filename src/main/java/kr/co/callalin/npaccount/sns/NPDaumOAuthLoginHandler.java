package kr.co.callalin.npaccount.sns;

import android.net.Uri;

// 다음계정 로그인 페이지의 결과(NPAccount.sendDaumChannelInfo)를 받는다. resultCode 1: 성공, -1: 오류, -2: 토큰 만료
public interface NPDaumOAuthLoginHandler {
	void run(int resultCode, Uri uri);
}
