/*
 * Maps each user-facing message key of the account and login flow to display text in one of two
 * languages. getText reads the language code from the shared NPCommonPrefCtl preference singleton,
 * falls back to the default Locale, and then hands off to getKor for Korean or to getEng for every
 * other language. The two lookup methods are plain switches over the same set of constants and
 * never read preferences, so a caller can also ask for one language directly. A newly added
 * constant needs a case in both switches to produce non-empty text.
 */
package kr.co.callalin.npaccount;

/**
 * Holder type only: all behavior lives in the nested enum, so callers refer to keys as
 * NPResource.NPRES values.
 */
public class NPResource {
    /**
     * Each constant is a message key whose text is looked up on every call rather than stored. A
     * change to the language preference therefore shows up on the next getText call without
     * rebuilding anything.
     */
    public enum NPRES {
        npres_already_login, npres_loginsuccess, npres_loginfailed, npres_logincancel, npres_need_input_email, npres_need_input_nickname,
        npres_idpw_error, npres_request_failed, npres_check_network, npres_need_refresh_gplus_token, npres_plusclient_loading, npres_banner_not_registered, npres_fbsession_error,
        npres_fbappid_or_hashkey_invalid, npres_fbunknown_error,
        npres_need_naver_client_info, npres_read_fail_naver_client_info, npres_naverchn_login_failed, npres_naverchn_refresh_token_failed,
        npres_failed_get_google_account,

        /**
         * The constants from here on include dialog labels (a notice title and cancel and link
         * button texts) alongside status messages. They are looked up the same way as the messages
         * above.
         */
        npres_link_google_account, npres_alert, npres_cancel, npres_link, npres_user_cancle_link_google_account,
        npres_not_logined_nexon_com, npres_facebook_get_write_perm_failed, npres_facebook_session_closed_during_feed, npres_put_coupon_user_canceled,
        npres_need_daum_client_info,npres_daumchn_invalid_auth_request,npres_daumchn_unauth_client,
        npres_daumchn_access_denied, npres_daumchn_unsupported_response_type, npres_daumchn_invalid_scope,
        npres_daumchn_token_expired, npres_put_coupon_success;

        /**
         * Returns the text for this key in the language in effect at call time. The choice is made
         * on every call, so the same constant can give different text between calls if the
         * preference or the default locale changes.
         */
        public String getText() {
            // Uses the preference value when one is set, and otherwise the default locale's
            // language code, such as "en" or "ko". getInstance is called twice here, so the
            // preference is read twice.
            String lang = (NPCommonPrefCtl.getInstance().getLanguage() == "") ? java.util.Locale.getDefault().getLanguage() : NPCommonPrefCtl.getInstance().getLanguage();
            // For Chinese, the full default locale string replaces the bare code, so "zh" becomes
            // something like "zh_CN" or "zh_TW". Neither equals "ko", so Chinese still ends up on
            // the English text below.
            if (lang.equals("zh"))
                    lang = java.util.Locale.getDefault().toString();

            // Only the exact code "ko" selects Korean. A full locale string such as "ko_KR", or
            // any other language, falls through to English.
            if (lang.equals("ko") == true) {
                return getKor();
            } else {
                return getEng();
            }
        }

