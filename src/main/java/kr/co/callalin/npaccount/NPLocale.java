/*
 * Converts countries and languages between enum constants, short string codes and small integer
 * codes, in both directions. Each enum converts itself forward to a string and a number. Static
 * methods on the outer class do the reverse lookups from a string or a number. For every named
 * constant the number equals its declaration position, so the two number switches and the enum
 * order must change together. ETC is the catch-all: any unmatched string or number maps to it, it
 * maps forward to -1, and its string code comes from the JVM default locale.
 */
package kr.co.callalin.npaccount;

import java.util.Locale;

/**
 * Holds the two enums and the four reverse-lookup methods, all static, with no instance state.
 */
public class NPLocale
{
    /**
     * Countries with a fixed two-letter region code and a number from 0 to 22. Adding a constant
     * before USA shifts the numbers unless every switch below is updated to match.
     */
    public static enum COUNTRY
    {
        AUSTRIA,
        AUSTRALIA,
        BRAZIL,
        CANADA,
        CHINA,
        FRANCE,
        GERMANY,
        HONGKONG,
        INDIA,
        ITALY,
        JAPAN,
        KOREA,
        MEXICO,
        NETHERLANDS,
        RUSSIA,
        SINGAPORE,
        SPAIN,
        SWEDEN,
        SWITZERLAND,
        TAIWAN,
        TURKEY,
        UNITEDKINGDOM,
        USA,
        /**
         * Catch-all for unsupported countries; its ordinal is 23, but getCountryCodeNumber gives
         * it -1.
         */
        ETC;
        
        /**
         * Returns the uppercase two-letter region code for the constant, the same strings that the
         * outer getCountryCode(String) matches.
         */
        public String getCountryCode()
        {
            switch(this)
            {
                case AUSTRIA:
                    return "AT";
                case AUSTRALIA:
                    return "AU";
                case BRAZIL:
                    return "BR";
                case CANADA:
                    return "CA";
                case CHINA:
                    return "CN";
                case FRANCE:
                    return "FR";
                case GERMANY:
                    return "DE";
                case HONGKONG:
                    return "HK";
                case INDIA:
                    return "IN";
                case ITALY:
                    return "IT";
                case JAPAN:
                    return "JP";
                case KOREA:
                    return "KR";
                case MEXICO:
                    return "MX";
                case NETHERLANDS:
                    return "NL";
                case RUSSIA:
                    return "RU";
                case SINGAPORE:
                    return "SG";
                case SPAIN:
                    return "ES";
                case SWEDEN:
                    return "SE";
                case SWITZERLAND:
                    return "CH";
                case TAIWAN:
                    return "TW";
                case TURKEY:
                    return "TR";
                case UNITEDKINGDOM:
                    return "GB";
                case USA:
                    return "US";
                // Only ETC reaches here, so its code is whatever region the default locale carries
                // at call time. For example, with a Korean default locale ETC yields "KR", and
                // feeding that back through getCountryCode(String) gives KOREA rather than ETC.
                default:
                    return Locale.getDefault().getCountry();
            }
        }
        
        /**
         * Numbering that getCountryFromCodeNumber reverses; for the named constants it equals
         * ordinal(), for example JAPAN is declared eleventh and returns 10.
         */
        public int getCountryCodeNumber()
        {
            switch(this)
            {
                case AUSTRIA:
                    return 0;
                case AUSTRALIA:
                    return 1;
                case BRAZIL:
                    return 2;
                case CANADA:
                    return 3;
                case CHINA:
                    return 4;
                case FRANCE:
                    return 5;
                case GERMANY:
                    return 6;
                case HONGKONG:
                    return 7;
                case INDIA:
                    return 8;
                case ITALY:
                    return 9;
                case JAPAN:
                    return 10;
                case KOREA:
                    return 11;
                case MEXICO:
                    return 12;
                case NETHERLANDS:
                    return 13;
                case RUSSIA:
                    return 14;
                case SINGAPORE:
                    return 15;
                case SPAIN:
                    return 16;
                case SWEDEN:
                    return 17;
                case SWITZERLAND:
                    return 18;
                case TAIWAN:
                    return 19;
                case TURKEY:
                    return 20;
                case UNITEDKINGDOM:
                    return 21;
                case USA:
                    return 22;
                // ETC gets -1, which getCountryFromCodeNumber turns back into ETC through its
                // default branch.
                default:
                    return -1;
            }
        }
    };
    
