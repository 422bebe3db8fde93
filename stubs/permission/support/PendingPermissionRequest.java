// Stand-in for PendingPermissionRequest of an unidentified runtime-permission helper library (names kept
// as the code uses them): one pending request serves as both a PermissionRequest and a RationaleRequest.
package permission.support;

import permission.dispatch.RationaleRequest;
import permission.request.PermissionRequest;

public interface PendingPermissionRequest extends PermissionRequest, RationaleRequest {
}
