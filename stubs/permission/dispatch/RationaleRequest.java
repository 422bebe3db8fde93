// Stand-in for RationaleRequest of an unidentified runtime-permission helper library (names kept as the code uses
// them): a permission request that waits until the user has seen the rationale.
package permission.dispatch;

public interface RationaleRequest {
    void proceed();
}
