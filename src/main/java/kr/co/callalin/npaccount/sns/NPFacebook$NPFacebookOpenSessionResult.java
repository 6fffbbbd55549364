package kr.co.callalin.npaccount.sns;

public class NPFacebook$NPFacebookOpenSessionResult {
    public String   fbID;
    public String   accessToken;
    public String   errorText;
    public String   errorDetail;
    public int      errorCode;
}