    /**
     * Languages with a locale-style code and a number from 0 to 14, in the same declaration-order
     * numbering as COUNTRY.
     */
    public static enum LANGUAGE
    {
        /**
         * The trailing number comments mark the codes that getLanguageCodeNumber returns, which
         * match each constant's position.
         */
        CHINESE_CN, //0
        CHINESE_TW,
        CHINESE_HK,
        DUTCH,
        ENGLISH,  //4
        FRENCH,  //5 
        GERMAN,
        ITALIAN,
        JAPANESE,
        KOREAN, //9
        PORTUGUESE,
        RUSSIAN,
        SPANISH,
        SWEDISH,
        TURKISH,
        /**
         * Catch-all for unsupported languages; its ordinal is 15, the value noted in
         * getLanguageCode(String), but its number is -1.
         */
        ETC;
        
        /**
         * Chinese variants return a language_region string with an underscore, the other constants
         * a bare two-letter language code; getLanguageCode(String) expects exactly these strings.
         */
        public String getLanguageCode()
        {
            switch(this)
            {
                case CHINESE_CN: // 0
                    return "zh_CN";
                case CHINESE_TW:
                    return "zh_TW";
                case CHINESE_HK:
                    return "zh_HK";
                case DUTCH:
                    return "nl";
                case ENGLISH:  // 4
                    return "en";
                case FRENCH:   // 5
                    return "fr";
                case GERMAN:
                    return "de";
                case ITALIAN:
                    return "it";
                case JAPANESE:
                    return "ja";
                case KOREAN:  //9
                    return "ko";
                case PORTUGUESE:
                    return "pt";
                case RUSSIAN:
                    return "ru";
                case SPANISH:
                    return "es";
                case SWEDISH:
                    return "sv";
                case TURKISH:
                    return "tr";
                // Only ETC reaches here, and it returns just the language part of the default
                // locale. A default of Chinese in China yields "zh", which getLanguageCode(String)
                // maps to ETC, since only the three full zh_ forms match.
                default:
                    return Locale.getDefault().getLanguage();
            }
        }
        
        /**
         * Numbering that getLanguageFromCodeNumber reverses; for example, KOREAN returns 9.
         */
        public int getLanguageCodeNumber()
        {
            switch(this)
            {
                case CHINESE_CN:
                    return 0;
                case CHINESE_TW:
                    return 1;
                case CHINESE_HK:
                    return 2;
                case DUTCH:
                    return 3;
                case ENGLISH:
                    return 4;
                case FRENCH:
                    return 5;
                case GERMAN:
                    return 6;
                case ITALIAN:
                    return 7;
                case JAPANESE:
                    return 8;
                case KOREAN:
                    return 9;
                case PORTUGUESE:
                    return 10;
                case RUSSIAN:
                    return 11;
                case SPANISH:
                    return 12;
                case SWEDISH:
                    return 13;
                case TURKISH:
                    return 14;
                // ETC gets -1, which the reverse lookup sends back to ETC.
                default:
                    return -1;
            }
        }
    };
    
    
    /**
     * Reverse of COUNTRY.getCountryCode for the named constants, by exact, case-sensitive string
     * comparison. A lowercase "us" or a longer form such as "USA" is not matched and yields ETC.
     */
    public static COUNTRY getCountryCode(String code)
    {   
        // Calls equals on the argument itself, so a null code throws NullPointerException instead
        // of returning ETC.
        if (code.equals("AT"))
            return COUNTRY.AUSTRIA;
        else if (code.equals("AU"))
            return COUNTRY.AUSTRALIA;
        else if (code.equals("BR"))
            return COUNTRY.BRAZIL;
        else if (code.equals("CA"))
            return COUNTRY.CANADA;
        else if (code.equals("CN"))
            return COUNTRY.CHINA;
        else if (code.equals("FR"))
            return COUNTRY.FRANCE;
        else if (code.equals("DE"))
            return COUNTRY.GERMANY;
        else if (code.equals("HK"))
            return COUNTRY.HONGKONG;
        else if (code.equals("IN"))
            return COUNTRY.INDIA;
        else if (code.equals("IT"))
            return COUNTRY.ITALY;
        else if (code.equals("JP"))
            return COUNTRY.JAPAN;
        else if (code.equals("KR"))
            return COUNTRY.KOREA;
        else if (code.equals("MX"))
            return COUNTRY.MEXICO;
        else if (code.equals("NL"))
            return COUNTRY.NETHERLANDS;
        else if (code.equals("RU"))
            return COUNTRY.RUSSIA;
        else if (code.equals("SG"))
            return COUNTRY.SINGAPORE;
        else if (code.equals("ES"))
            return COUNTRY.SPAIN;
        else if (code.equals("SE"))
            return COUNTRY.SWEDEN;
        else if (code.equals("CH"))
            return COUNTRY.SWITZERLAND;
        else if (code.equals("TW"))
            return COUNTRY.TAIWAN;
        else if (code.equals("TR"))
            return COUNTRY.TURKEY;
        else if (code.equals("GB"))
            return COUNTRY.UNITEDKINGDOM;
        else if (code.equals("US"))
            return COUNTRY.USA;
        else
            return COUNTRY.ETC;
    }
    
