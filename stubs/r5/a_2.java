/* Stand-in for Play Core's ReviewException (Play Core is not served here). */
package r5;

public final class a_2 extends Exception {
    public final int errorCode;

    public a_2(int errorCode, int kind) {
        super("Review Error(" + errorCode + ")");
        this.errorCode = errorCode;
    }
}
