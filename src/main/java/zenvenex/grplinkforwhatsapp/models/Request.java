/*
 * Shared constants: integer codes that tell permission and account requests apart, and string keys
 * named as extra parameters for a name, image URL, id and data.
 */
package zenvenex.grplinkforwhatsapp.models;

public interface Request {

    int REQUEST_GET_ACCOUNTS = 22121;
    int REQUEST_GPS_PERMISSION = 4;
    int REQUEST_CAMERA_PERMISSION = 3;
    int REQUEST_GALLERY_PERMISSION = 5;
    int REQUEST_PHONE_STATE_PERMISSION = 6;
    int REQUEST_VIDEO_PERMISSION = 7;
    String EXTRA_PARAM_NAME = "name";
    String EXTRA_PARAM_IMAGE_URL = "image_url";
    String EXTRA_PARAM_ID = "id";
    String EXTRA_PARAM_KAHANI_DATA = "kahani_data";
}