    /**
     * Reverse of COUNTRY.getCountryCodeNumber: 0 to 22 give the named countries in declaration
     * order, and anything else, including -1 and 23, gives ETC.
     */
    public static COUNTRY getCountryFromCodeNumber(int number)
    {
        switch(number)
        {
            case 0:
                return COUNTRY.AUSTRIA;
            case 1:
                return COUNTRY.AUSTRALIA;
            case 2:
                return COUNTRY.BRAZIL;
            case 3:
                return COUNTRY.CANADA;
            case 4:
                return COUNTRY.CHINA;
            case 5:
                return COUNTRY.FRANCE;
            case 6:
                return COUNTRY.GERMANY;
            case 7:
                return COUNTRY.HONGKONG;
            case 8:
                return COUNTRY.INDIA;
            case 9:
                return COUNTRY.ITALY;
            case 10:
                return COUNTRY.JAPAN;
            case 11:
                return COUNTRY.KOREA;
            case 12:
                return COUNTRY.MEXICO;
            case 13:
                return COUNTRY.NETHERLANDS;
            case 14:
                return COUNTRY.RUSSIA;
            case 15:
                return COUNTRY.SINGAPORE;
            case 16:
                return COUNTRY.SPAIN;
            case 17:
                return COUNTRY.SWEDEN;
            case 18:
                return COUNTRY.SWITZERLAND;
            case 19:
                return COUNTRY.TAIWAN;
            case 20:
                return COUNTRY.TURKEY;
            case 21:
                return COUNTRY.UNITEDKINGDOM;
            case 22:
                return COUNTRY.USA;
            // Any number outside 0 to 22 ends here, so an out-of-range value can never select a
            // named country.
            default:
                return COUNTRY.ETC;    
        }
    }
    
    /**
     * Reverse of LANGUAGE.getLanguageCode by exact, case-sensitive match of the whole string. A
     * full locale string such as "en_US", or a hyphenated "zh-CN", therefore yields ETC, not
     * ENGLISH or CHINESE_CN.
     */
    public static LANGUAGE getLanguageCode(String code)
    {
        // As in getCountryCode(String), a null code throws NullPointerException here because
        // equals is called on the argument.
        if (code.equals("zh_CN"))
            return LANGUAGE.CHINESE_CN;
        else if (code.equals("zh_TW"))
            return LANGUAGE.CHINESE_TW;
        else if (code.equals("zh_HK"))
            return LANGUAGE.CHINESE_HK;
        else if (code.equals("nl"))
            return LANGUAGE.DUTCH;
        else if (code.equals("en"))
            return LANGUAGE.ENGLISH;
        else if (code.equals("fr"))
            return LANGUAGE.FRENCH;
        else if (code.equals("de"))
            return LANGUAGE.GERMAN;
        else if (code.equals("it"))
            return LANGUAGE.ITALIAN;
        else if (code.equals("ja"))
            return LANGUAGE.JAPANESE;
        else if (code.equals("ko"))
            return LANGUAGE.KOREAN;
        else if (code.equals("pt"))
            return LANGUAGE.PORTUGUESE;
        else if (code.equals("ru"))
            return LANGUAGE.RUSSIAN;
        else if (code.equals("es"))
            return LANGUAGE.SPANISH;
        else if (code.equals("sv"))
            return LANGUAGE.SWEDISH;
        else if (code.equals("tr"))
            return LANGUAGE.TURKISH;
        else
            return LANGUAGE.ETC; // 15
        
    }
    
    /**
     * Reverse of LANGUAGE.getLanguageCodeNumber: 0 to 14 give the named languages in declaration
     * order, and every other value gives ETC.
     */
    public static LANGUAGE getLanguageFromCodeNumber(int number)
    {
        switch(number)
        {
        case 0:
            return LANGUAGE.CHINESE_CN;
        case 1:
            return LANGUAGE.CHINESE_TW;
        case 2:
            return LANGUAGE.CHINESE_HK;
        case 3:
            return LANGUAGE.DUTCH;
        case 4:
            return LANGUAGE.ENGLISH;
        case 5:
            return LANGUAGE.FRENCH;
        case 6:
            return LANGUAGE.GERMAN;
        case 7:
            return LANGUAGE.ITALIAN;
        case 8:
            return LANGUAGE.JAPANESE;
        case 9:
            return LANGUAGE.KOREAN;
        case 10:
            return LANGUAGE.PORTUGUESE;
        case 11:
            return LANGUAGE.RUSSIAN;
        case 12:
            return LANGUAGE.SPANISH;
        case 13:
            return LANGUAGE.SWEDISH;
        case 14:
            return LANGUAGE.TURKISH;
        // Covers -1, which is ETC's own number, and any value outside 0 to 14, so numbers that are
        // stored and read back never fail and only fall back to ETC.
        default:
            return LANGUAGE.ETC;
        }
    }
}
