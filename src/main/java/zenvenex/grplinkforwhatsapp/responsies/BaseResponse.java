/*
 * Carries the status, message, paging and app version fields that Gson fills by name from a server
 * reply. The getters read those fields directly, and two checks test the status for success, one
 * for a word and one for a digit.
 */
package zenvenex.grplinkforwhatsapp.responsies;

public class BaseResponse {

    public String status;

    public String message;

    public Pagination pagination;

    public AppVersion app_version;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Compares ignoring case, so "SUCCESS" gives true and "1" gives false; throws
     * NullPointerException if the reply had no status.
     */
    public boolean getIsSuccess() {
        return status.equalsIgnoreCase("Success");
    }

    /**
     * Matches only the status "1", so "Success" gives false here; no status passes both checks.
     */
    public boolean getIsSuccessOne() {
        return status.equalsIgnoreCase("1");
    }

    public class AppVersion {
        public String ios;
        public String android;
    }

    public class Pagination {
        public String offset;
        public String next;
        public String previous;
    }

    public AppVersion getApp_version() {
        return app_version;
    }

    public void setApp_version(AppVersion app_version) {
        this.app_version = app_version;
    }

    /**
     * This and the other version accessors reach through app_version, so they throw
     * NullPointerException if the reply had no app_version object.
     */
    public String getIos() {
        return this.app_version.ios;
    }

    public void setIos(String ios) {
        this.app_version.ios = ios;
    }

    public String getAndroid() {
        return this.app_version.android;
    }

    public void setAndroid(String android) {
        this.app_version.android = android;
    }
}
