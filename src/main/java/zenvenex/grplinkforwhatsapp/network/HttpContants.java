/*
 * Gathers the server base URL, the endpoint paths relative to it, and the form field names that
 * the Retrofit interface in NetworkApiClient uses to build its POST requests.
 */
package zenvenex.grplinkforwhatsapp.network;

public class HttpContants {
    /**
     * Ends with a slash, which Retrofit requires of a base URL; the endpoint paths carry no
     * leading slash, so they resolve beneath index.php/.
     */
    public static final String BASE_URL_PRODUCTION = "http://api.grouplinks.example/whatsup_group/index.php/";

    public static final String GET_WHATSAPP_GROUP_TYPE = "GroupController/get_group_type2";

    public static final String GET_LATEST_WHATSAPP_GROUP = "GroupController/get_latest_add_groups";

    public static final String GET_GROUP_DATA = "GroupController/get_group_url";

    public static final String ADD_WHATSAPP_GROUP = "GroupController/add_whatsUp_group";

    public static final String GET_LINK_DATA = "GroupController/get_link_data";

    public static final String ID = "id";

    public static final String OFFSET = "offset";

    public static final String GROUP_TYPE_ID = "group_type_id";

    /**
     * group_type is shared by the add-group and link-data endpoints, while group listing by type
     * uses group_type_id instead.
     */
    public static final String GROUP_TYPE = "group_type";

    public static final String GROUP_URL = "group_url";

    public static final String LINK = "link";
}
