/*
 * Holds app-wide settings as public static, mutable fields: the app's display name and folder
 * label, store, developer and privacy links, a numeric app id, a shared list of strings, a device
 * id that starts empty, and a registration endpoint.
 */
package zenvenex.grplinkforwhatsapp;

import java.util.ArrayList;

public class Glob {

    public static String Edit_Folder_name = "App name";
    public static String app_name = "Group Link For Whatsapp";
    public static String app_link = "https://play.google.com/store/apps/details?id=zenvenex.grplinkforwhatsapp&hl=en";
    public static String acc_link = "https://play.google.com/store/apps/developer?id=Sample+Studio";
    public static String privacy_link = "http://samplestudio.example/";

    public static int appID = 321;
    public static ArrayList<String> IMAGEALLARY = new ArrayList<String>();

    public static String DEVICE_ID = "";
    public static String GSM_link = "http://backend.example/api/service/storeGCM/sample_studio";
}
