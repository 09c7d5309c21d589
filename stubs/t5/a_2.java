/* Stand-in for Play Core's ReviewInfo (Play Core is not served here). */
package t5;

public abstract class a_2 {
}