        /**
         * Korean lookup. Every constant declared above has a case here, so each returns a
         * non-empty string, and the result never depends on a preference.
         */
        public String getKor() {
            // Starting value, returned untouched when no case matches; a newly added constant
            // without a case would get this.
            String returnText = "";

            // Switching on this selects by the enum constant itself. Each case assigns and then
            // breaks, so exactly one text is chosen with no fall-through into the next case.
            switch (this) {
                case npres_already_login:
                    returnText = "이미 로그인되어 있는 사용자입니다.";
                    break;

                case npres_loginsuccess:
                    returnText = "로그인되었습니다.";
                    break;

                case npres_loginfailed:
                    returnText = "로그인에 실패하였습니다.";
                    break;

                case npres_logincancel:
                    returnText = "로그인을 취소하였습니다.";
                    break;

                case npres_need_input_email:
                    returnText = "이메일 정보가 필요합니다.";
                    break;
                case npres_need_input_nickname:
                    returnText = "닉네임 정보가 필요합니다.";
                    break;
                case npres_idpw_error:
                    returnText = "아이디 또는 비밀번호 오류입니다.";
                    break;
                case npres_check_network:
                    returnText = "요청에 실패하였습니다. 네트워크 환경을 체크해주세요.";
                    break;
                case npres_request_failed:
                    returnText = "요청에 실패하였습니다.";
                    break;
                case npres_need_refresh_gplus_token:
                    returnText = "잠시 후 다시 시도해주십시오.";
                    break;
                case npres_plusclient_loading:
                    returnText = "G+ 로그인 중입니다.";
                    break;

                case npres_banner_not_registered:
                    returnText = "등록되어 있는 배너가 없습니다.";
                    break;

                case npres_fbsession_error:
                    returnText = "페이스북 연동이 해제되었습니다.";
                    break;

                case npres_fbappid_or_hashkey_invalid:
                    returnText = "페이스북 앱 설정 오류입니다.";
                    break;

                case npres_fbunknown_error:
                    returnText = "페이스북 연동중 오류가 발생하였습니다.";
                    break;

                case npres_read_fail_naver_client_info:
                    returnText="네이버 OAuth 클라이언트 정보를 읽어오는데 실패했습니다.";
                    break;

                case npres_need_naver_client_info:
                    returnText="네이버 클라이언트 정보가 없습니다.";
                    break;

                case npres_naverchn_login_failed:
                    returnText="네이버 로그인에 실패하였습니다.";
                    break;

                case npres_naverchn_refresh_token_failed:
                    returnText="네이버 로그인이 해제되었습니다.";
                    break;

                case npres_failed_get_google_account:
                    returnText="디바이스에 구글 계정을 등록해주세요.";
                    break;

                // The only multi-sentence text in the table. It states that a link, once made,
                // cannot be changed and that payment is tied to the linked account.
                case npres_link_google_account:
                    returnText="계정을 사용하는 넥슨닷컴 계정과 연결합니다. 한번 연결된건 안바뀝니다. 다른 계정으로는 결제 안됩니다.";
                    break;

                case npres_alert:
                    returnText="알림";
                    break;
                case npres_cancel:
                    returnText="취소";
                    break;
                case npres_link:
                    returnText="연결";
                    break;

                case npres_user_cancle_link_google_account:
                    returnText = "취소되었습니다.";
                    break;
                case npres_not_logined_nexon_com:
                    returnText = "넥슨닷컴에 로그인되어 있지 않습니다.";
                    break;

                case npres_facebook_get_write_perm_failed:
                    returnText = "페이스북 글쓰기에 실패하였습니다.";
                    break;

                case npres_facebook_session_closed_during_feed:
                    returnText="페이스북에 로그아웃되었습니다.";
                    break;

                case npres_put_coupon_user_canceled:
                    returnText = "쿠폰입력을 취소하였습니다.";
                    break;

                case npres_need_daum_client_info:
                    returnText = "다음 클라이언트 정보가 없습니다.";
                    break;

                case npres_daumchn_invalid_auth_request:
                    returnText = "유효하지 않은 인증 요청입니다.";
                    break;

                case npres_daumchn_unauth_client:
                    returnText = "승인되지 않은 Client 입니다.";
                    break;

                case npres_daumchn_access_denied:
                    returnText = "사용자가 승인을 거부했습니다.";
                    break;

                case npres_daumchn_unsupported_response_type:
                    returnText = "지원하지 않는 인증 방식입니다.";
                    break;

                case npres_daumchn_invalid_scope:
                    returnText = "유효한 권한 요청이 아닙니다.";
                    break;

                case npres_daumchn_token_expired:
                    returnText = "Daum 토큰이 만료 되었습니다.";
                    break;

                case npres_put_coupon_success:
                    returnText = "쿠폰이 등록되었습니다.";
                    break;

                // No current constant reaches this branch, since all of them have cases; it leaves
                // the empty starting text in place.
                default:
                    break;
            }

            // Single exit point, so every case, including default, returns through the same
            // variable.
            return returnText;
        }

