/*
 * Turns a JSON push payload into a GCMDataHolder by taking a URI string from its "uri" key, or
 * from "intent" when "uri" is absent, and splitting that URI's query parameters. Three parameter
 * names fill their own holder fields, and every other parameter goes into the holder's data map.
 * The JSON string is fixed at construction, and each call to parse builds a fresh holder from it.
 */
package com.zenneria.ssa.parsers;

import com.zenneria.ssa.models.GCMDataHolder;

import java.net.URI;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONObject;

public class DeepLinkingDataParser {

    private String mJsonString;

    public DeepLinkingDataParser(String JsonString) {
        this.mJsonString = JsonString;
    }

    /**
     * Never returns null. With no string, with neither key, or after a caught exception, it
     * returns an empty or partly filled holder.
     */
    public GCMDataHolder parse(){
        GCMDataHolder gcmDataHolder = new GCMDataHolder();
        if (mJsonString != null){
            try{

                JSONObject jObj = new JSONObject(mJsonString);

                if (jObj.has("uri") || jObj.has("intent")) {
                    String strURI = null;
                    if (jObj.has("uri")) {
                        strURI = jObj.optString("uri");
                    } else {
                        strURI = jObj.optString("intent");
                    }

                    if (strURI != null) {
                        gcmDataHolder = new GCMDataHolder();
                        URI _URI = URI.create(strURI);
                        gcmDataHolder.setDataURIStr(strURI);
                        HashMap<String, String> dataMap = new HashMap<>();
                        // Query parameters are decoded as UTF-8. For example, the query
                        // intent=open&action=view&salon_id=5 gives the holder intent open, action
                        // view and a map holding only salon_id=5. A repeated name keeps its last
                        // value.
                        List<NameValuePair> params = URLEncodedUtils.parse(_URI, "UTF-8");
                        for (NameValuePair param : params) {
                            String paramName = param.getName();
                            if ("intent".equals(paramName)) {
                                gcmDataHolder.setDataIntent(param.getValue());
                            } else if ("action".equals(paramName)) {
                                gcmDataHolder.setDataAction(param.getValue());
                            } else if("logged_in_user_id".equals(paramName)){
                                gcmDataHolder.setCustomerId(param.getValue());
                            } else {
                                dataMap.put(param.getName(), param.getValue());
                            }
                        }
                        gcmDataHolder.setDataMap(dataMap);
                    }
                }
            }catch (Exception e){e.printStackTrace();}
        }
        return gcmDataHolder;
    }
}
