/*
 * Builds the REST base URL from a host key, and keeps it, together with a sensor cloud URL, in
 * SpHelper's IP preference file. The getters derive other forms of the stored URL by plain string
 * replacement. That only gives the expected result while the stored value has the ":3000/v1/"
 * shape that buildBaseUrl produces.
 */
package com.pelretra.dabai.utils;

public class ServerConfig {

    private ServerConfig() {
    }

    public static String buildBaseUrl(String host, String ip) {
        String baseUrl;
        // Switching on a null host throws NullPointerException. Any key other than the three named
        // ones builds the URL from ip, so a null ip puts the text "null" into the URL.
        switch (host) {
            case "abcd": {
                baseUrl = "http://bo.server.example:3000/v1/";
                break;
            }
            case "test": {
                baseUrl = "http://test.server.example:3000/v1/";
                break;
            }
            case "hzjy": {
                baseUrl = "http://203.0.113.20:3000/v1/";
                break;
            }
            default: {
                baseUrl = "http://" + ip + ":3000/v1/";
                break;
            }
        }
        return baseUrl;
    }

    public static String getServerRoot() {
        return ((String)SpHelper.getInstance().getValue(SpHelper.IP_SP_NAME,SpHelper.IP_KEY,"")).replace("/v1/","/");
    }

    public static String getServerIp(){
        return (String) SpHelper.getInstance().getValue(SpHelper.IP_SP_NAME,SpHelper.IP_KEY,"");
    }

    public static String getHostIp(){
        return ((String)SpHelper.getInstance().getValue(SpHelper.IP_SP_NAME,SpHelper.IP_KEY,""))
                .replace("/v1/","").replace(":3000","");
    }

    public static String getHostIpWithPort(int port){
        return ((String)SpHelper.getInstance().getValue(SpHelper.IP_SP_NAME,SpHelper.IP_KEY,""))
                .replace("/v1/","").replace(String.valueOf(3000),String.valueOf(port));
    }

    public static void setServerIp(String ip){
        SpHelper.getInstance().putValue(SpHelper.IP_SP_NAME,SpHelper.IP_KEY,ip);
    }

    /** The sensor cloud's base URL; a setting whose default is the address the code names. */
    public static String getSensorCloudUrl(){
        return (String) SpHelper.getInstance().getValue(SpHelper.IP_SP_NAME,"sensor_cloud","http://203.0.113.10:10001/");
    }

    /**
     * Writes to the same IP file as the base URL, under its own key.
     */
    public static void setSensorCloudUrl(String url){
        SpHelper.getInstance().putValue(SpHelper.IP_SP_NAME,"sensor_cloud",url);
    }
}