        /**
         * English lookup, also used by getText for every language other than "ko", which makes it
         * the fallback for Chinese and all unlisted languages. Like getKor, it has a case for
         * every declared constant.
         */
        public String getEng() {
            // Same empty starting value as in getKor, kept when no case matches.
            String returnText = "";

            switch (this) {
                case npres_already_login:
                    returnText = "User already logged in.";
                    break;

                case npres_loginsuccess:
                    returnText = "You're logged in.";
                    break;

                case npres_loginfailed:
                    returnText = "Login failed";
                    break;

                case npres_logincancel:
                    returnText = "Login cancel";
                    break;

                case npres_need_input_email:
                    returnText = "Need email information";
                    break;
                case npres_need_input_nickname:
                    returnText = "Need nickname information";
                    break;
                case npres_idpw_error:
                    returnText = "ID or password error";
                    break;
                case npres_check_network:
                    returnText = "Request failed. Please check your network settings.";
                    break;
                case npres_request_failed:
                    returnText = "Request failed.";
                    break;
                case npres_need_refresh_gplus_token:
                    returnText = "Please try again later.";
                    break;
                case npres_plusclient_loading:
                    // Unlike the Korean text for this key, which names the sign-in in progress,
                    // the English text is a generic loading message.
                    returnText = "Loading...";
                    break;

                case npres_banner_not_registered:
                    returnText = "There is no registered banner.";
                    break;

                case npres_fbsession_error:
                    returnText = "Facebook unlinked";
                    break;

                case npres_fbappid_or_hashkey_invalid:
                    returnText = "Facebook application setting Error";
                    break;

                case npres_fbunknown_error:
                    returnText = "An error occurred during a connect to facebook";
                    break;

                case npres_read_fail_naver_client_info:
                    returnText="read fail a NAVER oauth client info";
                    break;

                case npres_need_naver_client_info:
                    returnText="not exist a NAVER oauth client info";
                    break;

                case npres_naverchn_login_failed:
                    returnText="login failed to NAVER";
                    break;

                case npres_naverchn_refresh_token_failed:
                    returnText="You're logouted from NAVER";
                    break;

                case npres_failed_get_google_account:
                    returnText="Add a google Account on your device";
                    break;

                case npres_link_google_account:
                    returnText="This account will be linked to a Nexon.com account. Once linked, it cannot be changed, and payments cannot be made with another account.";
                    break;

                case npres_alert:
                    returnText="Notice";
                    break;
                case npres_cancel:
                    returnText="Cancle";
                    break;
                case npres_link:
                    returnText="Link";
                    break;

                // Two different keys, npres_user_cancle_link_google_account and
                // npres_put_coupon_user_canceled, share this English text, so the English output
                // alone cannot tell a cancelled link from a cancelled coupon entry; their Korean
                // texts differ.
                case npres_user_cancle_link_google_account:
                    returnText = "User cancel";
                    break;

                case npres_not_logined_nexon_com:
                    returnText = "The login is invalid. Please login with Nexon account";
                    break;

                case npres_facebook_get_write_perm_failed:
                    returnText = "Failed to post to Facebook.";
                    break;

                case npres_facebook_session_closed_during_feed:
                    returnText = "You're logged out from Facebook.";
                    break;

                case npres_put_coupon_user_canceled:
                    returnText = "User cancel";
                    break;

                case npres_need_daum_client_info:
                    returnText = "not exist a DAUM oauth client info";
                    break;

                    case npres_daumchn_invalid_auth_request:
                        returnText = "Invalid request";
                        break;

                case npres_daumchn_unauth_client:
                    returnText = "Unauthorized client";
                    break;

                case npres_daumchn_access_denied:
                    returnText = "Access denied";
                    break;

                case npres_daumchn_unsupported_response_type:
                    returnText = "Unsupported response type";
                    break;

                case npres_daumchn_invalid_scope:
                    returnText = "Invalid scope";
                    break;

                case npres_daumchn_token_expired:
                    returnText = "The daum accessToken has expired";
                    break;

                case npres_put_coupon_success:
                    returnText = "The coupon has been registered.";
                    break;

                    // As in getKor, no current constant reaches this branch, so the empty starting
                    // text would be returned.
                    default:
                    break;
            }

            // The returned string is always one of the literals above or the empty starting value,
            // never null.
            return returnText;
        }
    }
}
