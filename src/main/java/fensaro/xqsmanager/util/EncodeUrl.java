/*
 * Percent-encodes, as UTF-8, only CJK ideographs in the range u4e00 to u9fa5 and the curly double
 * quotes u201c and u201d, then turns spaces into %20, leaving every other character as it is. A
 * single lazily created instance serves callers such as Constants.getApkUrl.
 */
package fensaro.xqsmanager.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EncodeUrl {

    private static EncodeUrl instance;

    private EncodeUrl(){
    }

    public static EncodeUrl getInstance(){
        if(instance == null){
            instance = new EncodeUrl();
        }
        return instance;
    }

    public  String Encode(String text) {
        Matcher matcher;
        Pattern pattern=Pattern.compile("[\u4e00-\u9fa5]|\\u201c|\\u201d");
        //只处理中文范围和中文双引号，不处理其他符号
        if(text==null) return null;
        matcher = pattern.matcher(text);
        StringBuffer sb=new StringBuffer();
        while(matcher.find()) {
            String encoded=null;
            try {
                encoded = URLEncoder.encode(matcher.group(),"UTF-8");
                // URLEncoder output contains only "%" and letters or digits, so appendReplacement
                // never sees a "$" or "\" group reference.
                matcher.appendReplacement(sb, encoded);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        matcher.appendTail(sb);
        // Spaces are handled last, so "ab c" becomes "ab%20c".
        return sb.toString().replaceAll("\\ ","%20");
    }
}
