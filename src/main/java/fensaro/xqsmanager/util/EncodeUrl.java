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

    public  String Encode(String inception) {
        Matcher matcher;
        Pattern pattern=Pattern.compile("[\u4e00-\u9fa5]|\\u201c|\\u201d");
        //只处理中文范围和中文双引号，不处理其他符号
        if(inception==null) return null;
        matcher = pattern.matcher(inception);
        StringBuffer sb=new StringBuffer();
        while(matcher.find()) {
            String strg=null;
            try {
                strg = URLEncoder.encode(matcher.group(),"UTF-8");
                matcher.appendReplacement(sb, strg);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        matcher.appendTail(sb);
        String sb1=sb.toString();
        String sb2=sb1.replaceAll("\\ ","%20");
        return sb2;
    }
}
