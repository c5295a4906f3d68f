/*
 * Reads an HTTP response body into a string, strips a leading byte order mark and picks a
 * JSONParse method by the exact endpoint address passed in, returning the parsed model object.
 * Several endpoints share a parser, so a caller must cast the result to the model type of that
 * endpoint's parser. Any parse failure, and any address not listed, yields null.
 */
package com.pellaro.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;

public class ApiResponseFactory {
	public static final String LOGTAG = "ApiResponseFactory";
	public static final boolean DEBUG = false; 
	
	public static Object handleResponse(String webApi,HttpResponse response){
		Object result = null;
    	String res = inputStreamToString(HttpUtils.getInputStreamResponse(response));
    	// The mark has to go before parsing, since the JSON parser would otherwise meet it ahead
    	// of the opening brace and reject the body.
    	res = clearBom(res);
    	
    	try {
			// Matching uses String.equals on the full address, so any difference in scheme, host,
			// path, letter case or a trailing slash falls through every branch and leaves result
			// null.
			if(webApi.equals("https://api.sdkhost.example/Api/Common/SdkInit")){
				result = JSONParse.parseInitMsg(res);
			}else if(webApi.equals("https://api.sdkhost.example/Api/Common/SdkUpdate")){
				result = JSONParse.parseUpdateApp(res);
			}else if(webApi.equals("https://api.sdkhost.example/Api/Common/RequestSMS")){
				result = JSONParse.parseRequestSMS(res);
			}else if(webApi.equals("https://api.sdkhost.example/Api/Common/Register")){
				result = JSONParse.parseRegister(res);
			}else if(webApi.equals("https://api.sdkhost.example/Api/Common/Login")){
				result = JSONParse.parseRegister(res);
			}else if(webApi.equals("https://api.sdkhost.example/Api/Member/GetPay")){
				result = JSONParse.parseGetPay(res);
			}else if(webApi.equals("https://api.sdkhost.example/Api/Member/CenterToPay")){
				result = JSONParse.parseCenteMsmPay(res);
			}else if(webApi.equals("https://api.sdkhost.example/Api/Member/Loginout")){
				result = JSONParse.parseLoginout(res);
			}else if(webApi.equals("https://api.sdkhost.example/Api/Common/ResetPwd")){
				result = JSONParse.parseLoginout(res);
			}else if(webApi.equals("https://api.sdkhost.example/Api/Rolemember/Roleinfo")){
				result = JSONParse.parseLoginout(res);
			}else if(webApi.equals("https://api.sdkhost.example/Api/Common/FusionInit")){
				result = JSONParse.parseInitMsg(res);
			}else if(webApi.equals("https://api.sdkhost.example/Api/Common/FusionLogin")){
				result = JSONParse.parseRegister(res);
			}else if(webApi.equals("https://api.sdkhost.example/Api/Member/FusionPay")){
				result = JSONParse.parseFusionpay(res);
			}
		} catch (Exception e) {
			// Exceptions from parsing, including JSONException and the NullPointerException raised
			// when a parser meets a missing data object, are printed and swallowed, so the method
			// returns null instead of throwing.
			e.printStackTrace();
		}
    	return result;
	}

    /** 
     * Convert input stream to a string 
     */  
    private static String inputStreamToString(InputStream is) {  
        String line = "";  
        StringBuilder total = new StringBuilder();  
          
        // Wrap a BufferedReader around the InputStream  
        BufferedReader rd;
		try {
			rd = new BufferedReader(new InputStreamReader(is));
            // Read response until the end  
            while ((line = rd.readLine()) != null) {  
                // readLine drops line terminators, so a multi-line body is joined into one line;
                // for JSON this only removes whitespace between tokens.
                total.append(line);  
            }  
		} catch (IOException e) {
			e.printStackTrace(); 
			// Text read before the failure is discarded; the empty string then makes the
			// JSONObject constructor throw, so handleResponse returns null.
			return ""; 
		}
          
        // Return full string  
        return total.toString();  
    }  
	
	private static String clearBom(String str){
		String BOM = "\ufeff";  
		// Only a single leading U+FEFF is removed; a second mark, or one later in the text, stays.
		if (str.startsWith(BOM)) {  			
			str = str.substring(1);  
		} 
		return str;
	}
}
