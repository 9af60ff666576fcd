/*
 * Holds process-wide mutable state in static fields: the app id that names the database file, user
 * and ad ids where "X" means not yet known, a video position, and web-service addresses that each
 * end in an appID= parameter.
 */
package com.evletra.tozdohplay.Device;

public class GeneralVariable {
    public static String appID = "YOUR_APP_ID";
    public static String userID = "X";
    public static String admobID = "X";
    public static int videoPosition=0;
    public static String UserIDWebService="http://appmaker.example/webservices/fileDownload.asmx/getUserID?appID=";
    public static String AdmobIDWebService="http://appmaker.example/webservices/KZ.asmx/getAdmobID?appID=";
    public static String updateWebService="http://appmaker.example/webservices/KZ.asmx/getKZupdate?appID=";
}
