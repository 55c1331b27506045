/*
 * Server reply whose data is a single GroupData, added to what BaseResponse holds.
 */
package zenvenex.grplinkforwhatsapp.responsies;

import zenvenex.grplinkforwhatsapp.models.GroupData;

public class GroupInfoResponse extends BaseResponse {

    public GroupData data;

    public GroupData getData() {
        return data;
    }
}
